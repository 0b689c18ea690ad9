/*
 * Runs a checkout screen for buying a membership card: it loads the card's price and privilege
 * list, asks the server for an order preview, shows that preview in a ListView header and footer,
 * and then posts the order. Control starts in onCreate, which reads the intent extras and calls
 * requestPlusCenter; that reply starts getOrderConfirmQuerry, whose reply goes through listener
 * into parseProductData and the set* view builders. Each user change (deduction switches, coupons,
 * address, add-on item) runs the preview again so the server recomputes the totals. The last
 * successful reply, kept in mOrderConfrimEntity, is what sendOrderListRequest turns into the
 * create-order call. Two counters track preview requests still in flight, so the loading overlay
 * and the address refresh wait for them to finish.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.animation.AnimatorUtil;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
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
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.DisListCykEntity;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.RequestusableCouponsEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderSaleSplitOrangeCardAdapter;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.StringHelper;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CommonPopView;
import com.raltelin.qianheshengyun.app.common.view.IdCardCheckPopView;
import com.raltelin.qianheshengyun.app.common.view.InputModelLayout;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmSaleOutPopView;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmTipsPopView;
import com.raltelin.qianheshengyun.app.common.view.PayPwdPopView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.OrderConfirmDiscountEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.OrderSort;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.entity.requestentity.CreateOrderArgoInput;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmQuerryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VerifyIdNumberRequestEntitiy;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.PlusCenterResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifyIdNumberResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.address.ConsigneePreferencesManager;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetOrderCouponsEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.person.PayPasswordSmsActivity;
import com.raltelin.qianheshengyun.app.module.person.adapter.PlusPrivilegeAdapter;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.umeng.share.AesEcbEncryptUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the pay bar, agreement, protocol, address and hint-close
 * controls. As an AddressObserver it receives consignee updates made through AddressController in
 * onChanged, and it supplies page properties for the page tracker. The observer is registered at
 * the end of onCreate and removed in onDestroy, so address callbacks only arrive while the
 * activity exists.
 */
public class OrderConfirmOrangeCardActivity extends BaseActivity implements View.OnClickListener,DataBusCallBack,AddressObserver, ANSAutoPageTracker {

    /**
     * Carries the card header and the deduction footer, which initView adds before initData sets
     * the adapter; the goods rows sit between them.
     */
    private ListView orderList;
    private OrderSaleSplitOrangeCardAdapter adapter;
    /**
     * ll_pay is the submit control: it is made unclickable while a preview or create-order request
     * runs, made clickable again by their callbacks, and re-enabled by onResume.
     */
    private LinearLayout ll_pay, ll_iconState, hasAddressLayout, getThingHeadLayout;

    /**
     * Goods groups built by parseProductData: one per server-side split order with that order's
     * freight, or a single group with freight -1.
     */
    private List<SaleObject> mListSaleObjeat;
    private View headView, footView;

    private TextView orderConfirmMarksTextView, getThingPhoneTextView, getThingAddressTextView, getThingNameTextView,
            mTextTips, noNetWarn, mTextIdNumber, mTv_goodsName, tv_sellPrice, tv_marketPrice;

    private TextView tv_protocol;

    /**
     * Pay-bar price label showing the previewed pay_money; it is disabled when a create-order
     * request begins.
     */
    private PriceTextView orderConfirm;

    private ImageView flagTheSeaTipsClose, iv_state;
    private LinearLayout flagTheSeaTipsLayout;

    private ConsigneeReponseEntity localAddressEntity;
    private AddressInformationResponseEntity newAddressEntity;

    /**
     * Consignee name, phone and street as last rendered; the pay button refuses to submit while
     * any of them is empty, and sendOrderListRequest sends them as the buyer fields.
     * choosedPayTypeId is assigned in initView and read by previews, coupon queries and the
     * create-order success branch.
     */
    private String getterName = "", getterPhoneNumber = "", getterAddress = "", choosedPayTypeId = "";// 收货人，收货地址
    private RelativeLayout noNetLayout, rl_goods_pay, rl_jfshop_pay;// 无网络状态的时候状态框
    private LinearLayout mLl_order_confirm_mark;
    private TextView mOrder_confirm_marks;

    /**
     * mOrderDialog is recreated by each sendOrderListRequest and shown when the create-order
     * request begins; mLoadingDialog covers the ID, password and address-update calls; mDialog is
     * created in onCreate if still null.
     */
    private ProgressDialog mDialog, mOrderDialog, mLoadingDialog;

    /**
     * Loading overlay shown while a preview request is pending; showConfirmDialog swallows Back
     * while it is visible.
     */
    TwoBallRotationProgressBar twoBallloading;//双滚球

    ImageView iv_describe, iv_not_buy, iv_goods;
    ConstraintLayout cl_buy_one_the_go, cl_buy_one_number_price;
    TextView tv_buy_one_the_go_title, tv_standards, tv_not_buy_describe;
    PriceTextView tv_goodsprice, tv_good_original_sprice;
    NumberCountView ncv_buy_one_the_go_num;

    CheckBox rb_select_buy_one;

    /**
     * Stays null until the first preview with result code 1. The pay button and coupon actions
     * check it before acting. A later failed preview leaves the previous successful reply in
     * place.
     */
    private OrderConfrimResponseEntity mOrderConfrimEntity;//订单预览返回接口对象
    /**
     * Invoice data sent with the order; parseProductData replaces only its bills and bill_remark,
     * while a 202 activity result replaces the whole object.
     */
    private BillInfoVo mBillInfoVo = new BillInfoVo();

    /**
     * Coupon list from the latest successful preview, handed to the coupon screen by useCoupon.
     */
    private List<CouponInfoEntity> coupons;
    /**
     * Coupons picked on the coupon screen (result 201); their codes go into every later preview.
     * It starts empty, so early previews send an empty code list.
     */
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<>();

    private static final String TAG = OrderConfirmOrangeCardActivity.class.getSimpleName();
    private String createdOrderCode; // 创建的订单号

    /**
     * Read from the total_price extra, defaulting to 0; onCreate divides it by the first SKU's
     * quantity to get unitPrice.
     */
    private double totalPrice;
    /**
     * Intent extras passed through to previews and orders. collageFlag and isOriginal are sent
     * only when equal to "1", the code fields only when non-empty, and orderType is replaced by a
     * fixed type whenever integralDetailId is set.
     */
    private String orderType, collageFlag, activityCode, webActivityType, changeCode, isOriginal, collageCode, roomId, anchorId,huDongCode;

    /**
     * When set, its content picks the order source code for previews and orders, and the success
     * analytics call passes it along with the order code.
     */
    private String scanUrl;//扫码的url

    //流量路径返回的参数
    private String pagetype;

    /**
     * ADDRESS_REQUEST_CODE selects the address branch of onActivityResult; USE_COUPON_REQUEST_CODE
     * is set on the coupon screen call, whose result is recognised by result code 201 rather than
     * by request code.
     */
    private static final int ADDRESS_REQUEST_CODE = 103;
    private static final int USE_COUPON_REQUEST_CODE = 104;


    /**
     * Each successful preview overwrites it. The "continue" choice of the ID-mismatch dialog sets
     * it to "0", so later pay taps skip ID verification until the next preview sets it again.
     */
    private String isVerifyIdNumber = "0";// 是否需要查询身份证信息
    /**
     * Taken from whichever address was rendered; an empty value makes the pay button collect an ID
     * before it submits.
     */
    private String verifyIdNumber = ""; // 身份证加密后的信息

    /**
     * Set when the user closes the ID hint, so later previews no longer show it.
     */
    private boolean noFlagTheSeaHint = false;
    /**
     * Agreement page URL and service phone copied from each successful preview; tv_protocol opens
     * the URL only when it is non-empty.
     */
    private String mPlusDocUrl, mPlusKfTelphone;
    //积分抵扣数块
    private RelativeLayout jiFenDeductionLayout;
    //使用说明
    private ImageView jiFenUseInstruction;

    //积分
    private PriceTextView jiFenOffsetAmount;

    private RelativeLayout jiFenLayout;
    private RelativeLayout rl_discount;
    private TextView tv_indicator, tv_cardPrice, tv_discountDesc;

    //积分抵扣
    private SwitchButton jiFenSwitchButton;

    RelativeLayout rl_huibi, rl_huibi_deduction;
    TextView tv_huibi_money;
    SwitchButton huibi_switch_button, huibi_switch_button_disabled;
    PriceTextView huibi_deduction_money;
    /**
     * Mirrors the huibi switch; while true, previews send huibiUsableTotal as the amount to use.
     */
    private boolean huibiSwitchButtonIsOpen = false;

    //积分开关是否打开
    private boolean jiFenSwitchButtonIsOpen = false;
    //能用总积分
    private int jiFenUsableIntegralTotal = 0;
    //是否打开橙子币开关
    private boolean czjSwitchButtonIsOpen = false;
    //能用的橙子币
    private double czjUsableTotal = 0;
    //是否打开了暂存款开关
    private boolean zckSwitchButtonIsOpen = false;
    //暂存款总金额
    private double zckUsableTotal = 0;

    //拉新商品标识
    private int integralFlag = 0;
    //享会省的id
    private String integralDetailId = "";

    //商品不能抵扣钱数
    private double costMoney = 0;
    //单价
    private double unitPrice = 0;
    /**
     * goodsNum has no reader or writer elsewhere in the activity.
     */
    private int goodsNum = 0;

    //是否点击加减号
    private boolean isEditNum = false;

    /**
     * Area code of the server-provided address, used for previews while no address has been picked
     * locally.
     */
    private String areaCodeDefaut = "";

    //起售数量
    private int minOrder = 1;

    /**
     * Created at the end of onCreate and cleared in onDestroy; it runs the 100 ms polling that
     * waits for pending previews after an address result.
     */
    Handler mHandler;

    private String fromPage;

    /**
     * 是否第一次加载积分
     */
    private boolean isFirstLoadJifen = true;
    /**
     * Makes the ID hint animate in only on the first preview that requires verification.
     */
    private boolean isFirstLoadData = true;
    /**
     * 是否是内购订单
     */
    private boolean isInsideBuy = false;
    /**
     * 判断是否是从编辑地址带回来的
     */
    private boolean isRetrunFromEditAddress = false;
    /**
     * 1：使用橙子币或暂存款提交订单时需校验交易密码
     */
    private int isCHeckPayPwd = 0;
    //是否同意orangecard协议
    private boolean  agreeProtocol= false;

    /**
     * Set from hjycoinMaxMoney only when that is positive, so a later zero leaves the previous
     * amount stored.
     */
    private double huibiUsableTotal = 0;

    /**
     * The goods sent with every preview, copied into a new ArrayList in onCreate. notifyChange
     * edits the first entry's sku_num for the minimum-quantity and quantity-limit codes.
     */
    private List<SkuCodeEntity> skuCodeEntities;

    /**
     * Runs on the main looper. what 0 shows a network toast (sent on a create-order failure); 2
     * shows a success toast and records events; 3 finishes; 4 to 6 close mOrderDialog, with 5 and
     * 6 also showing a payment-failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                    break;
                case 2:
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.creat_order_success));
                    // IS_PUSH is raised only around the first event and IS_SACN only around the
                    // second, so each flag is true just while its event is recorded.
                    GlobalValue.IS_PUSH = true;
                    // The stored XG_PUSH flag, defaulting to true, chooses which of two events is
                    // recorded.
                    if (SPUtil.getBoolean("XG_PUSH", "isComeXGPush", true)) {
                        RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1986");
                    } else {
                        RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1519");
                    }
                    GlobalValue.IS_PUSH = false;
                    GlobalValue.IS_SACN = true;
                    RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1566");
                    GlobalValue.IS_SACN = false;
                    break;
                case 3:
                    finish();
                    break;
                case 4:
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    break;
                case 5:
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
                case 6:
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Plus-center reply, kept after requestListener has filled the card header from it.
     */
    private PlusCenterResponse plusResponse;
    private RecyclerView rv_item;
    /**
     * Amount given to the latest sendOrderListRequest; when it is zero, the create-order success
     * branch goes straight to the result page instead of the payment list.
     */
    private double payMoney;

    SwitchButton storage_money_switch_button;
    SwitchButton storage_money_switch_button_disabled;
    PriceTextView storage_money_deduction_money;
    RelativeLayout rl_storage_money;
    RelativeLayout rl_storage_money_deduction;
    RelativeLayout rl_temp_deposit;
    RelativeLayout rl_temp_deposit_deduction;
    PriceTextView temp_deposit_deduction_money;
    TextView tv_temp_deposit_num;
    TextView tv_storage_money_number;

    SwitchButton temp_deposit_switch_button;
    SwitchButton temp_deposit_switch_button_disable;

    /**
     * Address-problem dialog for result 963902223. While it is non-null no second one is shown;
     * the address-result polling dismisses it and sets it back to null.
     */
    JYDialog jyDialog2;

