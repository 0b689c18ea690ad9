/*
 * Shows a chosen photo in a crop layout, uploads the cropped result and saves it as the user's
 * head photo. The image comes from one of three places: the camera file on external storage, a
 * camera Bitmap passed in the extras when there is no SD card, or an album path. On save, the
 * cropped bitmap goes to UpdateUtil. The first uploaded path is then posted to the server, and
 * requestlistener handles the reply. If the server returns a non-empty headPhoto, the activity
 * returns it under "userheadphoto" with RESULT_OK and finishes.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil.ImageUpdateListener;
import com.lidroid.xutils.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class PhotoOperateActivity extends BaseActivity implements OnClickListener {

    // 裁剪图片控件
    private ClipImageLayout mCircleClipImageView;

    /**
     * Set to this in initData and used only as the context for BitmapUtils.
     */
    private Activity mActivity;
    // 保存
    private TextView mSureBtn;
    //返回
    private ImageView mBackImg;
    //复用bitmap
    private SoftReference<Bitmap> mBitmap;
    //拍照获取的bimap
    private Bitmap mCamorabitmap = null;

    /**
     * Created and has all its caches cleared in initData; no other use of it appears here.
     */
    private BitmapUtils mBitmapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData hands bitmaps to
        // mCircleClipImageView. registerListener must come after initView, which finds the
        // buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photooperate);
        initView();
        initData();
        registerListener();
    }

    private void initView() {
        setHeadTiltilAndVisibility(R.id.title_photooperate, View.VISIBLE,getResources().getString(R.string.photo_operate),this,"保存");
        mSureBtn = (TextView) findViewById(R.id.title_save);
        mSureBtn.setTextColor(getResources().getColor(R.color.text_color_000000));
        mBackImg = (ImageView) findViewById(R.id.tittle_back);
        mCircleClipImageView = (ClipImageLayout) findViewById(R.id.img_gesturehandle);
    }

    private void initData() {
        mActivity = this;
        mBitmapUtil = new BitmapUtils(mActivity);
        // Every time the screen opens, the BitmapUtils disk, memory and general caches are all
        // emptied.
        mBitmapUtil.clearDiskCache();
        mBitmapUtil.clearMemoryCache();
        mBitmapUtil.clearCache();
        Intent intent = getIntent();
        // A missing "from" extra counts as CAMERA. Any value other than CAMERA or PHOTOALBUM
        // matches no case, so no bitmap is set on the crop view.
        int from = intent.getIntExtra("from", PhotoGlobaValue.CAMERA);
        switch (from) {
            case PhotoGlobaValue.CAMERA:
                // With an SD card, the file at external storage plus "/headphoto.jpg" is decoded,
                // with 600 and 700 passed to convertToBitmap. The result is kept in mCamorabitmap
                // so that onDestroy can recycle it.
                if (FileUtil.isSdCard()) {
                    // 有sd卡
                    mCamorabitmap = BitMapUtils.convertToBitmap(
                            Environment.getExternalStorageDirectory() + PhotoGlobaValue.HEAD_PHOTO_NAME, 600, 700);
                    mCircleClipImageView.setBitmap(mCamorabitmap);
                } else {
                    // 没sd卡
                    Bundle extras = intent.getExtras();
                    // Recycles any bitmap that mBitmap still holds before replacing it, so the old
                    // bitmap is not left alive.
                    if (null != mBitmap && null != mBitmap.get()) {
                        mBitmap.get().recycle();
                    }
                    // Takes the Bitmap stored under the "data" extra. If the intent carries no
                    // extras, extras is null and this line throws.
                    mBitmap = new SoftReference<Bitmap>((Bitmap) extras.get("data"));
                    mCircleClipImageView.setBitmap(mBitmap.get());
                }
                break;
            case PhotoGlobaValue.PHOTOALBUM:
                // The album path arrives under "userheadphoto". This bitmap is held only in a
                // local variable, so onDestroy does not touch it.
                Bitmap bitmap = BitMapUtils.convertToBitmap(intent.getStringExtra("userheadphoto"), 600, 700);
                mCircleClipImageView.setBitmap(bitmap);
                break;
        }
    }

    private void registerListener() {
        mSureBtn.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 保存
            case R.id.title_save:
                // The network is checked before clipping, so with no connection nothing is cropped
                // or uploaded.
                if (!NetUtil.checkNetWork(this)) {
                    ToastUtils.showToast(this, this.getResources().getString(R.string.net_exception));
                    return;
                }
                RecordAgent.onEvent(PhotoOperateActivity.this, "1813");
                // 获取剪切后的图片
                Bitmap clippedBitmap = mCircleClipImageView.clip();
                // 上传到图片服务器、
                UpdateUtil.getInstance().updateImages(clippedBitmap, new ImageUpdateListener() {

                    @Override
                    public void onUpdateComplate(List<String> imgpath, boolean success) {
                        // Only a successful upload is acted on here. If success is false and
                        // onError is not called, the user sees nothing.
                        if (success) {
                            if (!imgpath.isEmpty()) {
                                // 发表
                                String headpath = imgpath.get(0);
                                sendRequest(headpath);

                            } else {
                                ToastUtils.showToast(getApplicationContext(),
                                        PhotoOperateActivity.this.getResources().getString(R.string.photo_operate_upload_fail));
                            }
                        }
                    }

                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onProgress(int totalcount, int progress) {
                    }

                    @Override
                    public void onError(String info) {
                        // The upload error text is shown exactly as UpdateUtil supplies it.
                        ToastUtils.showToast(getApplicationContext(), info);
                    }
                });
                break;
        // 返回
            case R.id.tittle_back:
                RecordAgent.onEvent(PhotoOperateActivity.this, "1812");
                // Finishing without calling setResult gives the caller RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * 用户更新头像信息
     */
    RequestListener requestlistener = new RequestListener() {

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            ToastUtils.showToast(getApplicationContext(),
                    PhotoOperateActivity.this.getResources().getString(R.string.photo_operate_upload_fail));
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // The response object is cast to UserInfoResponseEntity, the class passed to doPost in
            // sendRequest.
            UserInfoResponseEntity UserResponse = (UserInfoResponseEntity) httpContext.getResponseObject();
            // A null response maps to 20002, which falls to default. So a missing body shows the
            // network error toast rather than throwing on getResultCode().
            int code = UserResponse == null ? 20002 : UserResponse.getResultCode();
            switch (code) {
            // 成功
                case 1:
                    // Result code 1 counts as a success only when headPhoto is non-empty. The new
                    // path is returned under "userheadphoto", the same key that the PHOTOALBUM
                    // case reads its input path from.
                    if (!TextUtils.isEmpty(UserResponse.headPhoto)) {
                        ToastUtils.showToast(getApplicationContext(),
                                PhotoOperateActivity.this.getResources().getString(R.string.photo_operate_upload_success));
                        Intent intent = new Intent();
                        intent.putExtra("userheadphoto", UserResponse.headPhoto);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(),
                                PhotoOperateActivity.this.getResources().getString(R.string.photo_operate_upload_fail));
                    }
                    break;
                // Code 2 and every other code show the same network error message.
                case 2:ToastUtils.showToast(getApplicationContext(), PhotoOperateActivity.this.getResources().getString(R.string.net_exception));
                    break;
                default:ToastUtils.showToast(getApplicationContext(), PhotoOperateActivity.this.getResources().getString(R.string.net_exception));
                    break;
            }
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext httpContext) {
        }

        @Override
        public void onHttpRequestBegin(String url) {
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
        }
    };

    /**
     * 保存信息到服务器
     * 
     * @param headpath
     */
    private void sendRequest(String headpath) {
        // Builds the update request with the uploaded path as headPhoto and an empty nickName.
        UserInfoRequestEntity RequestEntity = new UserInfoRequestEntity();
        RequestEntity.headPhoto = headpath;
        RequestEntity.nickName = "";
        // The request is built for the GET_NICK_HEAD service and posted to LOGIN_URL. The reply is
        // parsed into UserInfoResponseEntity and delivered to requestlistener.
        RequestParams params = JYHttpHandler.getNativeRequest(this, RequestEntity, ServiceConfig.GET_NICK_HEAD);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, UserInfoResponseEntity.class, requestlistener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the camera file bitmap is recycled here, and only if it has not been recycled
        // already. The field is then nulled so the recycled bitmap cannot be used again.
        if (mCamorabitmap != null && !mCamorabitmap.isRecycled()) {
            mCamorabitmap.recycle();
            mCamorabitmap = null;
        }
        // Asks the VM to collect garbage after the bitmap has been released.
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onPause(this, "1098");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1098");
    }

}
