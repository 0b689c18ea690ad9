/*
 * Drives a checkout screen from an Intent that carries the goods list and campaign codes through
 * to a created order. Each pricing reply from TeslaOrderConfirm replaces mOrderConfrimEntity, and
 * parseProductData rebuilds the goods list, the address header, coupons, the points, balance and
 * gift-card rows, the pay type and the purchase limits from it. Submitting runs the ID-number and
 * pay-password checks first when needed; each ends in sendOrderListRequest, which posts
 * APiCreateOrder. Replies for three commands share one RequestListener that dispatches on the
 * command URL. Result codes other than 1 go to notifyChange. The counters queryOrderReqCount and
 * refreshAddressCount track pricing queries still in flight.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderSaleSplitNewAdapter;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CountDownView;
import com.raltelin.qianheshengyun.app.common.view.InputModelLayout;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.popup.GiftCardPopup;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.qianheshengyun.app.common.view.IdCardCheckPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupObtainCoupon;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOpenCoupon;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmCouponResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifyIdNumberResponseEntity;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.lxj.xpopup.XPopup;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.common.view.CouponsCountDownView;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.giftcard.GiftCardActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import java.math.BigDecimal;
import java.util.Locale;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.entity.OrderConfirmDiscountEntity;
import com.raltelin.qianheshengyun.app.module.address.ConsigneePreferencesManager;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmQuerryRequestEntity;
import android.os.SystemClock;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.StringHelper;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.CreateOrderArgoInput;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmRequestEntity;
import java.util.Map;
import android.app.Activity;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.library.common.entity.GoodTips;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.qianheshengyun.app.entity.OrderSort;
import android.view.MotionEvent;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmTipsPopView;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import java.text.DecimalFormat;
import android.widget.Toast;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.view.OrderConfirmSaleOutPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import java.util.Timer;
import java.util.TimerTask;
import android.text.TextPaint;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.view.CommonPopView;
import com.raltelin.qianheshengyun.app.common.view.PayPwdPopView;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.module.person.PayPasswordSmsActivity;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.umeng.share.AesEcbEncryptUtils;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import com.dalsaza.libs.core.animation.AnimatorUtil;
import com.raltelin.library.common.entity.RequestusableCouponsEntity;
import com.raltelin.library.params.CouponParams;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmCouponRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VerifyIdNumberRequestEntitiy;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetOrderCouponsEntity;
import java.io.Serializable;

/**
 * 确认订单界面
 *
 * Order confirmation screen. Almost every user choice (quantity, coupons, payment type, orange
 * card, buy-one-get-one, gift card) is sent back through getOrderConfirmQuerry(false) rather than
 * recalculated locally.
 *
 * 结算
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * Request code shared by every path that opens the address manager: header tap, the address
     * dialogs in notifyChange and isIntoUpdataAddress. onActivityResult handles it by updating the
     * header and then polling until no pricing query is pending.
     */
    private static final int ADDRESS_REQUEST_CODE = 103;
    /**
     * Passed to the coupon manager in useCoupon. The coupon result is picked up in
     * onActivityResult through resultCode 201, not through this request code.
     */
    private static final int USE_COUPON_REQUEST_CODE = 104;
    /**
     * Returning from the gift-card screen with this code triggers a fresh pricing query, so a
     * newly bound card's balance reaches setGiftCard.
     */
    private static final int OPEN_GIFT_CARD_REQUEST_CODE = 105;

    ImageView iv_goods;
    ImageView iv_describe;
    ImageView iv_not_buy;

    TextView tv_not_buy_describe;

    TextView tv_buy_one_the_go_title;
    ImageView iv_coupons_placehold;
    CheckBox cb_orangecard, cb_orangecard_agreement;

    CheckBox rb_select_buy_one;
    NumberCountView ncv_buy_one_the_go_num;

    // 同购买流程中的 数量加减控件
    private NumberCountView ncv_goods_num;

    // 同购买流程中的 商品标准价格
    PriceTextView tv_good_original_sprice;

    // 同购买流程中的 商品实际价格
    PriceTextView tv_goodsprice;

    TextView tv_standards;
    TextView tv_huibi_money;

    TextView tv_temp_deposit_num;

    RelativeLayout rl_gift_card_order_confirm, rl_jfshop, rl_huibi, rl_storage_money, rl_temp_deposit, rl_huibi_deduction, rl_storage_money_deduction, rl_temp_deposit_deduction;

    SwitchButton huibi_switch_button, storage_money_switch_button, temp_deposit_switch_button;
    SwitchButton huibi_switch_button_disabled, storage_money_switch_button_disabled, temp_deposit_switch_button_disable;
    LinearLayout ll_orangecard_agreement, ll_orange_card, ll_useablecoupons_bg, ll_gift_card_icon;
    TextView tv_orangecard_discount, tv_storage_money_number, tv_orangecard_agreement, tv_gift_card_recommand_desp;
    private TextView tv_coupon_recommand_desp;
    ConstraintLayout cl_buy_one_number_price, cl_buy_one_the_go;
    private RelativeLayout rl_jfshop_pay;
    private RelativeLayout rl_muti_ji_fen_layout;
    private ImageView muti_ji_fen_use_instruction;
    private TextView tv_jifen_muti_desp;
    private PriceTextView tv_jfshop_order_pay;
    PriceTextView tv_jfshop_deduction_num, huibi_deduction_money, storage_money_deduction_money, temp_deposit_deduction_money;
    private LinearLayout ll_pay_type;

    private RelativeLayout rl_goods_pay;

    TwoBallRotationProgressBar twoBallloading;

    private RadioButton order_confrim_onlinepay;
    private RadioButton order_confrim_payhuodaofukuan;
    private RadioGroup mPayTypeSelected;

    /**
     * 收货人姓名
     */
    private String getterName = "";

    /**
     * 收货人电话
     */
    private String getterPhoneNumber = "";

    /**
     * 收货地址
     */
    private String getterAddress = "";

    /**
     * 选择的支付方式Id
     */
    private String choosedPayTypeId = "";

    /**
     * Invoice choice. It is replaced wholesale by the Serializable returned under resultCode 202.
     * Its bills and bill_remark are overwritten from every successful pricing reply in
     * parseProductData.
     */
    private BillInfoVo mBillInfoVo = new BillInfoVo();

    /**
     * Coupons whose codes go into the next pricing query as coupon_codes. setYuHuiJuanView
     * replaces its contents with the coupons the server applied. It is cleared when the quantity
     * changes or the coupon countdown ends, so the server picks afresh. It is reassigned from the
     * coupon screen's result.
     */
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<CouponInfoEntity>();
    /**
     * Address the server returned in the last reply, or in a failure reply with one of the two
     * address result codes. It is used when localAddressEntity is null.
     */
    private AddressInformationResponseEntity newAddressEntity;
    /**
     * Address the user chose or edited on this screen. Wherever both are present it takes priority
     * over newAddressEntity: for the query area code, for create-order buyer_address_id and for
     * the header.
     */
    private ConsigneeReponseEntity localAddressEntity;

    private JYDialog chooseAddressDialog;

    /**
     * 商品编号
     */
    private List<SkuCodeEntity> skuCodeEntities;
    private String collageCode;

    private String treeCode = "";
    private String huDongCode = "";

    /**
     * 接口返回值
     **/
    private OrderConfrimResponseEntity mOrderConfrimEntity;

    /**
     * Created once in onCreate if absent. The shown code never shows it; the two dialogs below
     * carry the visible loading states.
     */
    private ProgressDialog mDialog;
    /**
     * Spinner for the ID-number check, the pay-password checks and the address update. onChanged
     * and the request callbacks close it.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Recreated on every sendOrderListRequest, shown by onHttpRequestBegin for create-order, and
     * closed on failure, in onResume and in onDestroy.
     */
    private ProgressDialog mOrderDialog;

    /**
     * Set to true once the user accepts the coupon offered by the pre-settlement popup. Back
     * presses then skip getCouponForOrderConfirm and go straight to the leave dialog, so the offer
     * appears only once per screen.
     */
    private boolean isCouponSend;

    private Button orderConfirm;
    private InputModelLayout inputModelLayout;
    OrderConfirmResultEntity confirmResultEntity;

    private ImageView flagTheSeaTipsClose;
    private TextView mTextIdNumber;

    private TextView mTextTips;

    /**
     * Copied from each successful reply. When it is "1", the submit button routes through the
     * ID-number check instead of submitting. The continue-anyway button of the ID dialog resets it
     * to "0" so that the order goes through.
     */
    private String isVerifyIdNumber = "0";
    /**
     * ID number of the address shown in the header, set by updateAddressHeaderView or
     * setViewState. An empty value makes submit ask the user to enter one.
     */
    private String verifyIdNumber = "";

    /**
     * flag不插海 跳转地址
     */
    private String scanUrl = "";

    /**
     * 活动名称
     */
    private String eventCode;

    /**
     * 下单来源
     */
    private String orderSource;
    /**
     * Set when the user closes the ID tip bar. After that, parseProductData keeps the bar hidden
     * even when a reply requires an ID.
     */
    private boolean noFlagTheSeaHint = false;

    // 积分相关的==============================================
    private ListView orderListView;

    private RelativeLayout jiFenLayout;

    private ImageView jiFenUseInstruction;

    private TextView jiFenNumber;
    private RelativeLayout jiFenDeductionLayout;

    private TextView tv_online_pay_discount;

    private RelativeLayout orderPayMoneyLayout;

    /**
     * 积分抵扣金额
     */
    private PriceTextView jiFenDeductionMoney;
    /**
     * 折后金额
     */
    private PriceTextView jiFenOffsetAmount;

    private SwitchButton jiFenSwitchButton;
    /**
     * Server cost_money from the last reply, handed to the coupon screen as costMoney.
     */
    private double costMoney = 0;

    /**
     * Per-item price derived once in onCreate, used to rebuild totalPrice when the quantity
     * changes. For example, total_price 90 with sku_num "3" gives 30.
     */
    private double unitPrice = 0;

    /**
     * Quantity from the last counter change. The stock-shortage codes in notifyChange set the
     * counter to this value minus one.
     */
    private int goodsNum = 0;
    /**
     * Set when the quantity is changed locally or reset to the minimum order. In parseProductData
     * it blocks the price-increase dialog.
     */
    private boolean isEditNum = false;
    /**
     * Each Open flag below decides whether the matching usable total is sent in queries and in the
     * create-order request; when a flag is false, 0 is sent instead.
     */
    private boolean jiFenSwitchButtonIsOpen = false;
    /**
     * Points the server allows, stored only when the reply's usableIntegralTotal is above 0, so a
     * later reply with 0 keeps the earlier figure.
     */
    private int jiFenUsableIntegralTotal = 0;
    private boolean czjSwitchButtonIsOpen = false;
    private boolean huibiSwitchButtonIsOpen = false;
    private boolean lpkSwitchButtonIsOpen = false;

    private double czjUsableTotal = 0;
    private double huibiUsableTotal = 0;

    private double lpkUsableTotal;

    private boolean zckSwitchButtonIsOpen = false;
    private double zckUsableTotal = 0;
    /**
     * Passed in from the Intent, defaulting to 0, and forwarded unchanged in queries and the
     * coupon request.
     */
    private int integralFlag = 0;
    /**
     * When non-empty, the order is sent with order_type 449715200024, the points-shop pay row
     * replaces the normal one, and the coupon row no longer opens the coupon screen.
     */
    private String integralDetailId = "";
    private LinearLayout ll_bottom;

    private TextView orderConfirmMarksTextView;

    private LinearLayout orderConfirmMarkLayout;
    private EditText noteInformation;
    /**
     * Area code from the server address. It is the query's fallback when there is no local
     * address.
     */
    private String areaCodeDefaut = "";
    private RelativeLayout rl_buy_num;
    private TextView tv_buy_limit;
    private TextView noNetWarn;

    private LinearLayout hasAddressLayout;
    private RelativeLayout noAddressLayout;
    /**
     * 底部调整金额相关
     */
    private LinearLayout orderConfirmActivityMoneyLayout;
    // 订单总金额
    private PriceTextView countMoney;
    // 实际付款金额
    private PriceTextView actualMoney;
    // 物流费
    private PriceTextView carrigageMoney;

    /**
     * "1" when the buy-one item is chosen. setBuyOneParameter forces it to "0" when the server
     * forbids the choice. It is sent as buyOneChooseFlag, with any other value treated as "0".
     */
    private String mBuyOneChooseFlag;
    private View footView;
    private String fromPage;
    private TextView getThingNameTextView;
    private TextView getThingPhoneTextView;
    private TextView getThingAddressTextView;
    private String orderType;
    private RelativeLayout mBillLayout;
    private TextView billDetailTextView;
    private TextView billTitleTextView;
    private LinearLayout getThingHeadLayout;
    private LinearLayout flagTheSeaTipsLayout;
    private LinearLayout aboutAnyMoney;
    private TextView mTvCouponMoney;

    /**
     * 最少起订量
     */
    private int minOrder = 1;
    /**
     * Read from the Intent and sent as-is in queries, in create-order and in the coupon request.
     */
    private String ifFromShopCar = "0";//默认不显示加加乐选项
    /**
     * Buy-one quantity times its sku_price, set by the buy-one counter and added into totalPrice
     * in parseProductData.
     */
    private double mBuyOneTotalPrice ;
    private int mBuyOneGoodsNum = 1;
    private String activityCode;
    private String isOriginal;
    private String pagetype;
    /**
     * Locally expected goods total. parseProductData compares it with the server's cost_money to
     * detect price changes, then sets it to the server value.
     */
    private double totalPrice;
    /**
     * Price the order was submitted with. A value of exactly 0 makes the create-order success path
     * skip the payment list and open the result screen.
     */
    private double payMoney;
    private String changeCode;
    private boolean isFirstLoadJifen = true;

    /**
     * Makes the ID tip bar animate in only on the first reply that requires an ID.
     */
    private boolean isFirstLoadData = true;
    private RelativeLayout mRlCoupon;

    private String qrcode;
    /**
     * Gift-card balance text and the maximum usable amount from the last reply. lpkMaxMoney is
     * what is sent when the gift-card option is on.
     */
    private String lpkMoney;
    private double lpkMaxMoney;
    /**
     * Kept so that setGiftCard can push fresh balances into the popup while it is open.
     */
    private GiftCardPopup mGiftCardPopup;
    private String anchorId;
    private String roomId;
    private CountDownView floatView;
    /**
     * Set to true when any returned goods item has event type 4497472600010006. The shown code
     * never sets it back to false. It switches the address source to the stored consignee and the
     * address manager to status 3.
     */
    private boolean isInsideBuy = false;
    /**
     * Set by resultCode 204 and cleared by 888. While it and isInsideBuy are both true,
     * setViewState shows the no-address state and clears getterName.
     */
    private boolean isRetrunFromEditAddress = false;
    private String collageFlag;
    private View headView;
    /**
     * Copied from the reply's confirmpassword. When it is 1 and a balance switch is on, submit
     * first checks the pay password.
     */
    private int isCHeckPayPwd = 0;
    private String webActivityType;
    private List<SaleObject> mListSaleObjeat;
    private List<List<SaleObject>> mNewListSaleObjeat;
    private List<CouponInfoEntity> coupons;
    JYDialog jyDialog2;
    /**
     * Used for the 100 ms address-refresh poll in onActivityResult. onDestroy removes its pending
     * callbacks so the poll stops with the screen.
     */
    Handler mHandler;
    /**
     * Buy-one offer from the last reply. Later queries, create-order and the coupon request
     * include a buyOne block only when it is non-null.
     */
    private GoodsInfoForConfirm resultGoodBuyOne;
    private OrderSaleSplitNewAdapter adapter;
    /**
     * Order code from a successful create-order reply, passed to the result screen and to the
     * order recording calls.
     */
    private String createdOrderCode;
    private RelativeLayout noNetLayout;

    /**
     * Main-thread handler keyed by msg.what. In the shown code only the create-order failure
     * callback posts to it, with what 0, which shows the network toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 网络异常
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                    break;
                case 2:
                    // 订单成功
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.creat_order_success));
                    GlobalValue.IS_PUSH = true;
                    if (SPUtil.getBoolean("XG_PUSH", "isComeXGPush", true)) {
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1986");
                    } else {
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1519");
                    }
                    GlobalValue.IS_PUSH = false;
                    GlobalValue.IS_SACN = true;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1566");
                    GlobalValue.IS_SACN = false;

                    break;
                case 3:
                    finish();
                    break;
                case 4:
                    // 关闭提示框
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    break;
                case 5:
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
                case 6:
                    //支付失败
                    ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
            }
        }
    };


    /**
     * Mirrors the orange-card agreement checkbox. sendOrderListRequest refuses to submit when the
     * card is offered and chosen but this is false.
     */
    boolean isOrangecardAgreement = false;

    /**
     * Incremented per pricing query and decremented in onHttpRequestComplete. The loading overlay
     * hides only at 0, so overlapping queries keep it visible until the last one ends.
     */
    private int queryOrderReqCount = 0;
    /**
     * Incremented per pricing query and decremented in the success and failure callbacks. The
     * address poll and the 963902223 dialog wait for it to reach 0.
     */
    private int refreshAddressCount = 0;

    /**
     * "1" while the orange-card checkbox is checked. It is sent as buyPlusFlag in queries,
     * create-order and the coupon request.
     */
    String buyPlusFlag = "0";
    /**
     * Whether the last reply offered the orange card, from the reply's buyPlusFlag. Only then does
     * the agreement check block submission.
     */
    String isOrangeCardShow = "0";
    /**
     * Sent with each query and the coupon request. It starts at 1 and becomes 0 once the user
     * takes the offered coupon or returns coupons from the coupon screen. The shown code never
     * sets it back to 1.
     */
    int autoSelectCoupon = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate");
		setContentView(R.layout.order_confirm_dailogfragment);
		setHeadTiltil(R.id.order_detail, 0, getString(R.string.order_confirm_title),
				this);
		mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), OrderConfirmActivity.this, true);

		// Sum the caller computed for the goods, and the start value for local price-change
		// detection.
		totalPrice = getIntent().getDoubleExtra("total_price", 0);
		
		try {
			Object goods = getIntent().getExtras().get("goods");
			fromPage = getIntent().getStringExtra(GlobalValue.ORDER_FROM_PAGE);

			if (null != goods) {
				// Copied into a new list because the quantity counter and notifyChange later
				// rewrite sku_num in place.
				skuCodeEntities = new ArrayList<SkuCodeEntity>((List<SkuCodeEntity>) goods);
				// Divides by the first item's quantity. A non-numeric sku_num throws here and is
				// caught, which leaves unitPrice at 0.
				unitPrice = totalPrice/Integer.parseInt(skuCodeEntities.get(0).sku_num);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderSource = getIntent().getStringExtra("orderSource");
		collageFlag = getIntent().getStringExtra("collageFlag");
		isOriginal = getIntent().getStringExtra("isOriginal");
		collageCode = getIntent().getStringExtra("collageCode");
		orderType = getIntent().getStringExtra("order_type");
		treeCode = getIntent().getStringExtra("treeCode");
		huDongCode = getIntent().getStringExtra("huDongCode");
		roomId = getIntent().getStringExtra("roomId");
		anchorId = getIntent().getStringExtra("anchorId");
		integralDetailId = getIntent().getStringExtra("integralDetailId");
		webActivityType = getIntent().getStringExtra(BaseProductDetailActivity.WEB_ACTIVITY_TYPE);
        changeCode = getIntent().getStringExtra("changeCode");
		activityCode = getIntent().getStringExtra("activityCode");
        integralFlag = getIntent().getIntExtra("integralFlag",0);

        ifFromShopCar = getIntent().getStringExtra("ifFromShopCar");
		scanUrl = getIntent().getStringExtra("scanUrl");
        qrcode = getIntent().getStringExtra("qrcode");
		/**其他来源参数*/
		this.pagetype = getIntent().getStringExtra("pagetype");
		this.eventCode = getIntent().getStringExtra("eventCode");

		initView();
		initHeadView();
		initFootView();
		initData();
		initListenner();
		updateBillInfoUI();

        if (mDialog==null) {
            mDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), OrderConfirmActivity.this, false);
        }
		// The pay-type id the online-pay radio button uses is preselected, so the first query
		// already carries a payType.
		choosedPayTypeId = "449716200001";
		// Without a network the list is swapped for the no-network view and no query is made.
		// Tapping that view reaches onClick, where its id has no case.
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			showNoNet();
		}else{
			// 获取填写订单页所需要的数据
			getOrderConfirmQuerry(true);
		}

		// 注册地址监听
		AddressController.instance().registerContentObserver(this);

		mHandler = new Handler();

	}
	/**
	 * Shared by the pricing query, create-order and coupon pre-settlement requests. Every callback
	 * compares the command with the full ERP URL of each API to know which request finished.
	 */
	RequestListener listener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String command, HttpContext data) {

			LogUtils.d(TAG, data.getResponse());

			// Pricing reply: show the list again, let the user press submit, and release one
			// refresh-address slot before the reply is parsed.
			if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
				showHaveNet();
				orderConfirm.setClickable(true);
				OrderConfrimResponseEntity entity = (OrderConfrimResponseEntity) data.getResponseObject();
                refreshAddressCount--;
				parseProductData(entity);

			}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {// 提交订单
				orderConfirm.setEnabled(true);
				confirmResultEntity = (OrderConfirmResultEntity) data.getResponseObject();

				if (null != confirmResultEntity) {
					// Result code 1 means the order exists. Everything below only routes the user
					// onward; a failure goes to notifyChange with this entity as the second
					// argument.
					if (confirmResultEntity.getResultCode() == 1) {
						createdOrderCode = confirmResultEntity.order_code;

                        // From the cart, two tasks are posted in order: delete the checked lines,
                        // then sync the cart between network and database so it no longer shows
                        // the bought goods.
                        if(GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage)){

                            CartParams params = new CartParams("SHOPPING_CART_MANAGER", "delete_checked_list", OrderConfirmActivity.this, OrderConfirmActivity.this);
                            EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);

                            params = new CartParams("SHOPPING_CART_MANAGER", "SYNC_NET_AND_DB", OrderConfirmActivity.this, OrderConfirmActivity.this);
                            EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
                        }

						// Uses the price passed to sendOrderListRequest. For example, a fully
						// deducted order submitted with 0 skips payment.
						final boolean freePay = payMoney == 0;

						String mChoosedPayTypeId = choosedPayTypeId;
						// For 449716200001: a tree or huDong order reports RESULT_OK to its
						// caller. Then a free order opens the result screen, and any other order
						// opens the online payment list with the price, the order code and a goods
						// summary.
						if ("449716200001".equals(mChoosedPayTypeId)) {
							showToast(getResources().getString(R.string.create_order_success));
							if (!TextUtils.isEmpty(treeCode)) {
								setResult(RESULT_OK);
							}
							if (!TextUtils.isEmpty(huDongCode)) {
								setResult(RESULT_OK);
							}

							if (freePay) {
								ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
								createSuccessNotNeedPay();
							}else{
								Intent intent = new Intent();
								intent.putExtra("from", "3");
                                intent.putExtra("price", payMoney + "");
                                intent.putExtra("orderCode", confirmResultEntity.order_code);
                                intent.putExtra("defultType", "449746280003");
                                OrderGoodsDetailInfo orderGoodsDetail = new OrderGoodsDetailInfo();
								if(mOrderConfrimEntity!=null){
									orderGoodsDetail.setGoodsInfos(mOrderConfrimEntity.resultGoodsInfo);
									orderGoodsDetail.setTotle(mOrderConfrimEntity.pay_money);
									intent.putExtra("orderDetail", orderGoodsDetail);
								}
								intent.putExtra("from","3");

								String from = OrderConfirmActivity.class.getName();
								DalsazaIntent dalsazaIntent = new DalsazaIntent(from, intent,"");

								OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "ORDER_LIST_OPEN_PAY_LIST", OrderConfirmActivity.this, null);
								onlinePayParams.setDalsazaIntent(dalsazaIntent);
								EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);

								finish();
							}
						}else if("449716200002".equals(mChoosedPayTypeId)){
							ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
							payComplete();

						}

						// Records the order against the scan URL when one came in, otherwise
						// against an empty source.
						if(!TextUtils.isEmpty(scanUrl)) {

                            RecordAgent.recode_order(getApplicationContext(), "1677", scanUrl, createdOrderCode);
                            LogUtils.i(TAG, "RecordAgent"+scanUrl);
                            LogUtils.i(TAG, "RecordAgent"+createdOrderCode);
                        } else {
                            RecordAgent.recode_order(getApplicationContext(), "1821", "", createdOrderCode);
                        }
					}  else {
                        orderConfirm.setClickable(true);
                        if(!isFinishing()){
							ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                        }
                        // Non-success create-order reply: the code and message decide which dialog
                        // notifyChange shows.
                        notifyChange(null, confirmResultEntity, confirmResultEntity.getResultCode(), confirmResultEntity.getResultMessage());
                    }
				}else{
					ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
					showToast(getResources().getString(R.string.create_order_failure));
				}
			}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetCouponForOrderConfirm")) {
				showHaveNet();
				orderConfirm.setEnabled(true);
				OrderConfirmCouponResponseEntity entity = (OrderConfirmCouponResponseEntity) data.getResponseObject();
				if (entity.getResultCode() == 1 && entity.getCouponForGetList() != null && entity.getCouponForGetList().size() != 0) {

					OrderConfirmCouponResponseEntity.CouponForGetListBean couponForGetInfo = entity.getCouponForGetList().get(0);

					// A coupon is offered only when the first returned coupon has ifStore 1 and
					// status 0; every other case falls through to the leave dialog. The offer is
					// two chained popups, and taking it replaces the coupon list with this single
					// coupon.
					if (couponForGetInfo.getIfStore() == 1 && couponForGetInfo.getStatus() == 0) {
						new XPopup.Builder(mContext).dismissOnTouchOutside(false)
								.asCustom(new CustomPopupObtainCoupon(mContext)
										.setOnClickListener(new CustomPopupObtainCoupon.onClickListener() {
											@Override
											public void onClickListener() {
												new XPopup.Builder(mContext).dismissOnTouchOutside(false)
														.asCustom(new CustomPopupOpenCoupon(mContext, String.valueOf(couponForGetInfo.getMoney()))
																.setOnClickListener(new CustomPopupOpenCoupon.onClickListener() {
																	@Override
																	public void onClickListener() {
																		isCouponSend = true;
																		mNativeUseCouponInfoEntityList.clear();
																		final CouponInfoEntity couponInfoEntity = new CouponInfoEntity();
																		couponInfoEntity.setCouponCode(couponForGetInfo.getCouponCode());
																		couponInfoEntity.setActivityCode(couponForGetInfo.getActivityCode());
																		couponInfoEntity.setStartTime(couponForGetInfo.getStartTime());
																		couponInfoEntity.setEndTime(couponForGetInfo.getEndTime());
																		couponInfoEntity.setActionType(couponForGetInfo.getActionType());
																		couponInfoEntity.setMoneyType(couponForGetInfo.getMoneyType());
																		couponInfoEntity.setCouponTypeCode(couponForGetInfo.getCouponTypeCode());
																		mNativeUseCouponInfoEntityList.add(couponInfoEntity);
																		// From here on the server receives the coupon that
																		// was taken and does not pick its own. The countdown
																		// banner shows the coupon's end time; when it runs
																		// out, the listener in initView clears the coupons
																		// and queries again.
																		autoSelectCoupon = 0;
																		getOrderConfirmQuerry(false);
																		floatView.setVisibility(View.VISIBLE);
																		floatView.setData(couponForGetInfo.getEndTime(), String.valueOf(couponForGetInfo.getMoney()));
																	}
																})).show();
											}
										})).show();

					}else {
						showConfirmDialog();
					}

				} else {
					showConfirmDialog();
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String command, HttpContext data) {
        	// Query failure still releases the refresh-address slot and the button, so the address
        	// poll and the submit button do not stay blocked.
        	if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")){
        		refreshAddressCount--;
        		if(!isFinishing()){
        			orderConfirm.setClickable(true);
					twoBallloading.setVisibility(View.GONE);
				}
        	}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {
				handler.sendEmptyMessage(0);
				orderConfirm.setEnabled(true);
				orderConfirm.setClickable(true);
				if(!isFinishing()){
					ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
				}
			}

		}
		@Override
		public void onHttpRequestComplete(String command, HttpContext data) {
			// The loading overlay stays up while any other pricing query is outstanding, because
			// queryOrderReqCount reaches 0 only after the last one completes.
			if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
				if(!isFinishing()){
					orderConfirm.setClickable(true);
				}
				queryOrderReqCount--;
				if (queryOrderReqCount == 0)
					twoBallloading.setVisibility(View.GONE);
			}
		}

		@Override
		public void onHttpRequestBegin(String command) {
        	// Disables submit for the lifetime of each request so a second tap cannot send a
        	// duplicate order or query. Create-order also shows mOrderDialog, which
        	// sendOrderListRequest created just before posting.
        	if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")){
        		orderConfirm.setClickable(false);
				mOrderDialog.show();
				orderConfirm.setEnabled(false);
			}else if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")){
				orderConfirm.setClickable(false);
				twoBallloading.setVisibility(View.VISIBLE);
			}

		}
	};
	/**
	 * Number of 963910001 address dialogs since the last address change. Only the first one is
	 * shown; onActivityResult and onChanged reset it to 0.
	 */
	int showThirdAddressDialogCount = 0;
	IdCardCheckPopView idCardCheckPopView = null;
	/**
	 * True while the post-address-change poll in onActivityResult is running. It suppresses the
	 * 963902223 dialog until the refreshed query is sent.
	 */
	boolean isOnActivityResult = false;
	public int TREE_REQUESTCODE = 1102;

	/** 身份证校验请求回调 */
	RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestBegin(String command) {
			super.onHttpRequestBegin(command);
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		}

		@Override
		public void onHttpRequestSuccess(String command, HttpContext data) {
			super.onHttpRequestSuccess(command, data);
			VerifyIdNumberResponseEntity entity = (VerifyIdNumberResponseEntity) data.getResponseObject();
			if (entity == null) {
				return;
			}
			// Code 1 means the ID passed, so the order is submitted with the last reply's
			// pay_money.
			if (entity.getResultCode() == 1) {
				sendOrderListRequest(mOrderConfrimEntity.pay_money);
			} else if (entity.getResultCode() == 916421182) {
				final JYDialog myDialog = new JYDialog(OrderConfirmActivity.this, null, true);
				myDialog.setTitleIsVisible(false);
				myDialog.setContentGravity(entity.getResultMessage());
				myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
				myDialog.setRightButtonTextStyle();
				myDialog.setCancelText("\u4fee\u6539\u8eab\u4efd\u8bc1", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						RecordAgent.onEvent(OrderConfirmActivity.this, "1662");
						myDialog.dismiss();
						isIntoUpdataAddress();
					}
				}).setOkText("\u7ee7\u7eed\u4f7f\u7528", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						RecordAgent.onEvent(OrderConfirmActivity.this, "1661");
						isVerifyIdNumber = "0";
						myDialog.dismiss();
						sendOrderListRequest(mOrderConfrimEntity.pay_money);
					}
				}).show();
			} else {
				ToastUtils.showToast(OrderConfirmActivity.this, entity.getResultMessage());
			}
		}

		@Override
		public void onHttpRequestComplete(String command, HttpContext data) {
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
		}

		@Override
		public void onHttpRequestFailed(String command, HttpContext data) {
			super.onHttpRequestFailed(command, data);
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
		}
	};

    private void initView() {
        // The empty click listener makes the loading overlay clickable, so taps while it is
        // visible are consumed instead of reaching the views beneath.
        twoBallloading = findViewById(R.id.loading);
        twoBallloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        inputModelLayout = (InputModelLayout) findViewById(R.id.order_confirm_parent);
        actualMoney = (PriceTextView) findViewById(R.id.order_confirm_acturmoney);
        orderConfirm = (Button) findViewById(R.id.order_gopay);
        // The header and footer are inflated without a parent and attached below as ListView
        // header and footer. Most fields are found inside them, not in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.order_confrim_headitem, null);
        footView = LayoutInflater.from(this).inflate(R.layout.order_confirm_footitem, null);
        orderPayMoneyLayout = (RelativeLayout) findViewById(R.id.order_paymoney);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        //橙卡-入口
        cb_orangecard = findViewById(R.id.cb_orangecard);
        ll_orange_card = findViewById(R.id.ll_orange_card);
        tv_orangecard_discount = findViewById(R.id.tv_orangecard_discount);

        // Checking the card sets buyPlusFlag to "1", shows the agreement and pre-checks it;
        // unchecking reverses all three. Then the price is requeried so the card discount appears
        // or disappears.
        cb_orangecard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    buyPlusFlag="1";
                }else {
                    buyPlusFlag="0";
                }

                if(b){
                    ll_orangecard_agreement.setVisibility(View.VISIBLE);
                    cb_orangecard_agreement.setChecked(true);
                }else {
                    ll_orangecard_agreement.setVisibility(View.GONE);
                    cb_orangecard_agreement.setChecked(false);
                }
                getOrderConfirmQuerry(false);
            }
        });

        ll_orangecard_agreement = footView.findViewById(R.id.ll_orangecard_agreement);
        cb_orangecard_agreement = footView.findViewById(R.id.cb_orangecard_agreement);
        tv_orangecard_agreement = footView.findViewById(R.id.tv_orangecard_agreement);

        cb_orangecard_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOrangecardAgreement = b;
            }
        });

        tv_orangecard_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderConfirmActivity.this, NormalWebViewActivity.class);
                // Opens the agreement page whose URL came from the last reply.
                intent.putExtra("url",mOrderConfrimEntity.plusDocUrl);
                startActivity(intent);
            }
        });

        orderListView = (ListView) findViewById(R.id.order_detail_list);
        floatView = findViewById(R.id.floatView);
        floatView.setCountDownEndTimeListener(new CouponsCountDownView.CountDownEndListener() {
            @Override
            public void onCountDownEnd() {
                floatView.setVisibility(View.GONE);
                mNativeUseCouponInfoEntityList.clear();
                getOrderConfirmQuerry(false);
            }
        });
        // The header and footer are attached here, before initData sets the adapter.
        orderListView.addHeaderView(headView);
        orderListView.addFooterView(footView);
        noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
        noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);

        // Resets the stored "noteVisiable" value in my_pref to GONE on every screen start.
        getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putInt("noteVisiable", View.GONE).apply();
    }

    // 初始化数据
    private void initData() {
        mListSaleObjeat = new ArrayList<SaleObject>();
        mNewListSaleObjeat = new ArrayList<List<SaleObject>>();
        // The adapter keeps references to these two lists. parseProductData clears and refills
        // them in place, so they must not be reassigned.
        adapter = new OrderSaleSplitNewAdapter(this, mNewListSaleObjeat, mListSaleObjeat);
        orderListView.setAdapter(adapter);

        jiFenSwitchButton.setChecked(false, false);  //使用积分按钮

        storage_money_switch_button.setChecked(false, false);  //使用我的存储款按钮

        temp_deposit_switch_button.setChecked(false, false);  //使用我的暂存款按钮

        ncv_goods_num.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMaxWarning(NumberCountView view, int maxNum) {//超过最大购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.max_notice), maxNum));
            }
            @Override
            public void onChanged(NumberCountView view, int num, int editAble) {
                // Writes the new quantity into the first goods entry, which is the request's goods
                // list, so the next query prices that quantity.
                skuCodeEntities.get(0).sku_num = num + "";

                // BigDecimal keeps the product exact in decimal, e.g. 19.9 × 3 gives 59.7 rather
                // than 59.699999…; this value is compared against the server's cost_money later.
                totalPrice = BigDecimal.valueOf(unitPrice).multiply(BigDecimal.valueOf(num)).doubleValue();
                // The counter stays disabled until a successful reply re-enables it in
                // parseProductData, which blocks rapid changes from racing each other.
                ncv_goods_num.setEnabled(false);

                goodsNum = num;
                isEditNum = true;

                // Coupons chosen for the old quantity may no longer apply, so none are sent and
                // the server may choose.
                mNativeUseCouponInfoEntityList.clear();
                getOrderConfirmQuerry(false);
            }

            @Override
            public void onMinWarning(NumberCountView view, int minNum) {//小于最小购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.min_notice), minNum));
            }
        });
        // The counter starts at the quantity the caller passed, and editing is limited to the plus
        // and minus buttons.
        ncv_goods_num.setDefaultCount(Integer.parseInt(skuCodeEntities.get(0).sku_num));
        ncv_goods_num.setEditAble(false);

        //买一赠一
        ncv_buy_one_the_go_num.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMaxWarning(NumberCountView view, int maxNum) {//超过最大购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.max_notice), maxNum));

            }

            @Override
            public void onChanged(NumberCountView view, int num, int editAble) {
                mBuyOneGoodsNum = num;
                // Price comes from the buy-one entry of the last reply, e.g. sku_price "9.9" with
                // num 2 gives 19.8.
                mBuyOneTotalPrice = Double.valueOf(resultGoodBuyOne.sku_price) * num;
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry(false);

            }

            @Override
            public void onMinWarning(NumberCountView view, int minNum) {//小于最小购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.min_notice), minNum));

            }
        });
        ncv_buy_one_the_go_num.setDefaultCount(1);
        ncv_buy_one_the_go_num.setEditAble(false);

        //选择买一赠一
        rb_select_buy_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setBuyOneParameter calls setChecked on every reply; ignoring changes that were
                // not pressed keeps those programmatic updates from starting another query in a
                // loop.
                if (!rb_select_buy_one.isPressed()) {
                    return;
                }

                mBuyOneChooseFlag = b ? "1" : "0";
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry(false);  //买1赠1
            }
        });

        //买一赠一 描述
        iv_describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description link exists only when the last reply carried a buy-one offer
                // with a buyOneDesc URL; otherwise the tap does nothing.
                if (resultGoodBuyOne == null) {
                    return;
                }
                if (resultGoodBuyOne.buyOneDesc == null) {
                    return;
                }

                Intent intent = new Intent(OrderConfirmActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", resultGoodBuyOne.buyOneDesc);
                startActivity(intent);
            }
        });
    }

    //初始化监听器
    private void initListenner() {
        flagTheSeaTipsClose.setOnClickListener(this);
        getThingHeadLayout.setOnClickListener(OrderConfirmActivity.this);
        noNetLayout.setOnClickListener(OrderConfirmActivity.this);
        mRlCoupon.setOnClickListener(OrderConfirmActivity.this);
        mBillLayout.setOnClickListener(OrderConfirmActivity.this);
        orderConfirm.setOnClickListener(OrderConfirmActivity.this);

        // Only these two radio ids change the pay type. The other button is acted on only while
        // visible, since setViewState hides it for replies that do not allow it.
        mPayTypeSelected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RecordAgent.onEvent(getApplicationContext(), "1168");

                switch (checkedId) {
                    case R.id.order_confrim_onlinepay:
                        choosedPayTypeId = "449716200001";
                        getOrderConfirmQuerry(false);
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1653");
                        break;
                    case R.id.order_confrim_payhuodaofukuan:
                        if (order_confrim_payhuodaofukuan.getVisibility() == View.VISIBLE) {
                            choosedPayTypeId = "449716200002";
                            getOrderConfirmQuerry(false);
                            RecordAgent.onEvent(OrderConfirmActivity.this, "1536");
                        }

                        break;
                }
            }
        });

        // When the soft keyboard appears, the bottom bar, the price block and the remarks are
        // hidden to give the note field room. The remarks come back only if the last reply had any
        // disRemarks.
        inputModelLayout.setOnSizeChangedListenner(new InputModelLayout.OnSizeChangedListenner() {

            @Override
            public void onSizeChange(boolean isKeyAppear, int w, int h) {
                if (isKeyAppear) {
                    ll_bottom.setVisibility(View.GONE);
                    aboutAnyMoney.setVisibility(View.GONE);
                    orderConfirmMarkLayout.setVisibility(View.GONE);
                } else {

                    ll_bottom.setVisibility(View.VISIBLE);
                    aboutAnyMoney.setVisibility(View.VISIBLE);

                    if (mOrderConfrimEntity != null) {
                        if (mOrderConfrimEntity.disRemarks != null) {
                            if (mOrderConfrimEntity.disRemarks.size() > 0) {
                                orderConfirmMarkLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        rl_gift_card_order_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RecordAgent.recode_click(AppApplication.instance, "3013");
                // The popup is seeded with the current balance, maximum and on/off state. Confirm
                // stores the choice and requeries, and setGiftCard refreshes the figures while the
                // popup stays open.
                mGiftCardPopup = new GiftCardPopup(mContext, lpkMoney, lpkMaxMoney, lpkUsableTotal, lpkSwitchButtonIsOpen).setGiftCardListener(new GiftCardPopup.GiftCardListener() {
                    @Override
                    public void onConfirmClickListener(boolean isOpen) {
                        lpkSwitchButtonIsOpen = isOpen;
                        if (lpkSwitchButtonIsOpen) {

                            RecordAgent.recode_click(AppApplication.instance, "3015");
                        } else {

                            RecordAgent.recode_click(AppApplication.instance, "3016");
                        }
                        getOrderConfirmQuerry(false);
                    }

                    @Override
                    public void onOpenCardListener() {

                        RecordAgent.recode_click(AppApplication.instance, "3014");

                        Intent orderDetailIntent = new Intent(mContext, GiftCardActivity.class);
                        orderDetailIntent.putExtra(GiftCardActivity.FORM_PAGE, "OrderConfirmActivity");
                        // Binding a card happens on another screen; the request code makes
                        // onActivityResult requery so the new balance shows up.
                        startActivityForResult(orderDetailIntent, OPEN_GIFT_CARD_REQUEST_CODE);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(mGiftCardPopup).show();
            }
        });

    }

    //初始化头部
    private void initHeadView() {
        // Looks up the tip, ID bar and address views inside headView, which initView inflated, so
        // this must run after it.
        mTextTips = (TextView) headView.findViewById(R.id.order_confirm_tips);
        flagTheSeaTipsLayout = (LinearLayout) headView.findViewById(R.id.order_flagTheSea_tips);
        flagTheSeaTipsClose = (ImageView) headView.findViewById(R.id.order_flagTheSea_tips_close);
        getThingNameTextView = (TextView) headView.findViewById(R.id.order_confirm_head_name);
        getThingPhoneTextView = (TextView) headView.findViewById(R.id.order_confirm_head_telephone);
        getThingAddressTextView = (TextView) headView.findViewById(R.id.order_confirm_head_address);
        mTextIdNumber = (TextView) headView.findViewById(R.id.order_confirm_head_idnumber);
        getThingHeadLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_head_addressinfo);
        hasAddressLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_hasaddress);
        noAddressLayout = (RelativeLayout) headView.findViewById(R.id.order_confirm_noaddress);
    }

    //更新头部地址栏信息
    private void updateAddressHeaderView(ConsigneeReponseEntity mDefaultConsigneeData) {
        // Fields are blanked first, so an entity missing a name, mobile or street leaves
        // getterName and getterPhoneNumber empty after the read-back below.
        getThingNameTextView.setText("");
        getThingPhoneTextView.setText("");
        getThingAddressTextView.setText("");
        mTextIdNumber.setText("");

        if (mDefaultConsigneeData != null && !TextUtils.isEmpty(mDefaultConsigneeData.name) && !TextUtils.isEmpty(mDefaultConsigneeData.mobile) && !TextUtils.isEmpty(mDefaultConsigneeData.street)) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            getThingNameTextView.setText(mDefaultConsigneeData.name);
            getThingPhoneTextView.setText(mDefaultConsigneeData.mobile);

            // Null city or area names are replaced with "" so that the concatenation does not
            // print the text "null".
            if(isInsideBuy){//如果是境内购 显示省、市、县、街道及详细地址
                if (TextUtils.isEmpty(mDefaultConsigneeData.city_name)){

                    mDefaultConsigneeData.city_name="";
                }

                if (TextUtils.isEmpty(mDefaultConsigneeData.area_name)){

                    mDefaultConsigneeData.area_name="";
                }

                getThingAddressTextView.setText(mDefaultConsigneeData.provinces + mDefaultConsigneeData.city_name + mDefaultConsigneeData.area_name + mDefaultConsigneeData.street_name + mDefaultConsigneeData.street);
            }else {//否则显示省份及详细地址
                getThingAddressTextView.setText(mDefaultConsigneeData.provinces + mDefaultConsigneeData.street);
            }

            AddressActivity.setViewContent(mTextIdNumber, mDefaultConsigneeData.idNumber);
            // Only the street is kept as getterAddress, and that is what create-order sends as
            // buyer_address.
            getterAddress = mDefaultConsigneeData.street;
            verifyIdNumber = mDefaultConsigneeData.idNumber;
        } else {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        }
        // Read back from the TextViews, so the submitted name and phone always match what the
        // header shows.
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
    }//是否来自编辑地址

    /**
     * 初始化线面的选项
     */
    private void initFootView() {
        // Looks up every footer control. The invoice row starts hidden and nothing in the shown
        // code makes it visible again.
        mRlCoupon = footView.findViewById(R.id.rl_coupon_order_confirm);
        ncv_goods_num = footView.findViewById(R.id.ncv_goods_num);
        rl_buy_num = footView.findViewById(R.id.rl_buy_num);
        tv_buy_limit = footView.findViewById(R.id.tv_buy_limit);
        mBillLayout = footView.findViewById(R.id.bill_layout);
        mBillLayout.setVisibility(View.GONE);
        ll_useablecoupons_bg = footView.findViewById(R.id.ll_useablecoupons_bg);
        iv_coupons_placehold = footView.findViewById(R.id.iv_coupons_placehold);
        tv_coupon_recommand_desp = footView.findViewById(R.id.tv_coupon_recommand_desp);
        //显示优惠券金额
        mTvCouponMoney = footView.findViewById(R.id.tv_coupon_money);
        //选择支付方式的控件
        mPayTypeSelected = (RadioGroup) footView.findViewById(R.id.oder_confirm_paytypeselected);
        //货到付款
        order_confrim_payhuodaofukuan = (RadioButton) footView.findViewById(R.id.order_confrim_payhuodaofukuan);
        //线上支付
        order_confrim_onlinepay = (RadioButton) footView.findViewById(R.id.order_confrim_onlinepay);
        //备注信息
        noteInformation = (EditText) footView.findViewById(R.id.note_information_edit_content);
        //整个价格布局
        aboutAnyMoney = (LinearLayout) footView.findViewById(R.id.order_confirm_foot_money);
        //活动性优惠
        orderConfirmActivityMoneyLayout = (LinearLayout) footView.findViewById(R.id.ll_order_confirm_activitymoney);
        //备注布局
        orderConfirmMarkLayout = (LinearLayout) footView.findViewById(R.id.ll_order_confirm_mark);
        //共计金额
        countMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_countmoney);
        //备注
        orderConfirmMarksTextView = (TextView) footView.findViewById(R.id.order_confirm_marks);
        //运费
        carrigageMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_trancemoney);
        //发票title
        billTitleTextView = (TextView) footView.findViewById(R.id.textview_bill_type);
        //发票类别
        billDetailTextView = (TextView) footView.findViewById(R.id.textview_bill_detail);
        //线上支付折扣
        tv_online_pay_discount = (TextView) footView.findViewById(R.id.tv_online_pay_discount);
        rl_goods_pay = (RelativeLayout) footView.findViewById(R.id.rl_goods_pay);
        rl_jfshop_pay = (RelativeLayout) footView.findViewById(R.id.rl_jfshop_pay);
        tv_jfshop_order_pay = (PriceTextView) footView.findViewById(R.id.tv_jfshop_order_pay);
        ll_pay_type = (LinearLayout) footView.findViewById(R.id.ll_pay_type);

        //积分布局
        jiFenLayout = (RelativeLayout) footView.findViewById(R.id.rl_ji_fen_layout);
        rl_muti_ji_fen_layout = footView.findViewById(R.id.rl_muti_ji_fen_layout);
        tv_jifen_muti_desp = footView.findViewById(R.id.tv_jifen_muti_desp);
        muti_ji_fen_use_instruction = footView.findViewById(R.id.muti_ji_fen_use_instruction);
        //积分抵扣金额
        jiFenOffsetAmount = (PriceTextView) footView.findViewById(R.id.ji_fen_offset_amount);
        //积分使用说明
        jiFenUseInstruction = (ImageView) footView.findViewById(R.id.ji_fen_use_instruction);
        //积分使用开关
        jiFenSwitchButton = (SwitchButton) footView.findViewById(R.id.ji_fen_switch_button);
        //积分抵扣布局
        jiFenDeductionLayout = (RelativeLayout) footView.findViewById(R.id.order_confirm_foot_ji_fen_deduction_layout);
        //积分抵扣金额
        jiFenDeductionMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_ji_fen_deduction_money);

        rl_temp_deposit = (RelativeLayout) footView.findViewById(R.id.rl_temp_deposit);
        tv_temp_deposit_num = (TextView) footView.findViewById(R.id.tv_temp_deposit_num);
        temp_deposit_switch_button = (SwitchButton) footView.findViewById(R.id.temp_deposit_switch_button);
        temp_deposit_switch_button_disable = footView.findViewById(R.id.temp_deposit_switch_button_disable);
        rl_temp_deposit_deduction = (RelativeLayout) footView.findViewById(R.id.rl_temp_deposit_deduction);
        temp_deposit_deduction_money = (PriceTextView) footView.findViewById(R.id.temp_deposit_deduction_money);
        rl_storage_money = (RelativeLayout) footView.findViewById(R.id.rl_storage_money);
        tv_storage_money_number = (TextView) footView.findViewById(R.id.tv_storage_money_number);
        storage_money_switch_button = (SwitchButton) footView.findViewById(R.id.storage_money_switch_button);
        storage_money_switch_button_disabled = footView.findViewById(R.id.storage_money_switch_button_disabled);
        rl_storage_money_deduction = (RelativeLayout) footView.findViewById(R.id.rl_storage_money_deduction);
        storage_money_deduction_money = (PriceTextView) footView.findViewById(R.id.storage_money_deduction_money);

        rl_huibi = (RelativeLayout) footView.findViewById(R.id.rl_huibi);
        tv_huibi_money = (TextView) footView.findViewById(R.id.tv_huibi_money);
        huibi_switch_button = (SwitchButton) footView.findViewById(R.id.huibi_switch_button);
        huibi_switch_button_disabled = footView.findViewById(R.id.huibi_switch_button_disabled);
        rl_huibi_deduction = (RelativeLayout) footView.findViewById(R.id.rl_huibi_deduction);
        huibi_deduction_money = (PriceTextView) footView.findViewById(R.id.huibi_deduction_money);
        rl_jfshop = (RelativeLayout) footView.findViewById(R.id.rl_jfshop);
        tv_jfshop_deduction_num = footView.findViewById(R.id.tv_jfshop_deduction_num);

        rl_gift_card_order_confirm = footView.findViewById(R.id.rl_gift_card_order_confirm);
        ll_gift_card_icon = footView.findViewById(R.id.ll_gift_card_icon);
        tv_gift_card_recommand_desp = footView.findViewById(R.id.tv_gift_card_recommand_desp);

        cl_buy_one_the_go = footView.findViewById(R.id.cl_buy_one_the_go);
        tv_goodsprice = footView.findViewById(R.id.tv_goodsprice);
        iv_goods = footView.findViewById(R.id.iv_goods);
        iv_describe = footView.findViewById(R.id.iv_describe);
        tv_not_buy_describe = footView.findViewById(R.id.tv_not_buy_describe);

        tv_buy_one_the_go_title = footView.findViewById(R.id.tv_buy_one_the_go_title);
        tv_standards = footView.findViewById(R.id.tv_standards);
        tv_good_original_sprice = footView.findViewById(R.id.tv_good_original_sprice);
        ncv_buy_one_the_go_num = footView.findViewById(R.id.ncv_buy_one_the_go_num);
        rb_select_buy_one = footView.findViewById(R.id.rb_select_buy_one);
        cl_buy_one_number_price = footView.findViewById(R.id.cl_buy_one_number_price);
        iv_not_buy = footView.findViewById(R.id.iv_not_buy);
    }

    /**
     * 设置数据成功后展示的内容
     */
    private void setViewState(OrderConfrimResponseEntity rs) {
        //温馨提示
        ArrayList<String> prompts = rs.tips;
        // Tips are joined one per line with no trailing newline, e.g. ["a","b"] becomes "a\nb";
        // with no tips the view is hidden.
        if (prompts != null && prompts.size() != 0) {
            mTextTips.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0; i < prompts.size(); i++) {
                if (i == prompts.size() - 1) {
                    str += prompts.get(i);
                } else {
                    str += prompts.get(i) + "\n";
                }
            }
            mTextTips.setText(str);
        } else {
            mTextTips.setVisibility(View.GONE);
        }
        //实际支付
        if (TextUtils.isEmpty(integralDetailId)) {
            rl_goods_pay.setVisibility(View.VISIBLE);
            rl_jfshop_pay.setVisibility(View.GONE);
            countMoney.setTextContent(rs.cost_money + "");
        } else {
            rl_goods_pay.setVisibility(View.GONE);
            if (rs.cost_money == 0) {
                rl_jfshop_pay.setVisibility(View.GONE);
            } else {
                rl_jfshop_pay.setVisibility(View.VISIBLE);
                tv_jfshop_order_pay.setTextContent(rs.cost_money + "");
            }
        }
        if (TextUtils.isEmpty(integralDetailId)) {
            if (rs.usedIntegralMoney > 0) {
                jiFenDeductionLayout.setVisibility(View.VISIBLE);
                jiFenDeductionMoney.setTextContent(rs.usedIntegralMoney + "");
                // When the server already applied points and integralZh is 0, the switch and its
                // flag are turned on to match, so the next query keeps sending the points.
                if (rs.integralZh == 0 && !jiFenSwitchButton.isChecked()) {
                    jiFenSwitchButtonIsOpen = true;
                    jiFenSwitchButton.setChecked(true, false);
                }
            } else {
                jiFenDeductionLayout.setVisibility(View.GONE);

            }
        }
        //运费
        carrigageMoney.setTextContent(rs.sent_money + "");
        //实付款
        actualMoney.setPriceText(rs.pay_money + "", DensityUtil.dip2px(this, 12),
                DensityUtil.dip2px(this, 16),
                DensityUtil.dip2px(this, 16), false);
        // The reply's pay_type decides which radio buttons show: three ids show online pay only,
        // 449716200002 shows both, and any other value hides the pay-type block.
        String payType = rs.pay_type;//获取支付方式
        if ("449716200001".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else if ("449746280003".equals(payType) || "449746280005".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else if ("449716200002".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else {
            ll_pay_type.setVisibility(View.GONE);
        }

        // With no entries in paymentTypeAll, online pay is hidden. If the reply's type is
        // 449716200002, that id is selected, which fires the RadioGroup listener and a new query.
        if (rs.paymentTypeAll.length == 0) {
            tv_online_pay_discount.setText("");
            tv_online_pay_discount.setVisibility(View.GONE);
            order_confrim_onlinepay.setVisibility(View.GONE);
            if ("449716200002".equals(payType)) {
                choosedPayTypeId = "449716200002";
                mPayTypeSelected.check(R.id.order_confrim_payhuodaofukuan);
            }
        }

        newAddressEntity = rs.information;//got地址信息

        //地址的显示
        if (localAddressEntity != null) {
            updateAddressHeaderView(localAddressEntity);
        } else if (isInsideBuy) {
            Login loginMsg = LoginUtils.getLoginMsg(OrderConfirmActivity.this);
            if (loginMsg != null) {
                localAddressEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmActivity.this, loginMsg.getUser_phone() + "hjy");
            }
            if (localAddressEntity == null) {//显示话添加收货地址
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
            } else {
                updateAddressHeaderView(localAddressEntity);
            }

        } else if (newAddressEntity == null) {//无收获信息
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            String city = newAddressEntity.address_name;//收获人
            String phone = newAddressEntity.address_mobile;//收获电话
            String detailAddress = newAddressEntity.address_street;//收获街道
            areaCodeDefaut = newAddressEntity.area_code;
            if (newAddressEntity != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(detailAddress)) {//有收获信息
                hasAddressLayout.setVisibility(View.VISIBLE);
                noAddressLayout.setVisibility(View.GONE);

                getThingNameTextView.setText(city);
                getThingPhoneTextView.setText(phone);
                getThingAddressTextView.setText(newAddressEntity.address_province + detailAddress);
                AddressActivity.setViewContent(mTextIdNumber, newAddressEntity.idNumber);
                verifyIdNumber = newAddressEntity.idNumber;
                getterAddress = detailAddress;
            } else {
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
            }
        }
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
        LogUtils.e("设置地址", "设置地址" + isInsideBuy + "-----" + isRetrunFromEditAddress);

        // After returning from the inside-buy address editor, the header stays blank and
        // getterName is cleared until a later reply. The discount and remark rows are left as they
        // were.
        if (isInsideBuy && isRetrunFromEditAddress) {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
            getterName = "";
        } else {

            showActivityMoneyList(rs);

            // Non-null remarks are joined with ";", e.g. ["a","b"] becomes "a;b". A null entry is
            // skipped, but the separator after the entry before it is still added.
            List<String> marks = rs.disRemarks;//备注信息
            if (marks != null && marks.size() > 0) {
                orderConfirmMarkLayout.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < marks.size(); i++) {
                    if (marks.get(i) != null) {
                        if (i == marks.size() - 1) {
                            builder.append(marks.get(i));
                        } else {
                            builder.append(marks.get(i));
                            builder.append(";");
                        }
                    }
                }
                orderConfirmMarksTextView.setText(builder);
            } else {
                orderConfirmMarkLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 展示活动性优惠
     */
    private void showActivityMoneyList(OrderConfrimResponseEntity rs) {
        // All rows are removed before the reply's discounts are added, so repeated replies do not
        // pile up duplicate rows.
        orderConfirmActivityMoneyLayout.removeAllViews();
        List<OrderConfirmDiscountEntity> discounts = rs.disList;
        if (discounts != null && discounts.size() > 0) {
            orderConfirmActivityMoneyLayout.setVisibility(View.VISIBLE);
            for (int index = 0; index < discounts.size(); index++) {
                RelativeLayout mRelativeFootLayout = (RelativeLayout) LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.order_detail_foot_item, null);
                TextView moneyType = (TextView) mRelativeFootLayout.findViewById(R.id.tv_name);
                PriceTextView orderTransport = (PriceTextView) mRelativeFootLayout.findViewById(R.id.tv_money);
                TextView disType = (TextView) mRelativeFootLayout.findViewById(R.id.tv_chart);
                moneyType.setText(discounts.get(index).dis_name + ":");
                orderTransport.setTextContent(discounts.get(index).dis_price + "");
                disType.setText(discounts.get(index).getDis_type());
                orderConfirmActivityMoneyLayout.addView(mRelativeFootLayout);
            }
        } else {
            orderConfirmActivityMoneyLayout.setVisibility(View.GONE);
        }
    }

    private void getOrderConfirmQuerry(boolean isFirst) {
    	LogUtils.i("确认订单","确认订单");

		// Without a network the method returns before either counter is raised, so the loading
		// overlay and the address poll are not left waiting.
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
			return;
		}
		// Both counters go up once per query. Callbacks bring them back down: one counter on
		// complete, the other on success or failure.
		queryOrderReqCount++;
		refreshAddressCount++;
		OrderConfirmQuerryRequestEntity request = new OrderConfirmQuerryRequestEntity();
		
		Login login = LoginUtils.getLoginMsg(OrderConfirmActivity.this);

		// The area code comes from the stored consignee for inside-buy, otherwise from the local
		// address, otherwise from the server's area code. With none of these, area_code is left
		// unset.
		if (login != null && isInsideBuy) {
			ConsigneeReponseEntity mConsigneeEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmActivity.this, login.getUser_phone()+"hjy");
			if(mConsigneeEntity !=null){
				request.area_code = mConsigneeEntity.areaCode;
			}
		} else {
			if (localAddressEntity != null) {
				request.area_code = localAddressEntity.areaCode;
			} else if (!TextUtils.isEmpty(areaCodeDefaut)) {
				request.area_code = areaCodeDefaut;
			}
		}
		if (!TextUtils.isEmpty(eventCode)) {
			request.eventCode = eventCode;
		}
		request.goods = skuCodeEntities;
		request.buyer_code = LoginUtils.getLoginMsg(getApplicationContext()).getMem_code();
		// Points-shop orders always use order_type 449715200024 instead of the type passed by the
		// caller.
		if(TextUtils.isEmpty(integralDetailId)){
			request.order_type = orderType;
		}else{
			request.order_type = "449715200024";
		}
		ArrayList<String> usedItemList = new ArrayList<String>();
		if (mNativeUseCouponInfoEntityList.size() > 0) {
			for (CouponInfoEntity entity : mNativeUseCouponInfoEntityList) {
				usedItemList.add(entity.getCouponCode());
			}
		}
		request.coupon_codes = usedItemList;
		request.deviceType = "Android";
		request.roomId = roomId;
		request.anchorId = anchorId;

		request.isPurchase=1;
		request.autoSelectCoupon=autoSelectCoupon;


		// Each enabled option sends the full usable amount from the last reply and each disabled
		// one sends 0. The server works out what is actually deducted.
		if(jiFenSwitchButtonIsOpen){
			request.usedIntegralTotal = jiFenUsableIntegralTotal;
		}else{
			request.usedIntegralTotal = 0;
		}
		
		if(zckSwitchButtonIsOpen){
			request.usedZckTotal = zckUsableTotal;
		}else{
			request.usedZckTotal = 0;
		}
		
		if(czjSwitchButtonIsOpen){
			request.usedCzjTotal = czjUsableTotal;
		}else{
			request.usedCzjTotal = 0;
		}
		
		if(huibiSwitchButtonIsOpen){
			request.usedhjycoinTotal = huibiUsableTotal;
		}else{
			request.usedhjycoinTotal = 0;
		}
		
		// The gift card sends lpkMaxMoney, the maximum usable amount, rather than the card's
		// balance.
		if(lpkSwitchButtonIsOpen){
			request.usedLpkTotal = lpkMaxMoney;
		}else{
			request.usedLpkTotal = 0;
		}


		request.ifFromShopCar = ifFromShopCar;
		request.payType = choosedPayTypeId;
		LogUtils.i(OrderConfirmActivity.class.getSimpleName()+"choosedPayTypeId:", choosedPayTypeId);


		if ("1".equals(collageFlag)) {
			request.collageFlag = collageFlag;
		}
		if ("1".equals(isOriginal)){
			request.isOriginal = isOriginal;
		}
		
		if (!TextUtils.isEmpty(collageCode)) {
			request.collageCode = collageCode;
		}
		request.integralFlag = integralFlag;
		if (!TextUtils.isEmpty(activityCode)) {
			request.activityCode = activityCode;
		}
		if (!TextUtils.isEmpty(changeCode)) {
			request.redeemCode = changeCode;
		}

		if (!TextUtils.isEmpty(treeCode)) {
			request.treeCode=treeCode;
		}
		
		if(!TextUtils.isEmpty(huDongCode)){
			request.huDongCode=huDongCode;
		}
		
		// For the HJF_SHOP activity type, integralDetailId is sent in the huDongCode field with
		// hjfFlag "1"; for any other type it goes in integralDetailId with hjfFlag "0".
		if(TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)){
			request.huDongCode = integralDetailId;
			request.hjfFlag = "1";
		}else{
			request.integralDetailId = integralDetailId;
			request.hjfFlag = "0";
		}
		
		request.buyPlusFlag=buyPlusFlag;

		
		// An explicit orderSource wins. Otherwise a scanUrl containing "2smg" or "3smg" picks its
		// own source id, any other scanUrl gets 449715190007, and with neither the source is
		// 449715190002.
		if(!TextUtils.isEmpty(orderSource)){
			request.order_souce = orderSource;
		}else if(!TextUtils.isEmpty(scanUrl)){
			if(scanUrl.contains("2smg")){
				request.order_souce = "449715190020";
			}else if(scanUrl.contains("3smg")){
				request.order_souce = "449715190027";
			}else{
				request.order_souce = "449715190007";
			}
		}else{
			request.order_souce = "449715190002";
		}
		request.integralMultipleFlag=1;
		request.isFirst = isFirst;

		// The buy-one block is sent only after a reply has supplied the offer, carrying the
		// current choice flag and quantity.
		if(resultGoodBuyOne != null){
			GoodsInfoForBuyOne buy = new GoodsInfoForBuyOne();
			if(TextUtils.equals(mBuyOneChooseFlag, "1")){
				buy.buyOneChooseFlag="1";
			}else{
				buy.buyOneChooseFlag="0";
			}
			buy.sku_num = mBuyOneGoodsNum;
			buy.product_code = resultGoodBuyOne.product_code;
			buy.sku_code = resultGoodBuyOne.sku_code;
			request.buyOne = buy;
		}
		


		HttpHelper mHelper = new HttpHelper(getApplicationContext());
		RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), request,
				"com_cmall_familyhas_api_TeslaOrderConfirm");
		LogUtils.d(TAG, params.toString());
		// The reply arrives in listener, which dispatches on this URL to parseProductData.
		mHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm", params,
				OrderConfrimResponseEntity.class, listener);
    }

	private void sendOrderListRequest(double price) {
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.net_exception));
			return;
		}
		// Blocks submission while the orange card is offered and chosen but its agreement checkbox
		// is unchecked.
		if ("1".equals(isOrangeCardShow) && "1".equals(buyPlusFlag) && !isOrangecardAgreement) {
			ToastUtils.showToast(OrderConfirmActivity.this, "请先勾选示例商城橙意卡会员协议！");
			return;
		}
		// Remembered for the free-order test in the create-order success path.
		payMoney = price;

		// A new dialog for each submission; onHttpRequestBegin shows it once the request starts.
		mOrderDialog = ProgressDialogUtils.getProgressDialog("正在提交订单...",
				OrderConfirmActivity.this, false);

		OrderConfirmRequestEntity entity = new OrderConfirmRequestEntity();

		if (!TextUtils.isEmpty(eventCode)) {
			entity.eventCode = eventCode;
		}

		List<SkuCodeEntity> goods = new ArrayList<SkuCodeEntity>();
		List<String> productCode = new ArrayList<String>();
		if(mOrderConfrimEntity != null){
			List<SkuGoodsInfoEntity> resultGoodsInfo = mOrderConfrimEntity.resultGoodsInfo;
			if(resultGoodsInfo!=null && resultGoodsInfo.size()>0){
				// Goods are copied only up to the first item whose JJG flag is "1", so [A, B(flag
				// 1), C] sends only A. The product codes collected along the way go to
				// DgUtils.placeOrder.
				for (int i = 0; i < resultGoodsInfo.size(); i++) {
					// 遇到加价购商品即停止
					if ("1".equals(resultGoodsInfo.get(i).getIfJJGFlag())) {
						break;
					}
					SkuCodeEntity info = new SkuCodeEntity();
					info.area_code = resultGoodsInfo.get(i).getArea_code();
					info.product_code = resultGoodsInfo.get(i).getProduct_code();
					info.sku_code = resultGoodsInfo.get(i).getSku_code();

					info.sku_num = "" +resultGoodsInfo.get(i).getSku_num();

					if (!TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
						info.integralDetailId = integralDetailId;
					}

					//推广邀请信息
					info.tgzShowCode = resultGoodsInfo.get(i).getTgzShowCode();
					info.tgzUserCode = resultGoodsInfo.get(i).getTgzUserCode();

					//是否为N元尖货
					info.isNCSpecial = resultGoodsInfo.get(i).getIsNCSpecial();

					goods.add(info);
					productCode.add(resultGoodsInfo.get(i).getProduct_code());
				}
			}
			DgUtils.placeOrder(productCode);
		}

		entity.app_vision = AppUtils.getAppVersion(this);
		// changeCharType is applied to the free-text fields (address, mobile, name and invoice
		// text) before they are sent.
		entity.buyer_address = StringHelper.changeCharType(getterAddress);
		entity.buyer_code = LoginUtils.getLoginMsg(this).getMem_code();
		entity.buyer_mobile = StringHelper.changeCharType(getterPhoneNumber);
		entity.buyer_name = StringHelper.changeCharType(getterName);
		entity.roomId = roomId;
		entity.anchorId = anchorId;
		String liveRoomId = getIntent().getStringExtra("liveRoomId");
		if (!TextUtils.isEmpty(liveRoomId)) {
			entity.appLiveRoomId = liveRoomId;
		}
		// The two stored-balance amounts follow their switches in the same way as in the pricing
		// query.
		if (czjSwitchButtonIsOpen) {
			entity.czj_money = czjUsableTotal;
		} else {
			entity.czj_money = 0.00;
		}
		if (zckSwitchButtonIsOpen) {
			entity.zck_money = zckUsableTotal;
		} else {
			entity.zck_money = 0.00;
		}
		entity.isPurchase = 1;
		if (!TextUtils.isEmpty(orderSource)) {
			entity.order_souce = orderSource;
		} else if (!TextUtils.isEmpty(scanUrl)){
			if (scanUrl.contains("2smg")) {
				entity.order_souce = "449715190020";
			} else if (scanUrl.contains("3smg")) {
				entity.order_souce = "449715190027";
			}else{
				entity.order_souce = "449715190007";
			}
		} else {
			entity.order_souce = "449715190002";
		}
		entity.qrcode = qrcode;

		// 页面来源在有效期（分钟）内才传给接口，过期则清除
		String popNavRootVCWithIndex = PrefUtils.getString(this, "pagetype", "");
		if (!TextUtils.isEmpty(popNavRootVCWithIndex)) {
			long popNavRootVCWithIndexTime = PrefUtils.getLong(this
					, "popNavRootVCWithIndexTime",-1L);
			if (popNavRootVCWithIndexTime != -1L) {
				long currentRealTime = SystemClock.elapsedRealtime();
				int validTime = 120;

				String times = PrefUtils.getString(this, "validtime", "");
				if (!TextUtils.isEmpty(times)) {
					try {
						validTime = Integer.parseInt(times);

					} catch (Exception e) {

					}
				}

				// Converts minutes to milliseconds to match the elapsedRealtime timestamps.
				long validTimeLong = validTime * 60 * 1000;

				if (currentRealTime - popNavRootVCWithIndexTime <= validTimeLong) {
					entity.orderPageSouce = popNavRootVCWithIndex;
				} else {
					entity.orderPageSouce = "";
					PrefUtils.putString(this, "pagetype", "");
					PrefUtils.putLong(this, "popNavRootVCWithIndexTime",-1L);
					PrefUtils.putString(this, "validtime", "");
				}

			} else {
				PrefUtils.putString(this, "pagetype", "");
				PrefUtils.putLong(this, "popNavRootVCWithIndexTime",-1L);
				PrefUtils.putString(this, "validtime", "");
			}


		}

		// A pagetype passed in the Intent overrides the stored page source.
		if (!TextUtils.isEmpty(pagetype)) {
			entity.orderPageSouce = pagetype;
		}
		if (TextUtils.isEmpty(integralDetailId)) {
			entity.order_type = orderType;
		} else {
			entity.order_type = "449715200024";
		}

		// The local address wins; without one, the server address's area code and id are sent.
		if (localAddressEntity != null) {
			LogUtils.e("选择地址", localAddressEntity.area_code + ";;;;;;;;" + localAddressEntity.id);
			entity.buyer_address_code = localAddressEntity.areaCode;
			entity.buyer_address_id = localAddressEntity.id;
		} else {
			LogUtils.e("服务器地址", newAddressEntity.area_code + ";;;;;;;;" + newAddressEntity.address_id);
			entity.buyer_address_code = newAddressEntity.area_code;
			entity.buyer_address_id = newAddressEntity.address_id;
		}
		entity.pay_type = choosedPayTypeId;
		BillInfoOrderCreateEntity billInfo = new BillInfoOrderCreateEntity();
		billInfo.bill_title = StringHelper.changeCharType(mBillInfoVo.bill_title);
		billInfo.bill_Type = mBillInfoVo.bill_Type;
		billInfo.bill_detail = StringHelper.changeCharType(mBillInfoVo.bill_detail);
		List<String> coupons = new ArrayList<String>();

		// Coupon codes come from the last reply's applied coupons, so the order uses exactly what
		// was priced.
		List<CouponInfoEntity> mCouponInfoEntitys = mOrderConfrimEntity.coupons;
		if(mCouponInfoEntitys != null && mCouponInfoEntitys.size() > 0){
			for (CouponInfoEntity couponInfoEntity : mCouponInfoEntitys) {
				coupons.add(couponInfoEntity.getCouponCode());
			}
		}
		// A remark character above 0x80 whose bytes Utf8Utils.isUTF8 rejects aborts the submit
		// with a toast, before any request is sent.
		if(noteInformation != null){
			String remark = noteInformation.getText().toString().trim();
			if(!TextUtils.isEmpty(remark)){
				for(int i = 0; i < remark.length(); i++){
					char c = remark.charAt(i);
					if(!Utf8Utils.isUTF8(new String(new char[]{c}).getBytes()) && c > 0x80){
						ToastUtils.showToast(getApplicationContext(), getString(R.string.remark_content_not_support_emoji));
						return;
					}
				}
			}
			entity.remark = remark;
		}
		entity.coupon_codes = coupons;
		entity.billInfo = billInfo;
		entity.goods = goods;
		// The price the client expects to pay goes with the order as check_pay_money.
		entity.check_pay_money = price;
		entity.model = AppUtils.getModelVersion();
		entity.uniqid = AppUtils.getDeviceUuidFactory(this);
		entity.mac = DeviceUtil.getMac();
		entity.os = AppUtils.getOs();
		entity.os_info = AppUtils.getSystemVersion();
		entity.from = AppUtils.getChannel(this);
		entity.screen = AppUtils.getScreen(this);
		entity.op = AppUtils.getOp(this);
		entity.product = AppUtils.getProduct();
		entity.net_type = AppUtils.getNetType(this);
		entity.pay_ip = AppUtils.getPhoneIp();
		// Anchor and room come from the last reply here, overwriting the Intent values set
		// earlier.
		entity.anchorId = mOrderConfrimEntity.anchorId;
		entity.roomId = mOrderConfrimEntity.roomId;

		entity.isPurchase = 1;
		entity.ifFromShopCar = ifFromShopCar;
		if("1".equals(collageFlag)){
			entity.collageFlag = collageFlag;
		}
		if("1".equals(isOriginal)){
			entity.isOriginal = isOriginal;
		}

		if (!TextUtils.isEmpty(collageCode)) {
			entity.collageCode = collageCode;
		}

		if (jiFenSwitchButtonIsOpen) {
			entity.usedIntegralTotal =  jiFenUsableIntegralTotal;
		} else {
			entity.usedIntegralTotal = 0;
		}

		if (huibiSwitchButtonIsOpen) {
			entity.usedhjycoinTotal =  huibiUsableTotal;
		} else {
			entity.usedhjycoinTotal = 0.00;
		}

		if (lpkSwitchButtonIsOpen) {
			entity.lpk_money = lpkMaxMoney;
		} else {
			entity.lpk_money = 0.00;
		}

		if (!TextUtils.isEmpty(activityCode)) {
			entity.activityCode = activityCode;
		}
		if (!TextUtils.isEmpty(changeCode)) {
			entity.redeemCode = changeCode;
		}

		if (!TextUtils.isEmpty(treeCode)) {
			entity.treeCode = treeCode;
		}
		if (!TextUtils.isEmpty(huDongCode)) {
			entity.huDongCode = huDongCode;
		}
		if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
			entity.huDongCode = integralDetailId;
			entity.hjfFlag = "1";
		} else {
			entity.hjfFlag = "0";
		}

		//大数据信息传入接口
		Map<String,Object> fromPageResourceMsg = RecordAgent2FZ.getInstance().getFromPageResourceMsg();
		if(fromPageResourceMsg!=null){
			Object object = fromPageResourceMsg.get("$url");
			if(object!=null){
				if(TextUtils.equals(object.toString(),"BuyerShowAdapter") || TextUtils.equals(object.toString(),"VideoPlayListActivity")){
					if(SPUtil.getObject("resource_source",CreateOrderArgoInput.class)!=null){
						entity.argoInfo = (CreateOrderArgoInput) SPUtil.getObject("resource_source",CreateOrderArgoInput.class);
					}else{
						entity.argoInfo =spliceData(fromPageResourceMsg);
					}
				}else{
					entity.argoInfo = spliceData(fromPageResourceMsg);
				}
			}else{
				entity.argoInfo = spliceData(fromPageResourceMsg);
			}
		}
		entity.buyPlusFlag = buyPlusFlag;

		if(resultGoodBuyOne != null){
			GoodsInfoForBuyOne mGoodsBuyOne = new GoodsInfoForBuyOne();
			if(TextUtils.equals(mBuyOneChooseFlag, "1")){
				mGoodsBuyOne.buyOneChooseFlag = "1";
			} else {
				mGoodsBuyOne.buyOneChooseFlag = "0";
			}
			mGoodsBuyOne.sku_num = mBuyOneGoodsNum;

			mGoodsBuyOne.product_code = resultGoodBuyOne.product_code;
			mGoodsBuyOne.sku_code = resultGoodBuyOne.sku_code;
			entity.buyOne = mGoodsBuyOne;
		}

		HttpHelper helper = new HttpHelper(getApplicationContext());
		RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), entity, "com_cmall_familyhas_api_APiCreateOrder");

		LogUtils.e(TAG, params.toString());

		helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder", params, OrderConfirmResultEntity.class, listener);

	}
    /**
     * resource_name is preferred over resource_rank_name for the referrer name. Rank and location
     * are copied only when present.
     */
    private CreateOrderArgoInput spliceData(Map<String, Object> fromPageResourceMsg) {
        CreateOrderArgoInput createOrderArgoInput =new CreateOrderArgoInput();
        if(fromPageResourceMsg.get("resource_name")!=null){
            createOrderArgoInput.setResource_name_referrer(fromPageResourceMsg.get("resource_name").toString());
		}else if(fromPageResourceMsg.get("resource_rank_name")!=null){
            createOrderArgoInput.setResource_name_referrer(fromPageResourceMsg.get("resource_rank_name").toString());
		}
        if(fromPageResourceMsg.get("resource_rank")!=null){
            createOrderArgoInput.setResource_rank(fromPageResourceMsg.get("resource_rank").toString());
        }
        if(fromPageResourceMsg.get("location")!=null){
            createOrderArgoInput.setLocation(fromPageResourceMsg.get("location").toString());
        }
        return createOrderArgoInput;

    }

    private void createSuccessNotNeedPay() {
		// Opens the result screen through IntentBus, labelling the entrance as cart or product
		// page from fromPage, and closes this screen.
		Intent intent = new Intent(this, OrderResultActivity.class);
		intent.putExtra("orderCode", createdOrderCode);
		intent.putExtra("from", "OrderConfirmActivity");
		// 标记从何处进入订单结果页
		intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
		DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
		IntentBus.getInstance().startActivity(this, dalsazaIntent);
		finish();
	}

    /**
     * 解析产品数据
     *
     * @param entity
     */
    private void parseProductData(OrderConfrimResponseEntity entity) {


        if (null != entity) {
            if (entity.getResultCode() == 1) {

                mOrderConfrimEntity = entity;
                // Re-enables both counters that were disabled while the query ran.
                ncv_goods_num.setEnabled(true);
                ncv_buy_one_the_go_num.setEnabled(true);
                if (mOrderConfrimEntity.resultGoodsInfo.size() > 0) {
                    for (SkuGoodsInfoEntity skuGoodsInfoEntity : mOrderConfrimEntity.resultGoodsInfo) {
                        // Any single item with this event type marks the whole order as
                        // inside-buy.
                        if ("4497472600010006".equals(skuGoodsInfoEntity.getEventType())) {
                            isInsideBuy = true;
                        }
                    }
                }

                isCHeckPayPwd = entity.confirmpassword; // 是否验证支付密码，0--不需要验证，1--需要验证


                isVerifyIdNumber = entity.isVerifyIdNumber;


                // When an ID is required, the tip bar animates in once per screen unless the user
                // closed it; otherwise it is hidden without animation.
                if (isVerifyIdNumber.equals("1")) {
                    if (!noFlagTheSeaHint) {
                        if (isFirstLoadData) {
                            isFirstLoadData = false;
                            showIDhint();
                        }
                    } else {
                        hideIDhint(false);
                    }
                } else {
                    hideIDhint(false);
                }

                // 加减购买数价格处理
                costMoney = entity.cost_money;
                // Compares the server total with the expected local total. A drop with jjgTips
                // shows a price-change dialog, with the difference rounded half-up to 2 places,
                // e.g. local 100 against server 95.5 gives 4.50. A rise shows one only when the
                // quantity was not edited and both treeCode and huDongCode are set.
                double countMoney = entity.cost_money;

                totalPrice = totalPrice + mBuyOneTotalPrice;

                if (countMoney != totalPrice) {
                    LogUtils.d("11111111", countMoney + "");
                    LogUtils.d("11111111", totalPrice + "");
                    if (countMoney < totalPrice) {
                        BigDecimal jiagejian = new BigDecimal(totalPrice - countMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                        if (!TextUtils.isEmpty(entity.jjgTips)) {
                            notifyChange(entity, null, 123456, entity.jjgTips + "，商品总价减少了" + jiagejian + "元，是否继续购买?");
                        }
                    } else if (countMoney > totalPrice) {
                        BigDecimal jiagejia = new BigDecimal(countMoney - totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                        if (!isEditNum && !TextUtils.isEmpty(treeCode) && !TextUtils.isEmpty(huDongCode)) {
                            notifyChange(entity, null, 123456, "商品总价增加了" + jiagejia + "元，是否继续购买?");
                            isEditNum = false;
                        }
                    }
                    // After any difference the server total becomes the local reference.
                    totalPrice = countMoney;
                }

                // 买家留言数据处理
                List<String> bills = entity.bills;
                if (null != bills && bills.size() > 0) {
                    // Invoice options and their remark are refreshed from each reply, defaulting
                    // to an empty list and "".
                    mBillInfoVo.bills = bills;
                } else {
                    mBillInfoVo.bills = new ArrayList<String>();
                }
                if (!TextUtils.isEmpty(entity.billRemark)) {
                    mBillInfoVo.bill_remark = entity.billRemark;
                } else {
                    mBillInfoVo.bill_remark = "";
                }


                List<SkuGoodsInfoEntity> shopListSkuGoodsInfoEntities = entity.resultGoodsInfo;

                //数据处理
                if (null != shopListSkuGoodsInfoEntities && shopListSkuGoodsInfoEntities.size() > 0) {

                    mNewListSaleObjeat.clear();
                    mListSaleObjeat.clear();
                    List<OrderSort> orderSorts = entity.orders;

                    // 新数据结构：运费和商品进行二次区分
                    if (null != orderSorts && orderSorts.size() > 1) {
                        for (OrderSort orderSort : orderSorts) {
                            List<SkuGoodsInfoEntity> list = findCateGorySkuGoods(shopListSkuGoodsInfoEntities, orderSort.skuCodes, orderSort.jjgFlag);
                            SaleObject shopSaleObjet = new SaleObject();
                            shopSaleObjet.setFreight(orderSort.tranMoney);
                            shopSaleObjet.setList(list);
                            mListSaleObjeat.add(shopSaleObjet);
                        }
                    } else {
                        // 把商品的赠品信息显示在卡片中
                        SaleObject shopSaleObjet = new SaleObject();
                        shopSaleObjet.setFreight(-1);
                        shopSaleObjet.setList(shopListSkuGoodsInfoEntities);
                        mListSaleObjeat.add(shopSaleObjet);
                        // In the single-card case the first gift of the first item is added to the
                        // reply's goodTips, labelled as a gift.
                        if (null != shopListSkuGoodsInfoEntities && shopListSkuGoodsInfoEntities.get(0) != null &&
                                shopListSkuGoodsInfoEntities.get(0).getGiftList() != null && shopListSkuGoodsInfoEntities.get(0).getGiftList().size() != 0) {
                            if (null != shopListSkuGoodsInfoEntities.get(0).getGiftList().get(0)) {
                                GoodTips goodTips = new GoodTips();
                                goodTips.tipsTypeString = "赠品";
                                goodTips.tips = shopListSkuGoodsInfoEntities.get(0).getGiftList().get(0).getSku_name();
                                entity.goodTips.add(goodTips);
                            }
                        }
                    }

                    // 把新的数据结构复制
                    mNewListSaleObjeat.add(mListSaleObjeat);

                    // 设置商品提示
                    adapter.setGoodTipsList(entity.goodTips);
                    adapter.notifyDataSetChanged();

                }
                // The activity prompt is shown only when no price change was found above.
                if (countMoney == totalPrice) {
                    showDiffrentActivityNote();
                }

                setYuHuiJuanView(entity);


                // 积分
                setJiFenView(entity);

                // 积分商城
                setJfShop(entity);

                // 多倍积分
                setMultJifen(entity);

                // 辉币
                setHuiBi(entity);

                // 复合储值金
                setStorageMoney(entity);

                // 临时预存款
                setTempDeposit(entity);

                //赠送礼品卡
                setGiftCard(entity);

                setBuyOneParameter(entity);

                //聚合支付 文案展示
                if ("449716200001".equals(choosedPayTypeId)) {
                    if (!TextUtils.isEmpty(entity.onlinePayTips)) {
                        tv_online_pay_discount.setText(entity.onlinePayTips);
                        tv_online_pay_discount.setVisibility(View.VISIBLE);
                    } else {
                        tv_online_pay_discount.setText("");
                        tv_online_pay_discount.setVisibility(View.GONE);
                    }
                }
                // 调整设置
                setViewState(entity);

                //限购样式处理
                if (entity.maxBuyCount >= 0 && entity.maxBuyCount < 99 && entity.showLimitNum == 1) {

                    if (entity.maxBuyCount == 0) {
                        tv_buy_limit.setText("已达购买限制数" + entity.limitBuy + "件");
                    } else {
                        tv_buy_limit.setText("限购" + entity.maxBuyCount + "件");
                    }
                    tv_buy_limit.setVisibility(View.VISIBLE);
                } else {
                    tv_buy_limit.setVisibility(View.GONE);
                }


                ncv_goods_num.setMaxValue(entity.maxBuyCount);

                // The quantity row shows only for single-item orders without treeCode or
                // huDongCode. Zero stock caps the counter at 1 and shows the stock label.
                if (TextUtils.isEmpty(treeCode) && TextUtils.isEmpty(huDongCode)) {
                    if (entity.resultGoodsInfo.size() > 1) {
                        rl_buy_num.setVisibility(View.GONE);

                    } else {
                        rl_buy_num.setVisibility(View.VISIBLE);
                        if (entity.stockNumSum == 0) {
                            tv_buy_limit.setText("库存不足");
                            ncv_goods_num.setMaxValue(1);
                            tv_buy_limit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    rl_buy_num.setVisibility(View.GONE);
                }


                /**
                 * 是否展示橙单
                 * 0-不展示
                 * 1-展示
                 */
                isOrangeCardShow = entity.buyPlusFlag;
                if ("1".equals(entity.buyPlusFlag)) {
                    ll_orange_card.setVisibility(View.VISIBLE);
                    if ("1".equals(buyPlusFlag)) {
                        ll_orangecard_agreement.setVisibility(View.VISIBLE);
                    } else {
                        ll_orangecard_agreement.setVisibility(View.GONE);
                    }
                    tv_orangecard_discount.setText("勾选开通，再减" + entity.buyPlusEventMoney + "元");
                } else {
                    ll_orange_card.setVisibility(View.GONE);
                    ll_orangecard_agreement.setVisibility(View.GONE);
                }

            } else {

                // 更改地址
                if (963910001 == entity.getResultCode() || 963913009 == entity.getResultCode()) {
                    newAddressEntity = entity.information;
                }
                minOrder = entity.miniOrder;

                // 进行产品文案提示
                notifyChange(entity, null, entity.getResultCode(), entity.getResultMessage());

            }
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
        }

    }

    // 设置优惠券

    private void setYuHuiJuanView(OrderConfrimResponseEntity entity) {
        // Kept in a field so that useCoupon can pass the applied coupons to the coupon screen.
        coupons = entity.coupons;


        List<CouponInfoEntity> coupons = entity.coupons;

        // The server's applied coupons replace the local selection, so the next query resends
        // exactly these.
        mNativeUseCouponInfoEntityList.clear();
        if (null != coupons) {
            mNativeUseCouponInfoEntityList.addAll(coupons);
        }
        if (null != coupons && coupons.size() > 0) {
            // 优惠券钱
            double couponTempPrice = 0;
            for (CouponInfoEntity couponInfoEntity : coupons) {
                // Sums the applied coupons' surplus money, e.g. "10" + "5.5" gives 15.5.
                couponTempPrice += Double.parseDouble(couponInfoEntity.getSurplusMoney());
            }

            if (!TextUtils.isEmpty(entity.couponRecommend)) {
                tv_coupon_recommand_desp.setVisibility(View.VISIBLE);
                tv_coupon_recommand_desp.setText(entity.couponRecommend);
            } else {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
            }
            String num = couponTempPrice + "";
            // Trailing zeros, and then a trailing dot, are removed: 20.0 becomes "20." and then
            // "20", while 15.5 stays "15.5".
            if (num.indexOf(".") > 0) {
                num = num.replaceAll("0+?$", "");//去掉多余的0
                num = num.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            mTvCouponMoney.setText("- ¥" + num);

            mTvCouponMoney.setTextSize(16);
            mTvCouponMoney.setTextColor(getResources().getColor(R.color.color_f37121));
            ll_useablecoupons_bg.setBackgroundResource(0);
            iv_coupons_placehold.setVisibility(View.GONE);
        } else {

            // With no applied coupon, 0 available shows a grey "无可用"; otherwise the available
            // count appears on an orange badge.
            if (mOrderConfrimEntity.couponAbleNum == 0) {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
                mTvCouponMoney.setTextSize(16);
                mTvCouponMoney.setTextColor(getResources().getColor(R.color.text_color_666666));
                mTvCouponMoney.setText("无可用");
                ll_useablecoupons_bg.setBackgroundResource(0);
                iv_coupons_placehold.setVisibility(View.GONE);
            } else {
                tv_coupon_recommand_desp.setVisibility(View.GONE);
                mTvCouponMoney.setTextSize(14);
                ll_useablecoupons_bg.setBackgroundResource(R.drawable.orange_corners_bg_3);
                mTvCouponMoney.setText(entity.couponAbleNum + "张可用");
                mTvCouponMoney.setTextColor(getResources().getColor(R.color.white));
                iv_coupons_placehold.setVisibility(View.VISIBLE);
            }
        }
        // The whole coupon row shows only when couponUsableFlag is 1.
        if (entity.couponUsableFlag == 1) {
            mRlCoupon.setVisibility(View.VISIBLE);
        } else {
            mRlCoupon.setVisibility(View.GONE);
        }

    }


    private void setBuyOneParameter(OrderConfrimResponseEntity entity) {
        resultGoodBuyOne = entity.resultGoodsBuyOne;
        // The section shows only for a non-null offer with buyOneFlag "1", and it is hidden again
        // below if product_code is empty.
        if (null == resultGoodBuyOne || !TextUtils.equals(resultGoodBuyOne.buyOneFlag, "1")) {
            cl_buy_one_the_go.setVisibility(View.GONE);
            return;
        } else {
            cl_buy_one_the_go.setVisibility(View.VISIBLE);
        }
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, resultGoodBuyOne.pic_url, iv_goods, R.drawable.bg_loading_index);
        tv_buy_one_the_go_title.setText(resultGoodBuyOne.sku_name);
        List<GoodsPropertyEntity> goodsPropertyList = resultGoodBuyOne.sku_property;
        splitJointSKU(goodsPropertyList, tv_standards);
        tv_goodsprice.setPriceText(resultGoodBuyOne.sku_price, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
        tv_good_original_sprice.setPriceText(resultGoodBuyOne.marketPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);

        ncv_buy_one_the_go_num.setMinValue(resultGoodBuyOne.buyOneMin);
        ncv_buy_one_the_go_num.setMaxValue(resultGoodBuyOne.buyOneMax);

        // Mirrors the server's choice flag. The checkbox listener ignores this because it was not
        // pressed.
        rb_select_buy_one.setChecked(TextUtils.equals(resultGoodBuyOne.buyOneChooseFlag, "1") ? true : false);
        // When forbidBuyFlag is "1", the checkbox and the quantity/price row show. Otherwise the
        // reason text shows and the choice flag is forced to "0", so later requests send it as not
        // chosen.
        if (TextUtils.equals(resultGoodBuyOne.forbidBuyFlag, "1")) {
            // 处于可选状态
            rb_select_buy_one.setVisibility(View.VISIBLE);
            cl_buy_one_number_price.setVisibility(View.VISIBLE);

            tv_not_buy_describe.setVisibility(View.GONE);
            iv_not_buy.setVisibility(View.GONE);
        } else {
            // 不可操作
            rb_select_buy_one.setVisibility(View.GONE);
            cl_buy_one_number_price.setVisibility(View.GONE);

            tv_not_buy_describe.setText(resultGoodBuyOne.forbidBuyReason);
            tv_not_buy_describe.setVisibility(View.VISIBLE);
            iv_not_buy.setVisibility(View.VISIBLE);
            mBuyOneChooseFlag = "0";
        }
        if (TextUtils.isEmpty(resultGoodBuyOne.product_code)) {
            cl_buy_one_the_go.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接商品基本属性信息
     *
     * @param goodsPropertyList
     * @param tvStandards
     */
    private void splitJointSKU(List<GoodsPropertyEntity> goodsPropertyList, TextView tvStandards) {
        // Each property overwrites the text, so only the last one remains visible, e.g. [颜色:红,
        // 尺码:L] shows "尺码 : L".
        if (goodsPropertyList == null || goodsPropertyList.size() <= 0) return;


        for (int i = 0; i < goodsPropertyList.size(); i++) {
            GoodsPropertyEntity entity = goodsPropertyList.get(i);

            tvStandards.setText(entity.getPropertyKey() + " : " + entity.getPropertyValue());

        }
    }


    private void setMultJifen(final OrderConfrimResponseEntity entity) {
        // The row shows the multiple-points discount amount from the reply. The help icon opens
        // the rule list only when the reply has at least one rule.
        if (entity.integralMultipleShowFlag == 1) {
            rl_muti_ji_fen_layout.setVisibility(View.VISIBLE);
            tv_jifen_muti_desp.setText("积分多倍抵扣" + "(可优惠¥ " + entity.usableIntegralMultipleMoney + ")");
        } else {
            rl_muti_ji_fen_layout.setVisibility(View.GONE);
        }

        muti_ji_fen_use_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.integralMultipleRegulation.size() > 0) {
                    showMutiIntegralRegulationDialog(entity.integralMultipleRegulation);
                }
            }
        });
    }

    /**
     * 设置惠币
     */
    private void setHuiBi(final OrderConfrimResponseEntity orderConfrim) {

        // A positive maximum enables the normal switch and stores the amount to send. Otherwise
        // the disabled twin is shown and the normal switch is unchecked and disabled.
        if (orderConfrim.hjycoinFlag == 1) {
            rl_huibi.setVisibility(View.VISIBLE);

            if (orderConfrim.hjycoinMaxMoney > 0) {
                huibiUsableTotal = orderConfrim.hjycoinMaxMoney;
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


            // The DecimalFormat pattern drops trailing zeros, e.g. 12.50 becomes "12.5". With no
            // usable amount the deduction reads 0.
            if (orderConfrim.hjycoinMaxMoney > 0) {
                tv_huibi_money.setText("共" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMoney)) + "叠加券(元)，" + "可用" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMaxMoney)) + "叠加券(可抵" + "¥" + " " + new DecimalFormat("###################.###########").format(orderConfrim.hjycoinMaxMoney) + ")");
            } else {
                tv_huibi_money.setText("共" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMoney)) + "叠加券(元)，" + "可用" + RemoveZeroUtils.removeZero(String.valueOf(orderConfrim.hjycoinMaxMoney)) + "叠加券(可抵" + "¥" + " 0" + ")");
            }


            // The listener is registered again on every reply; a toggle stores the choice and
            // requeries so that the server applies or removes the deduction.
            huibi_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    huibiSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1980");
                    getOrderConfirmQuerry(false);
                }
            });

            huibi_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // When hjycoinZh is 1, a press shows the not-supported popup, and returning
                    // true consumes the event so the switch never toggles.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.hjycoinZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.hjycoinZh == 1;
                }
            });

        } else {
            rl_huibi.setVisibility(View.GONE);
            huibi_switch_button.setChecked(false);
            huibi_switch_button.setEnabled(false);
        }
    }

    private void setJfShop(final OrderConfrimResponseEntity orderConfrim) {
        // Reads the first goods item only, so the reply must carry at least one item. The row
        // shows the reply's usedIntegralTotal in points.
        if (orderConfrim.resultGoodsInfo.get(0).getIntegral() == 0) {  //0 时积分商城不显示

            rl_jfshop.setVisibility(View.GONE);

        } else {
            rl_jfshop.setVisibility(View.VISIBLE);


            tv_jfshop_deduction_num.setText(orderConfrim.usedIntegralTotal + "积分");

        }
    }

    /**
     * 设置积分View
     */
    private void setJiFenView(final OrderConfrimResponseEntity orderConfrim) {
        // The text reports total points, usable points and their money value, formatted without
        // trailing zeros like the other balance rows.
        if (orderConfrim.integralShowFlag == 1) {
            jiFenLayout.setVisibility(View.VISIBLE);
            int usableIntegralTotal = orderConfrim.usableIntegralTotal;
            if (usableIntegralTotal > 0) {
                jiFenUsableIntegralTotal = usableIntegralTotal;
            }
            if (orderConfrim.usableIntegralTotalMoney > 0) {
                jiFenOffsetAmount.setText("共" + orderConfrim.myIntegralTotal + "积分，" + "可用" + usableIntegralTotal + "积分" + "(可抵" + "¥" + " " + new DecimalFormat("###################.###########").format(orderConfrim.usableIntegralTotalMoney) + ")");
            } else {
                jiFenOffsetAmount.setText("共" + orderConfrim.myIntegralTotal + "积分，" + "可用" + usableIntegralTotal + "积分" + "(可抵" + "¥" + " " + "0" + ")");
            }
            //积分抵用说明点击,如果没有说明则不显示小问号
            if (!TextUtils.isEmpty(orderConfrim.integralRegulation)) {
                jiFenUseInstruction.setVisibility(View.VISIBLE);
                jiFenUseInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //积分说明
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1968");
                        showIntegralRegulationDialog(orderConfrim.integralRegulation);
                    }
                });
            } else {
                jiFenUseInstruction.setVisibility(View.INVISIBLE);
                jiFenUseInstruction.setOnClickListener(null);
            }
            //启用积分开关
            jiFenSwitchButton.setEnabled(true);
            //积分开关事件
            jiFenSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //积分开关
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1967");
                    jiFenSwitchButtonIsOpen = isChecked;
                    //重新请求订单确认信息
                    getOrderConfirmQuerry(false);
                }
            });
            //不支持使用积分时点击弹出提示
            jiFenSwitchButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //按下时如不支持积分抵扣则弹出提示并拦截事件
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.integralZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.integralZh == 1;

                }
            });
        } else {
            jiFenLayout.setVisibility(View.GONE);
            jiFenSwitchButton.setChecked(false);
            jiFenSwitchButton.setEnabled(false);
        }
    }

    /**
     * 设置出游金
     */
    private void setStorageMoney(final OrderConfrimResponseEntity orderConfrim) {
        // A positive czjMaxMoney enables the switch and stores the amount sent when it is on.
        // Otherwise the disabled twin replaces it.
        if (orderConfrim.czjUsableFlag == 1) {

            rl_storage_money.setVisibility(View.VISIBLE);

            //可使用出游金>0时开关可点击
            if (orderConfrim.czjMaxMoney > 0) {
                czjUsableTotal = orderConfrim.czjMaxMoney;
                storage_money_switch_button.setEnabled(true);
                storage_money_switch_button_disabled.setVisibility(View.GONE);
                storage_money_switch_button.setVisibility(View.VISIBLE);

            } else {
                //不勾选出游金
                storage_money_switch_button.setChecked(false);
                //出游金禁用不可点击
                storage_money_switch_button_disabled.setEnabled(false);
                //显示禁用图标
                storage_money_switch_button_disabled.setVisibility(View.VISIBLE);
                //隐藏正常开关
                storage_money_switch_button.setVisibility(View.GONE);
                //正常开关不可点击
                storage_money_switch_button.setEnabled(false);
            }

            tv_storage_money_number.setText("¥ " + RemoveZeroUtils.removeZero(orderConfrim.czjMoney + ""));

            // If the server already deducted this balance, the switch and flag are turned on to
            // match the priced result.
            if (orderConfrim.usedCzjMoney > 0) {
                czjSwitchButtonIsOpen = true;
                storage_money_switch_button.setChecked(true);
            }

            storage_money_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    czjSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1980");
                    getOrderConfirmQuerry(false);
                }
            });

            storage_money_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // When czjZh is 1, the press is consumed and the not-supported popup shows.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.czjZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }
                    return orderConfrim.czjZh == 1;
                }
            });

        } else {
            rl_storage_money.setVisibility(View.GONE);
            storage_money_switch_button.setChecked(false);
            storage_money_switch_button.setEnabled(false);
        }
    }

    /**
     * 暂存款
     */
    private void setTempDeposit(final OrderConfrimResponseEntity orderConfrim) {

        // Same pattern as the stored-money row, driven by the zck fields: enabled only with a
        // positive maximum, and turned on to match a deduction the server already applied.
        if (orderConfrim.zckUsableFlag == 1) {

            rl_temp_deposit.setVisibility(View.VISIBLE);
            //如果有可使用金额
            if (orderConfrim.zckMaxMoney > 0) {
                zckUsableTotal = orderConfrim.zckMaxMoney;
                temp_deposit_switch_button.setEnabled(true);
                temp_deposit_switch_button_disable.setVisibility(View.GONE);
                temp_deposit_switch_button.setVisibility(View.VISIBLE);

            } else {
                //不勾选暂存款
                temp_deposit_switch_button.setChecked(false);
                //不可点击
                temp_deposit_switch_button_disable.setEnabled(false);
                //显示禁用的图标
                temp_deposit_switch_button_disable.setVisibility(View.VISIBLE);
                //隐藏正常开关
                temp_deposit_switch_button.setVisibility(View.GONE);
                //正常开关不可点击
                temp_deposit_switch_button.setEnabled(false);
            }

            tv_temp_deposit_num.setText("¥ " + RemoveZeroUtils.removeZero(orderConfrim.zckMoney + ""));

            if (orderConfrim.usedZckMoney > 0) {
                zckSwitchButtonIsOpen = true;
                temp_deposit_switch_button.setChecked(true);
            }

            temp_deposit_switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    zckSwitchButtonIsOpen = isChecked;
                    RecordAgent.onEvent(OrderConfirmActivity.this, "1981");

                    getOrderConfirmQuerry(false);
                }
            });

            temp_deposit_switch_button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    // When zckZh is 1, the press is consumed and the not-supported popup shows.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && orderConfrim.zckZh == 1) {
                        new OrderConfirmTipsPopView(OrderConfirmActivity.this, "您所买的商品暂不支持虚拟资产！", "好的", new OrderConfirmTipsPopView.Callback() {
                            @Override
                            public void success(boolean isShow) {

                            }
                        }).show(v);
                    }

                    return orderConfrim.zckZh == 1;
                }
            });

        } else {
            rl_temp_deposit.setVisibility(View.GONE);
            temp_deposit_switch_button.setChecked(false);
            temp_deposit_switch_button.setEnabled(false);
        }
    }


    /**
     * 设置礼品卡
     */
    private void setGiftCard(final OrderConfrimResponseEntity orderConfrim) {

        if (orderConfrim.lpkUsableFlag == 1) {

            // Stores the maximum that is sent when the card is on and the amount the server
            // actually applied, which the popup shows as in use.
            lpkMaxMoney = orderConfrim.lpkMaxMoney;
            lpkUsableTotal = orderConfrim.usedLpkMoney;
            rl_gift_card_order_confirm.setVisibility(View.VISIBLE);

            lpkMoney = orderConfrim.lpkMoney;

            //显示礼品卡余额
            tv_gift_card_recommand_desp.setText("¥ " + RemoveZeroUtils.removeZero(lpkMoney + ""));

            // Pushes the fresh figures into the popup when it is open, so a requery triggered from
            // it shows the new amounts.
            if (mGiftCardPopup != null && mGiftCardPopup.isShow()) {
                mGiftCardPopup.setGiftCardBalance(lpkMaxMoney, String.valueOf(orderConfrim.lpkMoney), lpkUsableTotal);
            }


        } else {
            //不可用时不显示礼品卡
            rl_gift_card_order_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * resultEntity is set for pricing-query failures and confirmResultEntity for create-order
     * failures, and some cases need one or the other. tip is the server message shown in most
     * dialogs.
     */
    private void notifyChange(OrderConfrimResponseEntity resultEntity, final OrderConfirmResultEntity confirmResultEntity, int resultCode, final String tip) {
        LogUtils.d(TAG, tip + "(" + resultCode + ")");
        switch (resultCode) {
            // Needs the create-order entity. The dialog's cancel-side button resubmits using
            // jjgTips parsed as the price (0 when it is not numeric); the ok-side button leaves
            // the screen.
            case 973900001:
                if (confirmResultEntity != null) {
                    showConfrimCompleteDialogByActivityInvild(confirmResultEntity.jjgTips, confirmResultEntity.getResultMessage(), false, true, true, "重新结算", "继续支付");
                }
                break;
            case 963913009:
                showCommonDialog(tip, false);
                break;
            case 916421248:
                showInsideOrderDialog(tip);
                break;
            // For a single-item order, the counter and the request quantity drop by one, e.g.
            // sku_num "3" becomes "2". The popup can only be closed with its button, which closes
            // the screen.
            case 916423400:
            case 916423401:
                if (skuCodeEntities.size() == 1) {
                    ncv_goods_num.setDefaultCount(goodsNum - 1);
                    skuCodeEntities.get(0).sku_num = "" + (Integer.parseInt(skuCodeEntities.get(0).sku_num) - 1);
                    ncv_goods_num.setEnabled(true);
                }
                new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new CustomPopupOneBtn(mContext, tip, "确认").setOnClickListener(new CustomPopupOneBtn.onClickListener() {
                    @Override
                    public void onClickListener() {
                        finish();
                    }
                })).show();
                break;
            case 916423402: {
                final JYDialog blackListDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                blackListDialog.setTitleIsVisible(false);
                blackListDialog.setContent(tip);
                blackListDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                blackListDialog.setRightButtonTextStyle();
                blackListDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blackListDialog.dismiss();
                        finish();
                    }
                }).show();
                break;
            }
            // Only the ok-side button is shown. It resets the request quantity and the counter to
            // the saved minimum and requeries.
            case 916421266: {
                // 按起购数量重新结算
                final JYDialog minOrderDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                minOrderDialog.setTitleIsVisible(false);
                minOrderDialog.setContent(tip);
                minOrderDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                minOrderDialog.setRightButtonTextStyle();
                minOrderDialog.setShowCancle(false).setCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minOrderDialog.dismiss();
                        finish();
                    }
                }).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minOrderDialog.dismiss();
                        skuCodeEntities.get(0).sku_num = "" + minOrder;
                        isEditNum = true;
                        ncv_goods_num.setDefaultCount(minOrder);
                        getOrderConfirmQuerry(false);
                    }
                }).show();
                break;
            }
            case 2:
            case 916401113:
                showToast(getString(R.string.create_order_failure));
                break;
            case 969905915:
                showErrorDialog(getString(R.string.get_goods_info_failed));
                break;
            case 916401118:
                showToast(getString(R.string.commit_order_failed_try_again));
                break;
            case 969905919:
                showLoginDialog(tip);
                break;
            case 916424000:
            case 916424001:
            case 916424002:
            case 916424003:
            case 916424104:
            case 916424205:
            case 916426001:
                // All these codes show the message as a long toast and close the screen.
                Toast.makeText(OrderConfirmActivity.this, tip, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 963912004:
            case 963912005:
            case 963912006:
                Toast.makeText(OrderConfirmActivity.this, tip, Toast.LENGTH_LONG).show();
                finish();
                break;
            case 939302101:
                // Refreshes global settings and then closes the screen whatever the outcome.
                showOverbalanceDialog(tip);
                break;
            case 939302102:
                showOverbalanceDialog(tip);
                break;
            case 916401131:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                break;
            case 916401132:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                break;
            // The dialog is shown and the screen closes by itself 1000 ms later.
            case 916421262:
                showConfrimCompleteDialog(tip, false, true, false, "取消", "确定");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case 916401133:
            case 963902248:
                showConfrimCompleteDialog(tip, true, true, true, "否", "是");
                break;
            // Raised by parseProductData for price changes. The dialog closes itself after 3000
            // ms; the Timer fires on a background thread, so the dismiss is posted back to the UI
            // thread.
            case 123456:
                final JYDialog jyDialog = showConfrimCompleteDialog(tip, true, true, false, "否", "是");
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        OrderConfirmActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (jyDialog != null) {
                                    jyDialog.dismiss();
                                }
                            }
                        });
                    }
                };
                timer.schedule(task, 3000);
                break;
            case 916421173:
            case 916421255:
            case 916425001:
                // The sold-out popup lists whichever entity is present, query reply first, and
                // closes the screen when its callback reports going back.
                if (resultEntity == null && confirmResultEntity == null) {
                    return;
                }
                if (resultEntity == null) {
                    new OrderConfirmSaleOutPopView(this, confirmResultEntity.dialogTitle, confirmResultEntity.noStockOrFailureGoods, new OrderConfirmSaleOutPopView.Callback() {
                        @Override
                        public void success(boolean IsBack) {
                            if (IsBack) finish();
                        }
                    }).show(footView);
                } else {
                    new OrderConfirmSaleOutPopView(this, resultEntity.dialogTitle, resultEntity.noStockOrFailureGoods, new OrderConfirmSaleOutPopView.Callback() {
                        @Override
                        public void success(boolean IsBack) {
                            if (IsBack) finish();
                        }
                    }).show(footView);
                }
                break;
            case 916401128:
                showToast(tip);
                break;
            case 963910001:
                // Only the first occurrence shows a dialog. The counter keeps rising until an
                // address change resets it, so repeated replies do not stack dialogs.
                if (showThirdAddressDialogCount == 0) {
                    chooseAddressDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                    chooseAddressDialog.setTitleIsVisible(false);
                    chooseAddressDialog.setContent(tip);
                    chooseAddressDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                    chooseAddressDialog.setRightButtonTextStyle();
                    chooseAddressDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseAddressDialog.dismiss();
                            isIntoUpdataAddress();
                        }
                    }).show();
                }
                showThirdAddressDialogCount++;
                break;
            case 963909021: {
                final JYDialog finishDialog = new JYDialog(OrderConfirmActivity.this, null, false);
                finishDialog.setTitleIsVisible(false);
                finishDialog.setContent(tip);
                finishDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
                finishDialog.setRightButtonTextStyle();
                finishDialog.setShowCancle(false).setOkText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
                break;
            }
            case 963902223:
                // Shown only when no such dialog exists, no pricing query is pending and the
                // address poll is not running, which keeps it from reappearing during the refresh
                // that follows an address change.
                if (jyDialog2 == null && refreshAddressCount == 0 && !isOnActivityResult) {
                    jyDialog2 = new JYDialog(this, null, false);
                    jyDialog2.setTitleIsVisible(false);
                    jyDialog2.setContent(tip);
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
                            String address_id = "";
                            if (localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)) {
                                address_id = localAddressEntity.id;
                            } else if (newAddressEntity != null) {
                                address_id = newAddressEntity.address_id;
                            }

                            DalsazaIntent dalsazaIntent;
                            // Inside-buy opens the address manager in mode 3; otherwise mode 1
                            // with the current address id and, when set, the ID requirement.
                            if (isInsideBuy) {
                                // 内购地址管理
                                intent.putExtra("address_status", 3);
                                dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, "3");
                            } else {
                                intent.putExtra("address_status", 1);
                                if (!TextUtils.isEmpty(isVerifyIdNumber))
                                    intent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                                intent.putExtra("get_consignee_id", address_id);
                                dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, "1");
                            }

                            AddressParams addressParams = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", OrderConfirmActivity.this, null);
                            addressParams.setRequestCode(ADDRESS_REQUEST_CODE);
                            addressParams.setDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
                        }
                    }).show();
                }
                break;
            case 963906057:
            case 963906058:
                showConfrimCompleteDialog(tip, false, true, false, "确定", "取消");
                break;
            // Unlisted codes show the message with a single button that closes the screen.
            default:
                showCommonDialog(tip, true);
                break;
        }

    }

    private void showCommonDialog(String tip, boolean isFinish) {
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setTitleIsVisible(false);
        dialog.setContent(tip);
        dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        dialog.setRightButtonTextStyle();

        dialog.setShowOk(false).setCancelText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single visible button either closes the screen or just closes the dialog,
                // depending on isFinish.
                if (isFinish) {
                    finish();
                } else {
                    dialog.dismiss();
                }

            }
        }).show();
    }

    private void showInsideOrderDialog(String tip) {
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("立即刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Settings are requested again, and on success or failure alike the header is
                // cleared and the order requeried.
                new GlobalSettingManager().requestSetting(OrderConfirmActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry(false);
                    }

                    @Override
                    public void onFailure(String message) {
                        updateAddressHeaderView(null);
                        getOrderConfirmQuerry(false);
                    }
                });
            }
        }).show();
    }

    private void showOverbalanceDialog(String tip) {

        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new GlobalSettingManager().requestSetting(OrderConfirmActivity.this, new GlobalSettingManager.Handler() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        finish();
                    }
                });
            }
        }).show();


    }

    private void showErrorDialog(String tip) {

        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setContent(tip);
        dialog.setShowCancle(false);
        dialog.setOkText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * 登入
     */
    private void showLoginDialog(String tip) {
        // Opens login with request code 102; onActivityResult requeries when it returns.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new CustomPopupOneBtn(this, "",tip, "确认").setOnClickListener(new CustomPopupOneBtn.onClickListener() {
            @Override
            public void onClickListener() {
                LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", OrderConfirmActivity.this, null);
                Intent intent = new Intent();
                DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
                loginParams.setRequestCode(102);
                loginParams.setLoginDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
            }
        })).show();
    }



    private void showHaveNet() {
        orderListView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    private void showNoNet() {
        orderListView.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetWarn.setText(getResources().getString(R.string.no_net));
    }

    private List<SkuGoodsInfoEntity> findCateGorySkuGoods(List<SkuGoodsInfoEntity> skuGoodsEntities, List<String> skuCodes, String cateCoy) {
        // Returns an empty list when skuCodes is null. An item is picked only if its sku code is
        // listed and its JJG flag equals cateCoy; a null flag never matches.
        List<SkuGoodsInfoEntity> skuGoods = new ArrayList<SkuGoodsInfoEntity>();
        if (null != skuCodes) {
            for (SkuGoodsInfoEntity skuGoodsEntity : skuGoodsEntities) {
                if (skuCodes.contains(skuGoodsEntity.getSku_code()) && cateCoy.equals(skuGoodsEntity.getIfJJGFlag())) {
                    skuGoods.add(skuGoodsEntity);
                }
            }
        }

        return skuGoods;
    }


    private void showDiffrentActivityNote() {
        String resultMessage = mOrderConfrimEntity.prompt;
        // Shows the reply's prompt only on a successful reply; the ok-side button gives up and
        // closes, the cancel-side button keeps the user here.
        if (mOrderConfrimEntity.getResultCode() == 1 && resultMessage != null && !"".equals(resultMessage)) {
            final JYDialog myDialog = new JYDialog(OrderConfirmActivity.this, null, false);
            myDialog.setContent(resultMessage);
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

    private void payComplete() {
        // Disables submit before leaving, so no second order can start while the result screen
        // opens.
        orderConfirm.setClickable(false);
        Intent intent = new Intent(this, OrderResultActivity.class);
        intent.putExtra("orderCode", createdOrderCode);
        intent.putExtra(GlobalValue.ORDER_RESULT_REFERRER, "OrderResultActivity");
        intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
        DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
        IntentBus.getInstance().startActivity(this, dalsazaIntent);
        finish();
    }
    private JYDialog showConfrimCompleteDialog(String tip, boolean showCancle, boolean hasTishi, final boolean continuePay, String ok, String cancle) {
        String content = tip;
        // With continuePay the tip is read as the new price and compared with pay_money, e.g. old
        // 100 and tip "90" give "减少了10.0". Equal prices also take the decrease wording, with 0.0.
        if (continuePay && mOrderConfrimEntity != null) {
            double newPrice = formatStringToDoubel(tip);
            double oldPrice = mOrderConfrimEntity.pay_money;
            if (newPrice < oldPrice) {
                content = "商品总价减少了" + (oldPrice - newPrice) + "元，是否继续购买？";
            } else if (newPrice > oldPrice) {
                content = "商品总价增加了" + (newPrice - oldPrice) + "元，是否继续购买？";
            } else {
                content = "商品总价减少了" + (oldPrice - newPrice) + "元，是否继续购买？";
            }

        }
        final JYDialog dialog = new JYDialog(OrderConfirmActivity.this, null, false);
        dialog.setTitleIsVisible(false);
        dialog.setContent(content);
        dialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        dialog.setRightButtonTextStyle();

        dialog.setShowCancle(showCancle).setCancelText(cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel-side button: continuePay resubmits with the parsed price, a dialog
                // without a cancel button closes the screen, and otherwise the activity prompt is
                // checked.
                if (continuePay) {
                    sendOrderListRequest(formatStringToDoubel(tip));
                } else if (!showCancle) {
                    finish();
                } else {
                    showDiffrentActivityNote();
                }
                dialog.dismiss();
            }
        }).setOkText(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }).show();
        return dialog;

    }

    private JYDialog showConfrimCompleteDialogByActivityInvild(final String jjgtips, String content, final boolean showCancel,
                                                             boolean reserved, final boolean continuPay, String okText, String cancelText) {
        // Same buttons as showConfrimCompleteDialog, but the content is shown as given and the
        // resubmit price comes from jjgtips. The reserved argument is not read.
        final JYDialog jyDialog = new JYDialog(this, null, false);
        jyDialog.setTitleIsVisible(false);
        jyDialog.setContent(content);
        jyDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        jyDialog.setRightButtonTextStyle();
        jyDialog.setShowCancle(showCancel).setCancelText(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continuPay) {
                    sendOrderListRequest(formatStringToDoubel(jjgtips));
                } else if (!showCancel) {
                    finish();
                } else {
                    showDiffrentActivityNote();
                }
                jyDialog.dismiss();
            }
        }).setOkText(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.dismiss();
                finish();
            }
        }).show();
        return jyDialog;
    }

    // Unparseable text is treated as 0
    private double formatStringToDoubel(String value) {
        double result = 0.0;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    @Override
    public void onResume() {
        LogUtils.i(TAG, "onResume");
        super.onResume();

        // Coming back from payment or another screen, submit is made usable again and any leftover
        // submit dialog is closed.
        if (orderConfirm != null) {
            orderConfirm.setEnabled(true);
            orderConfirm.setClickable(true);
        }
        ProgressDialogUtils.CloseProgressDialog(mOrderDialog);

        RecordAgent.onResume(this, "1047");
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
        RecordAgent.onPause(this, "1047");
    }

    @Override
    protected void onStop() {
        LogUtils.i(TAG, "onStop");
        super.onStop();
    }

    private void updateBillInfoUI() {
        // An empty bill_Type shows the no-invoice label and hides the detail line.
        if (mBillInfoVo == null || mBillInfoVo.bill_Type.equals("")) {
            billTitleTextView.setText("不开发票");
            billDetailTextView.setVisibility(View.GONE);
        } else {
            billDetailTextView.setVisibility(View.VISIBLE);
            billTitleTextView.setText(mBillInfoVo.bill_title);
            billDetailTextView.setText(mBillInfoVo.bill_detail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request-code switch and the result-code switch below run independently, so one
        // return can match a case in each.
        switch (requestCode) {
            case 102:
                if (NetUtil.checkNetWork(this)) {
                    getOrderConfirmQuerry(false);
                } else {
                    showNoNet();
                }
                break;

            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    String first_area_code = "";

                    if (newAddressEntity != null && newAddressEntity.area_code != null) {
                        first_area_code = newAddressEntity.area_code;
                    }
                    if (localAddressEntity != null && localAddressEntity.areaCode != null) {
                        first_area_code = localAddressEntity.areaCode;
                    }

                    // Result 205 compares the returned address id with the server address: equal
                    // means the local choice is dropped and the server address requeried;
                    // different means the server address is shown, converted. Any other result
                    // shows the returned address.
                    localAddressEntity = (ConsigneeReponseEntity) data.getSerializableExtra("get_consignee");
                    LogUtils.e(TAG, "回调： " + localAddressEntity);

                    if (resultCode == 205){
                        if (localAddressEntity.id.equals(newAddressEntity.address_id)){
                            localAddressEntity = null;
                            getOrderConfirmQuerry(false);
                        }else {
                            updateAddressHeaderView(addressChangeConsignee(newAddressEntity));
                        }
                    }else {
                        updateAddressHeaderView(localAddressEntity);
                    }
                }

                // The 100 ms poll waits until no pricing query is pending, then closes the address
                // dialog, ends the suppression flag and requeries once with the new address.
                showThirdAddressDialogCount = 0;
                isOnActivityResult = true;

                // Wait until the address refresh has finished before querying again
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (refreshAddressCount == 0){

                            if ( jyDialog2 != null){
                                jyDialog2.dismiss();
                            }
                            jyDialog2 = null;
                            isOnActivityResult = false;

                            getOrderConfirmQuerry(false);
                        }else {
                            mHandler.postDelayed(this,100);
                        }

                    }
                };
                mHandler.postDelayed(r,100);

                break;

            case OPEN_GIFT_CARD_REQUEST_CODE:
                getOrderConfirmQuerry(false);
                break;

            default:
                break;
        }

        switch (resultCode) {
            case 201:

                if (data != null) {
                    // The coupon screen's selection replaces the local list, and autoSelectCoupon
                    // becomes 0 so that the server keeps these coupons.
                    mNativeUseCouponInfoEntityList = (List<CouponInfoEntity>) data.getSerializableExtra("checkedCouponCode");

                    autoSelectCoupon = 0;

                    if (NetUtil.checkNetWork(this)) {
                        getOrderConfirmQuerry(false);
                    } else {
                        showNoNet();
                    }
                }

                break;
            case 202:

                if (data != null) {
                    // The invoice choice replaces mBillInfoVo and is shown at once; the requery
                    // picks up invoice options for it.
                    mBillInfoVo = (BillInfoVo) data.getSerializableExtra("bill_info_intent");
                    updateBillInfoUI();
                    if (NetUtil.checkNetWork(this)) {
                        getOrderConfirmQuerry(false);
                    } else {
                        showNoNet();
                    }
                }

                break;

            // 204 and 888 set or clear the flag that blanks the inside-buy header, then requery.
            case 204:
                isRetrunFromEditAddress = true;
                getOrderConfirmQuerry(false);
                break;

            case 888:
                isRetrunFromEditAddress = false;
                getOrderConfirmQuerry(false);
                break;

            default:
                break;
        }

    }

    private ConsigneeReponseEntity addressChangeConsignee(AddressInformationResponseEntity addressEntity){
        // Only the id, default flag, area code, province, street, mobile, city and name are
        // copied; street_name, area_name and idNumber stay unset.
        ConsigneeReponseEntity tempEntity = new ConsigneeReponseEntity();

        tempEntity.id = addressEntity.address_id;
        tempEntity.isdefault = addressEntity.address_default;
        tempEntity.areaCode = addressEntity.area_code;
        tempEntity.provinces = addressEntity.address_province;
        tempEntity.street = addressEntity.address_street;
        tempEntity.mobile = addressEntity.address_mobile;
        tempEntity.city_name = addressEntity.address_city;
        tempEntity.name = addressEntity.address_name;

        return tempEntity;
    }

    @Override
    protected void onDestroy() {

        // Closes the submit dialog and drops pending poll callbacks before the observer is
        // unregistered.
        ProgressDialogUtils.CloseProgressDialog(mOrderDialog);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        AddressController.instance().unRegisterContentObserver(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.order_confirm_head_addressinfo:
                RecordAgent.onEvent(getApplicationContext(), "1166");
                Intent addressIntent = new Intent();
                addressIntent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");

                String consigneeID = "";
                // The address id is taken from the local address first, then the server address.
                // Inside-buy opens mode 3, no id opens mode 0 and an id opens mode 1 with it; the
                // ID requirement flag is passed in the two non-inside-buy modes.
                if (localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)) {
                    consigneeID = localAddressEntity.id;
                } else {
                    if (newAddressEntity != null) {
                        consigneeID = newAddressEntity.address_id;
                    } else {
                        consigneeID = "";
                    }
                }

                DalsazaIntent intent = null;

                if (isInsideBuy) {
                    addressIntent.putExtra("address_status", 3);
                    intent = new DalsazaIntent(OrderConfirmActivity.class.getName(), addressIntent, "3");
                } else {
                    if (TextUtils.isEmpty(consigneeID)) {//没有默认地址

                        addressIntent.putExtra("address_status", 0);

                        if (!TextUtils.isEmpty(isVerifyIdNumber)) {
                            addressIntent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                        }
                        intent = new DalsazaIntent(OrderConfirmActivity.class.getName(), addressIntent, "0");
                    } else {
                        addressIntent.putExtra("address_status", 1);
                        if (!TextUtils.isEmpty(isVerifyIdNumber)) {
                            addressIntent.putExtra("mIsRequired", Integer.parseInt(isVerifyIdNumber));
                        }
                        addressIntent.putExtra("get_consignee_id", consigneeID);
                        intent = new DalsazaIntent(OrderConfirmActivity.class.getName(), addressIntent, "1");
                    }
                }

                AddressParams params = new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", this, null);
                params.setRequestCode(ADDRESS_REQUEST_CODE);
                params.setDalsazaIntent(intent);
                EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);

                break;
            case R.id.bill_layout:

                RecordAgent.onEvent(getApplicationContext(), "1253");

                // Opens the invoice screen, whose result comes back as resultCode 202.
                IntentUtil.startBillInfo(this, mBillInfoVo, 2658);
                break;

            case R.id.order_gopay:

                if (TextUtils.isEmpty(choosedPayTypeId)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.select_pay_type));
                    return;
                }

                RecordAgent.onEvent(getApplicationContext(), "1167");

                if (mOrderConfrimEntity != null) {

                    // When an ID is required, submission always stops here. With no ID on the
                    // address the user enters one, which only updates the address and, through
                    // onChanged, requeries. With an ID, it is verified and mRequestListener
                    // submits on success.
                    if (isVerifyIdNumber.equals("1")) {
                        if (TextUtils.isEmpty(verifyIdNumber)) {
                            final IdCardCheckPopView idCardCheckPopView = new IdCardCheckPopView(this, "", new IdCardCheckPopView.Callback() {
                                @Override
                                public void success(String idcard) {
                                    if (!mLoadingDialog.isShowing()) {
                                        mLoadingDialog.show();
                                    }
                                    updateIdCard(idcard);
                                }
                            });
                            idCardCheckPopView.show(view);
                        } else {
                            getDataFormNetwork(verifyIdNumber);
                        }
                        return;
                    }

                    // The pay password is checked only when the server asks for it and one of the
                    // two stored-balance switches is on; all other cases submit with the last
                    // pay_money.
                    if (isCHeckPayPwd == 1) {//是否需要检查支付密码
                        if (czjSwitchButtonIsOpen || zckSwitchButtonIsOpen) {
                            checkIsHavePwd();
                        } else {
                            sendOrderListRequest(mOrderConfrimEntity.pay_money);
                        }
                    } else {
                        sendOrderListRequest(mOrderConfrimEntity.pay_money);
                    }
                }

                break;

            case R.id.order_flagTheSea_tips_close:
                // Animates the bar away and keeps it hidden for later replies.
                hideIDhint(true);
                noFlagTheSeaHint = true;
                break;

            case R.id.rl_coupon_order_confirm:

                if (mOrderConfrimEntity == null || mOrderConfrimEntity.coupons == null) {
                    showToast(getResources().getString(R.string.net_exception));
                    return;
                }
                RecordAgent.onEvent(this, "1490");
                // Points-shop orders do not open the coupon screen.
                if (TextUtils.isEmpty(integralDetailId)) {
                    useCoupon();
                }

                break;

            default:
                break;

        }

    }

    private void updateIdCard(String idcard) {
        ConsigneeReponseEntity tempEntity = new ConsigneeReponseEntity();
        // The ID is encrypted with AES before it is stored on the address. With no local address
        // the server address is updated, and the local choice is cleared so that the refreshed
        // server address is shown.
        boolean local = fillOrderAddress(tempEntity, localAddressEntity, newAddressEntity);
        tempEntity.idNumber = AesEcbEncryptUtils.encrypt(idcard);
        if (local) {
            // onChanged hands this area code back to localAddressEntity.
            tempEntity.area_code = localAddressEntity.areaCode;
            localAddressEntity.idNumber = tempEntity.idNumber;
        } else {
            localAddressEntity = null;
        }

        AddressController.instance().updateConsigneeAddress(this, tempEntity);
    }

    /**
     * Copies an order's address into info: the local address when it has an id, else the server's,
     * when there is one. Returns true when the local address was used. The orange-card checkout
     * uses it too.
     */
    static boolean fillOrderAddress(ConsigneeReponseEntity info, ConsigneeReponseEntity local, AddressInformationResponseEntity server) {
        // 如果使用本地地址
        if (local != null && !TextUtils.isEmpty(local.id)) {
            info.street = local.street;
            info.name = local.name;
            info.provinces = local.provinces;
            info.mobile = local.mobile;
            info.id = local.id;
            info.areaCode = local.areaCode;
            info.idNumber = local.idNumber;
            info.isdefault = local.isdefault;
            return true;
        }
        // 如果无本地地址，使用服务器的地址
        if (server != null) {
            info.street = server.address_street;
            info.name = server.address_name;
            info.provinces = server.address_province;
            info.mobile = server.address_mobile;
            info.id = server.address_id;
            info.areaCode = server.area_code;
            info.idNumber = server.idNumber;
            info.isdefault = server.address_default;
        }
        return false;
    }

    private void checkIsHavePwd() {
        BaseRequest checkPayPwdRequest = new BaseRequest();
        RequestParams params = JYHttpHandler.getNativeRequest(this, checkPayPwdRequest, ServiceConfig.CHECK_IS_HAVE_PAY_PWD);

        HttpHelper mHttpHelper = new HttpHelper(this);

        mHttpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String seqno) {
                super.onHttpRequestBegin(seqno);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String seqno, HttpContext httpContext) {
                super.onHttpRequestSuccess(seqno, httpContext);

                BaseResponse entity = (BaseResponse) httpContext.getResponseObject();

                // 1 means a password exists, so the keypad opens; any other code offers to set a
                // password first.
                switch (entity.getResultCode()) {

                    case 1:
                        showPayDialog();
                        break;
                    default:
                        new CommonPopView(OrderConfirmActivity.this, "使用虚拟资产需要输入支付密码，您目前没有支付密码，请先设置密码", "取消", "去设置", new CommonPopView.Callback() {

                            @Override
                            public void success(boolean isLeft) {
                                if (!isLeft) {//确定
                                    startActivity(new Intent(OrderConfirmActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                }

                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }

            @Override
            public void onHttpRequestFailed(String seqno, HttpContext httpContext) {
                super.onHttpRequestFailed(seqno, httpContext);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }

    private void showPayDialog() {

        final PayPassDialog dialog = new PayPassDialog(this);

        PayPassView payPassView = dialog.getPayViewPass();
        payPassView.setCloseImgView(R.drawable.back);
        TextView textView = payPassView.getTitleTextView();
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            // A finished entry is sent for checking and the keypad closes. Forgetting the password
            // opens the SMS reset screen.
            @Override
            public void onPassFinish(String passContent) {
                checkPayPwd(passContent);
                dialog.dismiss();
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
                startActivity(new Intent(OrderConfirmActivity.this, PayPasswordSmsActivity.class));
            }
        });

    }

    private void checkPayPwd(String payPwd) {
        LoginNativeRequestEntity loginRequestEntity = new LoginNativeRequestEntity();
        // The password is encrypted before it is sent with the user's login phone.
        loginRequestEntity.setDealPass(AesEcbEncryptUtils.encrypt(payPwd));
        loginRequestEntity.setLoginName(LoginUtils.getLoginMsg(this).getUser_phone());

        RequestParams mRequestParams = JYHttpHandler.getNativeRequest(this, loginRequestEntity, ServiceConfig.CHECK_PAY_PWD);
        HttpHelper mHttpHelper = new HttpHelper(this);

        mHttpHelper.doPost(ServiceConfig.LOGIN_URL, mRequestParams, BaseResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String seqno) {
                super.onHttpRequestBegin(seqno);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            public void onHttpRequestSuccess(String seqno, HttpContext httpContext) {
                super.onHttpRequestSuccess(seqno, httpContext);

                BaseResponse entity = (BaseResponse) httpContext.getResponseObject();

                // Code 1 submits with the last pay_money. 934105102 and 7905 offer a retry or the
                // reset screen, 1003 offers to set a password, and anything else shows the
                // message.
                switch (entity.getResultCode()) {

                    case 1:
                        sendOrderListRequest(mOrderConfrimEntity.pay_money);
                        break;
                    case 934105102:
                        new PayPwdPopView(OrderConfirmActivity.this, entity.getResultMessage(), "确定", "忘记密码", new PayPwdPopView.Callback() {

                            @Override
                            public void success(boolean isOK) {
                                if (!isOK){
                                    startActivity(new Intent(OrderConfirmActivity.this, PayPasswordSmsActivity.class));

                                }
                            }
                        }).show(footView);
                        break;
                    case 1003:
                        new CommonPopView(OrderConfirmActivity.this, entity.getResultMessage(), "取消", "去设置", new CommonPopView.Callback() {

                            @Override
                            public void success(boolean isLeft) {
                                if (!isLeft) {//确定
                                    startActivity(new Intent(OrderConfirmActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                    case 7905:
                        new PayPwdPopView(OrderConfirmActivity.this, entity.getResultMessage(), "确定", "忘记密码", new PayPwdPopView.Callback() {

                            @Override
                            public void success(boolean isOK) {
                                if (!isOK) {//确定
                                    startActivity(new Intent(OrderConfirmActivity.this, PayPasswordSmsActivity.class));
                                }
                            }
                        }).show(footView);
                        break;
                    default:
                        ToastUtils.showToast(OrderConfirmActivity.this, entity.getResultMessage());
                        break;
                }

                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }

            @Override
            public void onHttpRequestFailed(String seqno, HttpContext httpContext) {
                super.onHttpRequestFailed(seqno, httpContext);
                ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
            }
        });
    }


//扫码购 网络请求
  private void getDataFormNetwork(String IdNumber){
    VerifyIdNumberRequestEntitiy verifyIdNumberRequestEntitiy = new VerifyIdNumberRequestEntitiy();
    verifyIdNumberRequestEntitiy.idNumber = IdNumber;
    // CHECK asks the server to verify this ID; mRequestListener handles the reply.
    verifyIdNumberRequestEntitiy.operFlag = "CHECK";
    RequestParams requestParams = JYHttpHandler.getRequest(this,verifyIdNumberRequestEntitiy, "com_cmall_familyhas_api_ApiUserIdentityInfo");
    HttpHelper httpHelper = new HttpHelper(this);
    httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiUserIdentityInfo",requestParams,VerifyIdNumberResponseEntity.class,mRequestListener);
  }


  private void isIntoUpdataAddress() {
    Intent intnet = new Intent();
    intnet.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
    ConsigneeReponseEntity info = new ConsigneeReponseEntity();
    fillOrderAddress(info, localAddressEntity, newAddressEntity);

    // When an ID is required, the editor is told it is mandatory only if the address has none yet.
    if(!TextUtils.isEmpty(isVerifyIdNumber) && "1".equals(isVerifyIdNumber)){
      //开关打开  需要验证身份证
      if(TextUtils.isEmpty(verifyIdNumber) ){
        //网络询问跳转状态未定
        intnet.putExtra("mIsRequired", 1);
      }else{
        //网络询问跳转已定
        intnet.putExtra("mIsRequired", 0);
      }

    }
    // Opens the address manager in mode 4 with the current address filled in by fillOrderAddress.
    intnet.putExtra("address_status", 4);
    intnet.putExtra("info", info);
    intnet.putExtra("flag", 3);
    DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intnet,
        "4");// 代表从此页面跳向地址选择界面
    AddressParams params =
        new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", this, null);
    params.setRequestCode(ADDRESS_REQUEST_CODE);
    params.setDalsazaIntent(dalsazaIntent);
    EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
  }


  private void useCoupon() {

    // 商品编码
    List<SkuCodeEntity> goods = new ArrayList<>();
    if(mOrderConfrimEntity == null){
      return;
    }

    List<SkuGoodsInfoEntity> resultGoodsInfo = mOrderConfrimEntity.resultGoodsInfo;
    // As in sendOrderListRequest, goods stop at the first item with JJG flag "1".
    if (resultGoodsInfo != null && resultGoodsInfo.size() > 0) {
      for (SkuGoodsInfoEntity good : resultGoodsInfo) {
        if ("1".equals(good.getIfJJGFlag())) {
          break;
        }

        SkuCodeEntity skuCodeEntity = new SkuCodeEntity();

        skuCodeEntity.area_code = good.getArea_code();
        skuCodeEntity.product_code = good.getProduct_code();
        skuCodeEntity.sku_code = good.getSku_code();
        skuCodeEntity.sku_num = good.getSku_num() + "";
        skuCodeEntity.flg = isOriginal;
        skuCodeEntity.isPurchase = "1";

        goods.add(skuCodeEntity);
      }
    }


    // 数据发送
    RequestusableCouponsEntity sendEntity = new RequestusableCouponsEntity();
    sendEntity.setGoods(goods);
    // 已付款=所需支付+优惠券总额+积分金额+储值金额
    double couponsTotal = 0;
    for (CouponInfoEntity ci : mOrderConfrimEntity.coupons) {
      try {
        couponsTotal += Double.parseDouble(ci.getSurplusMoney());
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    double lpkMax = 0;
    if (lpkSwitchButtonIsOpen) {
      lpkMax = lpkMaxMoney;
    }
    double jfdkTotal = 0;
    if (jiFenSwitchButtonIsOpen) {
      if (mOrderConfrimEntity.usedIntegralMoney > 0) {
        jfdkTotal = mOrderConfrimEntity.usedIntegralMoney;
      }
    }
    double czjTotal = 0;
    if(czjSwitchButtonIsOpen){
      czjTotal = czjUsableTotal;
    }
    double zckTotal = 0;
    if(zckSwitchButtonIsOpen){
      zckTotal = zckUsableTotal;
    }
    sendEntity.setShouldPay(mOrderConfrimEntity.pay_money + couponsTotal + jfdkTotal + czjTotal + zckTotal+ lpkMax);
    sendEntity.setPaymentType(choosedPayTypeId);


    GetOrderCouponsEntity getOrderCouponsEntity = new GetOrderCouponsEntity();
    getOrderCouponsEntity.goods = goods;
    getOrderCouponsEntity.activityCode = activityCode;
    getOrderCouponsEntity.integralFlag = integralFlag + "";
    getOrderCouponsEntity.order_type = orderType;
    getOrderCouponsEntity.payType = choosedPayTypeId;
    getOrderCouponsEntity.isPurchase = "1";
    getOrderCouponsEntity.collageCode = collageCode;
    getOrderCouponsEntity.collageFlag = collageFlag;
    // These fields send the usable totals whether or not their switches are on, unlike shouldPay
    // above.
    getOrderCouponsEntity.usedCzjTotal = czjUsableTotal;
    getOrderCouponsEntity.usedZckTotal = zckUsableTotal;
    getOrderCouponsEntity.autoSelectCoupon = autoSelectCoupon;
    getOrderCouponsEntity.usedIntegralTotal = jiFenUsableIntegralTotal+"";
    getOrderCouponsEntity.redeemCode = changeCode;
    getOrderCouponsEntity.isOriginal = isOriginal;
    getOrderCouponsEntity.ifFromShopCar = ifFromShopCar;
    getOrderCouponsEntity.order_souce = orderSource;
    getOrderCouponsEntity.treeCode = treeCode;
    getOrderCouponsEntity.buyPlusFlag = buyPlusFlag;
    getOrderCouponsEntity.usedLpkTotal = lpkMaxMoney;

    // Only the address id is sent, local first, then the server address.
    if (localAddressEntity != null) {
      LogUtils.e("选择地址", localAddressEntity.area_code + ";;;;;;;;" + localAddressEntity.id);
      getOrderCouponsEntity.buyer_address_id = localAddressEntity.id;
    } else {
      LogUtils.e("服务器地址", newAddressEntity.area_code + ";;;;;;;;" + newAddressEntity.address_id);
      getOrderCouponsEntity.buyer_address_id = newAddressEntity.address_id;
    }

    if (!TextUtils.isEmpty(eventCode)) {
      getOrderCouponsEntity.eventCode = eventCode;
    }
    if (resultGoodBuyOne!=null) {
      GoodsInfoForBuyOne mBuyOneData = new GoodsInfoForBuyOne();
      if(TextUtils.equals(mBuyOneChooseFlag, "1"))
      mBuyOneData.buyOneChooseFlag = "1";
        else mBuyOneData.buyOneChooseFlag = "0";
      mBuyOneData.sku_num = mBuyOneGoodsNum;
      mBuyOneData.product_code = resultGoodBuyOne.product_code;
      mBuyOneData.sku_code = resultGoodBuyOne.sku_code;

      getOrderCouponsEntity.buyOne = mBuyOneData;

    }

    Intent intnet = new Intent();
    intnet.putExtra("goodsEntity", sendEntity);
    intnet.putExtra("useCoupon", (Serializable) coupons);
    intnet.putExtra("getOrderCouponsEntity", getOrderCouponsEntity);
    intnet.putExtra("costMoney", costMoney);

    CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_USE_COUPON_FOR_RESULT", this, null);
    DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intnet, null);
    couponParams.setDalsazaIntent(dalsazaIntent);
    couponParams.setRequestCode(USE_COUPON_REQUEST_CODE);

    EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
  }


  /**
   * 用于优惠券的预结算
   */
  private void getCouponForOrderConfirm() {
    // With no reply to base the offer on, leaving simply closes the screen.
    if (mOrderConfrimEntity == null) {
      finish();
      return;
    }
    OrderConfirmCouponRequestEntity requestEntity = new OrderConfirmCouponRequestEntity();
    // Sends the local totalPrice and all goods, including JJG-flagged ones, each marked as a
    // normal purchase.
    requestEntity.setPay_money(totalPrice);
    List<OrderConfirmCouponRequestEntity.GoodsInfoForAdd> list = new ArrayList<OrderConfirmCouponRequestEntity.GoodsInfoForAdd>();

    List<SkuGoodsInfoEntity> resultGoodsInfo = mOrderConfrimEntity.resultGoodsInfo;
    if (resultGoodsInfo != null && resultGoodsInfo.size() > 0) {

      for (SkuGoodsInfoEntity good : resultGoodsInfo) {
        OrderConfirmCouponRequestEntity.GoodsInfoForAdd info = new OrderConfirmCouponRequestEntity.GoodsInfoForAdd();
        info.area_code = good.getArea_code();
        info.product_code = good.getProduct_code();
        info.sku_code = good.getSku_code();
        info.sku_num = good.getSku_num();
        info.flg = isOriginal;
        info.isPurchase = 1;// 1:正常购买
        list.add(info);
      }
    }
    requestEntity.setGoods(list);
    HttpHelper httpHelper = new HttpHelper(getApplicationContext());
    RequestParams params =
        JYHttpHandler.getRequest(
            getApplicationContext(),
            requestEntity,
            "com_cmall_familyhas_api_ApiGetCouponForOrderConfirm");
    LogUtils.d(TAG, params.toString());
    httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetCouponForOrderConfirm",
        params, OrderConfirmCouponResponseEntity.class, listener);
  }


  @Override
  protected boolean onActivityBack() {
    // 如果没有网络 取消对话框，不请求接口
    if (!NetUtil.checkNetWork(this)) {
      showConfirmDialog();
    } else if(!isCouponSend){
      // 发送优惠券预结算请求
      getCouponForOrderConfirm();
    } else{
      // 已发送过预结算请求，直接弹出确认框
      showConfirmDialog();
    }
    // Returning true tells the base activity that the back action was handled here.
    return true;
  }

  private boolean showConfirmDialog() {
    // While the loading overlay is visible, no dialog is shown and the back press is swallowed.
    if(twoBallloading.getVisibility() == View.VISIBLE){
      return true;
    }
    final JYDialog myDialog = new JYDialog(this, null, true);
    myDialog.setContent("现在放弃，宝贝会被抢走，过了这村，可没这店了");
    myDialog.setTitle("提示");
    myDialog.setTitleIsVisible(false);
    myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
    myDialog.setRightButtonTextStyle();
    // The ok-side button leaves the screen and the cancel-side button stays, each recorded as its
    // own event.
    myDialog.setOkText("不买了", new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        RecordAgent.onEvent(getApplicationContext(), "1496");
        myDialog.dismiss();
        OrderConfirmActivity.this.finish();
      }
    }).setCancelText("买买买", new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        RecordAgent.onEvent(getApplicationContext(), "1497");
        myDialog.dismiss();
      }
    }).show();
    return true;
  }

  @Override
  public void onBackPressed() {
    // Same routing as onActivityBack, recorded with its own event.
    RecordAgent.onEvent(this.getApplicationContext(), "1169");
    // 如果没有网络 取消对话框，不请求接口
    if (!NetUtil.checkNetWork(this)) {
      showConfirmDialog();
    } else if(!isCouponSend){
      // 发送优惠券预结算请求
      getCouponForOrderConfirm();
    } else{
      // 已发送过预结算请求，直接弹出确认框
      showConfirmDialog();
    }
  }

  @Override
  public void finish() {
        // Clears both global flags before every close, whichever path led here.
        GlobalValue.IS_PUSH = false;
        GlobalValue.IS_SACN = false;
    super.finish();
  }

  /**
   * 展示身份证提示
   */
  private void showIDhint() {
    // The bar appears after 500 ms and slides in by 39 dp.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        flagTheSeaTipsLayout.setVisibility(View.VISIBLE);
        AnimatorUtil.show(flagTheSeaTipsLayout, DensityUtil.dip2px(OrderConfirmActivity.this,39));
      }
    },500);
  }

  private void hideIDhint(boolean isAis) {
    // An animated hide is used for the user's close; otherwise the bar simply becomes GONE.
    if (isAis) AnimatorUtil.hide(flagTheSeaTipsLayout,DensityUtil.dip2px(this,39));
    else{
    flagTheSeaTipsLayout.setVisibility(View.GONE);
  }
  }


  //积分规则提示弹窗
  private void showIntegralRegulationDialog(String context){
    View inflate = getLayoutInflater().inflate(R.layout.orderconfirm_bran_help_dialog, null);
    TextView context_string = (TextView) inflate.findViewById(R.id.context);
    TextView help_button = (TextView) inflate.findViewById(R.id.help_button);
    final Dialog dialog = new Dialog(this, R.style.dialog);
    dialog.setContentView(inflate);
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams lp = window.getAttributes();
    // Stretches the dialog to the full display width.
    lp.width = getWindowManager().getDefaultDisplay().getWidth();
    window.setAttributes(lp);
    dialog.show();
    //设置内容可以滑动
    context_string.setMovementMethod(ScrollingMovementMethod.getInstance());
    // Newlines become <br /> so that line breaks survive the HTML parsing.
    context_string.setText(fromHtml(context.replace("\n","<br />")));
    help_button.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
  }
  private void showMutiIntegralRegulationDialog(List<String > context_tag){
    View inflate = getLayoutInflater().inflate(R.layout.orderconfirm_bran_help_muti_dialog, null);
    LinearLayout context_string = (LinearLayout) inflate.findViewById(R.id.ll_regelation);
    TextView help_button = (TextView) inflate.findViewById(R.id.help_button);
    final Dialog dialog = new Dialog(this, R.style.dialog);
    dialog.setContentView(inflate);
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = getWindowManager().getDefaultDisplay().getWidth();
    window.setAttributes(lp);
    dialog.show();
    // 逐条添加规则，带序号
    for (int i=0;i<context_tag.size();i++){
      TextView tv_regeration = new TextView(this);
      tv_regeration.setText((i+1)+"、"+context_tag.get(i));
      tv_regeration.setTextColor(getResources().getColor(R.color.text_color_666666));
      context_string.addView(tv_regeration);
    }

    help_button.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            dialog.dismiss();
          }
        });

  }
  @SuppressWarnings("deprecation")
  public Spanned fromHtml(String html) {
    Spanned result;
    // From Android N the legacy mode flag is passed; older versions use the single-argument call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
    } else {
      result = Html.fromHtml(html);
    }
    return result;
  }
  @Override
  public void onChanged(int statuCode, String statuMsg, List<ConsigneeReponseEntity> content, String areaCode) {
    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
    LogUtils.e("地址更新回调","----------------"+"areaCode = "+areaCode);
    switch (statuCode) {
      // On success the returned area code is written to the local address and the order requeried;
      // the address-dialog counter is reset as well.
      case CODE_SUCCESS:
        if (content != null && !content.isEmpty()) {
          ConsigneeReponseEntity One = content.get(0);// 获取第一个
        }
        showThirdAddressDialogCount = 0;
        if(localAddressEntity!=null){
          localAddressEntity.areaCode = areaCode;
        }

        getOrderConfirmQuerry(false);
        break;
      case CODE_ERROR_NET:
        ToastUtils.showToast(this, R.string.net_exception);
        break;
      case CODE_ERROR_OTHER:
        ToastUtils.showToast(this, statuMsg);
        break;
      default:
        break;
    }
  }

  @Override
  public Map<String, Object> registerPageProperties() {
    // Page properties come from the shared RecordAgent2FZ instance, keyed by this class's simple
    // name.
    return RecordAgent2FZ.getInstance().getPageProperties(OrderConfirmActivity.class.getSimpleName());
  }

  @Override
  public String registerPageUrl() {
    return null;
  }


  @Override
  public void DataBack(String key, Intent intent) {

  }
}
