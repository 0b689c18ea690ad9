/*
 * Crops a live-room cover: it loads the source image picked by the "from" extra (205 for the
 * camera, 206 for an album path) into a ClipRoomBgLayout, and on save writes the clipped bitmap as
 * "roomBg" under roomBgPath and finishes with RESULT_OK. The result intent carries nothing, so
 * CreateRoomActivity reads the file from the same static path and deletes the folder afterwards.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.ClipRoomBgLayout;
import com.raltelin.qianheshengyun.app.module.person.photo.BitMapUtils;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoGlobaValue;
import com.lidroid.xutils.BitmapUtils;

import java.lang.ref.SoftReference;

/**
 * 裁剪直播封面
 */
public class CropBgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Evaluated once when the class loads; CreateRoomActivity reads roomBgPath + "/roomBg" from
     * here.
     */
    public static String roomBgPath = Environment.getExternalStorageDirectory() + "/pcdlist/room_bg/";
    private Activity mActivity;
    private BitmapUtils mBitmapUtil;
    private ImageView mBackImg;
    private TextView mSureBtn;
    /**
     * Holds the camera thumbnail from the "data" extra when there is no external storage.
     */
    private SoftReference<Bitmap> mBitmap;
    private ClipRoomBgLayout mCircleClipImageView;
    /**
     * Camera photo decoded from external storage; it is recycled in onDestroy.
     */
    private Bitmap mCamorabitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_room_bg);

        initView(); // 初始化view
        initData(); // 初始化数据
    }

    /**
     * 初始化主界面组件
     */
    private void initView() {
        setHeadTiltilAndVisibility(R.id.title_photooperate, View.VISIBLE, (getResources().getString(R.string.photo_operate)), this, "保存");
        mSureBtn = (TextView) findViewById(R.id.title_save);
        mSureBtn.setTextColor(getResources().getColor(R.color.text_color_000000));
        mBackImg = (ImageView) findViewById(R.id.tittle_back);
        mCircleClipImageView = (ClipRoomBgLayout) findViewById(R.id.img_gesturehandle);
        ViewUtil.setViewListener(this, mSureBtn, mBackImg);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mActivity = this;
        mBitmapUtil = new BitmapUtils(mActivity);
        // Clears the BitmapUtils disk, memory and general caches before any image is loaded.
        mBitmapUtil.clearDiskCache();
        mBitmapUtil.clearMemoryCache();
        mBitmapUtil.clearCache();
        Intent intent = getIntent();
        // A missing "from" extra is treated as the camera case, 205.
        int comeFromTag = intent.getIntExtra("from", 205);

        switch (comeFromTag) {

            case 205:
                if (FileUtil.isSdCard()) {
                    // Decodes at a 600 by 700 bound, using the external storage directory string
                    // joined directly to HEAD_PHOTO_NAME.
                    mCamorabitmap = BitMapUtils.convertToBitmap(Environment.getExternalStorageDirectory()
                            + PhotoGlobaValue.HEAD_PHOTO_NAME, 600, 700);
                    mCircleClipImageView.setBitmap(mCamorabitmap);
                } else {
                    Bundle bundle = intent.getExtras();
                    // Recycles any bitmap still held by the reference before replacing it; on a
                    // fresh onCreate the reference is null.
                    if (null != mBitmap && null != mBitmap.get()) {
                        mBitmap.get().recycle();
                    }
                    mBitmap = new SoftReference<Bitmap>((Bitmap) bundle.get("data"));
                    mCircleClipImageView.setBitmap(mBitmap.get());
                }
                break;
            case 206:
                // The "createRoomBg" path was copied from the album result by CreateRoomActivity.
                Bitmap bitmap = BitMapUtils.convertToBitmap(intent.getStringExtra("createRoomBg"), 600, 700);
                mCircleClipImageView.setBitmap(bitmap);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
            case R.id.title_save:

                // Without a network the save is refused with a toast, nothing is written and the
                // screen stays open.
                if (!NetUtil.checkNetWork(this)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
                    return;
                }

                // The file name and folder must match what CreateRoomActivity reads back for
                // request 208.
                SaveQRCodeUtils.saveBitmapToSD(mCircleClipImageView.clip(), "roomBg",roomBgPath);
                Intent result = new Intent();
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the camera-file bitmap is recycled here.
        if (null != mCamorabitmap && !mCamorabitmap.isRecycled()) {
            mCamorabitmap.recycle();
            mCamorabitmap = null;
        }
        System.gc();
    }



}
