/*
 * Shows one order's details and footer action buttons, and sends the order operations those
 * buttons start. On each resume while online, onResume requests the details for the intent's
 * "ordercode". The shared requestListener handles that response and the cancel, confirm-receipt
 * and cancel-shipment responses, telling them apart by URL. A successful details response goes
 * through parseProductData into setViewState, which fills the list header and footer built in
 * initView and rebuilds the buttons. The resultCode flag records that the order changed, so back
 * press and onDestroy can tell the caller and RxBus subscribers to refresh.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.OrderDetailsCountDownView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.ApiOrderDetailsBalancePayResult;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderDetailActivityEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRemarkEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailResponseEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.CancelShipRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderDeleteRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CancelShipResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCancelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleListActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.CancelResultActivity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.utils.OrderDetailsUtils;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.person.CancelResaonPop;
import com.raltelin.qianheshengyun.app.module.person.cilentservice.GoodsOrOderGoodsData;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the ActionSheet, OrderDetailsUtils dialog and cancel-reason popup callbacks, so their
 * results come back to onClick(int), onDialogClick and itemClick here.
 */
public class OrderDetailActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected, OrderDetailsUtils.OrderDetailsDialogClickListener, CancelResaonPop.OnItemClickCancelReasonListener,  ANSAutoPageTracker {
    protected static final String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Counts down to entity.remainTime. When it reaches its end, the listener set in setViewState
     * finishes this screen and starts a new one for the same order.
     */
    OrderDetailsCountDownView countdown_view;
    /**
     * Holds the latest parsed details response, whatever its result code, and is set by
     * requestListener. It is null until the first details response arrives, so the online-service
     * handler checks it and its result code before use.
     */
    private OrderDetailResponseEntity mOrderDetailsResponseEntity;
    /**
     * Set only in parseProductData, so it holds the last details response with result code 1. The
     * confirm-receipt success branch builds the success-page data from it.
     */
    protected OrderDetailResponseEntity orderDetailEntity;
    /**
     * Progress dialog shared by onResume and cancelShipRequest. It is created once when first
     * needed, shown again for each later shipment cancellation, and closed in
     * onHttpRequestComplete.
     */
    protected ProgressDialog dialog;
    LinearLayout ll_remind_time;
    /**
     * Logistics data built by setLogisticInfomation from the response's tracking list. It is
     * passed to the logistics screen and stays null when the order has no tracking entries.
     */
    private LogisticaMsgResponseEntity responseEntity;
    private String mCancelCode;
    /**
     * Reason name chosen in the cancel-reason popup. It is sent as the cancellation reason and
     * forwarded to CancelResultActivity after a successful shipment cancellation.
     */
    private String mCancelReason;
    ImageView iv_order_status;
    TextView tv_remind_info;
    private ImageView iv_exchange;
    RelativeLayout rl_jfshop;
    PriceTextView tv_jfshop_deduction_num;
    /**
     * Result code given to the caller when the order was cancelled or otherwise changed. On back
     * press it comes with a "needFresh" extra; the cancel-order success path sets it without any
     * extra.
     */
    public final static int CANCEL_ORDER = 100;
    /**
     * Same value as the literal result code 1 that requestOrderDelete sets after a successful
     * delete.
     */
    public final static int DELETE_CLOSE_ORDER = 1;
    /**
     * Becomes true after a successful order cancel, shipment cancellation or receipt confirmation,
     * and false again after a failed shipment cancellation. Back press then returns CANCEL_ORDER
     * and onDestroy posts to RxBus. The onActivityResult parameter with the same name hides this
     * field inside that method.
     */
    private boolean resultCode = false;

    /**
     * Read once in onCreate and used only by the countdown restart. Every other place reads the
     * "ordercode" extra from the intent again.
     */
    private String mOrdercode;
    private String mIsChangeGoods;
    /**
     * Order object taken from the launching intent each time footer buttons are built.
     * requestOrderDelete returns it to the caller inside the delete result.
     */
    private OrderInfoEntity deleteOrderEntity;

    private TextView mTextMsgTips;
    private String mProductPrompt;          //前置禁售
    /**
     * Copied from the tapped goods row. "1" opens product detail, any other non-empty value shows
     * mProductPrompt in a dialog, and empty or null opens product detail directly.
     */
    private String mIsProductSync;          //是不是可以点击
    /**
     * The dialog shown for goods that cannot be opened. While this field is non-null, back press
     * dismisses the dialog and clears the field instead of finishing. Its button dismisses it
     * without clearing the field, so after that the next back press only clears the field and a
     * further press finishes.
     */
    private JYDialog mCancleDialog;

    protected LinearLayout ll_logistical;

    protected OrderDetailAdapter adapter;

    protected ListView orderList;

    private TextView outTimeNote;
    private RelativeLayout outTimeNoteLayout;
    private RelativeLayout noNetLayout;
    private TextView noNetWarn;
    private LinearLayout mLayoutForButton;          //相应按钮所在的layout。
    /**
     * Scroll container for the footer buttons. It is hidden together with buttonLine when no
     * button is to be shown.
     */
    private View horizontalScrollView;
    private View buttonLine;
    private TextView getThingName;                  //收货人。
    private TextView getThingPhone;                 //电话号码。
    private TextView getThingAddress;               //收货地址。
    private TextView mTextIdNumber;                 //身份证号

    private ImageView tittle_back;                  //返回按钮

    private TextView logticsDetail;                 //物流信息
    private TextView logticsTime;                   //物流时间
    private ImageView logticsImg;                   //物流信息上得原点图片。
    private PriceTextView countMoney;               //实付金额
    private TextView orderState;                    //订单状态。
    private TextView payMethod;                     //支付方式
    private RelativeLayout rl_paymentMethod;        //支付 修改 方式
    private RelativeLayout rl_customer_service;     //售后服务按钮。
    private RelativeLayout rl_onlineService;        //在线客服按钮。
    private RelativeLayout jiFenMoneyLayout;        //使用集分宝layout
    private PriceTextView jiFenMoney;               //集分宝所使用的金额。
    private LinearLayout orderDetailActivityMoneyLayout;//活动类型
    private PriceTextView wgsMoney;                 //吾股所使用的钱数。
    private RelativeLayout huibeanMoneyLayout;      //荟豆所使用的layout。
    private PriceTextView huibeanMoney;             //荟豆所使用的钱数。
    private PriceTextView carrigageMoney;           //运费
    private PriceTextView orderMoney;               //订单金额
    private TextView orderNumber;                   //订单序号。
    private TextView orderTime;                     //订单时间
    private TextView order_detail_marks;
    private LinearLayout ll_order_detail_mark;
    /**
     * Shown only while the order is waiting for shipment and the response carries logisticsTips.
     */
    private RelativeLayout flagSeaLogisticalNote;
    private TextView tvNoteContent;
    private RelativeLayout order_detail_head_lpkAmt_layout;
    private PriceTextView order_detail_head_lpkAmt;

