/*
 * Lets a signed-in anchor set up a live room: as soon as the screen opens it asks the server for a
 * room id, then collects a cover image, a room name and a list of goods, and on "begin live"
 * uploads the cover and posts the room details. The cover goes from the camera or the album
 * through CropBgActivity and comes back as a bitmap read from CropBgActivity.roomBgPath, with the
 * steps chained by request codes 205, 206 and 208. Goods come back from the select-goods page
 * under LiveManager.SELECT_GOODS_REQUEST_CODE and are kept in mArrayList, which also backs the
 * adapter. One listener serves both server calls and tells them apart by URL, and mRoomId is set
 * only by the room-id reply.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RegularUtil;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.StringHelper;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetRoomIdRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitRoomInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetRoomIdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SubmitRoomInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.av.AvBindUtil;
import com.raltelin.qianheshengyun.app.module.interactivetv.adapter.CreateRoomAdapter;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.LiveManager;
import com.raltelin.qianheshengyun.app.module.interactivetv.utils.LiveParams;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoAlbumActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoGlobaValue;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建房间
 */
public class CreateRoomActivity extends Activity implements View.OnClickListener, PhotoActionSheet.PhotosActionSheetListener, CreateRoomAdapter.OnDeleteGoodsLitener {

    private ImageView mImageClose;
    private ImageView mImageRoomBg;
    private LinearLayout mLayoutRoomBg;
    private LinearLayout mLayoutLoadView;
    private EditText mEditRoomName;
    private BaseRecyclerView mRecyclerView;
    private CreateRoomAdapter mAdapter;
    private TextView mTextLine;
    private TextView mButtonSelecteGoods;
    private TextView mButtonBeginLive;
    /**
     * Selected goods in display order; the same list instance is handed to the adapter, so after
     * changing it only showGoods is needed to refresh the screen.
     */
    private ArrayList<RoomGoods> mArrayList;
    /**
     * Cropped cover image; it stays null until a crop result is read, and begin-live stops with a
     * toast while it is null.
     */
    private Bitmap bitmap;
    /**
     * Set only when the room/addRoom.htm reply has result code 1; an empty value blocks the
     * room-info submit after upload.
     */
    private String mRoomId;
    /**
     * Member code from the stored AV login, sent as memberCode in both the room-id and the
     * room-info requests.
     */
    private String mAnchorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init looks up views, and init must run before logic, which
        // uses those views.
        setContentView(R.layout.activity_create_room);
        AvBindUtil.postBindRequest(this);
        init();
        logic();
    }

    private void init() {
        mImageClose = (ImageView) findViewById(R.id.create_room_close);
        mImageRoomBg = (ImageView) findViewById(R.id.create_room_bg);
        mLayoutRoomBg = (LinearLayout) findViewById(R.id.create_room_bg_click);
        mEditRoomName = (EditText) findViewById(R.id.create_room_name);
        mRecyclerView = (BaseRecyclerView) findViewById(R.id.create_room_recyclerview);
        mTextLine = (TextView) findViewById(R.id.create_room_line);
        mButtonSelecteGoods = (TextView) findViewById(R.id.create_room_selecte_goods);
        mButtonBeginLive = (TextView) findViewById(R.id.create_room_begin_live);
        mLayoutLoadView = (LinearLayout) findViewById(R.id.load_view);
        ViewUtil.setViewListener(this, mImageClose, mImageRoomBg, mLayoutRoomBg, mButtonSelecteGoods, mButtonBeginLive);
        // Applies StringHelper's 15-character limit to the room name, passing the message text for
        // over-long input.
        StringHelper.lengthFilter(this, mEditRoomName, 15, "房间名称不能超过15个字符");
    }

    private void logic() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAnchorId = MyPreferences.getAvLogin(this).memberCode;
        // Reuses an adapter already attached to the RecyclerView if there is one, and only creates
        // a new one further down when none exists.
        mAdapter = (CreateRoomAdapter) mRecyclerView.getAdapter();
        mArrayList = new ArrayList<RoomGoods>();
        // The list is empty here, so showGoods takes the placeholder branch and never touches
        // mAdapter, which may still be null at this point.
        showGoods(); // 展示商品
        if (mAdapter == null) {
            mAdapter = new CreateRoomAdapter(this, mArrayList);
            mRecyclerView.setAdapter(mAdapter);
        }
        // Delete taps inside the goods list are reported back to onDeleteClick.
        mAdapter.setOnDeleteGoodsitener(this);
        // 获取房间id
        getRoomId();
    }

    private void showGoods() {
        // Shows the placeholder line instead of the list when no goods are selected; otherwise it
        // shows the list and refreshes the adapter from mArrayList.
        if (mArrayList.size() == 0) {
            mTextLine.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextLine.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getRoomId() {
        GetRoomIdRequestEntity getRoomIdRequestEntity = new GetRoomIdRequestEntity();
        getRoomIdRequestEntity.memberCode = mAnchorId;
        // The same path string names the request here and builds the URL below; the listener
        // matches the full URL to route the reply, so all three must stay in step.
        RequestParams requestParams = JYHttpHandler.getRequest(this, getRoomIdRequestEntity, "room/addRoom.htm");
        HttpHelper httpHelper = new HttpHelper(this);
        String urlHelper = ServiceConfig.SECOND_ERP_URL + "room/addRoom.htm";
        httpHelper.doPost(urlHelper, requestParams, GetRoomIdResponseEntity.class, mRequestListener);
    }

    /**
     * 联网返回监听
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The loading view is shown for either request and hidden again in
            // onHttpRequestComplete.
            mLayoutLoadView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);

            // Replies are routed by comparing the full request URL, since both calls share this
            // listener.
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "room/addRoom.htm")) {
                GetRoomIdResponseEntity getRoomIdResponseEntity = (GetRoomIdResponseEntity) context.getResponseObject();

                // A null reply leaves mRoomId unset and shows nothing.
                if (getRoomIdResponseEntity != null) {
                    // Result code 1 marks success; any other code shows the server's message
                    // instead.
                    if (getRoomIdResponseEntity.getResultCode() == 1) {
                        mRoomId = getRoomIdResponseEntity.room_id;
                    } else {
                        ToastUtils.showToast(CreateRoomActivity.this, getRoomIdResponseEntity.getResultMessage());
                    }
                }
            } else if (url.equals(ServiceConfig.SECOND_ERP_URL + "room/resetRoom.htm")) {
                SubmitRoomInfoResponseEntity submitRoomInfoResponseEntity = (SubmitRoomInfoResponseEntity) context.getResponseObject();

                if(submitRoomInfoResponseEntity != null) {

                    // On success the server message is shown and initlive is called.
                    if (submitRoomInfoResponseEntity.getResultCode() == 1) {

                        ToastUtils.showToast(CreateRoomActivity.this, submitRoomInfoResponseEntity.getResultMessage());
                        initlive();
                    } else {
                        ToastUtils.showToast(CreateRoomActivity.this, submitRoomInfoResponseEntity.getResultMessage());
                    }
                }else {
                    // A null reply gets the generic network-error text.
                    ToastUtils.showToast(CreateRoomActivity.this, getResources().getString(R.string.net_exception));
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // In the failure path, any URL other than addRoom is treated as the room-info submit.
            if (url.equals(ServiceConfig.SECOND_ERP_URL + "room/addRoom.htm")) {
                GetRoomIdResponseEntity getRoomIdResponseEntity = (GetRoomIdResponseEntity) context.getResponseObject();
                if (getRoomIdResponseEntity != null) {
                    ToastUtils.showToast(CreateRoomActivity.this, getRoomIdResponseEntity.getResultMessage());
                }
            } else {
                SubmitRoomInfoResponseEntity submitRoomInfoResponseEntity = (SubmitRoomInfoResponseEntity) context.getResponseObject();

                // A failed submit with no parsed reply shows the network-error text; one with a
                // parsed reply shows the server message unless its code is 1.
                if (submitRoomInfoResponseEntity == null) {
                    ToastUtils.showToast(CreateRoomActivity.this, getResources().getString(R.string.net_exception));
                } else {

                    if (submitRoomInfoResponseEntity.getResultCode() != 1) {

                        ToastUtils.showToast(CreateRoomActivity.this, submitRoomInfoResponseEntity.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            mLayoutLoadView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.create_room_close:
                finish();
                break;

            case R.id.create_room_bg:

            // Tapping either the cover image or its placeholder opens the photo sheet; the choice
            // arrives in onPhotosActionSheetClick.
            case R.id.create_room_bg_click:
                PhotoActionSheet.getInstance(this).showSheet(this, null);
                break;
            case R.id.create_room_selecte_goods:
                Intent intent = new Intent();
                // Tells the goods page how many goods are already selected.
                intent.putExtra("selectNum", mArrayList.size());
                // The wrapped intent names this class as the target, and the SELECT_GOODS task is
                // posted to LiveManager over the event bus.
                DalsazaIntent wantDalsazaIntent = new DalsazaIntent(CreateRoomActivity.class.getName(), intent, null);
                LiveParams liveParams = new LiveParams(LiveManager.LIVE_MANAGER, LiveManager.SELECT_GOODS, this, null);
                liveParams.setWantDalsazaIntent(wantDalsazaIntent);
                EventSubBus.getInstance().postTask(LiveManager.LIVE_MANAGER, liveParams);
                break;
            case R.id.create_room_begin_live:
                boolean avLogin = LoginUtils.isLoginIn(this);

                // When not logged in, only the login task is posted and nothing is checked or
                // uploaded; the user has to tap again after logging in.
                if (!avLogin) {
                    LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", this, null);
                    Intent loginIntent = new Intent();
                    DalsazaIntent loginDalsazaIntent = new DalsazaIntent(CreateRoomActivity.class.getName(), loginIntent, null);
                    params.setLoginDalsazaIntent(loginDalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                } else {
                    // Ignores rapid repeat taps before any check or upload starts.
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // Checks run in order, cover first and then name; the first failure shows its
                    // toast and stops.
                    if (bitmap == null) {
                        ToastUtils.showToast(CreateRoomActivity.this, getString(R.string.choose_upload_cover));
                        return;
                    }

                    if (TextUtils.isEmpty(mEditRoomName.getText().toString())) {
                        ToastUtils.showToast(CreateRoomActivity.this, getString(R.string.input_room_title));
                        return;
                    }

                    RecordAgent.onEvent(this,"1876");
                    // 上传图片
                    UpdateUtil.getInstance().updateImages(bitmap, new UpdateUtil.ImageUpdateListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onUpdateComplate(List<String> data, boolean completed) {
                            // Calls that are not marked completed are ignored; only the final call
                            // acts.
                            if (!completed) {
                                return;
                            }

                            if (!data.isEmpty()) {
                                // Only one bitmap is uploaded, so only the first returned URL is
                                // used as the cover.
                                String imageUrl = data.get(0);

                                // The room id is checked only after the upload, so a missing id
                                // still costs one upload before the toast.
                                if (TextUtils.isEmpty(mRoomId)) {
                                    ToastUtils.showToast(CreateRoomActivity.this, getString(R.string.no_room_can_not_living));
                                } else {
                                    submitRoomInfo(imageUrl);
                                }

                            } else {
                                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.photo_operate_upload_fail));
                            }
                        }

                        @Override
                        public void onProgress(int currentSize, int totalSize) {
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
                break;
        }
    }

    // 提交房间信息
    private void submitRoomInfo(String imageUrl) {
        // Builds the room-info request and posts it to room/resetRoom.htm; mRequestListener
        // handles the reply and calls initlive on result code 1.
        SubmitRoomInfoRequestEntity submitRoomInfoRequestEntity = new SubmitRoomInfoRequestEntity();
        // The name is trimmed and then passed through deleteSpecialCharacter, so the server
        // receives Base64 text rather than the raw name.
        submitRoomInfoRequestEntity.roomName = deleteSpecialCharacter(mEditRoomName.getText().toString().trim()); // 房间名
        submitRoomInfoRequestEntity.roomId = mRoomId; // 房间ID
        // The IM code is always sent empty.
        submitRoomInfoRequestEntity.imCode = "";
        submitRoomInfoRequestEntity.memberCode = mAnchorId; // 会员编码
        submitRoomInfoRequestEntity.cover = imageUrl; // 直播封面图片

        // Joins product codes with commas and no trailing comma; for example, codes P1, P2 and P3
        // give "P1,P2,P3". With no goods, pcArr keeps whatever value the entity has by default.
        if (mArrayList.size() != 0) {
            String goods = "";

            for (int i = 0; i < mArrayList.size(); i++) {

                if (i == mArrayList.size() - 1) {
                    goods = goods + mArrayList.get(i).productCode;
                } else {
                    goods = goods + mArrayList.get(i).productCode + ",";
                }

            }

            submitRoomInfoRequestEntity.pcArr = goods;
        }

        RequestParams requestParams = JYHttpHandler.getRequest(this, submitRoomInfoRequestEntity, "room/resetRoom.htm");
        HttpHelper httpHelper = new HttpHelper(this);
        String urlHelper = ServiceConfig.SECOND_ERP_URL + "room/resetRoom.htm";
        httpHelper.doPost(urlHelper, requestParams, SubmitRoomInfoResponseEntity.class, mRequestListener);
    }

    /**
     * Keeps a char when its bytes in the platform default charset pass Utf8Utils.isUTF8 or its
     * code is at most 128, then Base64-encodes the kept text. Each char is one UTF-16 unit, so a
     * surrogate pair is tested in halves.
     */
    private String deleteSpecialCharacter(String name) { // 名称过滤emoji表情
        StringBuffer buffter = new StringBuffer();

        for (int i = 0; i < name.length(); ++i) {
            char s = name.charAt(i);

            if (Utf8Utils.isUTF8(new String(new char[]{s}).getBytes()) || (s >= 0 && s <= 128)) {
                buffter.append(s);
            }
        }

        // Base64.DEFAULT ends the output with a newline, so "ab" encodes to "YWI=" plus "\n"; the
        // string then goes through RegularUtil.matcherTrim before it is returned.
        byte[] encode = Base64.encode(buffter.toString().getBytes(), Base64.DEFAULT);
        return RegularUtil.matcherTrim(new String(encode));
    }


    @Override
    public void onPhotosActionSheetClick(int index) {
        switch (index) {

            case 0://拍照
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // With external storage, the camera writes the full photo to a file; from Android
                // N on, a file URI given to another app throws FileUriExposedException, so a
                // FileProvider content URI is used instead. Without storage no EXTRA_OUTPUT is
                // set, and the camera returns only a small bitmap in the "data" extra, which
                // CropBgActivity reads in its no-storage branch.
                if (FileUtil.isSdCard()) {
                    File file = new File(Environment.getExternalStorageDirectory(), PhotoGlobaValue.HEAD_PHOTO_NAME);
                    Uri fileUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(this,
                            "com.hjy.android.app.fileprovider", file) : Uri.fromFile(file);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }

                startActivityForResult(cameraIntent, 205);
                break;
            case 1:
                Intent albumIntent = new Intent(this, PhotoAlbumActivity.class);
                // The album allows one photo, and its path comes back in the "userheadphoto"
                // extra.
                albumIntent.putExtra("intent_max_select", 1);
                startActivityForResult(albumIntent, 206);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, so a cancel keeps the previous cover and
        // goods.
        if (resultCode == RESULT_OK) {

            if (requestCode == 205) {

                // A camera that wrote to EXTRA_OUTPUT may return no data Intent, so the crop
                // screen is started with a fresh intent that carries only from=205 and loads the
                // photo from external storage.
                if (data == null) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 205);
                    intent.setClass(this, CropBgActivity.class);
                    startActivityForResult(intent, 208);
                }
            }

            if (data != null) {

                switch (requestCode) {
                    case 206: // 相册
                        data.putExtra("from", 206);
                        // Copies the album path into the key that CropBgActivity reads for case
                        // 206.
                        data.putExtra("createRoomBg", data.getStringExtra("userheadphoto"));
                        data.setClass(this, CropBgActivity.class);
                        startActivityForResult(data, 208);
                        break;
                    case 205: // 相机
                        data.putExtra("from", 205);
                        data.setClass(this, CropBgActivity.class);
                        startActivityForResult(data, 208);
                        break;
                    case 208:
                        // Reads the file CropBgActivity saved under the name "roomBg" in
                        // roomBgPath.
                        bitmap = SaveQRCodeUtils.getLoacalBitmap(CropBgActivity.roomBgPath + "/" + "roomBg");
                        if (bitmap != null) {
                            mImageRoomBg.setImageBitmap(bitmap);
                            mLayoutRoomBg.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(this, getString(R.string.get_picture_fail_choose_again));
                        }

                        // Deletes the crop folder whether the read succeeded or not, so a later
                        // result cannot pick up an old file.
                        SaveQRCodeUtils.deleteSdFile(new File( CropBgActivity.roomBgPath));
                        break;
                    case LiveManager.SELECT_GOODS_REQUEST_CODE: // 从选择商品页返回
                        Bundle goodsBundle = data.getBundleExtra("selectedGoodsBunder");
                        ArrayList<RoomGoods> selectedGoodsList = goodsBundle.getParcelableArrayList("selectedGoodsList");

                        // 已选过的商品先移除，再追加到末尾
                        if (selectedGoodsList != null && selectedGoodsList.size() > 0) {
                            // For example, with mArrayList [A, B, C] and selected [B, D], B is
                            // removed and appended, then D is appended, giving [A, C, B, D].
                            for (int i = 0; i < selectedGoodsList.size(); i++) {
                                for (int j = 0; j < mArrayList.size(); j++) {
                                    if (mArrayList.get(j).productCode.equals(selectedGoodsList.get(i).productCode)) {
                                        mArrayList.remove(j);
                                    }
                                }
                                mArrayList.add(mArrayList.size(), selectedGoodsList.get(i));
                            }
                        }

                        showGoods();
                        break;
                }
            }
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The position comes from the adapter and indexes mArrayList directly; removing the last
        // item makes showGoods switch back to the placeholder.
        mArrayList.remove(position);
        showGoods();
    }

    @Override
    public void onResume() {
        // The same page tag is passed to RecordAgent here and in onPause, each time before calling
        // super.
        RecordAgent.onResume(this,"1111");
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordAgent.onPause(this,"1111");
        super.onPause();
    }

    void initlive() {
    }

}
