/*
 * Shows one after-sale case, picked by the "afterCode" intent extra, as a goods list. The list
 * header holds the review status and a deadline countdown, and the footer holds refund and order
 * details. Each onResume posts the detail request. The shared requestListener then refills
 * goodsEntityList with one entry, rebuilds the bottom action buttons and writes the text fields;
 * when offline, the no-network layout is shown instead. Button clicks open a dial sheet, confirm
 * and post a cancel request followed by a reload, open logistics, or post an after-sale
 * application task and close. On destroy, a stored flag decides whether a refresh message is sent
 * on RxBus.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.CouponRelatedOrderItemAdapter;
import com.raltelin.qianheshengyun.app.common.adapter.OrderDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.OrderDetailsCountDownView;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleCancleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.adapter.AfterSaleAdapter;
import com.raltelin.qianheshengyun.app.module.aftersale.entity.AfterSaleDetailsRequest;
import com.raltelin.qianheshengyun.app.module.aftersale.entity.AfterSaleDetailsResp;
import com.raltelin.qianheshengyun.app.module.aftersale.entity.GoodsEntity;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 售后详情界面
 */
public class AfterSaleDetailActivity extends BaseActivity implements ANSAutoPageTracker {
    /**
     * Gets goodsEntityList in onCreate; later loads refill that same list in place and then call
     * notifyDataSetChanged.
     */
    private AfterSaleAdapter adapter;
    private ListView lv_goods;
    TextView tv_check_status;
    private LinearLayout ll_bottom;
    RelativeLayout rl_check_info;
    TextView tv_check_info;
    /**
     * Cleared and given exactly one entry on each successful load, so it never holds more than one
     * item. A failed load leaves the previous contents.
     */
    private List<GoodsEntity> goodsEntityList = new ArrayList<>();
    private TextView tv_aftersale_style;
    private TextView tv_aftersale_reason;
    private TextView tv_isgot_goods;
    private TextView tv_refund_amount;
    private TextView tv_refund_score;
    private TextView tv_refund_huibi;
    private TextView tv_refund_czj;
    private TextView tv_refund_zck;
    private TextView tv_refund_lpk;
    private TextView tv_order_num;
    private TextView tv_copy;
    private TextView tv_applyfor_time;
    /**
     * Set from the launching intent in onCreate and reused for reload, cancel, logistics, review
     * details and the countdown restart. If the extra is absent, getStringExtra returns null and
     * replaces this empty default.
     */
    String afterCode = "";
    private ProgressDialog mLoadingDialog;
    /**
     * Assigned only in onDestroy from preferences, so this initial true is overwritten before it
     * is read.
     */
    private boolean isFromAftersaleList = true;
    RelativeLayout mLayoutNoNet;
    TextView mTextEmpty;
    ImageView mImageEmpty;