    private PriceTextView mTextTariffMoney;           //关税金额
    private RelativeLayout mLayoutTariffMoney;        //关税金额layout
    private RelativeLayout orderDetailWGSMoneyLayout;
    private RelativeLayout czjAmtLayout;
    private RelativeLayout zckAmtLayout;
    private PriceTextView mTextczjAmt;//仓转集余额支付
    private PriceTextView mTextzckAmt;//仓转货余额支付
    /**
     * Row for the full-reduction discount. setViewState shows it only for a positive amount.
     */
    private RelativeLayout orderDetailFullSubtractionLayout;
    private PriceTextView orderDetailsFullSubtractionText;
    /**
     * Unread-message dot on the online-service button. updateUnreadCount shows or hides it.
     */
    private View view_cirlce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only wires views and listeners. The first details request comes from onResume, which
        // runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_dailogfragment);
        mOrdercode = getIntent().getStringExtra("ordercode");
        // initView must run before logic, because logic uses orderList and noNetLayout, which
        // initView looks up.
        initView();
        logic();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before finish so the caller receives it.
            if (resultCode) {
                Intent intent = new Intent();
                intent.putExtra("needFresh", true);
                setResult(CANCEL_ORDER, intent);
            }
            if (mCancleDialog != null) {
                mCancleDialog.dismiss();
                mCancleDialog = null;
            } else {
                finish();

            }
        }

        return false;
    }

    /**
     * 初始化试图
     */
    private void initView() {
        mTextMsgTips = (TextView) findViewById(R.id.order_details_message_tips);
        orderList = (ListView) findViewById(R.id.order_detail_list);
        mLayoutForButton = (LinearLayout) findViewById(R.id.order_details_footer_button_layout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.order_details_footer_button_scroll);
        buttonLine = findViewById(R.id.dividerline);
        noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
        noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Both views are inflated with no parent, so their root layout parameters from XML are
        // dropped and the ListView applies its own when they are added.
        View footView = inflater.inflate(R.layout.order_detail_dailogfragment_footitem, null);
        View headView = inflater.inflate(R.layout.order_detail_dailogfragment_headitem, null);
        //logictis
        logticsDetail = (TextView) headView.findViewById(R.id.tv_logisticslook_detail);
        logticsTime = (TextView) headView.findViewById(R.id.tv_logisticslook_time);
        logticsImg = (ImageView) headView.findViewById(R.id.iv_logisticslook_pointimg);
        ll_logistical = (LinearLayout) headView.findViewById(R.id.ll_logistical);

        orderState = (TextView) headView.findViewById(R.id.order_detail_head_state);//状态
        iv_order_status = (ImageView) headView.findViewById(R.id.iv_order_status);
        ll_remind_time = (LinearLayout) headView.findViewById(R.id.ll_remind_time);
        tv_remind_info = (TextView) headView.findViewById(R.id.tv_remind_info);
        countdown_view = (OrderDetailsCountDownView) headView.findViewById(R.id.countdown_view);

        ll_order_detail_mark = (LinearLayout) footView.findViewById(R.id.ll_order_detail_mark);
        order_detail_marks = (TextView) footView.findViewById(R.id.order_detail_marks);
        orderDetailFullSubtractionLayout = (RelativeLayout) footView.findViewById(R.id.order_details_fullSubtraction_layout);
        iv_exchange = (ImageView) headView.findViewById(R.id.iv_exchange);
        rl_jfshop = (RelativeLayout) footView.findViewById(R.id.rl_jfshop);
        tv_jfshop_deduction_num = (PriceTextView) footView.findViewById(R.id.tv_jfshop_deduction_num);
        orderDetailsFullSubtractionText = (PriceTextView) footView.findViewById(R.id.order_details_fullSubtraction_text);
        orderDetailActivityMoneyLayout = (LinearLayout) footView.findViewById(R.id.ll_order_detial_activitymoney);
        orderDetailWGSMoneyLayout = (RelativeLayout) footView.findViewById(R.id.order_detail_head_wgsmoney_layout);
        czjAmtLayout = (RelativeLayout) footView.findViewById(R.id.order_detail_head_czjAmt_layout);//仓转集余额支付
        zckAmtLayout = (RelativeLayout) footView.findViewById(R.id.order_detail_head_zckAmt_layout);//仓转货余额支付余额支付
        mTextczjAmt = (PriceTextView) footView.findViewById(R.id.order_detail_head_czjAmt);//仓转集余额支付
        mTextzckAmt = (PriceTextView) footView.findViewById(R.id.order_detail_head_zckAmt);//仓转货余额支付

        wgsMoney = (PriceTextView) footView.findViewById(R.id.order_detail_head_wgsmoney);
        orderMoney = (PriceTextView) footView.findViewById(R.id.order_detail_pay);//订单金额
        countMoney = (PriceTextView) footView.findViewById(R.id.order_detail_head_countmoney);//应付金额
        huibeanMoneyLayout = (RelativeLayout) footView.findViewById(R.id.order_details_huibean_layout);//荟豆所使用的layout。
        huibeanMoney = (PriceTextView) footView.findViewById(R.id.order_details_huibean_text);//荟豆金额
        jiFenMoneyLayout = (RelativeLayout) footView.findViewById(R.id.order_details_ji_fen_layout);//集分宝所使用的layout。
        jiFenMoney = (PriceTextView) footView.findViewById(R.id.order_details_ji_fen_text);//集分宝金额
        carrigageMoney = (PriceTextView) footView.findViewById(R.id.order_detail_head_tracemoney);//运费
        mTextTariffMoney = (PriceTextView) footView.findViewById(R.id.tariff_money_text);//关税金额
        mLayoutTariffMoney = (RelativeLayout) footView.findViewById(R.id.tariff_money_layout);

        getThingName = (TextView) headView.findViewById(R.id.order_detail_head_name);//收货人姓名
        getThingPhone = (TextView) headView.findViewById(R.id.order_detail_foot_phonenumber);//收货人电话
        getThingAddress = (TextView) headView.findViewById(R.id.order_detail_head_address);//收货人地址
        mTextIdNumber = (TextView) headView.findViewById(R.id.order_detail_head_id_number);//收货人身份证号
        outTimeNote = (TextView) headView.findViewById(R.id.order_detail_timeout);//超时提醒
        outTimeNoteLayout = (RelativeLayout) headView.findViewById(R.id.order_confirm_note);//待收货超时提醒的layout
        rl_paymentMethod = (RelativeLayout) footView.findViewById(R.id.rl_paymentMethod);//支付 修改 方式
        rl_customer_service = (RelativeLayout) footView.findViewById(R.id.rl_customer_service);//售后服务
        payMethod = (TextView) footView.findViewById(R.id.order_detail_foot_paymethod);//支付方式
        orderNumber = (TextView) footView.findViewById(R.id.order_detail_foot_ordernumber);//订单号
        orderTime = (TextView) footView.findViewById(R.id.order_detail_ordertime);//订单时间。
        TextView orderCopy = (TextView) footView.findViewById(R.id.order_detail_foot_order_copy);//订单复制
        flagSeaLogisticalNote = (RelativeLayout) footView.findViewById(R.id.rl_flagSea_logistical_note);//flag海淘物流信息详情layout
        tvNoteContent = (TextView) footView.findViewById(R.id.tv_note_content);//订单待发货物流说明信息

        order_detail_head_lpkAmt_layout = (RelativeLayout) footView.findViewById(R.id.order_detail_head_lpkAmt_layout);//礼品卡
        order_detail_head_lpkAmt = (PriceTextView) footView.findViewById(R.id.order_detail_head_lpkAmt);//礼品卡金额

        /*售后服务跳转*/
        rl_customer_service.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext, "1993");
                // Reads the order code from the intent again. It is the same extra stored in
                // mOrdercode.
                String order_code = getIntent().getStringExtra("ordercode");
                Intent intent = new Intent(OrderDetailActivity.this, AfterSaleListActivity.class);
                intent.putExtra("order_code", order_code);
                startActivity(intent);
            }
        });

        /*订单号复制*/
        orderCopy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the trimmed text shown in orderNumber, which setViewState fills from
                // entity.order_code. Before the first response it copies whatever text the layout
                // holds.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String string = orderNumber.getText().toString().trim();
                cm.setText(string);
                ToastUtils.showToast(OrderDetailActivity.this, getString(R.string.order_copy_success));
            }
        });

        // Header and footer scroll with the goods rows as part of the same list.
        orderList.addHeaderView(headView);
        orderList.addFooterView(footView);

        rl_onlineService = (RelativeLayout) findViewById(R.id.rl_onlineService);
        tittle_back = (ImageView) findViewById(R.id.tittle_back);
        view_cirlce = findViewById(R.id.view_cirlce);

        //在线客服跳转
        rl_onlineService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-app service is used only when the stored flag equals "1". An empty or
                // different value falls back to the action sheet, whose choice comes back in
                // onClick(int).
                if (TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(OrderDetailActivity.this))
                        || !MyPreferences.getIsSupportCustomService(OrderDetailActivity.this).equals("1")) {

                    ActionSheet.getInstance(OrderDetailActivity.this).showSheet(OrderDetailActivity.this, null);

                } else {
                    // Stays empty unless a successful details response has at least one goods row.
                    // In that case the first row supplies the picture, name and price given with
                    // the order code.
                    GoodsOrOderGoodsData goodsOrOderGoodsData = new GoodsOrOderGoodsData();
                    if (null != mOrderDetailsResponseEntity && mOrderDetailsResponseEntity.getResultCode() == 1) {
                        List<OrderDetailGoodsInfoEntity> orderSellerLists = mOrderDetailsResponseEntity.orderSellerList;

                        if (orderSellerLists != null && orderSellerLists.size() > 0) {
                            OrderDetailGoodsInfoEntity orderSellerList = orderSellerLists.get(0);
                            goodsOrOderGoodsData.orderId = mOrderDetailsResponseEntity.order_code;
                            goodsOrOderGoodsData.productPic = orderSellerList.getMainpicUrl();
                            goodsOrOderGoodsData.productName = orderSellerList.getProductName();
                            goodsOrOderGoodsData.price = orderSellerList.getPrice();
                        }
                    }
                    PhoneUtils.initView(OrderDetailActivity.this, true, true, "orders", goodsOrOderGoodsData);
                }
            }
        });

        //后退按钮跳转
        tittle_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //订单未读
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, true);
        PhoneUtils mPhoneUtils =new PhoneUtils();
        // Clicking the online button hides the unread dot if it is showing.
        mPhoneUtils.setOnClickOnlineButton(new PhoneUtils.OnClickOnlineButton() {
            @Override
            public void clickOnline() {
                if (view_cirlce.getVisibility()==View.VISIBLE){
                    view_cirlce.setVisibility(View.GONE);
                }
            }
        });
    }

    private UnreadCountChangeListener mUnreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            updateUnreadCount(count);

        }
    };

    /**
     * Any positive count shows the dot. Zero or a negative count hides it.
     */
    private void updateUnreadCount(final int count) {
        if (count > 0) {
            view_cirlce.setVisibility(View.VISIBLE);
        } else {
            view_cirlce.setVisibility(View.GONE);
        }
    }

    /**
     * 逻辑
     */
    private void logic() {
        adapter = new OrderDetailAdapter(this, null);
        orderList.setAdapter(adapter);

        OrderDetailsUtils mTools = new OrderDetailsUtils();
        mTools.setmDialogClickListener(this);

        // Tapping the no-network panel retries the details request straight away without checking
        // the network again. onResume shows the panel when there is no network.
        noNetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        // 条目被点击调到指定的商品的页面。
        adapter.setOnAlertListener(new OrderDetailAdapter.OnAlertListener() {
            @Override
            public void alert(int position) {
                // The position indexes orderSellerList directly. This is the same list
                // parseProductData gave to the adapter.
                List<OrderDetailGoodsInfoEntity> orderSellerLists = mOrderDetailsResponseEntity.orderSellerList;
                if (null != orderSellerLists && orderSellerLists.size() > 0) {
                    OrderDetailGoodsInfoEntity orderSellerList = orderSellerLists.get(position);
                    mIsProductSync = orderSellerList.isProductSync;
                    mProductPrompt = orderSellerList.productPrompt;
                    // There are three outcomes. isProductSync "1" opens product detail unless the
                    // row is a plus product; any other non-empty value shows the prompt dialog;
                    // empty or null opens product detail with no plus-product check.
                    if (!TextUtils.isEmpty(mIsProductSync)) {//能点击
                        if ("1".equals(mIsProductSync)) {
                            Intent intent = null;
                            if ("1".equals(orderSellerList.getIsPlusProduct())) {
                                return;
                            } else {
                                intent = new Intent();
                                intent.putExtra("goodsNum", orderSellerList.getProductCode());
                                intent.putExtra("from", OrderDetailAdapter.class.getName());
                                // Product detail is opened by posting a task with the product code
                                // on the event bus, not by starting an activity directly.
                                DalsazaIntent dalsazaIntent = new DalsazaIntent(
                                        OrderDetailAdapter.class.getName(), intent, orderSellerList.getProductCode()
                                );
                                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", OrderDetailActivity.this, null);
                                params.setDalsazaIntent(dalsazaIntent);
                                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                            }

                        } else {//不能点击，弹框提示
                            // A new dialog replaces the field on each tap. Its title is the row's
                            // productPrompt and it has only a dismiss button.
                            mCancleDialog = new JYDialog(OrderDetailActivity.this, null, true);
                            mCancleDialog.setTitle(mProductPrompt);
                            mCancleDialog.setContentAble(false);
                            mCancleDialog.setCancelText("知道了", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCancleDialog.dismiss();
                                }
                            });
                            mCancleDialog.show();
                        }
                    } else {
                        Intent intent = null;
                        intent = new Intent();
                        intent.putExtra("goodsNum", orderSellerList.getProductCode());
                        intent.putExtra("from", OrderDetailAdapter.class.getName());
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                                OrderDetailAdapter.class.getName(), intent, orderSellerList.getProductCode()
                        );
                        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", OrderDetailActivity.this, null);
                        params.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                    }
                }
            }
        });
    }

    /**
     * 活动类型
     *
     * @param entity
     */
    private void setLableInfomation(OrderDetailResponseEntity entity) {
        orderDetailActivityMoneyLayout.removeAllViews();
        List<OrderDetailActivityEntity> orderActivityDetailsResults = entity.orderActivityDetailsResult;
        if (orderActivityDetailsResults != null && orderActivityDetailsResults.size() > 0) {
            for (int i = 0; i < orderActivityDetailsResults.size(); i++) {
                RelativeLayout ll_num = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.order_detail_foot_item, null);
                TextView tv_name = (TextView) ll_num.findViewById(R.id.tv_name);
                PriceTextView tv_money = (PriceTextView) ll_num.findViewById(R.id.tv_money);
                TextView tv_chart = (TextView) ll_num.findViewById(R.id.tv_chart);
                // Each row shows the activity type followed by ":", the amount, and the plus or
                // minus sign text from the entity, all at size 13.
                tv_name.setText(orderActivityDetailsResults.get(i).getActivityType()+":");
                tv_name.setTextColor(getResources().getColor(R.color.text_color_666666));
                tv_money.setTextContent(orderActivityDetailsResults.get(i).getPreferentialMoney());
                tv_chart.setText(orderActivityDetailsResults.get(i).getPlusOrMinus());

                tv_name.setTextSize(13);
                tv_money.setTextSize(13);
                tv_chart.setTextSize(13);
                orderDetailActivityMoneyLayout.addView(ll_num);
            }
        }
    }

    /**
     * 备注
     *
     * @param entity
     */
    private void setMarkInfomation(OrderDetailResponseEntity entity) {
        List<OrderDetailRemarkEntity> orderActivityRemarkDetailsResults = entity.orderActivityRemarkDetailsResult;
        if (orderActivityRemarkDetailsResults != null && orderActivityRemarkDetailsResults.size() > 0) {
            ll_order_detail_mark.setVisibility(View.VISIBLE);
            StringBuilder mark = new StringBuilder();
            for (int i = 0; i < orderActivityRemarkDetailsResults.size(); i++) {
                // Entries or remarks that are null are skipped. The separator is added after every
                // entry except the last index. For example, [A, null, C] gives "A;C", and [A, B,
                // null] gives "A;B;".
                if (orderActivityRemarkDetailsResults.get(i) != null && orderActivityRemarkDetailsResults.get(i).getRemark() != null) {
                    if (i == orderActivityRemarkDetailsResults.size() - 1) {
                        mark.append(orderActivityRemarkDetailsResults.get(i).getRemark());
                    } else {
                        mark.append(orderActivityRemarkDetailsResults.get(i).getRemark());
                        mark.append(";");
                    }
                }
            }
            order_detail_marks.setText(mark);
        } else {
            ll_order_detail_mark.setVisibility(View.GONE);
        }
    }

    protected void showNoNet() {
        // INVISIBLE keeps the list's space in the layout while the no-network panel covers it.
        orderList.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetWarn.setText(getResources().getString(R.string.no_net));
    }

    protected void showHaveNet() {
        orderList.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置收货地址信息
     *
     * @param entity
     */
    private void setAdressInfomation(OrderDetailResponseEntity entity) {
        getThingName.setText(entity.consigneeName);
        getThingPhone.setText(entity.consigneeTelephone);
        getThingAddress.setText(entity.consigneeAddress);
        AddressActivity.setViewContent(mTextIdNumber, entity.idNumber);
    }

    /**
     * 设置View是否可以被显示
     *
     * @param entity
     */
    protected void setViewState(OrderDetailResponseEntity entity) {
        //是否显示支付方式
        String mHandMadeTax = entity.isShowPay;
        // "1" shows the payment-method row, and "0" or an empty value hides it. Any other value
        // leaves the row as it was before.
        if (!TextUtils.isEmpty(mHandMadeTax)) {
            if ("1".equals(mHandMadeTax)) {
                rl_paymentMethod.setVisibility(View.VISIBLE);
            } else if("0".equals(mHandMadeTax)) {
                rl_paymentMethod.setVisibility(View.GONE);
            }
        } else {
            rl_paymentMethod.setVisibility(View.GONE);
        }

        //仓转集
        if (entity.czjAmt > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, czjAmtLayout);
            mTextczjAmt.setTextContent(entity.czjAmt + "");
        } else {
            ViewUtil.setViewVisibility(View.GONE, czjAmtLayout);
        }

        //仓转货
        if (entity.zckAmt > 0) {
            mTextzckAmt.setTextContent(entity.zckAmt + "");
            ViewUtil.setViewVisibility(View.VISIBLE, zckAmtLayout);
        } else {
            ViewUtil.setViewVisibility(View.GONE, zckAmtLayout);
        }

        //礼品卡
        if (entity.lpkAmt > 0) {
            order_detail_head_lpkAmt.setTextContent(entity.lpkAmt + "");
            ViewUtil.setViewVisibility(View.VISIBLE, order_detail_head_lpkAmt_layout);
        } else {
            ViewUtil.setViewVisibility(View.GONE, order_detail_head_lpkAmt_layout);
        }

        //荟豆抵扣
        if (entity.hjyBean > 0) {
            huibeanMoney.setTextContent(String.valueOf(entity.hjyBean));
            ViewUtil.setViewVisibility(View.VISIBLE, huibeanMoneyLayout);
        } else {
            ViewUtil.setViewVisibility(View.GONE, huibeanMoneyLayout);
        }

        // The points deduction row is shown only when there is a positive integral amount and
        // productIntegral is 0. Otherwise it is hidden, even though its text was already set.
        if (entity.integralMoney > 0) {
            jiFenMoney.setTextContent(String.valueOf(entity.integralMoney));
            if (entity.productIntegral == 0) {//0，代表不是积分兑换单
                ViewUtil.setViewVisibility(View.VISIBLE, jiFenMoneyLayout);
            } else {
                ViewUtil.setViewVisibility(View.GONE, jiFenMoneyLayout);
            }
        } else {
            ViewUtil.setViewVisibility(View.GONE, jiFenMoneyLayout);
        }

        // Non-points orders show "¥" plus the trimmed due_money. A points order with due_money 0
        // shows only the points; for example, productIntegral 200 shows "200积分". A points order
        // with money still due shows the ¥ amount.
        if (entity.productIntegral == 0) {//0，代表不是积分兑换单
            countMoney.setText("¥" + RemoveZeroUtils.removeZero("" + entity.due_money));
        } else {
            if (entity.due_money == 0) {
                countMoney.setText(entity.productIntegral + "积分");
            }else{
                countMoney.setText("¥" + RemoveZeroUtils.removeZero("" + entity.due_money));
            }
        }
        carrigageMoney.setTextContent("" + entity.freight);//运费
        // The tariff row appears only when flagTheSea is "1". Its amount changes only when
        // tariffMoney is non-empty; otherwise it keeps the earlier text.
        if ("1".equals(entity.flagTheSea)) {
            if (!TextUtils.isEmpty(entity.tariffMoney)) {
                mTextTariffMoney.setTextContent(entity.tariffMoney);
            }
            mLayoutTariffMoney.setVisibility(View.VISIBLE);
        } else {
            mLayoutTariffMoney.setVisibility(View.GONE);
        }

        //信用额度
        List<ApiOrderDetailsBalancePayResult> orderDetailsBalancePay = entity.orderDetailsBalancePay;
        // A null or empty list leaves the credit row's visibility unchanged. Otherwise entries are
        // checked in order: each non-matching entry hides the row and the first match shows it and
        // stops. For example, [other type, matching type with "12.5"] ends visible showing 12.5.
        if (null != orderDetailsBalancePay) {
            for (int i = 0; i < orderDetailsBalancePay.size(); i++) {
                // Each pass reads element i; parseDouble throws if getSumDueMoney is null or not
                // numeric.
                double payDueMoney = Double.parseDouble(orderDetailsBalancePay.get(i).getSumDueMoney());
                // The credit-balance row shows when a balance-pay entry has this pay type and a
                // positive amount; otherwise the row is hidden.
                if ("449746280009".equals(orderDetailsBalancePay.get(i).getPayType())
                        && payDueMoney > 0) {
                    orderDetailWGSMoneyLayout.setVisibility(View.VISIBLE);
                    wgsMoney.setTextContent(orderDetailsBalancePay.get(i).getSumDueMoney());
                    break;
                } else {
                    orderDetailWGSMoneyLayout.setVisibility(View.GONE);
                }

            }
        }
        //满减金额
        if (entity.fullSubtraction > 0) {
            orderDetailFullSubtractionLayout.setVisibility(View.VISIBLE);
            orderDetailsFullSubtractionText.setTextContent("" + entity.fullSubtraction);
        } else {
            orderDetailFullSubtractionLayout.setVisibility(View.GONE);
        }
        // The state name returned here drives showOrderStatus and the logistics and tip checks
        // below, which compare against the same Chinese names.
        String returnState = OrderStateTransform.getOrderStateName(entity.order_status);
        showOrderStatus(returnState);

        // The listener is replaced on every details response. When the countdown ends, the screen
        // finishes and starts a new one for the same order, which reloads the state from the
        // server.
        countdown_view.setTimeEndListener(new OrderDetailsCountDownView.TimeEndListener() {
            @Override
            public void onTimeEnd() {
                finish();
                Intent intent = new Intent(OrderDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("ordercode", mOrdercode);
                startActivity(intent);
            }
        });

        //倒计时
        if (!TextUtils.isEmpty(entity.remainTime)) {
            long time = TimeUtils.getStringDateToTime(entity.remainTime, "yyyy-MM-dd HH:mm:ss")
                    - System.currentTimeMillis();
            if(time<=0){
                ll_remind_time.setVisibility(View.GONE);
            }
            long seconds = time / 1000;
            countdown_view.setEndTime(seconds);
        } else {
            ll_remind_time.setVisibility(View.GONE);
        }
        orderMoney.setTextContent("" + entity.order_money);

        //设置收货人信息
        setAdressInfomation(entity);

        // isSeparateOrder "0" hides the logistics row. An empty or any other value goes to
        // setLogisticInfomation, which decides by order state.
        if (!TextUtils.isEmpty(entity.isSeparateOrder) && entity.isSeparateOrder.equals("0")) {
            ll_logistical.setVisibility(View.GONE);
        } else {
            //物流信息。
            setLogisticInfomation(entity);
        }
        //设置活动类型
        setLableInfomation(entity);

        //设置备注信息
        setMarkInfomation(entity);

        orderNumber.setText(entity.order_code);
        orderTime.setText(entity.create_time);

        //订单待发货，平台延迟发货，在物流信息详情下面展示 备注提示文消息
        if ("等待发货".equals(returnState) && !TextUtils.isEmpty(entity.logisticsTips)) {
            //待发货且有物流提示
            flagSeaLogisticalNote.setVisibility(View.VISIBLE);
            String contentText = "温馨提示：" + entity.logisticsTips;
            SpannableString spannableString = new SpannableString(contentText);

            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_f37121)),
                    0,
                    5,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            tvNoteContent.setText(spannableString);
        } else {
            flagSeaLogisticalNote.setVisibility(View.GONE);
        }
        // Sets the pay-type text and whether the payment-method row can be clicked.
        setPayTypeUI(entity);
        //设置Buttonview
        setFooterButtonView(this, entity);

        // The points-shop row changes only for this order type. For other types it keeps the
        // visibility it was given in the layout.
        if (entity.orderType.equals("449715200024")) {
            if (entity.productIntegral == 0) {//0，代表不是积分兑换单
                rl_jfshop.setVisibility(View.GONE);
            } else {
                rl_jfshop.setVisibility(View.VISIBLE);
                tv_jfshop_deduction_num.setText(entity.productIntegral + "积分");
            }
        }

    }

    /**
     * Sets the state text, status icon and countdown row for each known state name. The default
     * branch hides the icon view, while the other branches only change its image, not its
     * visibility.
     */
    private void showOrderStatus(String returnState) {

        orderState.setText(returnState);
        switch (returnState) {
            case "待付款":
                iv_order_status.setImageResource(R.drawable.icon_wait_pay);
                // The countdown row is shown only for the waiting-for-payment and
                // waiting-for-receipt states. setViewState may hide it again when remainTime is
                // empty or has passed.
                ll_remind_time.setVisibility(View.VISIBLE);
                tv_remind_info.setText("剩余支付时间：");
                break;
            case "等待收货":
                iv_order_status.setImageResource(R.drawable.icon_wait_receive);
                ll_remind_time.setVisibility(View.VISIBLE);
                tv_remind_info.setText("自动签收剩余时间：");
                break;
            case "等待发货":
                iv_order_status.setImageResource(R.drawable.icon_wait_send);
                ll_remind_time.setVisibility(View.GONE);
                break;
            case "交易成功":
                iv_order_status.setImageResource(R.drawable.icon_order_complete);
                ll_remind_time.setVisibility(View.GONE);
                break;
            case "已取消":
                iv_order_status.setImageResource(R.drawable.icon_order_over);
                ll_remind_time.setVisibility(View.GONE);
                break;
            case "处理中":
            case "海关审核中":
                iv_order_status.setImageResource(R.drawable.icon_wait_pay);
                ll_remind_time.setVisibility(View.GONE);
                break;
            default:
                iv_order_status.setVisibility(View.GONE);
                ll_remind_time.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The logistics row appears only when the order is waiting for receipt or the trade has
     * succeeded. If tracking entries exist, entry 0 fills the text and time and responseEntity is
     * built for the logistics screen. Otherwise the row shows logisticsTips, or "暂无物流信息" when the
     * tips are empty, with an empty time.
     */
    private void setLogisticInfomation(OrderDetailResponseEntity entity) {
        // A final copy so the click listener can capture this response.
        final OrderDetailResponseEntity mOrderDetailEntity = entity;
        String returnState = OrderStateTransform.getOrderStateName(entity.order_status);

        List<LogisticaMsgEntity> mLogisticaMsgEntities = entity.apiHomeOrderTrackingListResult;

        if ("等待收货".equals(returnState) || "交易成功".equals(returnState)) {
            ll_logistical.setVisibility(View.VISIBLE);

            int color = getResources().getColor(R.color.color_d10e4c);
            logticsTime.setTextColor(color);
            logticsDetail.setTextColor(color);
            logticsImg.setImageResource(R.drawable.dot_red_follow_adds);

            /**
             * 点击条目会到物流信息的展示界面。
             */
            ll_logistical.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // responseEntity is read when the user clicks, so the click uses the value
                    // from the latest call.
                    OrderDetailsUtils.startLogictisAcitivity(OrderDetailActivity.this, mOrderDetailEntity, responseEntity);
                }
            });
            if (mLogisticaMsgEntities != null && mLogisticaMsgEntities.size() > 0 && mLogisticaMsgEntities.get(0) != null) {
                responseEntity = new LogisticaMsgResponseEntity();
                responseEntity.setYc_delivergoods_user_name(mOrderDetailEntity.yc_delivergoods_user_name);
                responseEntity.setYc_express_num(mOrderDetailEntity.yc_express_num);
                responseEntity.setApiHomeOrderTrackingListResult(mLogisticaMsgEntities);
                logticsDetail.setText(mLogisticaMsgEntities.get(0).getOrderTrackContent());
                logticsTime.setText(mLogisticaMsgEntities.get(0).getOrderTrackTime());
            } else {
                if (TextUtils.isEmpty(mOrderDetailEntity.logisticsTips)) {  // 若返回空提示 物流区域显示 “暂时无物流信息”
                    logticsDetail.setText("暂无物流信息");
                } else {   // 若有返回值 显示平台提示消息
                    logticsDetail.setText(mOrderDetailEntity.logisticsTips);
                }
                logticsTime.setText("");
            }
        } else {
            ll_logistical.setVisibility(View.GONE);
        }
    }

    /**
     * 根据返回的按钮列表生成底部按钮
     */
    private void setFooterButtonView(Activity activity, OrderDetailResponseEntity orderDetailsEntity) {
        final Activity mActivity = activity;
        final OrderDetailResponseEntity mOrderDetailsEntity = orderDetailsEntity;
        ArrayList<OrderButton> mOrderButtonList = orderDetailsEntity.orderButtonList;


        /**
         * 创建按钮之前清除所有的按钮。
         */
        mLayoutForButton.removeAllViews();
        if (mOrderButtonList != null && mOrderButtonList.size() > 0) {
            // The intent's order object is stored here so a later delete confirmation can return
            // it to the caller.
            deleteOrderEntity = (OrderInfoEntity) getIntent().getSerializableExtra(OrderInfoEntity.class.getName());
            ViewUtil.setViewVisibility(View.VISIBLE, horizontalScrollView, buttonLine);
            for (int i = mOrderButtonList.size() - 1; i >= 0; i--) {
                final String code = mOrderButtonList.get(i).buttonCode;
                // If the list holds only this one code, the whole button bar is hidden and no
                // button is built.
                if (mOrderButtonList.size() == 1 && code.equals("4497477800080008")) {
                    ViewUtil.setViewVisibility(View.GONE, horizontalScrollView, buttonLine);
                    break;
                }
                TextView button = new TextView(activity);
                button.setTextSize(13);
                button.setGravity(Gravity.CENTER);
                if (code.equals("4497477800080003") || code.equals("4497477800080007")
                        || code.equals("4497477800080009")) {//付款、确认收货、评价按钮高亮显示
                    button.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
                    button.setBackgroundResource(R.drawable.order_btn_pink_corner_20);
                } else {
                    button.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
                    button.setBackgroundResource(R.drawable.order_btn_shade_corner_20);

                }
                int width = 0;
                // Titles shorter than 5 characters get a fixed 83 dp width; for example, a
                // 4-character title gets 83 dp. Longer titles wrap their content. Every button is
                // 30 dp high with an 8 dp left margin.
                if (mOrderButtonList.get(i).buttonTitle.length() < 5) {
                    width = DensityUtil.dip2px(activity, 83);
                } else {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(width, DensityUtil.dip2px(activity, 30));
                params.leftMargin = DensityUtil.dip2px(activity, 8);
                button.setLayoutParams(params);
                button.setText(mOrderButtonList.get(i).buttonTitle);
                // code is final for each pass of the loop, so every button's listener switches on
                // its own button code.
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (code) {
                            // Cancel, pay, confirm-receipt and delete go through
                            // OrderDetailsUtils. Its dialogs report back through onDialogClick,
                            // which sends the actual request.
                            case "4497477800080002":
                                OrderDetailsUtils.cancelOrder(mActivity, mOrderDetailsEntity);
                                break;
                            case "4497477800080003":
                                RecordAgent.onEvent(getApplicationContext(), "1134");
                                OrderDetailsUtils.chosePayMethod(mActivity, mOrderDetailsEntity);
                                break;
                            case "4497477800080006":
                                RecordAgent.onEvent(getApplicationContext(), "1137");
                                // These three codes all record the same event and open the same
                                // phone/cancel action sheet.
                                ActionSheet.getInstance(OrderDetailActivity.this).showSheet(OrderDetailActivity.this, null);

                                break;
                            case "4497477800080015":
                                RecordAgent.onEvent(getApplicationContext(), "1137");
                                ActionSheet.getInstance(OrderDetailActivity.this).showSheet(OrderDetailActivity.this, null);

                                break;
                            case "4497477800080014":
                                RecordAgent.onEvent(getApplicationContext(), "1137");
                                ActionSheet.getInstance(OrderDetailActivity.this).showSheet(OrderDetailActivity.this, null);

                                break;
                            case "4497477800080007":
                                RecordAgent.onEvent(getApplicationContext(), "1138");
                                OrderDetailsUtils.ConfirmOrder(mActivity, mOrderDetailsEntity);
                                break;
                            case "4497477800080005":
                                RecordAgent.onEvent(getApplicationContext(), "1227");
                                OrderDetailsUtils.startLogictisAcitivity(OrderDetailActivity.this, mOrderDetailsEntity, responseEntity);
                                break;
                            // This code goes through comment(), which fetches comment settings
                            // before the comment screen opens.
                            case "4497477800080009":
                                comment();
                                break;
                            case "4497477800080010":
                                RecordAgent.onEvent(getApplicationContext(), "1585");
                                OrderDetailsUtils.DeleteOrder(mActivity, mOrderDetailsEntity);
                                break;
                            case "4497477800080004":
                                // Shipment cancellation needs the server's reason list. A null or
                                // empty list shows a toast and opens nothing. The chosen reason
                                // comes back through itemClick.
                                ArrayList<CancelReasonPopItemBean> mCancelReasonList = mOrderDetailsEntity.reasonList;
                                if (mCancelReasonList == null || mCancelReasonList.size() == 0) {
                                    ToastUtils.showToast(mActivity, getString(R.string.cancel_order_failed_connect_service));
                                    return;
                                }
                                RecordAgent.onEvent(mActivity, "1828");
                                CancelResaonPop pop = new CancelResaonPop();
                                Bundle args = new Bundle();
                                args.putSerializable("reasonList", mCancelReasonList);
                                pop.setArguments(args);
                                pop.show(getSupportFragmentManager(), "cancelPop");
                                pop.setOnItemClickCancelReasonListener(OrderDetailActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Buttons with status 3 are built but not added. If this code appears anywhere in
                // the list, the bar and divider stay hidden, because nothing later in the loop
                // shows them again.
                if (!code.equals("4497477800080008")) {
                    if (mOrderButtonList.get(i).getButtonStatus() != 3) {
                        mLayoutForButton.addView(button);
                    }
                } else {
                    ViewUtil.setViewVisibility(View.GONE, buttonLine, horizontalScrollView);
                }
            }
        } else {
            ViewUtil.setViewVisibility(View.GONE, horizontalScrollView, buttonLine);
        }
    }

    /**
     * 晒图点击
     */
    private void comment() {
        HttpHelper httpHepler = new HttpHelper(this);
        OrderCommentReqEntity reqEntity = new OrderCommentReqEntity("1", "1", "" + DeviceUtil.getWindowWidth(this));
        RequestParams requestParams = JYHttpHandler.getRequest(this, reqEntity, "com_cmall_familyhas_api_ApiForOrderComment");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderComment";
        httpHepler.doPost(url, requestParams, OrderCommentRspEntity.class, listener);
    }

    private RequestListener listener = new RequestListener() {
        public void onHttpRequestSuccess(String responseUrl, HttpContext context) {
            super.onHttpRequestSuccess(responseUrl, context);
            OrderCommentRspEntity entity = (OrderCommentRspEntity) context.getResponseObject();
            if (entity != null && entity.getResultCode() == 1) {
                // The order object comes from the launching intent; nothing opens if it was not
                // passed.
                OrderInfoEntity orderInfo = (OrderInfoEntity) getIntent().getSerializableExtra(OrderInfoEntity.class.getName());
                if (orderInfo == null) {
                    return;
                }
                // The reward values from the response are written onto every goods row of the
                // intent's order before that order is passed to the comment screen.
                List<OrderGoodsInfoEntity> list = orderInfo.getApiSellerList();
                for (int i = 0; i < list.size(); i++) {
                    OrderGoodsInfoEntity goodsInfo = list.get(i);
                    goodsInfo.setIntegral(entity.getIntegral());
                    goodsInfo.setBuyerShowIntegral(entity.getBuyerShowIntegral());
                }

                Intent intent = new Intent(OrderDetailActivity.this, OrderCommentActivity.class);
                intent.putExtra(OrderInfoEntity.class.getName(), orderInfo);
                intent.putExtra("confirmReceipt", "confirmReceipt");
                intent.putExtra("hint", "tishi");
                // Request code 1; onActivityResult reacts only to result code 102, whatever the
                // request code.
                startActivityForResult(intent, 1);
            }
        }

        public void onHttpRequestFailed(String responseUrl, HttpContext context) {
            super.onHttpRequestFailed(responseUrl, context);
        }

        public void onHttpRequestComplete(String responseUrl, HttpContext context) {
            super.onHttpRequestComplete(responseUrl, context);
        }
    };

    /**
     * The payment-method row is clickable only when order_status equals this code. The pay-type
     * name comes from OrderStateTransform in every case.
     */
    private void setPayTypeUI(OrderDetailResponseEntity details) {
        if ("4497153900010001".equals(details.order_status)) {
            if (rl_paymentMethod != null) {
                rl_paymentMethod.setClickable(true);
            }
        } else {
            if (rl_paymentMethod != null) {
                rl_paymentMethod.setClickable(false);
            }
        }

        if (payMethod != null) {
            payMethod.setText(OrderStateTransform.getPayTypeName(details.default_Pay_type));
        }
    }

    /**
     * 获取订单详情
     */
    private void sendRequest() {
        HttpHelper http = new HttpHelper(getApplicationContext());
        OrderDetailRequestEntity orderDetailsRequestEntity = new OrderDetailRequestEntity();
        orderDetailsRequestEntity.buyer_code = LoginUtils.getLoginMsg(OrderDetailActivity.this).getMem_code();
        orderDetailsRequestEntity.order_code = getIntent().getStringExtra("ordercode");
        orderDetailsRequestEntity.app_vision = AppUtils.getAppVersion(this);//版本号。
        RequestParams requestParams = JYHttpHandler.getRequest(getApplicationContext(), orderDetailsRequestEntity,
                "com_cmall_familyhas_api_ApiOrderDetails");
        LogUtils.e("aaa", requestParams.toString());
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderDetails", requestParams, OrderDetailResponseEntity.class, requestListener);

    }

    /**
     * 申请取消发货
     */
    private void cancelShipRequest(String orderCode, String reason) {
        // A progress dialog created earlier is shown again rather than replaced.
        // onHttpRequestComplete closes it.
        if (dialog == null) {
            dialog = ProgressDialogUtils.getProgressDialog("加载中..", this, false);
            dialog.show();
        } else {
            dialog.show();
        }

        HttpHelper http = new HttpHelper(this);
        CancelShipRequestEntity cancelShipEntity = new CancelShipRequestEntity();

        cancelShipEntity.orderCode = orderCode;
        cancelShipEntity.reason = reason;

        RequestParams requestParams = JYHttpHandler.getRequest(getApplicationContext(), cancelShipEntity,
                "com_cmall_familyhas_api_ApiForCancelShipments");
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelShipments", requestParams, CancelShipResponseEntity.class,
                requestListener);
    }

    /**
     * 删除订单
     */

    private void requestOrderDelete(OrderDetailResponseEntity entity, final OrderInfoEntity deleOrderEntity) {
        HttpHelper http = new HttpHelper(this);
        OrderDeleteRequestEntity requestEntity = new OrderDeleteRequestEntity();
        requestEntity.setOrderCode(entity.order_code);
        RequestParams params = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiForOrderDelete");
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete", params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String responseUrl, HttpContext context) {
                super.onHttpRequestSuccess(responseUrl, context);
                BaseResponse response = (BaseResponse) context.getResponseObject();
                if (response != null && response.getResultCode() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("deleteOrderEntity", deleOrderEntity);
                    setResult(1, intent);
                    finish();
                    ToastUtils.showToast(OrderDetailActivity.this, getResources().getString(R.string.order_delete_success));
                } else {
                    ToastUtils.showToast(OrderDetailActivity.this, getResources().getString(R.string.order_delete_failed));
                }
            }
        });
    }

    /**
     * 发送订单操作请求
     *
     * @param orderCode
     * @param apiMethodName
     */
    private void sendRequest(String orderCode, String apiMethodName) {
        HttpHelper http = new HttpHelper(getApplicationContext());

        OrderOptionRequestEntity orderOptionEntity = new OrderOptionRequestEntity();
        orderOptionEntity.setBuyer_code(LoginUtils.getLoginMsg(this).getMem_code());
        orderOptionEntity.setOrder_code(orderCode);
        RequestParams requestParams = JYHttpHandler.getRequest(getApplicationContext(), orderOptionEntity, apiMethodName);
        http.doPost(ServiceConfig.ERP_URL + apiMethodName, requestParams, OrderCancelEntity.class, requestListener);
    }

    /**
     * 订单详情及订单操作请求的回调
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String responseUrl) {
            super.onHttpRequestBegin(responseUrl);
            // A toast is shown as soon as a cancel-order request starts, before any response.
            if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCancelOrderForFamily")) {
                ToastUtils.showToast(OrderDetailActivity.this, getString(R.string.order_is_canceling));
            }

        }

        @Override
        public void onHttpRequestSuccess(String responseUrl, HttpContext context) {
            super.onHttpRequestSuccess(responseUrl, context);
            // Responses with an empty URL or no parsed object are ignored here, and showHaveNet is
            // then skipped too.
            if (!TextUtils.isEmpty(responseUrl) && context != null
                    && context.getResponseObject() != null) {

                if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderDetails")) {

                    // Stored even when the result code is not 1, so the online-service handler
                    // checks the code again before using it.
                    mOrderDetailsResponseEntity = (OrderDetailResponseEntity) context.getResponseObject();
                    if (null != mOrderDetailsResponseEntity) {
                        if (mOrderDetailsResponseEntity.getResultCode() == 1) {
                            parseProductData(mOrderDetailsResponseEntity);
                        } else {
                            ToastUtils.showToast(OrderDetailActivity.this, mOrderDetailsResponseEntity.getResultMessage());
                        }
                    }
                    // Runs for any parsed details response, so a response also undoes an earlier
                    // showNoNet.
                    showHaveNet();
                } else if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelShipments")) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    CancelShipResponseEntity responseEntity = (CancelShipResponseEntity) context.getResponseObject();
                    if (responseEntity.getResultCode() == 1) {
                        // On success the flag is set, the result screen opens with the chosen
                        // reason, and the details are reloaded so the new state and buttons show.
                        resultCode = true;

                        Intent intent = new Intent(OrderDetailActivity.this, CancelResultActivity.class);
                        intent.putExtra("reason", mCancelReason);
                        intent.putExtra("orderCode", getIntent().getStringExtra("ordercode"));
                        startActivity(intent);
                        sendRequest();
                    } else {
                        ToastUtils.showToast(OrderDetailActivity.this, responseEntity.getResultMessage());
                        resultCode = false;
                    }

                } else if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCancelOrderForFamily")) {

                    OrderCancelEntity entity = (OrderCancelEntity) context.getResponseObject();
                    if (entity != null) {
                        if (entity.getResultCode() == 1) {
                            //清空列表数据
                            if (adapter != null) {
                                List<OrderDetailGoodsInfoEntity> accountEntities = new ArrayList<OrderDetailGoodsInfoEntity>();
                                adapter.resetData(accountEntities);
                            }
                            resultCode = true;
                            Intent intent = new Intent();
                            setResult(CANCEL_ORDER, intent);
                            finish();
                            ToastUtils.showToast(OrderDetailActivity.this, getString(R.string.order_cancel_success));
                        } else {
                            ToastUtils.showToast(OrderDetailActivity.this, entity.getResultMessage());
                        }
                    } else {
                        ToastUtils.showToast(OrderDetailActivity.this, "网络错误,请稍后再试");
                    }
                } else if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiConfirmReceiveForFamily")) {
                    // Only a response with result code 1 is taken as success; otherwise its
                    // message is shown.
                    OrderCancelEntity confirmEntity = (OrderCancelEntity) context.getResponseObject();
                    if (confirmEntity.getResultCode() != 1) {
                        ToastUtils.showToast(OrderDetailActivity.this, confirmEntity.getResultMessage());
                        return;
                    }
                    // Reloads the details and builds a small OrderInfoEntity for the success
                    // screen from orderDetailEntity. It holds the order code and, for each goods
                    // row, the name, picture and spec list.
                    resultCode = true;
                    sendRequest();
                    OrderInfoEntity item1 = new OrderInfoEntity();
                    List<OrderGoodsInfoEntity> itemAccount1 = new ArrayList<OrderGoodsInfoEntity>();
                    for (OrderDetailGoodsInfoEntity oldData : orderDetailEntity.orderSellerList) {
                        OrderGoodsInfoEntity order = new OrderGoodsInfoEntity();
                        order.setProduct_name(oldData.getProductName());
                        order.setMainpic_url(oldData.getMainpicUrl());
                        order.setStandardAndStyleList(oldData.getStandardAndStyleList());
                        itemAccount1.add(order);
                    }
                    item1.setOrder_code(orderDetailEntity.order_code);
                    item1.setApiSellerList(itemAccount1);
                    Intent intent1 = new Intent(OrderDetailActivity.this, ConfirmReceiptSuccessedActivity.class);
                    intent1.putExtra("orderInfoEntity", item1);
                    startActivity(intent1);
                }
            }
        }

        // For shipment cancellation, the server message is shown whenever a response object
        // exists, in addition to any toast from the success branch. The progress dialog is closed
        // after every request unless the activity is finishing.
        @Override
        public void onHttpRequestComplete(String responseUrl, HttpContext context) {
            super.onHttpRequestComplete(responseUrl, context);
            if (responseUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelShipments")) {
                CancelShipResponseEntity responseEntity = (CancelShipResponseEntity) context.getResponseObject();
                if (responseEntity != null) {
                    ToastUtils.showToast(OrderDetailActivity.this, responseEntity.getResultMessage());
                }

            }

            if (!OrderDetailActivity.this.isFinishing()) {
                ProgressDialogUtils.CloseProgressDialog(dialog);
            }
        }
    };


    /**
     * Called only for a details response with result code 1. The views are filled first; the
     * adapter then gets the change-goods flag and order code before resetData so the rows use
     * them. A null goods list keeps the adapter's earlier rows, and link 0 hides the after-sale
     * entry.
     */
    private void parseProductData(OrderDetailResponseEntity json) {
        LogUtils.i(TAG, "jsonStr=" + json);
        orderDetailEntity = json;
        if (orderDetailEntity != null) {
            setViewState(json);
            mIsChangeGoods = json.isChangeGoods;
            adapter.setIsChangeGoods(mIsChangeGoods);
            adapter.setOrderCode(orderDetailEntity.order_code);
            List<OrderDetailGoodsInfoEntity> list = json.orderSellerList;

            if (list != null) {
                adapter.resetData(list);
            }
            if (orderDetailEntity.link == 0) {
                rl_customer_service.setVisibility(View.GONE);
            } else {
                rl_customer_service.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Action-sheet callback. Index 0 opens the dialler with the stored service number through
     * IntentBus and shows the no-permission toast if starting it throws; an empty number does
     * nothing. Index 1 only records an event.
     */
    @Override
    public void onClick(int index) {
        switch (index) {
            case 0://点击电话
                RecordAgent.onEvent(getApplicationContext(), "1140");
                String phone = MyPreferences.getServiceTel(getApplicationContext());
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        String url = "tel:" + phone;
                        Intent servicePhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderDetailActivity.class.getName(), servicePhoneIntent, null);
                        IntentBus.getInstance().startActivity(this, dalsazaIntent);
                    } catch (Exception ex) {
                        ToastUtils.showToast(this, getResources().getString(R.string.permission_nocall));
                    }
                }
                break;
            case 1://取消
                RecordAgent.onEvent(getApplicationContext(), "1141");
                break;
            default:
        }
    }

    /**
     * Result 102 from any child screen is passed on to this screen's caller, and this screen
     * closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 102) {
            setResult(102);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * flag 2 runs the operation named by methodName: cancel and confirm-receipt through
     * sendRequest, delete through requestOrderDelete with the entity stored by the last button
     * build. flag 1 only records an event for delete. Other flags and names do nothing.
     */
    @Override
    public void onDialogClick(OrderDetailResponseEntity orderDetailsEntity, String methodName,
                              int flag) {
        switch (flag) {

            case 2:
                switch (methodName) {
                    case "com_cmall_familyhas_api_ApiCancelOrderForFamily":
                        //取消订单
                        sendRequest(orderDetailsEntity.order_code, methodName);
                        break;
                    case "com_cmall_familyhas_api_ApiConfirmReceiveForFamily":

                        sendRequest(orderDetailsEntity.order_code, methodName);
                        break;
                    case "com_cmall_familyhas_api_ApiForOrderDelete":
                        RecordAgent.onEvent(getApplicationContext(), "1587");
                        requestOrderDelete(orderDetailsEntity, deleteOrderEntity);
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (methodName) {
                    case "com_cmall_familyhas_api_ApiForOrderDelete":
                        RecordAgent.onEvent(getApplicationContext(), "1586");
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume while online, so returning from payment, comment or after-sale
        // screens shows the current state. The dialog is shown only when it is created here; once
        // it exists, later resumes request without showing it.
        if (NetUtil.checkNetWork(this)) { //网络ok。
            if (dialog == null) {
                dialog = ProgressDialogUtils.getProgressDialog("加载中..", this, false);
                dialog.show();
            }
            sendRequest();
        } else { //没有网络
            // Offline, no request is sent; the panel's click handler retries.
            showNoNet();
        }
        RecordAgent.onResume(this, "1047");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1047");
    }

    /**
     * Result of the cancel-reason popup. Stores the code and name, then requests shipment
     * cancellation with the name as the reason.
     */
    @Override
    public void itemClick(String mCode, String mName) {
        RecordAgent.onEvent(mContext, "1992");
        mCancelCode = mCode;
        mCancelReason = mName;
        cancelShipRequest(getIntent().getStringExtra("ordercode"), mCancelReason);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the unread-count listener registered in initView.
        Unicorn.addUnreadCountChangeListener(mUnreadCountListener, false);

        // When the order changed, posts an RxBus message with these values so other screens can
        // react after this one is gone.
        if (resultCode) {
            RxBus.getInstance().send(30001, new RxBusBaseMessage(102, ""));
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for the page tracker come from RecordAgent2FZ, keyed by this class's
        // simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(OrderDetailActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
