/*
 * Screen where a recorded video is previewed, captioned, linked to goods and published. The
 * activity starts with a video path, duration and cover path from its intent, then asks the server
 * for an upload signature, which arrives asynchronously in the shared requestListener and is
 * stored in sign. Publishing first uploads the file through TXUGCPublish, whose completion
 * callback posts the resulting URLs, caption and comma-joined product codes to a second API
 * through the same listener. A successful post opens the video playing screen and broadcasts a
 * close action that finishes this and any other registered screens.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.requestentity.UploadTencentVideoRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.UploadTencentSignResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.LinkGoodsAdapter;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频预览 以及发布页面
 */

public class PublishVideoActivity extends FragmentActivity implements View.OnClickListener, TXUGCPublishTypeDef.ITXVideoPublishListener, ANSAutoPageTracker {
    /**
     * Path of the video to publish; empty means no video, which hides the linked goods block,
     * keeps the publish button inactive and makes the publish tile open ShortVideoDialog instead
     * of the cover editor.
     */
    private String outputPath = "";
    private RelativeLayout rl_addLink;
    private RecyclerView rv_linkGoods;
    private LinkGoodsAdapter linkGoodsAdapter;
    /**
     * Video length in milliseconds; the publish check divides it by 1000, so the default of 1
     * gives 0 seconds and is always rejected as too short.
     */
    private long duration;
    private boolean isFirst;
    private TXUGCPublish mVideoPublish;
    private Handler mHandler = new Handler();
    /**
     * Upload signature from the sign API; it stays null until that response arrives, and until
     * then the publish button does nothing.
     */
    private String sign;
    private EditText et_videoText;
    private TextView btn_publish;
    private ImageView img_add, icon_play;
    private TextView tv_textNum;
    /**
     * Linked goods; the same list instance is handed to LinkGoodsAdapter, so every change here
     * must be followed by notifyDataSetChanged. It is only cleared and refilled, never replaced,
     * so it stays an ArrayList and can be passed as Serializable.
     */
    List<Item> datas = new ArrayList<>();
    private TextView tv_edit;
    private RelativeLayout rl_publish;
    private TextView tv_cancel;
    private ImageView iv_delete;
    private ProgressDialog mLoadingDialog;
    /**
     * Cover image path, first from the intent and then replaced by the path returned from
     * EditCoverActivity.
     */
    private String mCoverImagePath;
    String productCodes = "";
    private LinearLayout ll_link;
    private CloseBroadCast closeBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        outputPath = getIntent().getStringExtra("key_video_editer_path");
        duration = getIntent().getLongExtra("duration", 1);
        long dur = duration / 1000;
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        mLoadingDialog = ProgressDialogUtils.getProgressDialog("加载中...", this, true);
        mCoverImagePath = getIntent().getStringExtra("coverpath");
        closeBroadCast = new CloseBroadCast();
        // Registered before any publish so that the close broadcast sent after a successful post
        // reaches this screen too; unregistered in onDestroy.
        registerReceiver(closeBroadCast, new IntentFilter("com.video.close"));
        // initView must run before initData, because initData uses ll_link, img_add, icon_play,
        // tv_edit and rv_linkGoods found there.
        initView();
        initData();
    }

    private void requestSign() {
        HttpHelper httpHelper = new HttpHelper(this);
        // The sign request carries no business body; its response is told apart from the upload
        // response only by the URL in onHttpRequestSuccess.
        RequestParams whithOutSignRequest = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_ApiTencentUploadFileSign");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiTencentUploadFileSign", whithOutSignRequest, UploadTencentSignResponseEntity.class, requestListener);
    }

    /**
     * Hides the keyboard only when some view of the activity has focus, since the window token
     * comes from that view.
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * With a video path this shows the thumbnail, play icon and edit label, wires the linked goods
     * list and requests the upload signature; without one it only hides the linked goods block, so
     * linkGoodsAdapter stays null.
     */
    private void initData() {
        if (!TextUtils.isEmpty(outputPath)) {

            if (!TextUtils.isEmpty(outputPath)) {
                Glide.with(this).load(outputPath).placeholder(R.drawable.icon_add_record_video).error(R.drawable.icon_add_record_video).into(img_add);
                icon_play.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
            }
            ll_link.setVisibility(View.VISIBLE);
            linkGoodsAdapter = new LinkGoodsAdapter(this, datas);
            rv_linkGoods.setLayoutManager(new LinearLayoutManager(this));
            rv_linkGoods.setAdapter(linkGoodsAdapter);
            linkGoodsAdapter.setItemOperationListener(new LinkGoodsAdapter.ItemOperationListener() {
                @Override
                public void clickItem(int position) {
                    // Opens the product detail page for the tapped item, passing its product code
                    // as goodsNum.
                    Item good = datas.get(position);
                    Intent intent = new Intent(PublishVideoActivity.this, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum", good.getProductCode());
                    startActivity(intent);
                }

                @Override
                public void deleteItem(int position) {
                    // Removes the tapped item from the shared list and refreshes the whole adapter
                    // so positions stay in step.
                    Item good = datas.get(position);
                    datas.remove(good);
                    linkGoodsAdapter.notifyDataSetChanged();

                }

            });
            requestSign();

        } else {
            //不显示添加内容，不显示关联商品
            ll_link.setVisibility(View.GONE);
        }


    }


    private void initView() {
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        // The delete icon is shown only when a video is present; tapping it clears the video and
        // hides the icon again.
        if (!TextUtils.isEmpty(outputPath)) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);

        }
        ll_link = findViewById(R.id.ll_link);
        rl_addLink = findViewById(R.id.rl_addLink);
        rl_addLink.setOnClickListener(this);
        rv_linkGoods = findViewById(R.id.rv_linkGoods);
        rl_publish = findViewById(R.id.rl_publish);
        rl_publish.setOnClickListener(this);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        et_videoText = findViewById(R.id.et_videoText);
        btn_publish = findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        img_add = findViewById(R.id.img_add);
        icon_play = findViewById(R.id.icon_play);
        tv_textNum = findViewById(R.id.tv_textNum);
        tv_edit = findViewById(R.id.tv_edit);
        // The filter is built with 61 but subtracts one, so captions are capped at 60 characters,
        // matching the n/60 counter.
        et_videoText.setFilters(new InputFilter[]{new MaxTextLengthFilterUtils(61)});
        et_videoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button background is only a visual hint: five or more characters with a
                // video set the enabled style, fewer than five set the disabled style, and five or
                // more without a video leave it unchanged. Clicks still run their own checks.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() >= 5) {
                        if (!TextUtils.isEmpty(outputPath)) {
                            btn_publish.setBackgroundResource(R.drawable.shape_publish_video_enable_new);
                        }
                    } else {
                        btn_publish.setBackgroundResource(R.drawable.shape_publish_video_disable);
                    }
                    //限制字数
                    if (s.length() <= 60) {

                        tv_textNum.setText(s.length() + "/60");
                    }

                } else {
                    btn_publish.setBackgroundResource(R.drawable.shape_publish_video_disable);

                    tv_textNum.setText("0/60");
                }
            }


        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the current links as selectData and waits for request 1000, whose result
            // replaces the whole list in onActivityResult.
            case R.id.rl_addLink: {//添加关联商品

                Intent intent = new Intent(PublishVideoActivity.this, VideoAddLinkActivity.class);
                intent.putExtra("selectData", (Serializable) datas);
                startActivityForResult(intent, 1000);


            }
            break;
            case R.id.btn_publish://发布
            {
                hideSoftKeyboard(this);

                // Without a video path or a signature the click is silently ignored; no toast
                // explains it.
                if (!TextUtils.isEmpty(outputPath) && !TextUtils.isEmpty(sign)) {

                    String videoText = et_videoText.getText().toString().trim();


                    if (TextUtils.isEmpty(videoText)) {
                        ToastUtils.showShort(this, "请输入内容");
                        return;
                    }
                    // Length is measured after trim, so leading or trailing spaces do not count
                    // toward the five-character minimum.
                    if (videoText.length() < 5) {

                        ToastUtils.showShort(this, "最少输入五个文字");

                        return;
                    }

                    // Integer division truncates: 2999 ms gives 2 and is rejected, 3000 ms gives 3
                    // and passes, 120999 ms gives 120 and passes, 121000 ms gives 121 and is
                    // rejected.
                    long dur = duration / 1000;
                    if (dur < 3) {
                        ToastUtils.showToast(this, "发布的视频应大于3秒！");
                        return;
                    }
                    if (dur > 2 * 60) {
                        ToastUtils.showToast(this, "发布的视频应小于2分钟！");
                        return;
                    }
                    LogUtils.e("发布", outputPath + "--------" + mCoverImagePath);

                    // The dialog stays up across the upload and the follow-up post; it is closed
                    // on a failed upload result, on an HTTP failure, or on any parsed response
                    // from the upload API.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    mHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // A new publisher is created per click; the last one is kept
                                    // in mVideoPublish so onDestroy can cancel it.
                                    mVideoPublish = new TXUGCPublish(PublishVideoActivity.this);
                                    TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                                    param.signature = sign;
                                    param.videoPath = outputPath;
                                    param.coverPath = mCoverImagePath;
                                    // The trimmed caption doubles as the uploaded file name and,
                                    // later, as the video title sent to the server.
                                    param.fileName = videoText;
                                    mVideoPublish.publishVideo(param);
                                    mVideoPublish.setListener(PublishVideoActivity.this);
                                }
                            });

                }

            }
            break;
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.iv_delete: {//删除视频

                iv_delete.setVisibility(View.GONE);
                // Clearing the path makes later publish clicks do nothing and makes the publish
                // tile show ShortVideoDialog instead of the editor.
                outputPath = "";
                PublishVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        //Glide加载图片地址更新

                        Glide.with(PublishVideoActivity.this).load(outputPath).placeholder(R.drawable.icon_add_record_video).error(R.drawable.icon_add_record_video).into(img_add);
                        icon_play.setVisibility(View.GONE);
                        tv_edit.setVisibility(View.GONE);
                        // Setting empty text fires afterTextChanged, which resets the button to
                        // the disabled style and the counter to 0/60.
                        et_videoText.setText("");
                        datas.clear();
                        linkGoodsAdapter.notifyDataSetChanged();
                    }
                });

            }
            break;

            // Login is checked before anything else; a logged-out user goes to the login screen
            // and nothing else happens.
            case R.id.rl_publish: {//发布

                //需要判断如果没有登录，先返回登录页面
                if (!LoginUtils.isLoginIn(this)) {
                    Intent intent = new Intent(this, LoginNativeActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(outputPath)) {
                    // Disabled so repeated taps cannot open the editor twice; onResume enables it
                    // again when this screen returns.
                    rl_publish.setEnabled(false);
                    Intent intent = new Intent(this, EditCoverActivity.class);//编辑视频
                    intent.putExtra("videoPath", outputPath);
                    startActivityForResult(intent, 2000);
                } else {
                    ShortVideoDialog shortVideoDialog = new ShortVideoDialog();
                    // Shown when no video is present, instead of the cover editor.
                    shortVideoDialog.show(getFragmentManager(),"");
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Logs progress as a percentage, for example 512 of 2048 bytes gives 25.0.
        LogUtils.e("onPublishProgress", uploadBytes + "-----" + totalBytes + "---- 上传了----" + ((double) uploadBytes / totalBytes * 100.0) + "%");
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {

        if (result != null) {
            // A return code of 0 means the upload succeeded; any other code closes the dialog and
            // shows descMsg. A null result leaves the dialog open.
            if (result.retCode == 0) {
                String videoURL = result.videoURL;
                String coverURL = result.coverURL;
                String videoCode = result.videoId;
                LogUtils.e("视频上传成功", videoURL + "----" + coverURL + "----" + videoCode);
                UploadTencentVideoRequest tencentVideoRequest = new UploadTencentVideoRequest();
                tencentVideoRequest.linkUrl = videoURL;
                tencentVideoRequest.picUrl = coverURL;
                tencentVideoRequest.videoCode = videoCode;
                tencentVideoRequest.videoTitle = et_videoText.getText().toString().trim();
                // 拼接商品编号
                StringBuilder productCodeBuilder = new StringBuilder();
                // Joins product codes with commas and no trailing comma, for example A1, B2, C3
                // become A1,B2,C3; an empty list gives an empty string.
                for (int i = 0; i < datas.size(); i++) {
                    if (i != datas.size() - 1) {
                        productCodeBuilder.append(datas.get(i).getProductCode() + ",");
                    } else {
                        productCodeBuilder.append(datas.get(i).getProductCode());

                    }
                }

                productCodes = productCodeBuilder.toString();
                tencentVideoRequest.productCodes = productCodes;
                HttpHelper httpHelper = new HttpHelper(this);
                RequestParams whithOutSignRequest = JYHttpHandler.getRequest(this, tencentVideoRequest, "com_cmall_familyhas_api_video_ApiForUploadVideo");
                // The response goes to the same requestListener as the sign request and is handled
                // in its non-sign branch.
                httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForUploadVideo", whithOutSignRequest, BaseResponse.class, requestListener);
            } else {
                if (mLoadingDialog != null) {
                    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                }
                ToastUtils.showToast(this, result.descMsg);
                Log.e("TAG", "onPublishComplete: " + result.retCode + "----" + result.descMsg);
            }
        }
    }

    /**
     * 获取当前绑定页面参数
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        // Tracking properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(PublishVideoActivity.class.getSimpleName());
    }

    /**
     * 获取当前绑定页面的 url
     */
    @Override
    public String registerPageUrl() {
        // No page URL is reported for tracking.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeBroadCast != null) {
            unregisterReceiver(closeBroadCast);
        }
        if (mVideoPublish != null) {
            // Cancels the upload only if a publish was started; a post to the server already sent
            // is not affected.
            mVideoPublish.canclePublish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the publish tile disabled before EditCoverActivity was opened.
        rl_publish.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the goods picker: the returned list replaces the current links completely.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Item> listExtra = (List<Item>) data.getSerializableExtra("list");
                datas.clear();
                datas.addAll(listExtra);
                linkGoodsAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {//编辑页面返回
            if (data != null) {

                String outPath = data.getStringExtra("outPath");
                mCoverImagePath = outPath;
                Glide.with(PublishVideoActivity.this).load(mCoverImagePath).placeholder(R.drawable.icon_add_record_video).error(R.drawable.icon_add_record_video).into(img_add);
                icon_play.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shared by the sign request and the upload post; the request URL decides which branch runs.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // Closing the dialog here covers a failed sign request as well as a failed upload
            // post.
            if (mLoadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            if (!TextUtils.isEmpty(url) && context != null && context.getResponseObject() != null) {
                // Exact string match against the sign API URL; every other URL is treated as the
                // upload post and its response is cast to BaseResponse.
                if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiTencentUploadFileSign").equals(url)) {
                    UploadTencentSignResponseEntity sign = (UploadTencentSignResponseEntity) context.getResponseObject();
                    if (sign == null) {
                        // On an empty sign response sign stays null, so the publish button keeps
                        // doing nothing.
                        return;
                    }
                    PublishVideoActivity.this.sign = sign.getSign();
                } else {

                    // The loading dialog shown on publish is closed here, and also when the HTTP
                    // call or the TXUGCPublish result fails.
                    BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                    if (baseResponse != null) {
                        int resultCode = baseResponse.getResultCode();
                        if (mLoadingDialog != null) {

                            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
                        }
                        // Only result code 1 counts as success; any other code shows the server's
                        // message and keeps the screen open for another try.
                        if (resultCode == 1) {

                            ToastUtils.showToast(PublishVideoActivity.this, "发布成功");

                            hideSoftKeyboard(PublishVideoActivity.this);


                            Intent intent = new Intent(PublishVideoActivity.this, VideoLivePlayingActivity.class);
                            // The playing screen is opened at item 0, and the close broadcast then
                            // finishes this screen and any other screen listening for it.
                            intent.putExtra("curItem", 0);

                            startActivity(intent);
                            Intent closeIntent = new Intent("com.video.close");
                            sendBroadcast(closeIntent);
                            finish();
                        } else {
                            ToastUtils.showToast(PublishVideoActivity.this, baseResponse.getResultMessage());
                        }

                    }

                }

            }


        }
    };

    /**
     * Finishes this activity when the close action arrives, whether sent by this screen after
     * publishing or by another screen.
     */
    class CloseBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.video.close")) {
                PublishVideoActivity.this.finish();

            }


        }
    }

    /**
     * Limits total text length by trimming what an edit inserts, and warns with a toast whenever
     * input is cut.
     */
    public class MaxTextLengthFilterUtils implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilterUtils(int max) {
            // One is subtracted here, so a constructor argument of 61 allows 60 characters.
            mMaxLength = max - 1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Room left after the edit: the limit minus the text that stays. Example: 58
            // characters kept, inserting abcd with nothing replaced gives keep 2, so a toast is
            // shown and only ab is inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep < end - start) {
                ToastUtils.showToast(PublishVideoActivity.this, "最多输入" + mMaxLength + "字");
            }
            // No room left, so the whole insertion is dropped.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the inserted text unchanged.
                return null; // keep original
            } else {
                // keep >=0
                return source.subSequence(start, start + keep);
            }
        }
    }
}