    private final String STUTAUS = "客服同意申请，待完善物流";
    /**
     * Header row holding the countdown; hidden unless the response carries a deadline that is
     * still ahead.
     */
    LinearLayout ll_remind_time;
    OrderDetailsCountDownView countdown_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_details);
        // Must follow setContentView, since it looks views up in that layout. Must also precede
        // setAdapter, because it adds the ListView header and footer that hold most of the fields.
        initView();//初始化控件
        setHeadTiltil(R.id.aftersale_details_title, 0, "售后详情", this);
        // One dialog shared by the detail load and the cancel request; each request shows it on
        // begin and closes it on complete.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        adapter = new AfterSaleAdapter(this, goodsEntityList);
        lv_goods.setAdapter(adapter);
        afterCode = getIntent().getStringExtra("afterCode");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after the logistics or review-details
        // screens.
        getDataFromNetwork(afterCode);
    }

    /**
     * Offline: shows the empty layout with the no-network icon and text and sends nothing. Online:
     * hides that layout and posts the request, whose result goes to requestListener.
     */
    private void getDataFromNetwork(String afterCode) {
        //连网判断
        if (!NetUtil.checkNetWork(this)) {
            showEmptyOrNodata(true);
            mImageEmpty.setImageResource(R.drawable.icon_no_network);
            mTextEmpty.setText(getResources().getString(R.string.no_net));
            return;
        } else {
            mLayoutNoNet.setVisibility(View.GONE);
        }
        AfterSaleDetailsRequest request = new AfterSaleDetailsRequest();
        request.setAfterCode(afterCode);

        // The API method name is used both to build the request params and as the suffix of
        // ERP_URL in the next call, so the two strings must match.
        RequestParams requestParams = JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiForAfterSaleDetail");
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForAfterSaleDetail", requestParams, AfterSaleDetailsResp.class, requestListener);

    }

    /**
     * 判断是显示空页面还是有数据的页面
     */
    private void showEmptyOrNodata(boolean isEmpty) {
        // true hides the goods list and the button row and shows the no-network layout; false does
        // the reverse.
        if (isEmpty) {
            lv_goods.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
        } else {
            lv_goods.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
        }
    }

    /**
     * 联网接口
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String contextUrl) {
            // Checked first because the cancel flow may already have shown the same dialog.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            AfterSaleDetailsResp detailsResp = (AfterSaleDetailsResp) httpContext.getResponseObject();
            // Only resultCode 1 counts as success. A non-null response with another code toasts
            // the server message and keeps the old contents. A null response only runs the final
            // two steps.
            if (detailsResp != null && detailsResp.getResultCode() == 1) {
                // Cleared before adding so that repeated onResume loads replace the single item
                // instead of appending duplicates.
                goodsEntityList.clear();

                GoodsEntity goodsEntity = new GoodsEntity();
                goodsEntity.setGoodsName(detailsResp.getGoodsName());
                goodsEntity.setPicUrl(detailsResp.getGoodsPic());
                goodsEntity.setPrice(detailsResp.getGoodsPrice());
                goodsEntity.setStandardAndStyleList(detailsResp.getStandardAndStyleList());
                goodsEntityList.add(goodsEntity);
                showEmptyOrNodata(false);
                // Buttons are rebuilt from this response, and the list it returns is reversed in
                // place inside showBottomButton.
                showBottomButton(detailsResp,detailsResp.getButtons());
                showDetails(detailsResp);

            } else if (detailsResp != null) {
                ToastUtils.showToast(AfterSaleDetailActivity.this, detailsResp.getResultMessage());
            }
            // Runs on every response outcome, so the list redraws even when the data did not
            // change.
            adapter.notifyDataSetChanged();
            // Set after any response that reached onHttpRequestSuccess, whatever its resultCode.
            setResult(RESULT_OK);
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            showEmptyOrNodata(false);
            mImageEmpty.setImageResource(R.drawable.icon_no_network);
            mTextEmpty.setText(getResources().getString(R.string.no_net));
            ToastUtils.showToast(AfterSaleDetailActivity.this, R.string.net_exception);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // Closes the shared dialog whether the request succeeded or failed.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }
    };

    /**
     * Writes the footer and header text from the response. Amount fields pass through
     * RemoveZeroUtils.removeZero before a label prefix is added, and the status texts are set
     * unprefixed.
     */
    private void showDetails(AfterSaleDetailsResp detailsResp) {
        tv_aftersale_reason.setText("售后原因：" + detailsResp.getAfterSaleReason());
        tv_aftersale_style.setText("售后类型：" + detailsResp.getAfterSaleType());
        tv_isgot_goods.setText("是否收到货：" + detailsResp.getIfGetGoods());
        tv_refund_amount.setText("退款金额：¥" + RemoveZeroUtils.removeZero(detailsResp.getReturnMoney()));
        tv_refund_score.setText("退还积分：" + RemoveZeroUtils.removeZero(detailsResp.getReturnJF()));
        tv_refund_huibi.setText("退还叠加券：" + RemoveZeroUtils.removeZero(detailsResp.getReturnHjycoin()));
        tv_refund_czj.setText("退还储值金：" + RemoveZeroUtils.removeZero(detailsResp.getReturnCZJ()));
        tv_refund_zck.setText("退还暂存款：" + RemoveZeroUtils.removeZero(detailsResp.getReturnZCK()));
        tv_refund_lpk.setText("退还礼品卡：¥" + RemoveZeroUtils.removeZero(detailsResp.getReturnLPK()));

        tv_order_num.setText("订单编号：" + detailsResp.getOrderCode());
        tv_applyfor_time.setText("申请时间：" + detailsResp.getSupplyTime());
        tv_check_info.setText(detailsResp.getCheckInfo());
        tv_check_status.setText(detailsResp.getCheckStatus());

        // 售后待处理超倒计时
        countdown_view.setTimeEndListener(new OrderDetailsCountDownView.TimeEndListener() {
            @Override
            public void onTimeEnd() {
                finish();
                Intent intent = new Intent(AfterSaleDetailActivity.this,AfterSaleDetailActivity.class);
                intent.putExtra("afterCode", afterCode);
                startActivity(intent);
            }

        });
        if (!TextUtils.isEmpty(detailsResp.getDeadLine())) {
            ll_remind_time.setVisibility(View.VISIBLE);
            // Milliseconds left until the deadline, which is parsed with pattern yyyy-MM-dd
            // HH:mm:ss. For example, a deadline ten minutes ahead gives 600000.
            long l = TimeUtils.getStringDateToTime(detailsResp.getDeadLine(), "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
            // A deadline that has already passed hides the reminder row again.
            if (l <= 0) {
                ll_remind_time.setVisibility(View.GONE);

            }
            // Integer division to whole seconds: 600000 ms becomes 600 and 1999 ms becomes 1.
            long countDownTime = (l / 1000);
            countdown_view.setEndTime(countDownTime);
        } else {
            ll_remind_time.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the action row from scratch on every load. Each TextView's tag holds its index into
     * the reversed list, and the click handler reads that index back to find its button.
     */
    private void showBottomButton(final AfterSaleDetailsResp afterSaleDetailsResp, final List<AfterSaleDetailsResp.Button> buttons) {
        //布局从下向上布局
        ll_bottom.removeAllViews();
        // Reverses the response's own list in place. For example, [A, B, C] becomes [C, B, A], so
        // the first view added, tagged 0, is C.
        Collections.reverse(buttons);
        for (int i = 0; i < buttons.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(buttons.get(i).getButtonTitle());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setBackground(getResources().getDrawable(R.drawable.order_btn_shade_corner_20));
            textView.setPadding(DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 5));
            // addView must come before getLayoutParams: the view only receives
            // LinearLayout.LayoutParams when it is added to the LinearLayout, and before that the
            // call returns null, which would make the cast and setMargins fail.
            ll_bottom.addView(textView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.setMargins(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8));
            textView.setLayoutParams(lp);
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag indexes the same list object captured as buttons, which is already
                    // reversed, so index and button stay in step.
                    int index = (int) v.getTag();
                    String buttonCode = buttons.get(index).getButtonCode();
                    // Dial branch. Only choice 0 of the action sheet acts. It opens the dialer
                    // with the stored service number, does nothing when that number is empty, and
                    // turns any exception from the launch into a permission toast.
                    if ("4497477800080014".equals(buttonCode)) {
                        //电话客服
                        RecordAgent.onEvent(AfterSaleDetailActivity.this, "2054");

                        //呼弹出拨打电话的对话框
                        ActionSheet.getInstance(AfterSaleDetailActivity.this).showSheet(new ActionSheet.OnActionSheetSelected() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 0:
                                        String serviceTel = MyPreferences.getServiceTel(getApplicationContext());
                                        if (!TextUtils.isEmpty(serviceTel)) {
                                            try {
                                                String telUriallNumber = "tel:" + serviceTel;
                                                Intent intentAll = new Intent(Intent.ACTION_DIAL, Uri.parse(telUriallNumber));
                                                // The dial intent goes through IntentBus wrapped in
                                                // a DalsazaIntent rather than through startActivity.
                                                DalsazaIntent dalsazaIntent = new DalsazaIntent(CouponRelatedOrderItemAdapter.class.getName(), intentAll, null);
                                                IntentBus.getInstance().startActivity(AfterSaleDetailActivity.this, dalsazaIntent);
                                            } catch (Exception e) {
                                                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.permission_nocall));
                                            }
                                        }
                                        break;
                                }
                            }
                        }, null);
                    } else if ("4497477800050011".equals(buttonCode)) {
                        //取消售后申请
                        RecordAgent.onEvent(AfterSaleDetailActivity.this, "2055");

                        // The confirm label is attached with setCancelText and runs
                        // cancleAfterSale. The label attached with setOkText only dismisses the
                        // dialog.
                        final JYDialog jyDialog = new JYDialog(AfterSaleDetailActivity.this, null, false);
                        jyDialog
                                .setTitleIsVisible(false)
                                .setContent("您确定要取消本次售后申请吗!")
                                .setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c))
                                .setRightButtonTextStyle()
                                .setShowCancle(true)
                                .setCancelText("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Starts the cancel request and closes the dialog at once;
                                        // the result arrives later in cancleAfterSale's listener.
                                        cancleAfterSale(afterCode);
                                        jyDialog.dismiss();
                                    }
                                })
                                .setOkText("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jyDialog.dismiss();
                                    }
                                })
                                .show();
                    } else if ("4497477800080001".equals(buttonCode)) {
                        //查看物流
                        RecordAgent.onEvent(AfterSaleDetailActivity.this, "2056");

                        // Logistics are looked up by the after-sale code, not by the order code.
                        Intent intent = new Intent(AfterSaleDetailActivity.this, LogisticsActivity.class);
                        intent.putExtra("afterCode", afterCode);
                        startActivity(intent);
                    } else if ("4497477800080008".equals(buttonCode)) {
                        RecordAgent.onEvent(AfterSaleDetailActivity.this, "2057");
                        // 申请售后
                        Intent intent = new Intent();
                        intent.putExtra("orderCode", afterSaleDetailsResp.getOrderCode());
                        intent.putExtra("productCode", afterSaleDetailsResp.getSkuCode());
                        intent.putExtra("orderSeq", "");
                        intent.putExtra("isChangeGoods", afterSaleDetailsResp.getIsChangeGoods());
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderDetailAdapter.class.getName(), intent, null);
                        OrderParams params = new OrderParams(
                                "ORDER_MANAGER",
                                "APPLICATION_AFTER_SALE",
                                AfterSaleDetailActivity.this,
                                null);
                        params.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask(
                                "ORDER_MANAGER",
                                params);
                        // This screen closes right after the task is posted.
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Read from the HJY_AFTERSALE store with default false. Message 102 is sent on channel
        // 30002 only when the stored value is true.
        isFromAftersaleList = SPUtil.getBoolean("HJY_AFTERSALE", "isFromAftersaleList", false);

        if (isFromAftersaleList) {
            //通过RxBus通知售后列表
            RxBus.getInstance().send(30002, new RxBusBaseMessage(102, null));
        }
    }



    /**
     * Posts the cancel request for the given code. On resultCode 1 it reloads the details, so the
     * new status and buttons replace the old ones, and then toasts success. Other codes toast the
     * server message, and transport failure toasts a network error.
     */
    private void cancleAfterSale(String afterCode) {
        AfterSaleCancleRequestEntity afterSaleCancleRequestEntity = new AfterSaleCancleRequestEntity();
        afterSaleCancleRequestEntity.afterSaleCode = afterCode;
        RequestParams requestParameter = JYHttpHandler.getRequest(this, afterSaleCancleRequestEntity, "com_cmall_familyhas_api_ApiForCancelReturn");
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelReturn", requestParameter, AfterSaleResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String s) {
                // The super calls keep RequestListener's own handling before the dialog steps
                // here.
                super.onHttpRequestBegin(s);
                //显示加载对话框
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String s, HttpContext httpContext) {
                super.onHttpRequestSuccess(s, httpContext);
                AfterSaleResponseEntity responseEntity = (AfterSaleResponseEntity) httpContext.getResponseObject();
                if (responseEntity != null && responseEntity.getResultCode() == 1) {
                    // Uses the field afterCode rather than the method parameter; both hold the
                    // same value because the only caller passes the field.
                    getDataFromNetwork(afterCode);

                    ToastUtils.showToast(AfterSaleDetailActivity.this, "取消申请成功");
                } else if (responseEntity != null) {
                    ToastUtils.showToast(AfterSaleDetailActivity.this, responseEntity.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestFailed(String s, HttpContext httpContext) {
                super.onHttpRequestFailed(s, httpContext);
                ToastUtils.showToast(AfterSaleDetailActivity.this, R.string.net_exception);
            }

            @Override
            public void onHttpRequestComplete(String s, HttpContext httpContext) {
                super.onHttpRequestComplete(s, httpContext);
                //关闭加载对话框
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }

    /**
     * Looks up the activity views, inflates the list header and footer, binds their fields and
     * click handlers, and attaches both to the list.
     */
    private void initView() {
        lv_goods = (ListView) findViewById(R.id.lv_goods);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLayoutNoNet = (RelativeLayout) findViewById(R.id.no_net);
        mImageEmpty = (ImageView) findViewById(R.id.tv_account_icon);
        mTextEmpty = (TextView) findViewById(R.id.tv_nonet_text);

        // Inflated with no parent, since ListView attaches them itself when they are added as
        // header and footer.
        View header = LayoutInflater.from(this).inflate(R.layout.after_sale_details_top, null, false);
        View footer = LayoutInflater.from(this).inflate(R.layout.after_sale_details_bottom, null, false);

        //header
        tv_check_status = (TextView) header.findViewById(R.id.tv_check_status);
        tv_check_info = (TextView) header.findViewById(R.id.tv_check_info);
        rl_check_info = (RelativeLayout) header.findViewById(R.id.rl_check_info);
        ll_remind_time = (LinearLayout) header.findViewById(R.id.ll_remind_time);
        countdown_view = (OrderDetailsCountDownView) header.findViewById(R.id.countdown_view);

        //footer
        tv_aftersale_style = (TextView) footer.findViewById(R.id.tv_aftersale_style);
        tv_aftersale_reason = (TextView) footer.findViewById(R.id.tv_aftersale_reason);
        tv_isgot_goods = (TextView) footer.findViewById(R.id.tv_isgot_goods);
        tv_refund_amount = (TextView) footer.findViewById(R.id.tv_refund_amount);
        tv_refund_score = (TextView) footer.findViewById(R.id.tv_refund_score);
        tv_refund_huibi = (TextView) footer.findViewById(R.id.tv_refund_huibi);
        tv_refund_czj = (TextView) footer.findViewById(R.id.tv_refund_czj);
        tv_refund_zck = (TextView) footer.findViewById(R.id.tv_refund_zck);
        tv_refund_lpk = (TextView) footer.findViewById(R.id.tv_refund_lpk);

        tv_order_num = (TextView) footer.findViewById(R.id.tv_order_num);
        tv_copy = (TextView) footer.findViewById(R.id.tv_copy);
        tv_applyfor_time = (TextView) footer.findViewById(R.id.tv_applyfor_time);

        //复制订单号
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently shown in the order-number view, trimmed, using the
                // android.content clipboard API.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(tv_order_num.getText().toString().trim());
                ToastUtils.showToast(AfterSaleDetailActivity.this, getString(R.string.order_copy_success));
            }
        });
        //查看审核详情
        rl_check_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click event before opening the review-details screen for the same
                // afterCode.
                RecordAgent.onEvent(AfterSaleDetailActivity.this, "2053");
                //查看详情
                Intent intent = new Intent(AfterSaleDetailActivity.this, AfterSaleExamineDetailActivity.class);
                intent.putExtra("afterCode", afterCode);
                startActivity(intent);
            }
        });

        // Header and footer scroll together with the goods rows, which is why status and refund
        // fields live inside the list.
        lv_goods.addHeaderView(header);
        lv_goods.addFooterView(footer);
    }

    /**
     * 使用fz事件统计，必须实现ANSAutoPageTracker中的方法
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(AfterSaleDetailActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
