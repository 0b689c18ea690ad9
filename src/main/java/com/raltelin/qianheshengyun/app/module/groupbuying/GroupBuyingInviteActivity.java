/*
 * Shows the invite screen for one group-buying team. onCreate reads the groupCode extra and posts
 * a team-info request. On result code 1 the listener reveals rl_all and calls initData, which
 * fills the countdown and the remaining-member count, picks the share URLs by package mode and
 * draws the QR code with ZXing. Clicks then share wxShareUrl through the share API, reveal the QR
 * layer or close the screen, and each share path sends an invite_join tracking event built from
 * the loaded response. mGroupBuyingResponse and wxShareUrl are set only after a successful
 * response, so the share actions depend on that request finishing first.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.ApplicationSettingController;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.ShareUtil_Compress;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.ShadowContainer;
import com.raltelin.qianheshengyun.app.common.view.TimerGroupBuyInvite;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsResponse;
import com.kf5.sdk.system.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * description：邀请好友参团
 */
public class GroupBuyingInviteActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {
    private static final String TAG = "GroupBuyingInviteActivi";
    private TimerGroupBuyInvite timer_group_buying;
    private TextView tv_invite_later;
    private TextView tv_sub_person_num;
    private ImageView iv_qr_code;
    private LinearLayout ll_qr_code, ll_wx_share, ll_wx_circle;
    private RelativeLayout rl_all;
    private ShadowContainer shadow_layout;
    private ProgressDialog mLoadingDialog;
    /**
     * Set by the request listener on any parsed response, then read by onClick and upLoadFZEvent
     * for the product name, the picture and the tracking fields.
     */
    private GroupBuyingDetailsResponse mGroupBuyingResponse;
    private String groupCode;//团code
    /**
     * 拼团类型——老客邀新文案改变
     */
    TextView tv_invite_prompt;
    /**
     * Both stay null until initData runs; shareUrl is encoded into the QR image and wxShareUrl is
     * passed to the share calls.
     */
    private String shareUrl, wxShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_invite);
        setHeadTiltil(R.id.group_buy_title, 0, "邀请好友拼团", this);
        initView();
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        groupCode = getIntent().getStringExtra("groupCode");
        // Without a groupCode extra no request is sent, so initData never runs and this code never
        // makes rl_all visible.
        if (!TextUtils.isEmpty(groupCode)) {
            requestHttp(groupCode);
        }
    }

    private void requestHttp(String groupCode) {
        HttpHelper mHelper = new HttpHelper(this);
        GroupBuyingDetailsRequest mParam = new GroupBuyingDetailsRequest();
        mParam.setCollageCode(groupCode);
        // The same API name string labels the request parameters and is appended to
        // ServiceConfig.ERP_URL to form the endpoint, so the two literals name the same API.
        RequestParams params = JYHttpHandler.getRequest(this, mParam, "com_cmall_familyhas_api_ApiCollageTeamInfo");
        // The response body is parsed into GroupBuyingDetailsResponse and handed to
        // requestListener below.
        mHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageTeamInfo", params, GroupBuyingDetailsResponse.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String requestUrl) {
        }

        @Override
        public void onHttpRequestSuccess(String requestUrl, HttpContext httpContext) {

            // The result check is reached only with a non-empty URL, a context and a parsed
            // object; any other response is ignored without feedback.
            if (!TextUtils.isEmpty(requestUrl) && httpContext != null) {
                if (httpContext.getResponseObject() != null) {
                    mGroupBuyingResponse = (GroupBuyingDetailsResponse) httpContext.getResponseObject();
                    if (mGroupBuyingResponse == null) return;
                    // Result code 1 is the only success value: it reveals the content layout and
                    // fills it. Any other code shows the server's resultMessage in a toast and
                    // leaves the layout as it was.
                    if (mGroupBuyingResponse.getResultCode() == 1) {
                        rl_all.setVisibility(View.VISIBLE);
                        initData(mGroupBuyingResponse);
                    } else {
                        ToastUtil.showToast(GroupBuyingInviteActivity.this, mGroupBuyingResponse.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String requestUrl, HttpContext httpContext) {
        }

        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext httpContext) {
            super.onHttpRequestFailed(requestUrl, httpContext);
        }

        @Override
        public void onHttpRequestCancel(String requestUrl, HttpContext httpContext) {
        }
    };

    /**
     * 设置数据
     *
     * @param response
     */
    private void initData(GroupBuyingDetailsResponse response) {
        // Anything thrown in this block, such as a non-numeric collagePerson, is swallowed, so the
        // share URLs and the QR code below are still built when the countdown or the count fails.
        try {
            if (!TextUtils.isEmpty(response.endTime)) {
                //从当前时间到结束时间倒计时
                long endtimes = TimeUtils.getStringDateToTime(response.endTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
                // The difference is in milliseconds and the timer takes seconds. An end time two
                // hours ahead gives 7,200,000 ms, which becomes 7200 here.
                endtimes = endtimes / 1000;
                timer_group_buying.setEndTime(endtimes);
            }
            // collagePerson is the team size as text. With "3" and one entry in personInfo, the
            // screen shows 2.
            int henCha = Integer.parseInt(response.collagePerson);
            int usedNum = response.personInfo.size();
            int subPersonNum = henCha - usedNum;
            tv_sub_person_num.setText(subPersonNum + "");
            // A collageType equal to this constant gets the HTML prompt with one word coloured
            // red. Any other value, null included, gets the plain prompt, because equals is called
            // on the literal.
            if ("4497473400050002".equals(response.collageType)) {
                //老客邀新
                tv_invite_prompt.setText(Html.fromHtml("人，赶快邀请<font color='#f74a4a'>新用户</font>来参团"));
            } else {
                tv_invite_prompt.setText("人，赶快邀请好友来拼团");
            }
        } catch (Exception e) {

        }

        //生成二维码分享url
        if (ApplicationSettingController.package_mode == ApplicationSettingController.PackMode.BETA) {
            // In BETA and HUI_DU modes the two URLs differ only in sfrom, qrcode for the scanned
            // code and wxshare for direct sharing. In any other mode both are the same string with
            // sfrom=wxshare.
            shareUrl = "https://test-wx.shop.example/Group/GroupDetail.html?collageCode=" + groupCode + "&sfrom=qrcode";
            wxShareUrl = "https://test-wx.shop.example/Group/GroupDetail.html?collageCode=" + groupCode + "&sfrom=wxshare";
        } else if (ApplicationSettingController.package_mode == ApplicationSettingController.PackMode.HUI_DU) {
            shareUrl = "https://s-test.shop.example/Group/GroupDetail.html?collageCode=" + groupCode + "&sfrom=qrcode";
            wxShareUrl = "https://s-test.shop.example/Group/GroupDetail.html?collageCode=" + groupCode + "&sfrom=wxshare";
        } else {
            shareUrl = "https://vue-wxshop.shop.example/pages/groupdetail/?sfrom=wxshare&collageCode=" + groupCode;
            wxShareUrl = "https://vue-wxshop.shop.example/pages/groupdetail/?sfrom=wxshare&collageCode=" + groupCode;
        }
        Bitmap bitmap;
        try {
            // If encoding throws a WriterException, the trace is printed and iv_qr_code keeps
            // whatever it showed before.
            bitmap = Create2DCode(shareUrl);
            iv_qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    //生成二维码图片
    public Bitmap Create2DCode(String str) throws WriterException {
        // Encodes the text as UTF-8 with a zero margin, so no blank border is added around the
        // modules. The side length is 152 dp converted to pixels by DensityUtils.dp2px.
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 0);//边框距
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, DensityUtils.dp2px(GroupBuyingInviteActivity.this, 152), DensityUtils.dp2px(GroupBuyingInviteActivity.this, 152), hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The array starts as all zeros, which in ARGB_8888 is fully transparent. Only the set
        // modules are painted opaque black, and the background shows through everywhere else.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The array is row-major: pixel (x, y) is stored at y * width + x, which
                    // matches the stride of width passed to setPixels below.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    private void initView() {
        timer_group_buying = (TimerGroupBuyInvite) findViewById(R.id.timer_group_buying);
        tv_invite_later = (TextView) findViewById(R.id.tv_invite_later);
        tv_sub_person_num = (TextView) findViewById(R.id.tv_sub_person_num);
        tv_invite_prompt = (TextView) findViewById(R.id.tv_invite_prompt);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        ll_qr_code = (LinearLayout) findViewById(R.id.ll_qr_code);
        ll_wx_share = (LinearLayout) findViewById(R.id.ll_wx_share);
        ll_wx_circle = (LinearLayout) findViewById(R.id.ll_wx_circle);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        shadow_layout = (ShadowContainer) findViewById(R.id.shadow_layout);
        ll_qr_code.setOnClickListener(this);
        ll_wx_share.setOnClickListener(this);
        ll_wx_circle.setOnClickListener(this);
        tv_invite_later.setOnClickListener(this);
        timer_group_buying.setMmSecondIsVisibilty(View.GONE);//隐藏毫秒
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to RecordAgent on every resume under the page code "1123".
        RecordAgent.onResume(this, "1123");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wx_share:
                RecordAgent.onEvent(GroupBuyingInviteActivity.this, "2019");
                // wxShareUrl is set only when a successful response reaches initData. This check
                // therefore keeps sharing off until mGroupBuyingResponse holds the product name
                // and the picture the share uses.
                if (!TextUtils.isEmpty(wxShareUrl)) {
                    ShareUtil_Compress.shareCompressPic(GroupBuyingInviteActivity.this, mGroupBuyingResponse.productName, mGroupBuyingResponse.picUrl, "上惠家有，拼团更便宜", wxShareUrl, SHARE_MEDIA.WEIXIN);
                    upLoadFZEvent(v.getId());
                }
                break;
            case R.id.ll_wx_circle:
                RecordAgent.onEvent(GroupBuyingInviteActivity.this, "2020");
                if (!TextUtils.isEmpty(wxShareUrl)) {
                    // Same guard as the friend share; only the SHARE_MEDIA target differs.
                    ShareUtil_Compress.shareCompressPic(GroupBuyingInviteActivity.this, mGroupBuyingResponse.productName, mGroupBuyingResponse.picUrl, "上惠家有，拼团更便宜", wxShareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                    upLoadFZEvent(v.getId());
                }
                break;
            case R.id.ll_qr_code:
                RecordAgent.onEvent(GroupBuyingInviteActivity.this, "2021");
                // Makes shadow_layout visible; the QR bitmap in iv_qr_code was already drawn by
                // initData.
                shadow_layout.setVisibility(View.VISIBLE);
                upLoadFZEvent(v.getId());
                break;
            case R.id.tv_invite_later:
                //稍后邀请
                RecordAgent.onEvent(GroupBuyingInviteActivity.this, "2022");
                // Inviting later only closes the screen; no invite_join event is sent for this
                // choice.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 邀请好友参团埋点
     *
     * @param viewId
     */
    private void upLoadFZEvent(int viewId) {
        // Builds the invite_join event from the loaded response. Product fields come from
        // argoInfo; the product name and the prices come from the response itself.
        Map<String, Object> properties = new HashMap<>();
        properties.put("product_id", mGroupBuyingResponse.argoInfo.product_id);
        properties.put("product_name", mGroupBuyingResponse.productName);
        properties.put("product_type", mGroupBuyingResponse.argoInfo.product_type);
        properties.put("product_first", mGroupBuyingResponse.argoInfo.product_first);
        properties.put("product_second", mGroupBuyingResponse.argoInfo.product_second);
        properties.put("product_third", mGroupBuyingResponse.argoInfo.product_third);
        properties.put("desc", mGroupBuyingResponse.argoInfo.desc);
        // Prices are sent as doubles, so marketPrice and activityPrice must hold decimal text;
        // Double.parseDouble throws on null or on any other text.
        properties.put("product_original_price", Double.parseDouble(mGroupBuyingResponse.marketPrice));
        properties.put("product_present_price", Double.parseDouble(mGroupBuyingResponse.activityPrice));
        properties.put("product_color", mGroupBuyingResponse.argoInfo.product_color);
        properties.put("product_style", mGroupBuyingResponse.argoInfo.product_style);
        properties.put("SKU_coding", mGroupBuyingResponse.argoInfo.sku_coding);
        properties.put("product_number", mGroupBuyingResponse.argoInfo.product_num);
        properties.put("promo_type", mGroupBuyingResponse.argoInfo.promo_type);
        //来源页面名称
        if (RecordAgent2FZ.getInstance().getFromPageResourceName() != null) {
            properties.put("resource_name_referrer", RecordAgent2FZ.getInstance().getFromPageResourceName());
        }
        //来源页面ID
        if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
            properties.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());
        }
        properties.put("group_type", "参团");
        properties.put("group_id", mGroupBuyingResponse.argoInfo.group_id);
        properties.put("is_invite_join", true);
        properties.put("head_id", mGroupBuyingResponse.argoInfo.head_id);

        properties.put("order_price", mGroupBuyingResponse.argoInfo.order_price);
        properties.put("product_price", mGroupBuyingResponse.argoInfo.product_price);

        // invite_type names the channel for the three views that call this method. tv_invite_later
        // never calls it, so no other id reaches this switch.
        switch (viewId) {
            case R.id.ll_wx_share:
                properties.put("invite_type", "微信好友");
                break;
            case R.id.ll_wx_circle:
                properties.put("invite_type", "微信朋友圈");
                break;
            case R.id.ll_qr_code:
                properties.put("invite_type", "二维码");
                break;
        }

        ObtarenAgent.track(this, "invite_join", properties);

    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by the simple class name, so renaming the class changes
        // the key used.
        return RecordAgent2FZ.getInstance().getPageProperties(GroupBuyingInviteActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // Returning null gives the page tracker no page URL.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API, so the share flow started from onClick can
        // receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls release on the share API as the screen is destroyed; this pairs with the
        // UMShareAPI.get(this) calls above.
        UMShareAPI.get(this).release();
    }
}
