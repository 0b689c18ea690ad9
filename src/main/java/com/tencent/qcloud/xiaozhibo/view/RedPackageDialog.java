/*
 * Opens a red-packet task for a live room: tapping the open button posts a task-finish request
 * carrying the room id, task code and the seconds elapsed since the supplied start time, then
 * switches from the closed layout to a result layout showing the prize or a no-win message. The
 * requestComplete flag keeps one request in flight at a time. The dialog holds the caller's
 * red-packet ImageView and hides it only after a winning result. Only the five-argument
 * constructor stores the data the request needs.
 */
package com.tencent.qcloud.xiaozhibo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskFinishRequest;
import com.tencent.qcloud.xiaozhibo.audience.entity.TaskFinishResponse;

public class RedPackageDialog extends Dialog {

    private Context mContext;
    private RelativeLayout rl_open;
    private LinearLayout ll_openedPackage;
    private ImageView iv_cancel, tv_sure;
    public boolean hasClickOpen = false;
    private ImageView icon_status, iv_state_gift, iv_red_package;
    private TextView tv_title, tv_subTitle;
    /**
     * Start time in epoch milliseconds, as it is subtracted from System.currentTimeMillis() to get
     * the watch time.
     */
    private long mNowTime;

    public RedPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    //红包编码
    private String redPackageCode;
    //直播间id
    private String liveRoomId;
    /**
     * Stores the room id, task code, start time and the caller's red-packet view, all used by
     * getRedPackageInfo; the other constructors leave them null or zero.
     */
    public RedPackageDialog(Context context, String liveRoomId, String redPackageCode, long nowTime, ImageView iv_red_package) {
        super(context);
        this.mContext = context;
        this.liveRoomId = liveRoomId;
        this.redPackageCode = redPackageCode;
        this.mNowTime = nowTime;
        this.iv_red_package = iv_red_package;
        initView(context);
    }

    protected RedPackageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE); //去除标题
        setContentView(R.layout.dialog_red_package);//自定义获取界面布局
        // Outside taps don't dismiss, so the dialog closes through the confirm or cancel buttons,
        // or the back key, since cancelable is left at its default.
        setCanceledOnTouchOutside(false);

        rl_open = (RelativeLayout) findViewById(R.id.rl_open);
        ll_openedPackage = (LinearLayout) findViewById(R.id.ll_openedPackage);
        icon_status = (ImageView) findViewById(R.id.icon_status);
        iv_state_gift = (ImageView) findViewById(R.id.iv_state_gift);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subTitle = (TextView) findViewById(R.id.tv_subTitle);
        tv_sure = (ImageView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap while a request is pending is ignored; the flag is cleared in both callbacks, so
        // after a failure the user can tap again.
        findViewById(R.id.iv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestComplete) {
                    getRedPackageInfo();
                }
            }
        });
    }

    /**
     * True when no task request is in flight.
     */
    boolean requestComplete = true;

    private void getRedPackageInfo() {
        requestComplete = false;
        HttpHelper helper = new HttpHelper(mContext);
        TaskFinishRequest request = new TaskFinishRequest();
        request.setLiveRoomId(liveRoomId);
        request.setTaskCode(redPackageCode);
        //自己算出观看时间
        request.setUserWatchTimes((int) ((System.currentTimeMillis() - mNowTime) / 1000));
        // The API name appears both in the signed request parameters and at the end of the URL.
        RequestParams params = JYHttpHandler.getRequest(mContext, request, "com_cmall_familyhas_api_ApiForLiveRoomFinishTask");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForLiveRoomFinishTask", params,
                TaskFinishResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String result, HttpContext httpContext) {
                        super.onHttpRequestSuccess(result, httpContext);
                        requestComplete = true;
                        // A null response object changes nothing on screen; the closed layout
                        // stays, with the flag already reset.
                        TaskFinishResponse response = (TaskFinishResponse) httpContext.getResponseObject();
                        if (response != null) {
                            int resultCode = response.getResultCode();
                            // Any non-null response switches to the opened layout, whether or not
                            // a prize was won.
                            rl_open.setVisibility(View.GONE);
                            ll_openedPackage.setVisibility(View.VISIBLE);
                            //成功
                            if (resultCode == 1) {
                                //未展开的红包
                                iv_red_package.setVisibility(View.GONE);
                                tv_sure.setVisibility(View.VISIBLE);
                                icon_status.setBackgroundResource(R.drawable.icon_coin_bg);
                                // The prize type chooses the icon and wording: one code for a
                                // coupon in yuan, one for points, and any other value for a
                                // discount voucher counted in pieces.
                                String prizeType = response.getPrizeType();
                                tv_title.setText("恭喜您！");
                                String prizeValue = response.getPrizeValue();
                                if ("449748770001".equals(prizeType)) {
                                    iv_state_gift.setBackgroundResource(R.drawable.icon_youhuiquan);
                                    tv_subTitle.setText("获得优惠券" + prizeValue + "元");
                                } else if ("449748770002".equals(prizeType)) {
                                    iv_state_gift.setBackgroundResource(R.drawable.icon_jifen);
                                    tv_subTitle.setText("获得" + prizeValue + "个积分");
                                } else {
                                    iv_state_gift.setBackgroundResource(R.drawable.icon_quan);
                                    tv_subTitle.setText("获得折扣券" + prizeValue + "张");
                                }
                            } else {
                                //未中奖
                                tv_title.setText("很遗憾");
                                // Any result code other than 1 is shown as no win and leaves the
                                // caller's red-packet view visible.
                                tv_subTitle.setText("您没有中奖");
                                icon_status.setBackgroundResource(R.drawable.icon_red_package_fail);
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String onFailureError, HttpContext httpContext) {
                        super.onHttpRequestFailed(onFailureError, httpContext);
                        // Failure only re-enables the open button; the closed layout stays and no
                        // message is shown.
                        requestComplete = true;
                    }
                });
    }

    public void initView(Context context) {
    }

    /**
     * Lets the caller check which task code this dialog is handling.
     */
    public String getCurrentTaskCode() {
        return redPackageCode;
    }
}