    /**
     * Reads the intent extras, builds the views, then starts loading with the plus-center request.
     * The preview itself starts only from that request's success callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        setContentView(R.layout.order_confirm_dailogfragment_orange_card);

        String title = getString(R.string.order_confirm_ornage_card_title);
        setHeadTiltil(R.id.order_detail, 0, title, this);


        // Cancelable loading dialog shared by the ID check, password checks and address update;
        // each of those flows closes it again.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        totalPrice  = getIntent().getDoubleExtra("total_price",0);

        // Any failure here (no extras, wrong type, a missing or non-numeric quantity) is only
        // logged. skuCodeEntities then stays null and unitPrice stays 0.
        try {
            Object skuCodeObj= getIntent().getExtras().get("goods");
            fromPage = getIntent().getStringExtra(GlobalValue.ORDER_FROM_PAGE);

            if (skuCodeObj!=null){
                skuCodeEntities = ((List<SkuCodeEntity>) skuCodeObj);
                skuCodeEntities = new ArrayList<>(skuCodeEntities);
                // Example: total_price 100.0 with the first SKU's sku_num "4" gives 25.0. A
                // quantity of "0" gives Infinity through double division rather than an exception.
                unitPrice = totalPrice/Integer.parseInt(skuCodeEntities.get(0).sku_num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        collageFlag = getIntent().getStringExtra("collageFlag");
        isOriginal = getIntent().getStringExtra("isOriginal");
        collageCode = getIntent().getStringExtra("collageCode");
        orderType = getIntent().getStringExtra("order_type");
        roomId = getIntent().getStringExtra("roomId");
        anchorId = getIntent().getStringExtra("anchorId");
        integralDetailId = getIntent().getStringExtra("integralDetailId");
        webActivityType = getIntent().getStringExtra(BaseProductDetailActivity.WEB_ACTIVITY_TYPE);
        changeCode=getIntent().getStringExtra("changeCode");
        activityCode=getIntent().getStringExtra("activityCode");
        integralFlag = getIntent().getIntExtra("integralFlag",0);

        scanUrl=getIntent().getStringExtra("scanUrl");
        huDongCode = getIntent().getStringExtra("huDongCode");//互动id
        //流量路径返回的参数
        pagetype = getIntent().getStringExtra("pagetype");


        // The order matters. initView attaches the header and footer, the two init*View methods
        // find views inside them, initData uses switches from the footer, and initListenner needs
        // views from both.
        initView();
        initHeadView();
        initFootView();
        initData();
        initListenner();
        if (mDialog == null) {
            mDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
        }

        // When offline at start, only the no-network panel is shown and no request is issued.
        if (!NetUtil.checkNetWork(this)) {
            showNoNet();
        } else {

            // The plus-center reply starts the first order preview.
            requestPlusCenter();
        }

        // Paired with the unregister in onDestroy.
        AddressController.instance().registerContentObserver(this);
        mHandler = new Handler();
    }

    /**
     * Posts the plus-center request with no body. requestListener fills the card header and starts
     * the first preview, but only when the result code is 1.
     */
    private void requestPlusCenter() {
        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_ApiForPlusCenter");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForPlusCenter", params, PlusCenterResponse.class, requestListener);

    }


    /**
     * Binds the root views, wires the pay, agreement and protocol controls, and attaches the
     * header and footer to the ListView before any adapter is set, which older platform versions
     * require.
     */
    private void initView() {
        ll_pay = this.findViewById(R.id.ll_pay);
        ll_pay.setOnClickListener(this);
        ll_iconState = this.findViewById(R.id.ll_iconState);
        ll_iconState.setOnClickListener(this);
        iv_state = this.findViewById(R.id.iv_state);
        tv_protocol = this.findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(this);
        twoBallloading = this.findViewById(R.id.loading);
        // The empty listener makes the loading overlay take taps, so the controls under it cannot
        // be pressed while a preview runs.
        twoBallloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        inputModelLayout = (InputModelLayout) this.findViewById(R.id.order_confirm_parent);
        orderConfirm = (PriceTextView) this.findViewById(R.id.order_gopay);
        headView = LayoutInflater.from(this).inflate(R.layout.order_confrim_headitem_orange_card, null);
        footView = LayoutInflater.from(this).inflate(R.layout.order_confirm_footitem_orange_card, null);
        orderList = (ListView) this.findViewById(R.id.order_detail_list);

        orderList.addHeaderView(headView);
        orderList.addFooterView(footView);

        //无网络状态框
        noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
        noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);

        // The only assignment of the pay type in this class; previews, coupon queries and the
        // create-order success branch all read this value.
        choosedPayTypeId = "449716200001";
        // 在线支付提示
        SharedPreferences preferences = this.getSharedPreferences(
                "my_pref", MODE_PRIVATE);
        // Writes GONE under noteVisiable in my_pref each time the screen is created.
        preferences.edit().putInt("noteVisiable", View.GONE).apply();
    }

    /**
     * Sets the adapter and starts the points, czj and zck switches unchecked. It needs
     * initFootView to have run first, because the switches belong to the footer.
     */
    private void initData() {
        mListSaleObjeat = new ArrayList<SaleObject>();
        adapter = new OrderSaleSplitOrangeCardAdapter(this, null);
        orderList.setAdapter(adapter);
        jiFenSwitchButton.setChecked(false, false);
        storage_money_switch_button.setChecked(false, false);

        temp_deposit_switch_button.setChecked(false, false);


    }

    /**
     * Wires the hint close, address and no-network views, the add-on quantity control, the add-on
     * checkbox and the description icon. The add-on handlers re-run the preview.
     */
    private void initListenner() {
        flagTheSeaTipsClose.setOnClickListener(this);
        getThingHeadLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);

        // The size-change callback is a no-op.
        inputModelLayout.setOnSizeChangedListenner(new InputModelLayout.OnSizeChangedListenner() {
            @Override
            public void onSizeChange(boolean isShow, int h, int oldh) {
            }
        });

        // Quantity changes for the add-on item; the min and max warnings format the limit into
        // localized toast text.
        ncv_buy_one_the_go_num.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMaxWarning(NumberCountView v, int max) {
                ToastUtils.showToast(OrderConfirmOrangeCardActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.max_notice), max));
            }

            @Override
            public void onChanged(NumberCountView v, int value, int max) {
                // Stores the new add-on quantity, which the next preview and order send in their
                // buyOne block.
                mBuyOneGoodsNum = value;
                // Example: sku_price "9.9" and value 3 give about 29.7 after double rounding.
                // resultGoodBuyOne comes from an earlier preview, which is what made this control
                // visible.
                mBuyOneTotalPrice = Double.valueOf(resultGoodBuyOne.sku_price) * value;
                // The control stays disabled until parseProductData handles a preview with result
                // code 1; a failed preview leaves it disabled.
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry();
            }

            @Override
            public void onMinWarning(NumberCountView v, int min) {
                ToastUtils.showToast(OrderConfirmOrangeCardActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.min_notice), min));
            }
        });
        // The default count of 1 matches mBuyOneGoodsNum's starting value; typing is turned off,
        // so only the step buttons change the number.
        ncv_buy_one_the_go_num.setDefaultCount(1);
        ncv_buy_one_the_go_num.setEditAble(false);


        // This also fires when setBuyOneParameter calls setChecked with a different state. A
        // server-side change to the choose flag therefore updates mBuyOneChooseFlag and starts
        // another preview.
        rb_select_buy_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBuyOneChooseFlag = isChecked ? "1" : "0";
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry();
            }
        });

        // Opens the add-on description page only when the preview supplied a link for it.
        iv_describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultGoodBuyOne != null && resultGoodBuyOne.buyOneDesc != null) {
                    Intent intent = new Intent(OrderConfirmOrangeCardActivity.this, NormalWebViewActivity.class);
                    intent.putExtra("url", resultGoodBuyOne.buyOneDesc);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Finds the header's views: the card discount row, the ID hint, the address block, the card
     * title and prices, the privilege grid and the add-on item block.
     */
    private void initHeadView() {
        rl_discount = headView.findViewById(R.id.rl_discount);
        tv_indicator = headView.findViewById(R.id.tv_indicator);//权益加减
        tv_cardPrice = headView.findViewById(R.id.tv_cardPrice);//加钱钱数
        tv_discountDesc = headView.findViewById(R.id.tv_discountDesc);//权益内容
        //提示markview
        mTextTips = (TextView) headView.findViewById(R.id.order_confirm_tips);

        flagTheSeaTipsLayout = (LinearLayout) headView.findViewById(R.id.order_flagTheSea_tips);
        flagTheSeaTipsClose = (ImageView) headView.findViewById(R.id.order_flagTheSea_tips_close);
        //地址
        getThingNameTextView = (TextView) headView.findViewById(R.id.order_confirm_head_name);
        getThingPhoneTextView = (TextView) headView.findViewById(R.id.order_confirm_head_telephone);
        getThingAddressTextView = (TextView) headView.findViewById(R.id.order_confirm_head_address);
        mTextIdNumber = (TextView) headView.findViewById(R.id.order_confirm_head_idnumber);

        getThingHeadLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_head_addressinfo);
        hasAddressLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_hasaddress);
        noAddressLayout = (RelativeLayout) headView.findViewById(R.id.order_confirm_noaddress);


        mTv_goodsName = headView.findViewById(R.id.tv_goodsName);
        rv_item = headView.findViewById(R.id.rv_item);
        tv_sellPrice = headView.findViewById(R.id.tv_sellPrice);
        tv_marketPrice = headView.findViewById(R.id.tv_marketPrice);
        // The market price is drawn struck through, next to the selling price.
        tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_marketPrice.getPaint().setAntiAlias(true);

        ImageView iv_card_bg = headView.findViewById(R.id.iv_card_bg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_card_bg.getLayoutParams();
        // Keeps the card image at 710/1378 of the screen width. Example: a 1080 px wide screen
        // gives 1080 * 710 / 1378 = 556 px after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth(this) * 710 / 1378;
        iv_card_bg.setLayoutParams(layoutParams);

        cl_buy_one_the_go = headView.findViewById(R.id.cl_buy_one_the_go);
        tv_goodsprice = headView.findViewById(R.id.tv_goodsprice);
        iv_goods = headView.findViewById(R.id.iv_goods);
        iv_describe = headView.findViewById(R.id.iv_describe);
        tv_not_buy_describe = headView.findViewById(R.id.tv_not_buy_describe);
        tv_buy_one_the_go_title = headView.findViewById(R.id.tv_buy_one_the_go_title);
        tv_standards = headView.findViewById(R.id.tv_standards);
        tv_good_original_sprice = headView.findViewById(R.id.tv_good_original_sprice);
        ncv_buy_one_the_go_num = headView.findViewById(R.id.ncv_buy_one_the_go_num);
        rb_select_buy_one = headView.findViewById(R.id.rb_select_buy_one);
        cl_buy_one_number_price = headView.findViewById(R.id.cl_buy_one_number_price);
        iv_not_buy = headView.findViewById(R.id.iv_not_buy);


    }

    /**
     * Shows a locally held consignee in the header. The four fields are cleared first, so a
     * missing part never leaves the old address on screen. A null consignee, or one with an empty
     * name, mobile or street, shows the no-address placeholder. The getter fields are then read
     * back from the views, so name and phone end up empty, which blocks the pay button.
     */
    private void updateAddressHeaderView(ConsigneeReponseEntity data) {
        getThingNameTextView.setText("");
        getThingPhoneTextView.setText("");
        getThingAddressTextView.setText("");
        mTextIdNumber.setText("");
        //沒有地址
        if (data == null || TextUtils.isEmpty(data.name) || TextUtils.isEmpty(data.mobile) || TextUtils.isEmpty(data.street)) {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            getThingNameTextView.setText(data.name);
            getThingPhoneTextView.setText(data.mobile);
            // Inside-buy addresses show city, area and street name too. An empty city or area is
            // set to "" on the passed entity itself, so those two parts never print as "null".
            if (isInsideBuy) {

                if (TextUtils.isEmpty(data.city_name)) {
                    data.city_name = "";
                }
                if (TextUtils.isEmpty(data.area_name)) {
                    data.area_name = "";
                }
                getThingAddressTextView.setText(data.provinces + data.city_name + data.area_name + data.street_name + data.street);
            } else {
                // Other addresses show only the province plus the street.
                getThingAddressTextView.setText(data.provinces + data.street);
            }
            AddressActivity.setViewContent(mTextIdNumber, data.idNumber);

            // getterAddress keeps just the street, which sendOrderListRequest sends as the buyer
            // address; verifyIdNumber takes the address's encrypted ID.
            getterAddress = data.street;
            verifyIdNumber = data.idNumber;

        }
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
    }

    /**
     * Finds the footer views for the pay summary, the points row and the three money-deduction
     * rows. Each deduction row has a live switch and a disabled twin, and the set* methods swap
     * between them.
     */
    private void initFootView() {
        //共几件商品 实付
        orderConfirmMarksTextView = (TextView) footView.findViewById(R.id.order_confirm_marks);
        rl_goods_pay = footView.findViewById(R.id.rl_goods_pay);
        rl_jfshop_pay = footView.findViewById(R.id.rl_jfshop_pay);


        //积分抵扣
        jiFenLayout = footView.findViewById(R.id.rl_ji_fen_layout);
        jiFenOffsetAmount = footView.findViewById(R.id.ji_fen_offset_amount);
        jiFenUseInstruction = footView.findViewById(R.id.ji_fen_use_instruction);
        jiFenSwitchButton = footView.findViewById(R.id.ji_fen_switch_button);
        jiFenDeductionLayout = footView.findViewById(R.id.order_confirm_foot_ji_fen_deduction_layout);



        rl_temp_deposit = footView.findViewById(R.id.rl_temp_deposit);
        tv_temp_deposit_num = footView.findViewById(R.id.tv_temp_deposit_num);
        temp_deposit_switch_button = footView.findViewById(R.id.temp_deposit_switch_button);
        temp_deposit_switch_button_disable = footView.findViewById(R.id.temp_deposit_switch_button_disable);

        rl_temp_deposit_deduction = footView.findViewById(R.id.rl_temp_deposit_deduction);
        temp_deposit_deduction_money = footView.findViewById(R.id.temp_deposit_deduction_money);



        rl_storage_money =  footView.findViewById(R.id.rl_storage_money);
        tv_storage_money_number = footView.findViewById(R.id.tv_storage_money_number);
        storage_money_switch_button = footView.findViewById(R.id.storage_money_switch_button);
        storage_money_switch_button_disabled = footView.findViewById(R.id.storage_money_switch_button_disabled);

        rl_storage_money_deduction = footView.findViewById(R.id.rl_storage_money_deduction);
        storage_money_deduction_money = footView.findViewById(R.id.storage_money_deduction_money);



        rl_huibi = footView.findViewById(R.id.rl_huibi);
        tv_huibi_money = footView.findViewById(R.id.tv_huibi_money);

        huibi_switch_button = footView.findViewById(R.id.huibi_switch_button);
        huibi_switch_button_disabled = footView.findViewById(R.id.huibi_switch_button_disabled);

        rl_huibi_deduction = footView.findViewById(R.id.rl_huibi_deduction);
        huibi_deduction_money = footView.findViewById(R.id.huibi_deduction_money);

        //mark
        mLl_order_confirm_mark = footView.findViewById(R.id.ll_order_confirm_mark);
        mOrder_confirm_marks = footView.findViewById(R.id.order_confirm_marks);

    }

    /**
     * 设置显示状态
     */
    private void setViewState(OrderConfrimResponseEntity data) {
        // Applies a successful preview to the pay rows, total price and address header. Without
        // integralDetailId the normal pay row is shown; with it the alternative row appears only
        // when cost_money is non-zero.
        if (TextUtils.isEmpty(integralDetailId)) {
            rl_goods_pay.setVisibility(View.VISIBLE);
            rl_jfshop_pay.setVisibility(View.GONE);
        } else {
            rl_goods_pay.setVisibility(View.GONE);
            if (data.cost_money == 0) {
                rl_jfshop_pay.setVisibility(View.GONE);
            } else {
                rl_jfshop_pay.setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(integralDetailId)) {
            // A positive server-side points deduction reveals the deduction row and checks the
            // points switch if it is unchecked; this only applies to orders without
            // integralDetailId.
            if (data.usedIntegralMoney > 0) {
                jiFenDeductionLayout.setVisibility(View.VISIBLE);
                if (!jiFenSwitchButton.isChecked()) {
                    jiFenSwitchButton.setChecked(true);
                }
            } else {
                jiFenDeductionLayout.setVisibility(View.GONE);
            }
        }

        // pay_money is passed in its default double text form, for example "99.0", with fixed text
        // sizes converted from dp.
        orderConfirm.setPriceText("" + data.pay_money, DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 16), false);
        String pay_type = data.pay_type;
        // 实际收货地址
        newAddressEntity = data.information;

        // Address source, in this order: an address the user picked; for inside-buy orders, the
        // consignee saved under the user's phone plus "hjy"; otherwise the address in the preview.
        // newAddressEntity is kept either way as the fallback id and area code for later requests.
        if (localAddressEntity != null) {
            updateAddressHeaderView(localAddressEntity);
        } else {

            if (isInsideBuy) {
                Login loginMsg = LoginUtils.getLoginMsg(OrderConfirmOrangeCardActivity.this);
                if (loginMsg != null) {
                    localAddressEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmOrangeCardActivity.this, loginMsg.getUser_phone() + "hjy");
                }

                if (localAddressEntity == null) {
                    hasAddressLayout.setVisibility(View.GONE);
                    noAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    updateAddressHeaderView(localAddressEntity);
                }
            } else {
                String address_name = newAddressEntity != null ? newAddressEntity.address_name : null;
                String address_mobile = newAddressEntity != null ? newAddressEntity.address_mobile : null;
                String address_street = newAddressEntity != null ? newAddressEntity.address_street : null;
                if (newAddressEntity != null) {
                    // Remembered so later previews send this area code while no address has been
                    // picked.
                    areaCodeDefaut = newAddressEntity.area_code;
                }
                if (newAddressEntity == null || TextUtils.isEmpty(address_name) || TextUtils.isEmpty(address_mobile) || TextUtils.isEmpty(address_street)) {
                    hasAddressLayout.setVisibility(View.GONE);
                    noAddressLayout.setVisibility(View.VISIBLE);
                } else {
                    hasAddressLayout.setVisibility(View.VISIBLE);
                    noAddressLayout.setVisibility(View.GONE);
                    getThingNameTextView.setText(address_name);
                    getThingPhoneTextView.setText(address_mobile);
                    getThingAddressTextView.setText(newAddressEntity.address_province + address_street);
                    AddressActivity.setViewContent(mTextIdNumber, newAddressEntity.idNumber);
                    verifyIdNumber = newAddressEntity.idNumber;
                    getterAddress = address_street;
                }
            }
        }
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
        LogUtils.e("设置地址", "设置地址" + isInsideBuy + "-----" + isRetrunFromEditAddress);
        // For inside-buy orders after returning from address editing (result 204), the address is
        // hidden and getterName is cleared, so the pay button refuses until an address is chosen
        // again. The method returns before the discount rows are handled.
        if (isInsideBuy) {
            if (isRetrunFromEditAddress) {
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
                getterName = "";
                return;
            }
        }
        showActivityMoneyList(data);
    }

    /**
     * 活动的金额
     */
    private void showActivityMoneyList(OrderConfrimResponseEntity response) {
        // Inflates one row per discount entry and fills its name (with a trailing colon), its
        // amount and its type text.
        List<OrderConfirmDiscountEntity> disList = response.disList;
        if (disList != null && disList.size() > 0) {
            for (int i = 0; i < disList.size(); i++) {
                RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.order_detail_foot_item, null);
                TextView name = (TextView) itemLayout.findViewById(R.id.tv_name);
                PriceTextView price = (PriceTextView) itemLayout.findViewById(R.id.tv_money);
                TextView chart = (TextView) itemLayout.findViewById(R.id.tv_chart);
                name.setText(disList.get(i).dis_name + ":");
                price.setTextContent("" + disList.get(i).dis_price);
                chart.setText(disList.get(i).getDis_type());
            }
        }
    }

    /**
     * 解析订单预览数据
     */
    private void parseProductData(OrderConfrimResponseEntity response) {
        // Handles a preview reply. A null reply only shows a toast. A result code other than 1
        // updates the minimum quantity (and, for one code, the address) and hands over to
        // notifyChange without touching mOrderConfrimEntity. On success it stores the reply,
        // refreshes the discount row, tips, flags, goods groups and coupons, then runs the set*
        // builders, ending with setViewState and setBuyOneParameter.
        if (response == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
            return;
        }
        if (response.getResultCode() != 1) {
            // For this code the reply's address is kept, because the dialog notifyChange then
            // shows opens the address editor through isIntoUpdataAddress, which uses it.
            if (963910001 == response.getResultCode()) {
                newAddressEntity = response.information;
            }
            // The server minimum is stored for the minimum-quantity dialog, whose confirm button
            // resets the first SKU's quantity to it.
            minOrder = response.miniOrder;
            notifyChange(response, response.getResultCode(), response.getResultMessage());
            return;
        }
        mOrderConfrimEntity = response;
        // Re-enables the add-on quantity control that its change listener disabled.
        ncv_buy_one_the_go_num.setEnabled(true);
        List<DisListCykEntity> disListCyk = response.disListCyk;
        if (disListCyk != null && disListCyk.size() > 0) {
            rl_discount.setVisibility(View.VISIBLE);
            DisListCykEntity disListCykEntity = disListCyk.get(0);
            if (disListCykEntity != null) {
                String dis_name = disListCykEntity.getDis_name();
                String dis_price = disListCykEntity.getDis_price();
                String dis_type = disListCykEntity.getDis_type();
                tv_discountDesc.setText(dis_name);
                // dis_type "0" shows a minus sign and any other value a plus, so "0" with price
                // "30" reads "- ¥30".
                if ("0".equals(dis_type)) {
                    tv_indicator.setText("-");
                } else {
                    tv_indicator.setText("+");
                }
                tv_cardPrice.setText("¥" + dis_price);
            }
        } else {
            rl_discount.setVisibility(View.GONE);
        }
        String plusBuyTips = mOrderConfrimEntity.plusBuyTips;
        if (!TextUtils.isEmpty(plusBuyTips)) {
            mLl_order_confirm_mark.setVisibility(View.VISIBLE);
            mOrder_confirm_marks.setText(plusBuyTips);
        } else {
            mLl_order_confirm_mark.setVisibility(View.GONE);
        }

        mPlusDocUrl = mOrderConfrimEntity.plusDocUrl;
        mPlusKfTelphone = mOrderConfrimEntity.plusKfTelphone;
        String huiyoushengumoney = mOrderConfrimEntity.plusDiscount;
        // Any goods item with this event type marks the order as inside-buy. Nothing in the
        // activity resets isInsideBuy to false, and it changes how addresses are looked up and
        // edited.
        if (mOrderConfrimEntity.resultGoodsInfo.size() > 0) {
            for (SkuGoodsInfoEntity skuGoodsInfoEntity : mOrderConfrimEntity.resultGoodsInfo) {
                if ("4497472600010006".equals(skuGoodsInfoEntity.getEventType())) {
                    isInsideBuy = true;
                }
            }
        }



        isCHeckPayPwd = response.confirmpassword;

        isVerifyIdNumber = response.isVerifyIdNumber;
        // The hint animates in only on the first preview that needs an ID, and only if the user
        // has not closed it; otherwise it is hidden without animation. isVerifyIdNumber must be
        // non-null here.
        if (isVerifyIdNumber.equals("1") && noFlagTheSeaHint == false) {
            if (isFirstLoadData) {
                isFirstLoadData = false;
                showIDhint();
            }

        } else {
            hideIDhint(false);
        }


        // 商品不能使用积分抵扣的钱数
        costMoney = response.cost_money;
        //bills
        List<String> bills = response.bills;
        // Null or empty bills become an empty list, so the invoice object never holds null bills.
        if (bills != null && bills.size() > 0) {
            mBillInfoVo.bills = bills;
        } else {
            mBillInfoVo.bills = new ArrayList<>();
        }
        //bill_remark
        if (!TextUtils.isEmpty(response.billRemark)) {
            mBillInfoVo.bill_remark = response.billRemark;
        } else {
            mBillInfoVo.bill_remark = "";
        }


        List<SkuGoodsInfoEntity> skuList = response.resultGoodsInfo;
        if (null != skuList && skuList.size() > 0) {
            mListSaleObjeat.clear();

            List<OrderSort> orderSortList = response.orders;
            // With more than one server-side order, goods are grouped by each order's SKU codes
            // with that order's freight. Example: orders [A] and [B, C] give two groups. A single
            // order gives one group with freight -1.
            if (orderSortList != null && 1 < orderSortList.size()) {// 大于一个分类订单
                // 按分类订单运费加skuList
                for (OrderSort orderSort : orderSortList) {
                    List<SkuGoodsInfoEntity> sList = findCateGorySkuGoods(skuList, orderSort.skuCodes);
                    SaleObject saleObject = new SaleObject();
                    saleObject.setFreight(orderSort.tranMoney);
                    saleObject.setList(sList);
                    mListSaleObjeat.add(saleObject);
                }
            } else {// 一个分类订单
                SaleObject saleObject = new SaleObject();
                saleObject.setFreight(-1);
                saleObject.setList(skuList);
                mListSaleObjeat.add(saleObject);
            }
            // Redraws the goods rows after the groups have been rebuilt; when the reply has no
            // goods, the old groups stay.
            adapter.notifyDataSetChanged();
        }

        coupons = response.coupons;

        //积分抵扣
        setJiFenView(response);
        //积分商城
        setJfShop(response);
        //荟币
        setHuiBi(response);
        //橙子币
        setStorageMoney(response);
        //暂存款
        setTempDeposit(response);

        //设置显示或者隐藏
        setViewState(response);

        setBuyOneParameter(response);

    }

    /**
     * State for the optional add-on item: the total for the chosen quantity, the choose flag ("1"
     * means chosen, anything else is sent as "0"), the quantity starting at 1, and the preview's
     * add-on data. Once that data is set, every preview and order carries a buyOne block.
     */
    private double mBuyOneTotalPrice;
    private String mBuyOneChooseFlag;
    private int mBuyOneGoodsNum = 1;
    private GoodsInfoForConfirm resultGoodBuyOne;

    /**
     * Shows the add-on block only when buyOneFlag is "1", then fills in the title, spec, prices
     * and quantity limits. forbidBuyFlag "1" shows the checkbox and quantity; any other value
     * shows the reason text and icon instead. An empty product_code hides the block again after it
     * has been filled.
     */
    private void setBuyOneParameter(OrderConfrimResponseEntity response) {
        //0：非一元购,1：一元购
        resultGoodBuyOne = response.resultGoodsBuyOne;
        if (resultGoodBuyOne != null && TextUtils.equals(resultGoodBuyOne.buyOneFlag, "1")) {
            cl_buy_one_the_go.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, resultGoodBuyOne.pic_url, iv_goods, R.drawable.bg_loading_index);
        } else {
            cl_buy_one_the_go.setVisibility(View.GONE);
            return;
        }
        tv_buy_one_the_go_title.setText(resultGoodBuyOne.sku_name);
        splitJointSKU(resultGoodBuyOne.sku_property, tv_standards);
        tv_goodsprice.setPriceText(resultGoodBuyOne.sku_price, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
        tv_good_original_sprice.setPriceText(resultGoodBuyOne.marketPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
        // The server's limits bound the step buttons and trigger the min and max warnings.
        ncv_buy_one_the_go_num.setMinValue(resultGoodBuyOne.buyOneMin);
        ncv_buy_one_the_go_num.setMaxValue(resultGoodBuyOne.buyOneMax);
        // If the checkbox state changes here, its listener fires and starts another preview with
        // the server's choose flag.
        rb_select_buy_one.setChecked(TextUtils.equals(resultGoodBuyOne.buyOneChooseFlag, "1"));
        if (TextUtils.equals(resultGoodBuyOne.forbidBuyFlag, "1")) {
            rb_select_buy_one.setVisibility(View.VISIBLE);
            cl_buy_one_number_price.setVisibility(View.VISIBLE);
            tv_not_buy_describe.setVisibility(View.GONE);
            iv_not_buy.setVisibility(View.GONE);
        } else {
            rb_select_buy_one.setVisibility(View.GONE);
            cl_buy_one_number_price.setVisibility(View.GONE);
            tv_not_buy_describe.setText(resultGoodBuyOne.forbidBuyReason);
            tv_not_buy_describe.setVisibility(View.VISIBLE);
            iv_not_buy.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(resultGoodBuyOne.product_code)) {
            cl_buy_one_the_go.setVisibility(View.GONE);
        }
    }

    /**
     * 显示SKU规格属性
     */
    private void splitJointSKU(List<GoodsPropertyEntity> skuProperty, TextView tv_brand) {
        // Writes each property as "key : value" into the given view; a null or empty list leaves
        // the view's text unchanged.
        if (skuProperty != null && skuProperty.size() > 0) {
            for (int i = 0; i < skuProperty.size(); i++) {
                GoodsPropertyEntity goodsPropertyEntity = skuProperty.get(i);
                tv_brand.setText(goodsPropertyEntity.getPropertyKey() + " : " + goodsPropertyEntity.getPropertyValue());
            }

        }
    }

    /**
     * Builds the huibi deduction row; hjycoinFlag 1 shows it. A positive hjycoinMaxMoney enables
     * the live switch and stores the usable amount; otherwise the disabled twin replaces it and
     * the live switch is unchecked. Both listeners are attached again on every preview, replacing
     * the earlier ones.
     */
    private void setHuiBi(OrderConfrimResponseEntity entity) {

        //1可用，0不可用, 是否展示荟币模块
        if (entity.hjycoinFlag == 1) {
            rl_huibi.setVisibility(View.VISIBLE);


            if (entity.hjycoinMaxMoney > 0) {
                huibiUsableTotal = entity.hjycoinMaxMoney;
                huibi_switch_button.setEnabled(true);
                huibi_switch_button_disabled.setVisibility(View.GONE);
                huibi_switch_button.setVisibility(View.VISIBLE);
            } else {
                huibi_switch_button.setChecked(false);
                huibi_switch_button_disabled.setEnabled(false);
                huibi_switch_button_disabled.setVisibility(View.VISIBLE);
                huibi_switch_button.setVisibility(View.GONE);

                huibi_switch_button.setEnabled(false);
            }
            // Shows the balance with a "¥ " prefix after RemoveZeroUtils.removeZero has processed
            // the double's text form.
            tv_huibi_money.setText("¥ " + RemoveZeroUtils.removeZero("" + entity.hjycoinMoney));

            huibi_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    huibiSwitchButtonIsOpen = isChecked;
                    getOrderConfirmQuerry();
                }
            });

            // When hjycoinZh is 1, a touch-down shows a tip popup and every touch event is
            // consumed, so the switch cannot be toggled. Otherwise the events pass through to the
            // switch.
            huibi_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (entity.hjycoinZh == 1) {
                            new OrderConfirmTipsPopView(OrderConfirmOrangeCardActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                                @Override
                                public void success(boolean isSuccess) {

                                }
                            }).show(v);
                        }
                    }

                    return entity.hjycoinZh == 1;
                }
            });
        } else {
            rl_huibi.setVisibility(View.GONE);
            huibi_switch_button.setChecked(false);
            huibi_switch_button.setEnabled(false);
        }
    }

    /**
     * Reads the first goods item's integral value, so resultGoodsInfo must hold at least one item
     * when this runs.
     */
    private void setJfShop(OrderConfrimResponseEntity entity) {
        SkuGoodsInfoEntity skuGoodsInfoEntity = entity.resultGoodsInfo.get(0);
        int integral = skuGoodsInfoEntity.getIntegral();


    }

    /**
     * 积分布局
     */
    private void setJiFenView(final OrderConfrimResponseEntity entity) {
        // Builds the points row when integralShowFlag is 1: the summary text, the optional rules
        // link and the switch listener. Otherwise it hides the row and unchecks and disables the
        // switch. The first-load block below may start one extra preview.
        if (entity.integralShowFlag == 1) {
            jiFenLayout.setVisibility(View.VISIBLE);
            int usableIntegralTotal = entity.usableIntegralTotal;

            // Only positive totals are stored, so a later zero leaves the previous value in place;
            // that value is what the switch sends.
            if (usableIntegralTotal > 0) {
                jiFenUsableIntegralTotal = usableIntegralTotal;
            }
            if (entity.usableIntegralTotalMoney > 0) {

                // The optional-digit DecimalFormat drops trailing zeros, so 12.50 prints as "12.5"
                // and 3.0 prints as "3".
                jiFenOffsetAmount.setText("共" + entity.myIntegralTotal + "积分，可用" + usableIntegralTotal + "积分(可抵"+new DecimalFormat("###################.###########").format(entity.usableIntegralTotalMoney) + "元)");
            }else{
                jiFenOffsetAmount.setText("共" + entity.myIntegralTotal + "积分，可用" + usableIntegralTotal + "积分(可抵0元)");
            }
            //有积分使用说明
            if (!TextUtils.isEmpty(entity.integralRegulation)) {
                // The rules icon records an event and opens the rules in a help dialog; with no
                // rules it becomes invisible and loses its listener.
                jiFenUseInstruction.setVisibility(View.VISIBLE);
                jiFenUseInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1968");
                        showIntegralRegulationDialog(entity.integralRegulation);
                    }
                });
            } else {
                jiFenUseInstruction.setVisibility(View.INVISIBLE);
                jiFenUseInstruction.setOnClickListener(null);
            }

            jiFenSwitchButton.setEnabled(true);
            // Each toggle records an event, stores the state and runs the preview again with or
            // without points.
            jiFenSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1967");
                    jiFenSwitchButtonIsOpen = isChecked;
                    getOrderConfirmQuerry();
                }
            });
        } else {
            jiFenLayout.setVisibility(View.GONE);
            jiFenSwitchButton.setChecked(false);
            jiFenSwitchButton.setEnabled(false);
        }

        //第一次加载时有可用积分则默认开启积分抵扣
        if (isFirstLoadJifen) {
            // On the first load with positive usable points, the points flag is turned on and one
            // more preview runs so the server applies them. The switch itself is checked later by
            // setViewState once that preview reports a deduction. The first-load flag is cleared
            // only here, so loads without points keep checking.
            if (jiFenUsableIntegralTotal > 0) {
                jiFenSwitchButtonIsOpen = true;
                getOrderConfirmQuerry();
                isFirstLoadJifen = false;
            }
        }
    }

    /**
     * Same pattern as setHuiBi, for the czj balance. czjUsableFlag 1 shows the row, and a positive
     * czjMaxMoney enables the switch and stores the usable amount; otherwise the disabled twin is
     * shown. Toggling records an event and runs the preview again.
     */
    private void setStorageMoney(OrderConfrimResponseEntity entity) {

        if (entity.czjUsableFlag == 1) {
            rl_storage_money.setVisibility(View.VISIBLE);
            if (entity.czjMaxMoney > 0) {
                czjUsableTotal = entity.czjMaxMoney;
                storage_money_switch_button.setEnabled(true);
                storage_money_switch_button_disabled.setVisibility(View.GONE);
                storage_money_switch_button.setVisibility(View.VISIBLE);
            } else {
                storage_money_switch_button.setChecked(false);
                storage_money_switch_button_disabled.setEnabled(false);
                storage_money_switch_button_disabled.setVisibility(View.VISIBLE);
                storage_money_switch_button.setVisibility(View.GONE);

                storage_money_switch_button.setEnabled(false);
            }
            tv_storage_money_number.setText("¥ " + RemoveZeroUtils.removeZero("" + entity.czjMoney));
            storage_money_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    czjSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1980");
                    getOrderConfirmQuerry();
                }
            });
        } else {
            rl_storage_money.setVisibility(View.GONE);
            storage_money_switch_button.setChecked(false);
            storage_money_switch_button.setEnabled(false);
        }
    }

    /**
     * Same pattern as setStorageMoney, for the zck balance, driven by zckUsableFlag, zckMaxMoney
     * and zckMoney.
     */
    private void setTempDeposit(OrderConfrimResponseEntity entity) {

        if (entity.zckUsableFlag == 1) {
            rl_temp_deposit.setVisibility(View.VISIBLE);
            if (entity.zckMaxMoney > 0) {
                zckUsableTotal = entity.zckMaxMoney;
                temp_deposit_switch_button.setEnabled(true);
                temp_deposit_switch_button_disable.setVisibility(View.GONE);
                temp_deposit_switch_button.setVisibility(View.VISIBLE);
            } else {
                temp_deposit_switch_button.setChecked(false);
                temp_deposit_switch_button_disable.setEnabled(false);
                temp_deposit_switch_button_disable.setVisibility(View.VISIBLE);
                temp_deposit_switch_button.setVisibility(View.GONE);

                temp_deposit_switch_button.setEnabled(false);
            }
            tv_temp_deposit_num.setText("¥ " + RemoveZeroUtils.removeZero("" + entity.zckMoney));
            temp_deposit_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    zckSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1981");
                    getOrderConfirmQuerry();
                }
            });
        } else {
            rl_temp_deposit.setVisibility(View.GONE);
            temp_deposit_switch_button.setChecked(false);
            temp_deposit_switch_button.setEnabled(false);
        }
    }


    /**
     * 根据状态码处理并提示
     */
    private void notifyChange(final OrderConfrimResponseEntity entity,int resultCode, String msg) {
        // Maps a result code other than success from a preview or create-order reply to a toast,
        // dialog, retry or finish. entity is the preview reply and is null when the caller is
        // create-order, so the sold-out cases need it non-null to show anything. Most cases show
        // msg as the server sent it.
        LogUtils.d(TAG, msg + "(" + resultCode + ")");
        switch (resultCode) {
            case 2:
                showToast(getString(R.string.create_order_failure));
                break;
            case 123456: {
                // Dismissed automatically after 3000 ms. The TimerTask runs on a background
                // thread, so the dismissal is posted back with runOnUiThread.
                JYDialog donationDialog = showConfrimCompleteDialog(msg,true, true, false, "否", "是");
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (donationDialog != null) {
                                    donationDialog.dismiss();
                                }
                            }
                        });
                    }
                }, 3000);
                break;
            }
            case 916401113:
                showToast(getString(R.string.create_order_failure));
                break;
            case 916401118:
                showToast(getString(R.string.commit_order_failed_try_again));
                break;
            case 916401128:
                showToast(msg);
                break;
            case 916401131:
                showConfrimCompleteDialog(msg, false, true, false, "取消", "确定");
                break;
            case 916401132:
                showConfrimCompleteDialog(msg, false, true, false, "取消", "确定");
                break;
            case 916401133:
            case 963902248:
                // These codes expect msg to be a numeric price. The dialog compares it with the
                // previewed pay_money and, if the user accepts, submits the order at that price.
                showConfrimCompleteDialog(msg, true, true, true, "否", "是");
                break;
            case 916421248:
                showInsideOrderDialog(msg);
                break;
            case 916421255:
            case 916425001:
                // Shows the unavailable goods in a popup; confirming it closes the screen.
                if (entity != null && entity.noStockOrFailureGoods.size() != 0) {
                    new OrderConfirmSaleOutPopView(this, getString(R.string.order_goods_sale_out), entity.noStockOrFailureGoods, new OrderConfirmSaleOutPopView.Callback() {

                        @Override
                        public void success(boolean isSuccess) {
                            if (isSuccess) {
                                finish();
                            }
                        }
                    }).show(footView);
                }

                break;
            case 916421262:
                showConfrimCompleteDialog(msg, false, true, false, "取消", "确定");
                // The dialog appears and the screen closes one second later, whatever the user
                // chooses.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case 916421266: {
                JYDialog jyDialog = new JYDialog(this, null, false);
                jyDialog.setTitleIsVisible(false);
                jyDialog.setContent(msg);
                jyDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                jyDialog.setRightButtonTextStyle();
                jyDialog.setShowCancle(false).setCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jyDialog.dismiss();
                        finish();
                    }
                }).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jyDialog.dismiss();
                        // Resets the first SKU's quantity to the server minimum and runs the
                        // preview again. Example: minOrder 3 makes sku_num "3".
                        skuCodeEntities.get(0).sku_num = "" + minOrder;
                        isEditNum = true;
                        getOrderConfirmQuerry();
                    }
                }).show();
                break;
            }
            case 916423400:
            case 916423401:

                // With a single SKU its quantity is lowered by one before the message shows; for
                // example "5" becomes "4", and later previews send the lowered value.
                if (skuCodeEntities.size() == 1) {
                    int sku_num = Integer.parseInt(skuCodeEntities.get(0).sku_num);
                    sku_num = sku_num - 1;
                    skuCodeEntities.get(0).sku_num = "" + sku_num;
                }
                showToast(msg);
                break;
            case 916423402: {
                JYDialog dialog = new JYDialog(this, null, false);
                dialog.setTitleIsVisible(false);
                dialog.setContent(msg);
                dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                dialog.setRightButtonTextStyle();
                dialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
                break;
            }
            case 916424000:
            case 916424001:
            case 916424002:
            case 916424003:
            case 916424104:
            case 916424205:
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 939302101:
                //库存原件大于库存
                showOverbalanceDialog(msg);
                break;
            case 939302102:
                //库存变成0
                showOverbalanceDialog(msg);
                break;
            case 963902223:
                // Shown only when no such dialog is open, no preview is still pending and no
                // address result is being processed, so repeated failing previews do not stack
                // dialogs.
                if (jyDialog2 == null && refreshAddressCount == 0 && !isOnActivityResult) {
                    jyDialog2 = new JYDialog(this, null, false);
                    jyDialog2.setTitleIsVisible(false);
                    jyDialog2.setContent(msg);
                    jyDialog2.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                    jyDialog2.setRightButtonTextStyle();
                    jyDialog2.setShowCancle(true).setCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jyDialog2.dismiss();
                            finish();
                        }
                    }).setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jyDialog2.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
                            // The address id prefers the picked address, then the server address,
                            // and is otherwise empty.
                            String addressId = localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)
                                    ? localAddressEntity.id
                                    : newAddressEntity != null ? newAddressEntity.address_id : "";
                            DalsazaIntent mIntent;
                            // Inside-buy orders open the address list in mode 3. Other orders open
                            // mode 1 with the current id and the ID-required flag parsed from
                            // isVerifyIdNumber.
                            if (isInsideBuy) {
                                intent.putExtra("address_status", 3);
                                mIntent = new DalsazaIntent(
                                        OrderConfirmOrangeCardActivity.class.getName(), intent, "3");
                            } else {
                                intent.putExtra("address_status", 1);
                                if (!TextUtils.isEmpty(isVerifyIdNumber)) {
                                    intent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                                }
                                intent.putExtra("get_consignee_id", addressId);
                                mIntent = new DalsazaIntent(
                                        OrderConfirmOrangeCardActivity.class.getName(), intent, "1");
                            }
                            AddressParams addressParams = new AddressParams(
                                    "ADDRESS_MANAGER", "OPEN_ADDRESS",
                                    OrderConfirmOrangeCardActivity.this, null);
                            addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
                            addressParams.setDalsazaIntent(mIntent);
                            EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                        }
                    }).show();
                }
                break;
            case 963906057:
                showConfrimCompleteDialog(msg, false, true, false, "确定", "取消");
                break;
            case 963906058:
                showConfrimCompleteDialog(msg, false, true, false, "确定", "取消");
                break;
            case 963909021: {
                JYDialog dialog = new JYDialog(this, null, false);
                dialog.setTitleIsVisible(false);
                dialog.setContent(msg);
                dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                dialog.setRightButtonTextStyle();
                dialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
                break;
            }
            case 963910001: {
                JYDialog jyDialog1 = new JYDialog(this, null, false);
                jyDialog1.setTitleIsVisible(false);
                jyDialog1.setContent(msg);
                jyDialog1.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                jyDialog1.setRightButtonTextStyle();
                jyDialog1.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jyDialog1.dismiss();
                        // Opens the address editor, which is filled from the address that
                        // parseProductData kept for this code.
                        isIntoUpdataAddress();
                    }
                }).show();
                break;
            }
            case 963912004:
            case 963912005:
            case 963912006:
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 969905915:
                showErrorDialog(getString(R.string.get_goods_info_failed));
                break;
            case 969905919:
                showLoginDialog(msg);
                break;
            default:
                showToast(msg);
                break;
        }

    }

    /**
     * 库存变化提示
     */
    private void showOverbalanceDialog(String msg) {
        // After the user confirms, refreshes the global settings and closes the screen whether
        // that call succeeds or fails.
        final JYDialog jyDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, false);
        jyDialog.setContent(msg);
        jyDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.dismiss();
                new GlobalSettingManager().requestSetting(OrderConfirmOrangeCardActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object data) {
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        finish();
                    }
                });
            }
        }).show();
    }

    /**
     * 显示店内订单Dialog
     *
     * @param msg
     */
    private void showInsideOrderDialog(String msg) {
        // After the user confirms, refreshes the global settings; on success or failure it then
        // clears the header address and runs the preview again.
        final JYDialog jyDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, false);
        jyDialog.setContent(msg);
        jyDialog.setShowCancle(false).setOkText("立即刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.dismiss();
                new GlobalSettingManager().requestSetting(OrderConfirmOrangeCardActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object data) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry();
                    }

                    @Override
                    public void onFailure(String msg) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry();
                    }
                });
            }
        }).show();
    }

    /**
     * 提交无效商品
     *
     * @param msg
     */
    private void showErrorDialog(String msg) {
        // Single-button dialog that closes the screen when confirmed.
        final JYDialog jyDialog = new JYDialog(this, null, false);
        jyDialog.setContent(msg);
        jyDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.dismiss();
                finish();
            }
        }).show();

    }

    /**
     * 显示登录对话框
     */
    private void showLoginDialog(String msg) {
        // Opens login through the event bus with request code 102; for that code onActivityResult
        // runs the preview again when online, or shows the no-network panel.
        final JYDialog jyDialog = new JYDialog(this, null, false);
        jyDialog.setContent(msg);
        jyDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", OrderConfirmOrangeCardActivity.this, null);
                Intent intent2 = new Intent();
                DalsazaIntent loginDalsazaIntent = new DalsazaIntent(
                        OrderConfirmOrangeCardActivity.class.getName(), intent2, null);
                loginParams.setRequestCode(102);
                loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                jyDialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows the list and hides the no-network panel; called on each successful preview.
     */
    private void showHaveNet() {
        orderList.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the list and shows the no-network panel with its message.
     */
    private void showNoNet() {
        orderList.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetWarn.setText(getResources().getString(R.string.no_net));
    }

    /**
     * Builds and posts the order preview. It reads every switch flag and usable total, the picked
     * coupons, the add-on state and the address area code, so any change to these needs a call
     * here before the new totals show. Offline calls only show a toast and leave both counters
     * unchanged.
     */
    private void getOrderConfirmQuerry() {
        if(!NetUtil.checkNetWork(this)){
            ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.net_exception));
            return;
        }



        queryOrderReqCount++;
        refreshAddressCount++;
        OrderConfirmQuerryRequestEntity requestEntity = new OrderConfirmQuerryRequestEntity();
        Login loginMsg = LoginUtils.getLoginMsg(this);
        // Inside-buy orders read the consignee saved under the phone plus "hjy" into a local
        // variable that hides the field. Other orders use the picked address first and fall back
        // to areaCodeDefaut.
        if (loginMsg != null && isInsideBuy) {

            ConsigneeReponseEntity localAddressEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmOrangeCardActivity.this, loginMsg.getUser_phone() + "hjy");
            if (localAddressEntity != null) {
                requestEntity.area_code = localAddressEntity.areaCode;
            }
        } else {
            if (null != localAddressEntity) {
                requestEntity.area_code = localAddressEntity.areaCode;
            } else if (!TextUtils.isEmpty(areaCodeDefaut)) {
                requestEntity.area_code = areaCodeDefaut;
            }
        }


        requestEntity.goods = skuCodeEntities;
        // Needs stored login info; a null getLoginMsg result would throw here.
        requestEntity.buyer_code = LoginUtils.getLoginMsg(this.getApplicationContext()).getMem_code();
        if (TextUtils.isEmpty(integralDetailId)) {
            requestEntity.order_type = orderType;
        } else {
            requestEntity.order_type = "449715200024";
        }

        // An empty list is sent when nothing has been picked, never null.
        ArrayList<String> couponCodes = new ArrayList<String>();

        if (mNativeUseCouponInfoEntityList.size() > 0) {

            for (CouponInfoEntity couponInfo : mNativeUseCouponInfoEntityList) {
                couponCodes.add(couponInfo.getCouponCode());
            }
            requestEntity.coupon_codes = couponCodes;
        } else {
            requestEntity.coupon_codes = couponCodes;
        }
        requestEntity.deviceType = "Android";
        requestEntity.roomId = roomId;
        requestEntity.anchorId = anchorId;
        requestEntity.isPurchase = 1;
        // Stays 1 until the user picks coupons and becomes 0 after that, so the request tells the
        // server whether to choose coupons itself.
        requestEntity.autoSelectCoupon = autoSelectCoupon;

        //在用户积分开关开的情况下，传入最大使用积分。否则给接口传0，不使用积分
        if (jiFenSwitchButtonIsOpen) {
            requestEntity.usedIntegralTotal = jiFenUsableIntegralTotal;
        } else {
            requestEntity.usedIntegralTotal = 0;
        }
        if (zckSwitchButtonIsOpen) {
            requestEntity.usedZckTotal = zckUsableTotal;
        } else {
            requestEntity.usedZckTotal = 0;
        }
        if (czjSwitchButtonIsOpen) {
            requestEntity.usedCzjTotal = czjUsableTotal;
        } else {
            requestEntity.usedCzjTotal = 0;
        }
        if (huibiSwitchButtonIsOpen) {
            requestEntity.usedhjycoinTotal = huibiUsableTotal;
        } else {
            requestEntity.usedhjycoinTotal = 0;
        }

        requestEntity.payType = choosedPayTypeId;
        LogUtils.i(OrderConfirmOrangeCardActivity.class.getSimpleName() + "choosedPayTypeId:", choosedPayTypeId);

        if ("1".equals(collageFlag)) {
            requestEntity.collageFlag = collageFlag;
        }
        if ("1".equals(isOriginal)) {
            requestEntity.isOriginal = isOriginal;
        }

        if (!TextUtils.isEmpty(collageCode)) {
            requestEntity.collageCode = collageCode;
        }


        requestEntity.integralFlag = integralFlag;

        if (!TextUtils.isEmpty(activityCode)) {
            requestEntity.activityCode = activityCode;
        }

        if (!TextUtils.isEmpty(changeCode)) {
            requestEntity.redeemCode = changeCode;
        }
        if (!TextUtils.isEmpty(huDongCode)) {
            requestEntity.huDongCode = huDongCode;
        }

        // For this web activity type huDongCode is replaced by integralDetailId and hjfFlag
        // becomes "1"; otherwise integralDetailId goes in its own field with hjfFlag "0".
        if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
            requestEntity.huDongCode = integralDetailId;
            requestEntity.hjfFlag = "1";
        } else {
            requestEntity.integralDetailId = integralDetailId;
            requestEntity.hjfFlag = "0";
        }

        // The source code comes from scanUrl. "2smg" is tested before "3smg", so a URL containing
        // both takes the first code; any other scan URL gets a third code, and no scan URL a
        // fourth.
        if (!TextUtils.isEmpty(scanUrl)) {
            if (scanUrl.contains("2smg")) {
                requestEntity.order_souce = "449715190020";
            } else if (scanUrl.contains("3smg")) {
                requestEntity.order_souce = "449715190027";
            } else {
                requestEntity.order_souce = "449715190007";
            }

        } else {
            requestEntity.order_souce = "449715190002";
        }

        // The add-on block is sent only after a preview has supplied resultGoodBuyOne; an unset
        // choose flag is sent as "0" along with the current quantity.
        if (resultGoodBuyOne != null) {
            GoodsInfoForBuyOne goodsInfoForBuyOne = new GoodsInfoForBuyOne();
            if (TextUtils.equals(mBuyOneChooseFlag, "1")) {
                goodsInfoForBuyOne.buyOneChooseFlag = "1";
            } else {
                goodsInfoForBuyOne.buyOneChooseFlag = "0";
            }
            goodsInfoForBuyOne.sku_num = mBuyOneGoodsNum;
            goodsInfoForBuyOne.product_code = resultGoodBuyOne.product_code;
            goodsInfoForBuyOne.sku_code = resultGoodBuyOne.sku_code;
            requestEntity.buyOne = goodsInfoForBuyOne;
        }
        HttpHelper helper = new HttpHelper(getApplicationContext());

        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), requestEntity, "com_cmall_familyhas_api_TeslaOrderConfirm");
        LogUtils.d(TAG, params.toString());
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm", params, OrderConfrimResponseEntity.class, listener);

    }

    /**
     * Handles only the plus-center reply; any other cls falls through with just the base call.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String cls, HttpContext context) {
            super.onHttpRequestSuccess(cls, context);
            if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForPlusCenter")) {
                plusResponse = (PlusCenterResponse) context.getResponseObject();
                // Result codes other than 1 leave the card empty and start no preview.
                if (plusResponse.getResultCode() == 1) {
                    // Shows the privileges three per row, with the name and prices from plusInfo.
                    GridLayoutManager layoutManager = new GridLayoutManager(OrderConfirmOrangeCardActivity.this, 3);
                    rv_item.setLayoutManager(layoutManager);
                    if (plusResponse != null && plusResponse.plusInfo != null) {
                        PlusCenterResponse.PlusInfo plusInfo = plusResponse.plusInfo;
                        mTv_goodsName.setText(plusInfo.getPlusName());
                        tv_sellPrice.setText(RemoveZeroUtils.removeZero("" + plusInfo.getSellPrice()));
                        tv_marketPrice.setText("¥" + RemoveZeroUtils.removeZero("" + plusInfo.getShowPrice()) + "/年");
                        List<PlusCenterResponse.PlusPrivilege> mList = plusResponse.plusInfo.getPlusPrivilageInfos();
                        PlusPrivilegeAdapter adapter = new PlusPrivilegeAdapter(OrderConfirmOrangeCardActivity.this, mList);
                        rv_item.setAdapter(adapter);
                    }
                    getOrderConfirmQuerry();
                }

            }

        }

        @Override
        public void onHttpRequestFailed(String cls, HttpContext context) {
            super.onHttpRequestFailed(cls, context);
            // A failed plus-center request only closes the loading dialog; nothing retries it.
            if (mLoadingDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        }
    };
    /**
     * queryOrderReqCount counts previews whose complete callback has not run yet and hides the
     * overlay at zero. refreshAddressCount counts previews with no success or failure callback
     * yet, and the address-result polling waits for it to reach zero.
     */
    private int queryOrderReqCount = 0;
    private int refreshAddressCount = 0;
    /**
     * Sent with every preview and coupon query; onActivityResult sets it to 0 once coupons are
     * picked by hand.
     */
    int autoSelectCoupon = 1;

    /**
     * Shared by previews and create-order; each callback tells them apart by comparing cls with
     * the full request URL.
     */
    RequestListener listener = new RequestListener() {

        @Override
        public void onHttpRequestFailed(String cls, HttpContext context) {
            if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
                // A failed preview releases its refresh count, makes the pay button clickable
                // again and hides the overlay if the screen is still alive.
                refreshAddressCount--;
                if (!isFinishing()) {
                    ll_pay.setClickable(true);
                    twoBallloading.setVisibility(View.GONE);
                }



            } else if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {
                // A failed create-order shows a network toast through handler, unlocks the pay
                // button and closes the order dialog.
                handler.sendEmptyMessage(0);
                ll_pay.setEnabled(true);
                ll_pay.setClickable(true);
                if (!isFinishing()) {
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                }
            }

        }

        @Override
        public void onHttpRequestComplete(String cls, HttpContext context) {

            if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
                if (!isFinishing()) {
                    ll_pay.setClickable(true);
                }
                // The overlay is hidden only when the last pending preview completes, so
                // overlapping previews keep it visible.
                queryOrderReqCount--;
                if(0 == queryOrderReqCount) {
                    twoBallloading.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onHttpRequestBegin(String cls) {
            // mOrderDialog is created by sendOrderListRequest just before posting, so it exists
            // when this shows it.
            if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {
                ll_pay.setClickable(false);
                mOrderDialog.show();
                orderConfirm.setEnabled(false);
            }else if(cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
                ll_pay.setClickable(false);
                twoBallloading.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHttpRequestSuccess(String cls, HttpContext context) {
            LogUtils.d(TAG, context.getResponse());
            if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
                // A successful preview hides the no-network panel and unlocks the pay button
                // before parsing.
                showHaveNet();
                ll_pay.setClickable(true);
                OrderConfrimResponseEntity mOrderConfrimResponseEntity = (OrderConfrimResponseEntity) context.getResponseObject();
                // Decremented before parsing, so notifyChange sees the updated count when it
                // decides whether to show the address dialog.
                refreshAddressCount--;
                parseProductData(mOrderConfrimResponseEntity);
            } else if (cls.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {
                ll_pay.setEnabled(true);
                OrderConfirmResultEntity entity = (OrderConfirmResultEntity) context.getResponseObject();

                if (entity != null) {
                    if (entity.getResultCode() == 1) {// 创建订单成功
                        createdOrderCode = entity.order_code;
                        // 从购物车订单需要删除掉之前的购物车内容

                        if (GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage)) {

                            // Orders started from the cart delete the checked cart items and then
                            // ask for a cart sync, both through the event bus.
                            CartParams cartManager = new CartParams("SHOPPING_CART_MANAGER", "delete_checked_list", OrderConfirmOrangeCardActivity.this, OrderConfirmOrangeCardActivity.this);

                            EventSubBus.getInstance().postTask(
                                    "SHOPPING_CART_MANAGER", cartManager);

                            cartManager = new CartParams("SHOPPING_CART_MANAGER", "SYNC_NET_AND_DB",OrderConfirmOrangeCardActivity.this, OrderConfirmOrangeCardActivity.this);
                            EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", cartManager);

                        }

                        // A payMoney of zero goes straight to the result page; any other amount
                        // opens the payment list with the order code and amount, and closes this
                        // screen.
                        boolean needPayMoney = payMoney != 0d ? true : false;

                        String choosedPayType = choosedPayTypeId;
                        if ("449716200001".equals(choosedPayType)) {
                            showToast(getResources().getString(R.string.create_order_success));
                            if (!needPayMoney) {
                                ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                                createSuccessNotNeedPay();
                            } else {

                                Intent iWXIntent = new Intent();
                                iWXIntent.putExtra("from", "3");
                                iWXIntent.putExtra("price", payMoney + "");
                                iWXIntent.putExtra("orderCode", entity.order_code);
                                iWXIntent.putExtra("defultType", "449746280003");

                                // The payment screen gets the previewed goods and pay_money as the
                                // order detail.
                                OrderGoodsDetailInfo orderDetail = new OrderGoodsDetailInfo();
                                orderDetail.setGoodsInfos(mOrderConfrimEntity.resultGoodsInfo);
                                orderDetail.setTotle(mOrderConfrimEntity.pay_money);

                                iWXIntent.putExtra("orderDetail", orderDetail);

                                DalsazaIntent intent = new DalsazaIntent(OrderConfirmOrangeCardActivity.class.getName(), iWXIntent, "");
                                OnlinePayParams iPay = new OnlinePayParams("ONLINEPAY_MANAGER", "ORDER_LIST_OPEN_PAY_LIST", OrderConfirmOrangeCardActivity.this, null);
                                iPay.setDalsazaIntent(intent);
                                EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", iPay);
                                finish();
                            }

                        } else if ("449716200002".equals(choosedPayType)) {
                            ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                            payComplete();

                        }
                        // Records the created order with a scan-specific event when scanUrl is
                        // set, or a general event otherwise.
                        if (!TextUtils.isEmpty(scanUrl)) {
                            RecordAgent.recode_order(getApplicationContext(), "1677", scanUrl, createdOrderCode);
                            LogUtils.i(TAG, "RecordAgent" + scanUrl);
                            LogUtils.i(TAG, "RecordAgent" + createdOrderCode);

                        } else {
                            RecordAgent.recode_order(getApplicationContext(), "1821", "", createdOrderCode);
                        }

                    } else {// 创建订单异常，状态回调 ， 并提示
                        ll_pay.setClickable(true);
                        if (!isFinishing()) {
                            ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                        }
                        // Passes null as the preview entity, so the sold-out codes show nothing
                        // for a create-order failure.
                        notifyChange(null, entity.getResultCode(), entity.getResultMessage());
                    }
                } else {
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    showToast(getResources().getString(R.string.create_order_failure));
                }
            }
        }
    };

    /**
     * True while the address-result polling runs; notifyChange checks it to hold back the address
     * dialog.
     */
    boolean isOnActivityResult = false;

    /**
     * Handles results by request code for login (102) and the address screen, then separately by
     * result code for address edits (204 and 888), coupons (201) and invoices (202). A single
     * return can match both a request-code branch and a result-code branch.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 102) {
            if (NetUtil.checkNetWork(this)) {
                getOrderConfirmQuerry();
            } else {
                showNoNet();
            }
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            if (data != null) {
                if ((newAddressEntity != null && newAddressEntity.area_code != null)) {
                    String originalCode = newAddressEntity.area_code;
                }

                if (localAddressEntity != null && localAddressEntity.areaCode != null) {
                    String originalLocalCode = localAddressEntity.areaCode;
                }
                // Replaces the picked address with the returned consignee, which may be absent.
                localAddressEntity = (ConsigneeReponseEntity) data.getSerializableExtra("get_consignee");
                LogUtils.e(TAG, "回调： " + localAddressEntity);
                // For result 205: if the returned id equals the server address id, the pick is
                // dropped and the preview runs again. Otherwise the server address is shown
                // through addressChangeConsignee.
                if (resultCode == 205) {
                    if (localAddressEntity.id.equals(newAddressEntity.address_id)) {
                        localAddressEntity = null;
                        getOrderConfirmQuerry();

                    } else {
                        updateAddressHeaderView(addressChangeConsignee(newAddressEntity));
                    }


                } else {

                    updateAddressHeaderView(localAddressEntity);
                }

            }

            // The flag holds back the address dialog while this polling runs. The runnable checks
            // every 100 ms until no preview is pending, then dismisses any address dialog and runs
            // the preview again.
            isOnActivityResult = true;
            // 等待进行中的地址刷新请求结束后再重新查询
            Runnable runnable = new Runnable() {


                @Override
                public void run() {
                    if (refreshAddressCount == 0) {
                        if (jyDialog2 != null) {
                            jyDialog2.dismiss();
                        }
                        jyDialog2 = null;
                        isOnActivityResult = false;
                        getOrderConfirmQuerry();
                    } else {
                        mHandler.postDelayed(this, 100);
                    }

                }
            };

            mHandler.postDelayed(runnable, 100);

        }
        switch (resultCode) {
            case 204:
                // 204 marks a return from address editing, which setViewState uses for inside-buy
                // orders; 888 clears that mark. Both run the preview again.
                isRetrunFromEditAddress = true;
                getOrderConfirmQuerry();
                break;
            case 888:

                isRetrunFromEditAddress = false;
                getOrderConfirmQuerry();
                break;
            default:
                break;
        }

        if (resultCode == 201) {//使用优惠券
            if (data != null) {
                // Stores the picked coupons and turns off automatic coupon choice before running
                // the preview again.
                mNativeUseCouponInfoEntityList = (List<CouponInfoEntity>) data.getSerializableExtra("checkedCouponCode");
                autoSelectCoupon = 0;
                if (!NetUtil.checkNetWork(this)) {
                    showNoNet();
                } else {
                    getOrderConfirmQuerry();
                }
            }
        } else if (resultCode == 202) {//发票信息

            if (data != null) {
                mBillInfoVo = (BillInfoVo) data.getSerializableExtra("bill_info_intent");
                if (NetUtil.checkNetWork(this)) {
                    getOrderConfirmQuerry();
                } else {
                    showNoNet();
                }
            }
        }
    }

    /**
     * Copies the server address into a consignee so updateAddressHeaderView can show it; only the
     * fields listed here are copied.
     */
    private ConsigneeReponseEntity addressChangeConsignee(AddressInformationResponseEntity mNewAddressInfoEntity) {
        ConsigneeReponseEntity consignee = new ConsigneeReponseEntity();
        consignee.id = mNewAddressInfoEntity.address_id;
        consignee.isdefault = mNewAddressInfoEntity.address_default;
        consignee.areaCode = mNewAddressInfoEntity.area_code;
        consignee.provinces = mNewAddressInfoEntity.address_province;
        consignee.street = mNewAddressInfoEntity.address_street;
        consignee.mobile = mNewAddressInfoEntity.address_mobile;
        consignee.city_name = mNewAddressInfoEntity.address_city;
        consignee.name = mNewAddressInfoEntity.address_name;
        return consignee;
    }

    /**
     * Closes the order dialog, removes pending polling from mHandler and unregisters the address
     * observer.
     */
    @Override
    protected void onDestroy() {
        ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AddressController.instance().unRegisterContentObserver(this);
        super.onDestroy();
    }

    /**
     * Dispatches the activity's clickable views by id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_iconState:
                // Flips the agreement flag and switches the check icon and the pay bar colour
                // between grey and orange.
                if (agreeProtocol){
                    iv_state.setBackgroundResource(R.drawable.icon_unselect);
                    ll_pay.setBackgroundColor(Color.parseColor("#999999"));
                }else {
                    iv_state.setBackgroundResource(R.drawable.icon_select);
                    ll_pay.setBackgroundColor(Color.parseColor("#f37121"));
                }
                agreeProtocol = !agreeProtocol;
                break;
            // The checks run in order: the consignee fields, the pay type, then, only once a
            // preview has succeeded, the agreement, ID verification and password.
            case R.id.ll_pay: //支付
                //校验地址
                if (TextUtils.isEmpty(getterName) || TextUtils.isEmpty(getterPhoneNumber) || TextUtils.isEmpty(getterAddress)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.delivery_person_info));
                    return;
                }

                if (TextUtils.isEmpty(choosedPayTypeId)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.select_pay_type));
                    return;
                }
                RecordAgent.onEvent(getApplicationContext(), "1167");
                if (mOrderConfrimEntity != null) {
                    if(!agreeProtocol) {
                        ToastUtils.showToast(this,"请阅读并同意橙意卡会员协议！");
                        break;
                    }
                    // When an ID is required and none is on file, a popup collects it, encrypts it
                    // and saves it through AddressController; its onChanged callback runs the
                    // preview again and the user must tap pay again. With an ID on file it is
                    // first verified by the server.
                    if (isVerifyIdNumber.equals("1")) {//是否需要查询身份证进行验证
                        if (TextUtils.isEmpty(verifyIdNumber)) {
                            new IdCardCheckPopView(this, "", new IdCardCheckPopView.Callback() {
                                @Override
                                public void success(String id) {
                                    if (!mLoadingDialog.isShowing()) {
                                        mLoadingDialog.show();
                                    }

                                    ConsigneeReponseEntity entity = new ConsigneeReponseEntity();
                                    boolean local = OrderConfirmActivity.fillOrderAddress(entity, localAddressEntity, newAddressEntity);
                                    String idNumber = AesEcbEncryptUtils.encrypt(id);
                                    entity.idNumber = idNumber;
                                    // When fillOrderAddress returns true, the picked address gets
                                    // the encrypted ID; otherwise the picked address is cleared,
                                    // so the server address is used from then on.
                                    if (local) {
                                        localAddressEntity.idNumber = idNumber;
                                    } else {
                                        localAddressEntity = null;
                                    }
                                    AddressController.instance().updateConsigneeAddress(OrderConfirmOrangeCardActivity.this, entity);
                                }
                            }).show(v);
                        } else {
                            getDataFormNetwork(verifyIdNumber);
                        }
                    } else {
                        // The trade password is asked for only when the preview requires it and
                        // the czj or zck switch is on; in every other case the order is submitted
                        // at the previewed pay_money.
                        if (isCHeckPayPwd == 1) {//是否需要输入密码支付

                            if (!czjSwitchButtonIsOpen && !zckSwitchButtonIsOpen) {
                                sendOrderListRequest(mOrderConfrimEntity.pay_money);
                            } else {
                                checkIsHavePwd();
                            }
                        } else {
                            sendOrderListRequest(mOrderConfrimEntity.pay_money);
                        }

                    }
                }

                break;
            // Opens the address flow through the event bus. Inside-buy orders open the list in
            // mode 3. Others open the add page (mode 0) when no id is known, or the list (mode 1)
            // with the current id.
            case R.id.order_confirm_head_addressinfo: {//编辑地址
                RecordAgent.onEvent(getApplicationContext(), "1166");
                Intent intent = new Intent();
                intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
                String addressId = "";
                if (localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)) {
                    addressId = localAddressEntity.id;
                } else if (newAddressEntity != null) {
                    addressId = newAddressEntity.address_id;
                }

                DalsazaIntent mIntent;
                if (isInsideBuy) {
                    // 内购
                    intent.putExtra("address_status", 3);// 地址列表页面
                    mIntent = new DalsazaIntent(
                            OrderConfirmOrangeCardActivity.class.getName(), intent, "3");
                } else {
                    if (TextUtils.isEmpty(addressId)) {
                        intent.putExtra("address_status", 0);// 添加页面
                        if (!TextUtils.isEmpty(isVerifyIdNumber)) {
                            intent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                        }
                        mIntent = new DalsazaIntent(
                                OrderConfirmOrangeCardActivity.class.getName(), intent, "0");
                    } else {
                        intent.putExtra("address_status", 1);// 地址列表页面
                        if (!TextUtils.isEmpty(isVerifyIdNumber)) {
                            intent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                        }
                        intent.putExtra("get_consignee_id", addressId);
                        mIntent = new DalsazaIntent(
                                OrderConfirmOrangeCardActivity.class.getName(), intent, "1");
                    }
                }
                AddressParams addressParams = new AddressParams(
                        "ADDRESS_MANAGER", "OPEN_ADDRESS",
                        this, null);
                addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
                addressParams.setDalsazaIntent(mIntent);
                EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                break;
            }

            // Closing the hint animates it away and stops later previews from showing it again.
            case R.id.order_flagTheSea_tips_close:
                hideIDhint(true);
                noFlagTheSeaHint = true;
                break;
            case R.id.rl_coupon_order_confirm:
                if (mOrderConfrimEntity != null && mOrderConfrimEntity.coupons != null) {
                    RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1490");
                    //享会省订单不能用优惠券
                    if (TextUtils.isEmpty(integralDetailId)) {

                        // Only orders without integralDetailId can open the coupon screen.
                        useCoupon();
                    }

                } else {
                    showToast(getResources().getString(R.string.net_exception));
                }
                break;
            case R.id.tv_protocol:  //协议

                // Opens the agreement page only when a preview has supplied its URL.
                if(!TextUtils.isEmpty(mPlusDocUrl)) {
                    Intent intent = new Intent(this, NormalWebViewActivity.class);
                    intent.putExtra("url", mPlusDocUrl);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 1、查询是否已设置交易密码
     */
    private void checkIsHavePwd() {
        // Asks whether a trade password exists. Result 1 opens the password pad; anything else
        // offers to set one, and the callback's false value opens the password SMS screen. The
        // loading dialog is shown for the length of the request.
        BaseRequest baseRequest = new BaseRequest();
        RequestParams params = JYHttpHandler.getNativeRequest(this, baseRequest, ServiceConfig.CHECK_IS_HAVE_PAY_PWD);
        HttpHelper helper = new HttpHelper(this);
        helper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String cls) {
                super.onHttpRequestBegin(cls);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String cls, HttpContext context) {
                super.onHttpRequestSuccess(cls, context);
                BaseResponse response = (BaseResponse) context.getResponseObject();
                int resultCode = response.getResultCode();
                if (resultCode == 1) {
                    showPayDialog();
                } else {
                    new CommonPopView(OrderConfirmOrangeCardActivity.this, "使用虚拟资产需要输入支付密码，您目前没有支付密码，请先设置密码", "取消", "去设置", new CommonPopView.Callback() {
                        @Override
                        public void success(boolean isSuccess) {
                            if (!isSuccess) {
                                startActivity(new Intent(OrderConfirmOrangeCardActivity.this, PayPasswordSmsActivity.class));
                            }
                        }
                    }).show(footView);
                }
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }

            @Override
            public void onHttpRequestFailed(String cls, HttpContext context) {
                super.onHttpRequestFailed(cls, context);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }

    /**
     * 2、弹出用户输入支付密码弹窗
     */
    private void showPayDialog() {
        // Sets up the password pad: close dismisses it, forget opens the password-reset screen,
        // and a finished entry is checked by checkPayPwd before the pad is dismissed.
        final PayPassDialog dialog = new PayPassDialog(this);

        PayPassView payPassView = dialog.getPayViewPass();
        payPassView.setCloseImgView(R.drawable.back);

        payPassView.getTitleTextView().getPaint().setFakeBoldText(true);

        // 支付点击事件监听
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            //关闭按钮监听点击监听
            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            //忘记支付密码点击监听
            @Override
            public void onPayForget() {
                dialog.dismiss();
                startActivity(new Intent(OrderConfirmOrangeCardActivity.this, PayPasswordSmsActivity.class));
            }

            //密码输入完成监听
            @Override
            public void onPassFinish(String passContent) {
                // 验证用户输入交易密码
                checkPayPwd(passContent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 检验支付密码是否正确
     */
    private void checkPayPwd(String passContent) {
        // Sends the entered password encrypted with AesEcbEncryptUtils, with the user's phone as
        // the login name. Result 1 submits at the previewed pay_money; two codes show the server
        // message with a forgot-password option, one shows a set-password prompt, and any other
        // code shows a toast with the message.
        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setDealPass(AesEcbEncryptUtils.encrypt(passContent));
        String phone = LoginUtils.getLoginMsg(this).getUser_phone();
        entity.setLoginName(phone);
        RequestParams params = JYHttpHandler.getNativeRequest(this, entity, ServiceConfig.CHECK_PAY_PWD);
        HttpHelper helper = new HttpHelper(this);
        helper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String cls) {
                super.onHttpRequestBegin(cls);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String cls, HttpContext context) {
                super.onHttpRequestSuccess(cls, context);
                BaseResponse response = (BaseResponse) context.getResponseObject();
                int resultCode = response.getResultCode();
                switch (resultCode) {
                    case 1:
                        sendOrderListRequest(mOrderConfrimEntity.pay_money);
                        break;
                    case 7905:
                        new PayPwdPopView(OrderConfirmOrangeCardActivity.this, response.getResultMessage(), "确定", "忘记密码", new PayPwdPopView.Callback() {
                            @Override
                            public void success(boolean isSuccess) {
                                if (!isSuccess) {
                                    startActivity(new Intent(OrderConfirmOrangeCardActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                    case 934105102:
                        new PayPwdPopView(OrderConfirmOrangeCardActivity.this, response.getResultMessage(), "确定", "忘记密码", new PayPwdPopView.Callback() {
                            @Override
                            public void success(boolean isSuccess) {
                                if (!isSuccess) {
                                    startActivity(new Intent(OrderConfirmOrangeCardActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                    case 1003:
                        new CommonPopView(OrderConfirmOrangeCardActivity.this, response.getResultMessage(), "取消", "去设置", new CommonPopView.Callback() {
                            @Override
                            public void success(boolean isSuccess) {
                                if (!isSuccess) {
                                    startActivity(new Intent(OrderConfirmOrangeCardActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                    default:
                        ToastUtils.showToast(OrderConfirmOrangeCardActivity.this, response.getResultMessage());
                        break;
                }

                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }

            @Override
            public void onHttpRequestFailed(String cls, HttpContext context) {
                super.onHttpRequestFailed(cls, context);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }

    /**
     * Checks the encrypted ID number on the server with operFlag "CHECK"; mRequestListener handles
     * the reply.
     */
    private void getDataFormNetwork(String idNumber) {
        VerifyIdNumberRequestEntitiy requestEntitiy = new VerifyIdNumberRequestEntitiy();
        requestEntitiy.idNumber = idNumber;
        requestEntitiy.operFlag = "CHECK";
        RequestParams params = JYHttpHandler.getRequest(this, requestEntitiy, "com_cmall_familyhas_api_ApiUserIdentityInfo");
        HttpHelper helper = new HttpHelper(this);
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiUserIdentityInfo", params, VerifyIdNumberResponseEntity.class, this.mRequestListener);
    }

    /**
     * Handles the ID-check reply; the loading dialog opens when the request begins and closes when
     * it completes or fails.
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String cls) {
            super.onHttpRequestBegin(cls);
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

        @Override
        public void onHttpRequestSuccess(String cls, HttpContext context) {
            super.onHttpRequestSuccess(cls, context);

            VerifyIdNumberResponseEntity responseEntity = (VerifyIdNumberResponseEntity) context.getResponseObject();
            if (responseEntity == null) {
                return;
            }
            int resultCode = responseEntity.getResultCode();
            // A passed check submits the order directly at the previewed pay_money.
            if (resultCode == 1) {
                sendOrderListRequest(mOrderConfrimEntity.pay_money);
            } else if (resultCode == 916421182) {
                JYDialog myDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, true);
                myDialog.setTitleIsVisible(false);
                myDialog.setContentGravity(responseEntity.getResultMessage());
                myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                myDialog.setRightButtonTextStyle();
                myDialog.setCancelText("修改身份证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1662");
                        myDialog.dismiss();
                        isIntoUpdataAddress();

                    }
                }).setOkText("继续使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this, "1661");
                        isVerifyIdNumber = "0";
                        myDialog.dismiss();
                        sendOrderListRequest(mOrderConfrimEntity.pay_money);

                    }
                }).show();
            } else {
                ToastUtils.showToast(OrderConfirmOrangeCardActivity.this, responseEntity.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestComplete(String cls, HttpContext context) {
            // The loading dialog closes when the request completes, whatever the result.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

        @Override
        public void onHttpRequestFailed(String cls, HttpContext context) {
            super.onHttpRequestFailed(cls, context);

            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }
    };

    /**
     * 更新地址
     */
    private void isIntoUpdataAddress() {
        // Opens the address editor (mode 4, flag 3) filled through fillOrderAddress from the
        // picked and server addresses. mIsRequired is 1 when verification is needed and no ID is
        // on file, 0 when one is, and left out when verification is not needed.
        Intent intent = new Intent();
        intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
        ConsigneeReponseEntity info = new ConsigneeReponseEntity();
        OrderConfirmActivity.fillOrderAddress(info, localAddressEntity, newAddressEntity);
        if (!TextUtils.isEmpty(isVerifyIdNumber) && "1".equals(isVerifyIdNumber)) {
            if (TextUtils.isEmpty(verifyIdNumber)) {
                intent.putExtra("mIsRequired", 1);
            } else {
                intent.putExtra("mIsRequired", 0);
            }
        }
        intent.putExtra("address_status", 4);// 地址编辑页面
        intent.putExtra("info", info);
        intent.putExtra("flag", 3);

        DalsazaIntent mIntent;
        mIntent = new DalsazaIntent(
                OrderConfirmOrangeCardActivity.class.getName(), intent, "4");
        AddressParams addressParams = new AddressParams(
                "ADDRESS_MANAGER", "OPEN_ADDRESS", this,
                null);
        addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
        addressParams.setDalsazaIntent(mIntent);
        EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
    }

    /**
     * Opens the coupon screen for a result. The goods list is rebuilt from the preview into a
     * local list that hides the field. The amount sent as shouldPay adds the coupons' surplus and
     * every active deduction back onto pay_money.
     */
    private void useCoupon() {

        List<SkuCodeEntity> skuCodeEntities = new ArrayList<>();
        if (null == mOrderConfrimEntity) {
            return;
        }
        List<SkuGoodsInfoEntity> skuList = mOrderConfrimEntity.resultGoodsInfo;

        if (null != skuList && skuList.size() > 0) {
            for (SkuGoodsInfoEntity goods : skuList) {
                SkuCodeEntity code = new SkuCodeEntity();
                code.area_code = goods.getArea_code();
                code.product_code = goods.getProduct_code();
                code.sku_code = goods.getSku_code();
                code.sku_num = "" + goods.getSku_num();
                code.flg = isOriginal;
                code.isPurchase = "1";
                skuCodeEntities.add(code);
            }
        }
        RequestusableCouponsEntity RequestusableCouponsEntity = new RequestusableCouponsEntity();

        RequestusableCouponsEntity.setGoods(skuCodeEntities);
        //获取优惠券的总的金额
        double couponMoney = 0.0;
        // Surplus amounts that cannot be parsed are logged and skipped.
        for (CouponInfoEntity couponInfoEntity : mOrderConfrimEntity.coupons) {
            try {
                couponMoney = couponMoney + Double.parseDouble(couponInfoEntity.getSurplusMoney());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The branches amount to pay_money + coupon total + points money (switch on and positive)
        // + czjUsableTotal (switch on) + zckUsableTotal (switch on). Example: 80 + 20 + 5 + 10
        // with zck off gives 115.
        if (jiFenSwitchButtonIsOpen && mOrderConfrimEntity.usedIntegralMoney > 0) {
            if (czjSwitchButtonIsOpen && zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + mOrderConfrimEntity.usedIntegralMoney + czjUsableTotal + zckUsableTotal);
            } else if (!czjSwitchButtonIsOpen && zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + mOrderConfrimEntity.usedIntegralMoney + zckUsableTotal);
            } else if (czjSwitchButtonIsOpen && !zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + mOrderConfrimEntity.usedIntegralMoney + czjUsableTotal);
            } else {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + mOrderConfrimEntity.usedIntegralMoney);
            }
        } else {
            if (czjSwitchButtonIsOpen && zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + czjUsableTotal + zckUsableTotal);
            } else if (!czjSwitchButtonIsOpen && zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + zckUsableTotal);
            } else if (czjSwitchButtonIsOpen && !zckSwitchButtonIsOpen) {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney + czjUsableTotal);
            } else {
                RequestusableCouponsEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponMoney);
            }
        }


        RequestusableCouponsEntity.setPaymentType(choosedPayTypeId);

        GetOrderCouponsEntity mGetOrderCouponsEntity = new GetOrderCouponsEntity();
        mGetOrderCouponsEntity.goods = skuCodeEntities;
        mGetOrderCouponsEntity.activityCode = this.activityCode;
        mGetOrderCouponsEntity.integralFlag = "" + this.integralFlag;
        mGetOrderCouponsEntity.order_type = this.orderType;
        mGetOrderCouponsEntity.payType = choosedPayTypeId;
        mGetOrderCouponsEntity.isPurchase = "1";
        mGetOrderCouponsEntity.collageCode = this.collageCode;
        mGetOrderCouponsEntity.collageFlag = this.collageFlag;
        mGetOrderCouponsEntity.usedCzjTotal = czjUsableTotal;
        mGetOrderCouponsEntity.usedZckTotal = zckUsableTotal;
        mGetOrderCouponsEntity.autoSelectCoupon = autoSelectCoupon;


        mGetOrderCouponsEntity.usedIntegralTotal = jiFenUsableIntegralTotal + "";
        mGetOrderCouponsEntity.redeemCode = this.changeCode;
        mGetOrderCouponsEntity.isOriginal = this.isOriginal;


        Intent intent = new Intent();
        intent.putExtra("goodsEntity", RequestusableCouponsEntity);
        intent.putExtra("useCoupon", (Serializable) this.coupons);
        intent.putExtra("getOrderCouponsEntity", mGetOrderCouponsEntity);
        // The screen also receives the amount that points cannot cover, plus the coupon list from
        // the preview.
        intent.putExtra("costMoney", costMoney);

        CouponParams fParams = new CouponParams(
                "COUPON_MANAGER", "TO_USE_COUPON_FOR_RESULT",
                this, null);
        DalsazaIntent mIntent = new DalsazaIntent(
                OrderConfirmOrangeCardActivity.class.getName(), intent, null);
        fParams.setDalsazaIntent(mIntent);
        fParams.setRequestCode(USE_COUPON_REQUEST_CODE);
        EventSubBus.getInstance().postTask(
                "COUPON_MANAGER", fParams);

    }


    /**
     * Sends the base class's back handling to the retention dialog.
     */
    @Override
    protected boolean onActivityBack() {
        return showConfirmDialog();
    }

    /**
     * Returns true in every case. While the loading overlay is visible, Back is swallowed without
     * a dialog; otherwise a retention dialog lets the user leave (finish) or stay, recording a
     * different event for each choice.
     */
    private boolean showConfirmDialog() {

        if (twoBallloading.getVisibility() == View.VISIBLE) {
            return true;
        }

        final JYDialog myDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, true);
        myDialog.setContent("现在放弃，宝贝会被抢走，过了这村，可没这店了");
        myDialog.setTitle("提示");
        myDialog.setTitleIsVisible(false);
        myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        myDialog.setRightButtonTextStyle();
        myDialog.setOkText("不买了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this.getApplicationContext(), "1496");
                myDialog.dismiss();
                finish();
            }
        }).setCancelText("买买买", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(OrderConfirmOrangeCardActivity.this.getApplicationContext(), "1497");
                myDialog.dismiss();
            }
        }).show();

        return true;
    }

    /**
     * Records an event and shows the retention dialog without calling super, so Back never closes
     * the screen directly.
     */
    @Override
    public void onBackPressed() {
        RecordAgent.onEvent(getApplicationContext(), "1169");
        showConfirmDialog();
    }

    /**
     * 完成并进入下单结果页
     */
    private void payComplete() {
        //支付的时候,设置不可点击
        ll_pay.setClickable(false);
        // Opens the result page with the created order code and an entrance label (cart or product
        // detail, from fromPage), then closes this screen.
        Intent mIntent = new Intent(OrderConfirmOrangeCardActivity.this, OrderResultActivity.class);
        mIntent.putExtra("orderCode", createdOrderCode);
        mIntent.putExtra("from", "OrderConfirmOrangeCardActivity");
        mIntent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
        DalsazaIntent finalIntent = new DalsazaIntent(
                OrderConfirmOrangeCardActivity.class.getName(), mIntent, null);
        IntentBus.getInstance().startActivity(OrderConfirmOrangeCardActivity.this, finalIntent);
        finish();
    }

    /**
     * 提示对话框，可选择继续下单
     *
     * @param isAddActivity
     * @param tip
     */
    private JYDialog showConfrimCompleteDialog(String tip, final boolean isAddActivity, final boolean needRequsetOreder, final boolean needToOreder, String cancle, String ok) {
        // Builds a two-button dialog and returns it so callers can dismiss it. When needToOreder
        // is set and a preview exists, tip is parsed as a price and compared with pay_money: tip
        // "99.5" against 100.0 gives a message that the total dropped by 0.5. Text that is not a
        // number parses as 0.
        String msg = "";
        if (needToOreder && mOrderConfrimEntity != null) {
            double msgCount = formatStringToDoubel(tip);
            double totle = mOrderConfrimEntity.pay_money;
            if (msgCount < totle) {
                msg = "商品总价减少了" + (totle - msgCount) + "元，是否继续购买？";
            } else if (msgCount > totle) {
                msg = "商品总价增加了" + (msgCount - totle) + "元，是否继续购买？";
            } else {
                msg = "商品总价减少了" + (totle - msgCount) + "元，是否继续购买？";
            }

        } else {
            msg = tip;
        }
        final JYDialog myDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, false);
        myDialog.setTitleIsVisible(false);
        myDialog.setContent(msg);
        myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        myDialog.setRightButtonTextStyle();
        myDialog.setShowCancle(isAddActivity).setCancelText(ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (needToOreder) {
                    sendOrderListRequest(formatStringToDoubel(tip));
                } else if (!isAddActivity) {

                    finish();

                } else {
                    showDiffrentActivityNote();
                }
                myDialog.dismiss();
            }


        }).setOkText(cancle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                finish();
            }
        }).show();
        return myDialog;
    }

    /**
     * 返回指定订单提示
     */
    private void showDiffrentActivityNote() {
        // Shows the stored preview's prompt only when that preview succeeded and the prompt is
        // non-empty; "give up" finishes and "continue" just closes. It needs mOrderConfrimEntity
        // to be non-null.
        OrderConfrimResponseEntity response = mOrderConfrimEntity;
        String prompt = response.prompt;
        if (response.getResultCode() == 1) {
            if (prompt != null && !"".equals(prompt)) {
                final JYDialog myDialog = new JYDialog(OrderConfirmOrangeCardActivity.this, null, false);
                myDialog.setContent(prompt);
                myDialog.setOkText("放弃", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        myDialog.dismiss();
                        finish();
                    }
                }).setCancelText("继续结算", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * Parses a price and returns 0 for text that is not a number. Example: "12.5" gives 12.5 and
     * "abc" gives 0.
     */
    private double formatStringToDoubel(String value) {
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }


    /**
     * Clears both global flags on every way out of the screen, including handler messages and
     * dialogs.
     */
    @Override
    public void finish() {
        GlobalValue.IS_PUSH = false;
        GlobalValue.IS_SACN = false;
        super.finish();
    }


    /**
     * Each time the screen comes back to the foreground, the pay button is enabled again and any
     * order dialog is closed; page tracking here pairs with onPause.
     */
    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume");
        super.onResume();
        if (orderConfirm != null) {
            ll_pay.setEnabled(true);
            ll_pay.setClickable(true);
        }

        ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
        RecordAgent.onResume(this,"1047");
    }

    @Override
    protected void onRestart() {
        LogUtils.i(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        LogUtils.i(TAG, "onPause");
        super.onPause();
        RecordAgent.onPause(this,"1047");
    }

    @Override
    protected void onStop() {
        LogUtils.i(TAG, "onStop");
        super.onStop();
    }


    /**
     * inputModelLayout gets only a no-op size listener; noAddressLayout is the placeholder shown
     * when no complete address exists.
     */
    private InputModelLayout inputModelLayout;
    private RelativeLayout noAddressLayout;

    /**
     * 提交订单
     *
     * @param payMoney
     */
    private void sendOrderListRequest(double payMoney) {

        // Builds and posts the create-order request. payMoney is kept for the success handler and
        // sent as check_pay_money. Goods, coupons, anchor and room come from the stored preview
        // rather than from skuCodeEntities, so a successful preview must exist. The address id and
        // code come from the picked address, or else from the server address.
        if(!NetUtil.checkNetWork(this)){
            ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.net_exception));
            return;
        }
        this.payMoney = payMoney;

        // A new dialog is created on each call; listener shows it when the request begins.
        mOrderDialog = ProgressDialogUtils.getProgressDialog("正在提交订单...", OrderConfirmOrangeCardActivity.this, false);

        OrderConfirmRequestEntity postEntity = new OrderConfirmRequestEntity();

        List<SkuCodeEntity> skuInfos = new ArrayList<>();
        List<String> productCodes = new ArrayList<>();

        final OrderConfrimResponseEntity entity = this.mOrderConfrimEntity;

        if (null != entity) {
            List<SkuGoodsInfoEntity> entities = entity.resultGoodsInfo;
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    SkuCodeEntity skuinfo = new SkuCodeEntity();
                    skuinfo.area_code = entities.get(i).getArea_code();
                    skuinfo.product_code = entities.get(i).getProduct_code();
                    skuinfo.sku_code = entities.get(i).getSku_code();
                    skuinfo.sku_num = entities.get(i).getSku_num() + "";
                    skuinfo.integralDetailId = integralDetailId;

                    skuInfos.add(skuinfo);
                    productCodes.add(entities.get(i).getProduct_code());

                }
            }
            // Hands the product codes to DgUtils.placeOrder before the request body is filled in.
            DgUtils.placeOrder(productCodes);

        }

        //版本号
        postEntity.app_vision = AppUtils.getAppVersion(this);
        //地址
        postEntity.buyer_address = StringHelper.changeCharType(getterAddress);
        //会员
        postEntity.buyer_code = LoginUtils.getLoginMsg(this).getMem_code();
        //电话
        postEntity.buyer_mobile = StringHelper.changeCharType(getterPhoneNumber);
        //买家名字
        postEntity.buyer_name = StringHelper.changeCharType(getterName);

        postEntity.roomId = roomId;

        postEntity.anchorId = anchorId;
        if (czjSwitchButtonIsOpen) {
            postEntity.czj_money = czjUsableTotal;  //使用的橙子币
        } else {
            postEntity.czj_money = 0;
        }
        if (zckSwitchButtonIsOpen) {
            postEntity.zck_money = zckUsableTotal;  //使用的暂存款
        } else {
            postEntity.zck_money = 0;
        }
        postEntity.isPurchase = 1;

        // Uses the same source-code rules as the preview, so both requests report the same source.
        if (!TextUtils.isEmpty(scanUrl)) {
            if (scanUrl.contains("2smg")) {
                postEntity.order_souce = "449715190020";
            } else if (scanUrl.contains("3smg")) {
                postEntity.order_souce = "449715190027";
            } else {
                postEntity.order_souce = "449715190007";
            }

        } else {
            postEntity.order_souce = "449715190002";
        }

        if (TextUtils.isEmpty(integralDetailId)) {
            postEntity.order_type = orderType;
        } else {
            postEntity.order_type = "449715200024";
        }

        if (localAddressEntity != null) {
            LogUtils.e("选择地址", localAddressEntity.area_code + ";;;;;;;;" + localAddressEntity.id);

            postEntity.buyer_address_code = localAddressEntity.areaCode;
            postEntity.buyer_address_id = localAddressEntity.id;
        } else {
            LogUtils.e("服务器地址", newAddressEntity.area_code + ";;;;;;;;" + newAddressEntity.address_id);
            postEntity.buyer_address_code = newAddressEntity.area_code;
            postEntity.buyer_address_id = newAddressEntity.address_id;
        }
        //支付方式
        postEntity.pay_type = choosedPayTypeId;

        //发票信息
        BillInfoVo billInfoVo = this.mBillInfoVo;
        BillInfoOrderCreateEntity billInfoterEntity = new BillInfoOrderCreateEntity();
        billInfoterEntity.bill_title = StringHelper.changeCharType(billInfoVo.bill_title);
        billInfoterEntity.bill_Type = billInfoVo.bill_Type;
        billInfoterEntity.bill_detail = StringHelper.changeCharType(billInfoVo.bill_detail);


        ArrayList<String> couponCodes = new ArrayList<String>();
        // Sends every coupon code in the preview's coupons list.
        List<CouponInfoEntity> couponInfoEntityList = this.mOrderConfrimEntity.coupons;
        if (couponInfoEntityList != null && couponInfoEntityList.size() > 0) {

            for (CouponInfoEntity couponInfo : couponInfoEntityList) {
                couponCodes.add(couponInfo.getCouponCode());
            }
        }
        //备注
        postEntity.remark = "";
        //使用的优惠卷
        postEntity.coupon_codes = couponCodes;
        postEntity.billInfo = billInfoterEntity;

        postEntity.goods = skuInfos;

        postEntity.check_pay_money = payMoney;
        postEntity.model = AppUtils.getModelVersion(); // 获得设备型号
        postEntity.uniqid = AppUtils.getDeviceUuidFactory(this);
        postEntity.mac = DeviceUtil.getMac();
        postEntity.os = AppUtils.getOs();
        postEntity.os_info = AppUtils.getSystemVersion();
        postEntity.from = AppUtils.getChannel(this);
        postEntity.screen = AppUtils.getScreen(this);
        postEntity.op = AppUtils.getOp(this);
        postEntity.product = AppUtils.getProduct();
        postEntity.net_type = AppUtils.getNetType(this);
        postEntity.pay_ip = AppUtils.getPhoneIp();
        // Replaces the intent's anchor and room ids set above with the preview's values.
        postEntity.anchorId = mOrderConfrimEntity.anchorId;
        postEntity.roomId = mOrderConfrimEntity.roomId;
        postEntity.isPurchase = 1;
        if (!TextUtils.isEmpty(pagetype)) {
            postEntity.orderPageSouce = pagetype;
        }
        if ("1".equals(collageFlag)) {
            postEntity.collageFlag = collageFlag;
        }
        if ("1".equals(isOriginal)) {
            postEntity.isOriginal = isOriginal;
        }
        if (!TextUtils.isEmpty(collageCode)) {
            postEntity.collageCode = collageCode;
        }
        if (!TextUtils.isEmpty(huDongCode)) {
            postEntity.huDongCode = huDongCode;
        }
        if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
            postEntity.huDongCode = integralDetailId;
            postEntity.hjfFlag = "1";
        } else {
            postEntity.hjfFlag = "0";
        }


        //在用户积分开关开的情况下，传入最大使用积分。否则给接口传0，不使用积分
        if (jiFenSwitchButtonIsOpen) {
            postEntity.usedIntegralTotal = jiFenUsableIntegralTotal;
        } else {
            postEntity.usedIntegralTotal = 0;
        }
        if (!TextUtils.isEmpty(activityCode)) {
            postEntity.activityCode = activityCode;
        }

        if (!TextUtils.isEmpty(changeCode)) {
            postEntity.redeemCode = changeCode;
        }

        // Attribution: when the source page is one of the two named pages, a CreateOrderArgoInput
        // stored under resource_source is used; otherwise the fields are built from the map by
        // spliceData. With no map, no argoInfo is sent.
        Map<String, Object> map = RecordAgent2FZ.getInstance().getFromPageResourceMsg();

        if (map != null) {
            Object object = map.get("$url");
            if (object != null) {
                if (TextUtils.equals(object.toString(), "BuyerShowAdapter") ||
                        TextUtils.equals(object.toString(), "VideoPlayListActivity")) {
                    if (SPUtil.getObject("resource_source", CreateOrderArgoInput.class) != null) {
                        postEntity.argoInfo = (CreateOrderArgoInput) SPUtil.getObject("resource_source", CreateOrderArgoInput.class);
                    } else {
                        postEntity.argoInfo = spliceData(map);
                    }
                } else {
                    postEntity.argoInfo = spliceData(map);
                }
            }else{
                postEntity.argoInfo = spliceData(map);
            }

        }

        // Uses the same add-on block as the preview, so the order matches what was last priced.
        if (resultGoodBuyOne != null) {
            GoodsInfoForBuyOne goodsInfoForBuyOne = new GoodsInfoForBuyOne();
            if (TextUtils.equals(mBuyOneChooseFlag, "1")) {
                goodsInfoForBuyOne.buyOneChooseFlag = "1";
            } else {
                goodsInfoForBuyOne.buyOneChooseFlag = "0";
            }
            goodsInfoForBuyOne.sku_num = mBuyOneGoodsNum;
            goodsInfoForBuyOne.product_code = resultGoodBuyOne.product_code;
            goodsInfoForBuyOne.sku_code = resultGoodBuyOne.sku_code;
            postEntity.buyOne = goodsInfoForBuyOne;
        }
        HttpHelper helper = new HttpHelper(getApplicationContext());

        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), postEntity, "com_cmall_familyhas_api_APiCreateOrder");
        LogUtils.e(TAG, params.toString());
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder", params, OrderConfirmResultEntity.class, listener);
    }

    /**
     * resource_name wins over resource_rank_name for the referrer, and missing keys leave their
     * fields unset. Example: {resource_rank_name: "a", location: "b"} gives referrer "a" and
     * location "b", with no rank.
     */
    private CreateOrderArgoInput spliceData(Map<String, Object> map) {
        CreateOrderArgoInput createOrderArgoInput = new CreateOrderArgoInput();
        if (map.get("resource_name") != null) {
            createOrderArgoInput.setResource_name_referrer(map.get("resource_name").toString());
        } else {
            if (map.get("resource_rank_name") != null) {
                createOrderArgoInput.setResource_name_referrer(map.get("resource_rank_name").toString());
            }
        }
        if (map.get("resource_rank") != null) {
            createOrderArgoInput.setResource_rank(map.get("resource_rank").toString());
        }
        if (map.get("location") != null) {
            createOrderArgoInput.setLocation(map.get("location").toString());
        }
        return createOrderArgoInput;
    }


    /**
     * 无需支付时进入下单结果页
     */
    private void createSuccessNotNeedPay() {
        // Opens the result page for an order with nothing to pay, then closes. It passes the
        // referrer under ORDER_RESULT_REFERRER, where payComplete uses "from".
        Intent intent = new Intent(this, OrderResultActivity.class);
        intent.putExtra("orderCode", createdOrderCode);
        intent.putExtra(GlobalValue.ORDER_RESULT_REFERRER, "OrderConfirmOrangeCardActivity");
        intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmOrangeCardActivity.class.getName(),
                intent, null);
        IntentBus.getInstance().startActivity(OrderConfirmOrangeCardActivity.this,
                dalsazaIntent);
        finish();
    }

    /**
     * 根据SKU code过滤出对应的SKU商品
     *
     * @param allSkuList
     * @param cartCodes
     * @return
     */
    private List<SkuGoodsInfoEntity> findCateGorySkuGoods(List<SkuGoodsInfoEntity> allSkuList,
                                                          List<String> cartCodes) {
        // Returns goods in the order of cartCodes, adding each item whose sku_code matches, so
        // duplicates in either list repeat. Example: codes [B, A] over goods [A, B, C] give [B,
        // A]; null codes give an empty list.
        List<SkuGoodsInfoEntity> list = new ArrayList<SkuGoodsInfoEntity>();
        if (cartCodes != null) {
            for (String skuCode : cartCodes) {
                for (SkuGoodsInfoEntity info : allSkuList) {
                    if (skuCode.equals(info.getSku_code())) {
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 显示身份证提示
     */
    private void showIDhint() {
        // Waits 500 ms, then slides the ID hint in to a height of 39 dp.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AnimatorUtil.show(flagTheSeaTipsLayout, DensityUtil.dip2px(OrderConfirmOrangeCardActivity.this, 39));
            }
        }, 500);

    }

    /**
     * Slides the hint out when animated, or hides it at once otherwise.
     */
    private void hideIDhint(boolean animation) {
        if (animation) {
            AnimatorUtil.hide(flagTheSeaTipsLayout, DensityUtil.dip2px(this, 39));
        } else {
            flagTheSeaTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Full-width help dialog. Newlines become <br /> before HTML parsing, so "a\nb" becomes "a<br
     * />b". If the dialog has no window, nothing is shown.
     */
    private void showIntegralRegulationDialog(String msg) {
        View dialogView = getLayoutInflater().inflate(R.layout.orderconfirm_bran_help_dialog, null);
        TextView contentText = (TextView) dialogView.findViewById(R.id.context);
        TextView button = (TextView) dialogView.findViewById(R.id.help_button);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attributes);
        dialog.show();
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        msg = msg.replace("\n", "<br />");
        contentText.setText(fromHtml(msg));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the mode-taking Html.fromHtml on API 24 and above, and the older single-argument form
     * below that.
     */
    public Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    /**
     * Address-controller callback after a consignee update: it closes the loading dialog, runs the
     * preview again on success, and shows a toast for other and network errors.
     */
    @Override
    public void onChanged(int requestType, String resultMsg, List<ConsigneeReponseEntity> consignees, String areaCode) {
        ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        switch (requestType) {
            case CODE_SUCCESS: {
                if (consignees != null && !consignees.isEmpty()) {

                    ConsigneeReponseEntity consignee = consignees.get(0);
                }
                getOrderConfirmQuerry();
                break;
            }
            case CODE_ERROR_OTHER:
                ToastUtils.showToast(this, resultMsg);
                break;

            case CODE_ERROR_NET:
                ToastUtils.showToast(this, R.string.net_exception);
                break;

            default:
                break;
        }
    }


    /**
     * Page properties come from RecordAgent2FZ, keyed by this class's simple name.
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        Map<String, Object> properties = RecordAgent2FZ.getInstance().getPageProperties(
                OrderConfirmOrangeCardActivity.class.getSimpleName());
        return properties;
    }

    /**
     * No page URL is reported.
     */
    @Override
    public String registerPageUrl() {
        return null;
    }

    /**
     * The data-bus callback is empty.
     */
    @Override
    public void DataBack(String s, Intent intent) {

    }
}
