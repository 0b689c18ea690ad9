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

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * Request codes that tell apart the results of the address, coupon and gift card screens. They
     * must stay distinct from each other.
     */
    private static final int ADDRESS_REQUEST_CODE = 103;
    private static final int USE_COUPON_REQUEST_CODE = 104;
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
     * Created eagerly, so bill info is never null even if the user never opens the bill screen.
     */
    private BillInfoVo mBillInfoVo = new BillInfoVo();

    /**
     * Initialized to an empty list rather than null, so reading it before any coupon data arrives
     * is allowed.
     */
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<CouponInfoEntity>();
    private AddressInformationResponseEntity newAddressEntity;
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

    private ProgressDialog mDialog;
    private ProgressDialog mLoadingDialog;
    private ProgressDialog mOrderDialog;

    private boolean isCouponSend;

    private Button orderConfirm;
    private InputModelLayout inputModelLayout;
    OrderConfirmResultEntity confirmResultEntity;

    private ImageView flagTheSeaTipsClose;
    private TextView mTextIdNumber;

    private TextView mTextTips;

    /**
     * Kept as the string "0" rather than a boolean. Any code comparing it must use string
     * equality.
     */
    private String isVerifyIdNumber = "0";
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
     * Starts false, so the hint is allowed until something sets this flag.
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
     * Money amounts in this class are held as double, so sums of prices can pick up floating point
     * rounding error.
     */
    private double costMoney = 0;

    private double unitPrice = 0;

    /**
     * goodsNum starts at 0 until data is loaded, while minOrder and mBuyOneGoodsNum start at 1, so
     * the quantity views have a lower bound even before the response arrives.
     */
    private int goodsNum = 0;
    private boolean isEditNum = false;
    private boolean jiFenSwitchButtonIsOpen = false;
    /**
     * Integer count of points, unlike the other usable totals below, which are double money
     * amounts.
     */
    private int jiFenUsableIntegralTotal = 0;
    private boolean czjSwitchButtonIsOpen = false;
    private boolean huibiSwitchButtonIsOpen = false;
    private boolean lpkSwitchButtonIsOpen = false;

    private double czjUsableTotal = 0;
    private double huibiUsableTotal = 0;

    /**
     * Unlike the other usable totals, this has no explicit initializer; it still starts at 0.0 as
     * a Java field default.
     */
    private double lpkUsableTotal;

    private boolean zckSwitchButtonIsOpen = false;
    private double zckUsableTotal = 0;
    private int integralFlag = 0;
    private String integralDetailId = "";
    private LinearLayout ll_bottom;

    private TextView orderConfirmMarksTextView;

    private LinearLayout orderConfirmMarkLayout;
    private EditText noteInformation;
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
     * String flag "0" or another value, not a boolean, in the same way as buyPlusFlag and
     * isOrangeCardShow below.
     */
    private String ifFromShopCar = "0";

    private double mBuyOneTotalPrice;
    private int mBuyOneGoodsNum = 1;
    private String activityCode;
    private String isOriginal;
    private String pagetype;
    private double totalPrice;
    private double payMoney;
    private String changeCode;
    /**
     * Both first-load flags start true and are meant to be cleared after the first load, so
     * initial setup runs only once.
     */
    private boolean isFirstLoadJifen = true;

    private boolean isFirstLoadData = true;
    private RelativeLayout mRlCoupon;

    private String qrcode;
    private String lpkMoney;
    private double lpkMaxMoney;
    private GiftCardPopup mGiftCardPopup;
    private String anchorId;
    private String roomId;
    private CountDownView floatView;
    private boolean isInsideBuy = false;
    private boolean isRetrunFromEditAddress = false;
    private String collageFlag;
    private View headView;
    /**
     * Integer flag starting at 0 rather than a boolean.
     */
    private int isCHeckPayPwd = 0;
    private String webActivityType;
    private List<SaleObject> mListSaleObjeat;
    private List<List<SaleObject>> mNewListSaleObjeat;
    private List<CouponInfoEntity> coupons;
    JYDialog jyDialog2;
    /**
     * Separate from the anonymous handler field below. Only the handler field has handleMessage
     * logic here.
     */
    Handler mHandler;
    private GoodsInfoForConfirm resultGoodBuyOne;
    private OrderSaleSplitNewAdapter adapter;
    private String createdOrderCode;
    private RelativeLayout noNetLayout;

    /**
     * Main-thread message handler. Each msg.what selects one outcome: 0 shows a network error
     * toast, 2 reports order creation success, 3 closes the screen, 4 only dismisses the order
     * progress dialog, 5 and 6 dismiss it and show the payment failure toast. Values not listed
     * here are ignored.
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
                    // GlobalValue.IS_PUSH is set true only for the duration of the
                    // RecordAgent.onEvent call below and reset right after, so it is scoped to
                    // this single event. Moving the reset or adding an early return between them
                    // would leave the flag set for later events.
                    GlobalValue.IS_PUSH = true;
                    // The event id depends on the stored "isComeXGPush" flag; when that value has
                    // never been stored, the default true selects "1986".
                    if (SPUtil.getBoolean("XG_PUSH", "isComeXGPush", true)) {
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1986");
                    } else {
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1519");
                    }
                    GlobalValue.IS_PUSH = false;
                    // Same pattern as IS_PUSH: IS_SACN is true only around the "1566" event and is
                    // cleared immediately afterwards.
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
                    // Cases 5 and 6 do the same work. Both close mOrderDialog before showing the
                    // failure toast.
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
     * Starts unchecked, so the agreement must be accepted before this becomes true.
     */
    boolean isOrangecardAgreement = false;

    /**
     * Counters for repeated order queries and address refreshes. Both start at 0 for each activity
     * instance.
     */
    private int queryOrderReqCount = 0;
    private int refreshAddressCount = 0;

    String buyPlusFlag = "0";
    String isOrangeCardShow = "0";
    /**
     * Starts at 1, so automatic coupon selection is on by default.
     */
    int autoSelectCoupon = 1;

}
