package com.raltelin.qianheshengyun.app.module.order;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.animation.AnimatorUtil;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.RequestusableCouponsEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmCouponRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VerifyIdNumberRequestEntitiy;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmCouponResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifyIdNumberResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetOrderCouponsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结算
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack,AddressObserver, ANSAutoPageTracker {

  /**
   * LOG标签
   */
  private static final String TAG = OrderConfirmActivity.class.getSimpleName();
  /**
   * 当前选择的支付类型
   */
  private String choosedPayTypeId = "";
  /**
   * 订单类型
   */
  private String orderType;
  /**
   * 平台来源
   */
  private String orderSource;
  /**
   * 身份证提示布局
   */
  private LinearLayout flagTheSeaTipsLayout;
  /**
   * 模拟2球loading
   */
  TwoBallRotationProgressBar twoBallloading;

  //扫码购网络请求/跳转定向配置-------------
  /**
   * 是否需要验证身份证的开关状态
   */
  private String isVerifyIdNumber = "0";
  /**
   * 身份证号码(从跳转界面接收)
   */
  private String verifyIdNumber = "";

  /**
   * 积分开关的状态
   */
  private boolean jiFenSwitchButtonIsOpen = false;
  /**
   * 积分抵扣抵扣的可用积分
   */
  private int jiFenUsableIntegralTotal = 0;
  /**
   * 储值金可用状态及金额
   */
  private boolean czjSwitchButtonIsOpen = false;
  /**
   * 黎平卡可用状态及金额
   */
  private boolean lpkSwitchButtonIsOpen = false;
  private double czjUsableTotal = 0;
  /**
   * 是否使用直抵券
   */
  private boolean zckSwitchButtonIsOpen = false;
  /**
   * 直抵券可用状态及金额
   */
  private double zckUsableTotal = 0;
  /**
   * 黎平卡实际可用金额
   */
  private double lpkMaxMoney;
  /**
   * 是否有积分 0：没有，1：有
   */
  private int integralFlag = 0;

  private double costMoney = 0;


  private double totalPrice;
  private String ifFromShopCar = "0";// 是否来自购物车，0不是（默认），1是
  private String eventCode;// 关联的活动编码
  private String activityCode;// 关联的活动编码
  private String collageFlag;// 拼团标识
  private String collageCode;// 拼团团单号
  private String changeCode;// 兑换码
  private String isOriginal;// 是否原价购买
  private String treeCode = "";// 萤火虫编号
  private ConsigneeReponseEntity localAddressEntity;//本地地址实体
  private AddressInformationResponseEntity newAddressEntity;// 服务器地址更新后数据
  private boolean isCouponSend;// 是否已经对订单优惠券拼装发送请求
  private OrderConfrimResponseEntity mOrderConfrimEntity;
  private List<CouponInfoEntity> coupons;
  // 一件购扫码购选择套数
  private GoodsInfoForConfirm resultGoodBuyOne;

  private int mBuyOneGoodsNum = 1;// 扫码购数量默认为1件
  private ProgressDialog mLoadingDialog;
  private String mBuyOneChooseFlag;
  String buyPlusFlag = "0";
  int autoSelectCoupon = 1;


//扫码购 网络请求
  private void getDataFormNetwork(String IdNumber){
    VerifyIdNumberRequestEntitiy verifyIdNumberRequestEntitiy = new VerifyIdNumberRequestEntitiy();
    verifyIdNumberRequestEntitiy.idNumber = IdNumber;
    verifyIdNumberRequestEntitiy.operFlag = "CHECK";
    RequestParams requestParams = JYHttpHandler.getRequest(this,verifyIdNumberRequestEntitiy, "com_cmall_familyhas_api_ApiUserIdentityInfo");
    HttpHelper httpHelper = new HttpHelper(this);
    httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiUserIdentityInfo",requestParams,VerifyIdNumberResponseEntity.class,mRequestListener);
  }


  private void isIntoUpdataAddress() {
    Intent intnet = new Intent();
    intnet.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");
    ConsigneeReponseEntity info = new ConsigneeReponseEntity();
    // 如果使用本地地址
    if (localAddressEntity != null && !TextUtils.isEmpty(localAddressEntity.id)) {
      info.street = localAddressEntity.street;
      info.name = localAddressEntity.name;
      info.provinces = localAddressEntity.provinces;
      info.mobile = localAddressEntity.mobile;
      info.id = localAddressEntity.id;
      info.areaCode = localAddressEntity.areaCode;
      info.idNumber = localAddressEntity.idNumber;
      info.isdefault = localAddressEntity.isdefault;
    } else {
      // 如果无本地地址，使用服务器的地址
      if (newAddressEntity != null) {
        info.street = newAddressEntity.address_street;
        info.name = newAddressEntity.address_name;
        info.provinces = newAddressEntity.address_province;
        info.mobile = newAddressEntity.address_mobile;
        info.id = newAddressEntity.address_id;
        info.areaCode = newAddressEntity.area_code;
        info.idNumber = newAddressEntity.idNumber;
        info.isdefault = newAddressEntity.address_default;
      }
    }

    // mIsRequired is put only when ID checking is on ("1"); with it off, the extra is absent. 1
    // means no ID number has been received yet, 0 means one is present.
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
    intnet.putExtra("address_status", 4);
    intnet.putExtra("info", info);
    intnet.putExtra("flag", 3);
    DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intnet,
        "4");// 代表从此页面跳向地址选择界面
    AddressParams params =
        new AddressParams("ADDRESS_MANAGER", "OPEN_ADDRESS", this, null);
    // Request code 103 marks the address screen's result.
    params.setRequestCode(103);
    params.setDalsazaIntent(dalsazaIntent);
    EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);
  }


  /**
   * Builds the goods list and the amounts for the coupon selection screen, then opens it for a
   * result. Does nothing when no confirm data has loaded.
   */
  private void useCoupon() {

    // 商品编码
    List<SkuCodeEntity> goods = new ArrayList<>();
    if(mOrderConfrimEntity == null){
      return;
    }

    List<SkuGoodsInfoEntity> resultGoodsInfo = mOrderConfrimEntity.resultGoodsInfo;
    if (resultGoodsInfo != null && resultGoodsInfo.size() > 0) {
      for (SkuGoodsInfoEntity good : resultGoodsInfo) {
        // The loop stops at the first item flagged "1", so that item and every item after it are
        // left out of the goods list, not just that one item.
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
    // Coupon amounts that fail to parse are skipped and add nothing, so one bad value lowers the
    // total but does not stop the coupon screen from opening.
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
    // The amount sent back to the coupon screen is the pre-deduction total: pay_money plus every
    // coupon's surplus and each deduction whose switch is on. Example: pay 80, coupon 15, points
    // 5, other switches off, gives 100.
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
    // These totals are always sent, whatever their switch state, while shouldPay above counts them
    // only when their switch is on.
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

    // When no local address is set, newAddressEntity is dereferenced without a check, so one of
    // the two must be present before this method runs.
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
      // Any flag other than "1", including null, is sent as "0".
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
    // coupons is cast to Serializable, so the list held in this field must be of a serializable
    // type.
    intnet.putExtra("useCoupon", (Serializable) coupons);
    intnet.putExtra("getOrderCouponsEntity", getOrderCouponsEntity);
    intnet.putExtra("costMoney", costMoney);

    CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_USE_COUPON_FOR_RESULT", this, null);
    DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intnet, null);
    couponParams.setDalsazaIntent(dalsazaIntent);
    // Request code 104 marks the coupon screen's result; the address screen uses 103, so the two
    // results can be told apart.
    couponParams.setRequestCode(104);

    EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
  }


  /**
   * 用于优惠券的预结算
   */
  private void getCouponForOrderConfirm() {
    if (mOrderConfrimEntity == null) {
      finish();
      return;
    }
    OrderConfirmCouponRequestEntity requestEntity = new OrderConfirmCouponRequestEntity();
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


  /**
   * Leaving the screen follows the same rule as the back key: with no network, or after the
   * pre-settlement has been sent, the confirm dialog shows; otherwise the request is sent first.
   * Always reports the back as handled.
   */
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
    return true;
  }

  /**
   * No dialog while the loading animation shows, so a back press during a request does nothing.
   * The result is always true.
   */
  private boolean showConfirmDialog() {
    if(twoBallloading.getVisibility() == View.VISIBLE){
      return true;
    }
    final JYDialog myDialog = new JYDialog(this, null, true);
    myDialog.setContent("现在放弃，宝贝会被抢走，过了这村，可没这店了");
    myDialog.setTitle("提示");
    myDialog.setTitleIsVisible(false);
    myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
    myDialog.setRightButtonTextStyle();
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
        // Both global flags are cleared on every way out of this screen, since all exits pass
        // through finish().
        GlobalValue.IS_PUSH = false;
        GlobalValue.IS_SACN = false;
    super.finish();
  }

  /**
   * 展示身份证提示
   */
  private void showIDhint() {
    // The tip shows half a second later and slides in by 39dp. If the screen closes within that
    // delay, the runnable still runs.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        flagTheSeaTipsLayout.setVisibility(View.VISIBLE);
        AnimatorUtil.show(flagTheSeaTipsLayout, DensityUtil.dip2px(OrderConfirmActivity.this,39));
      }
    },500);
  }

  /**
   * With animation the tip slides out by the same 39dp it slid in; without it the tip is hidden at
   * once.
   */
  private void hideIDhint(boolean isAis) {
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
    // The dialog is set to the full display width.
    lp.width = getWindowManager().getDefaultDisplay().getWidth();
    window.setAttributes(lp);
    dialog.show();
    //设置内容可以滑动
    context_string.setMovementMethod(ScrollingMovementMethod.getInstance());
    // Line breaks are turned into HTML breaks first, because fromHtml would drop plain newlines.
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
    // From API 24 the flag form is used; the older one-argument call is deprecated there but is
    // the only form below that level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
    } else {
      result = Html.fromHtml(html);
    }
    return result;
  }


  int showThirdAddressDialogCount =0;
  @Override
  public void onChanged(int statuCode, String statuMsg, List<ConsigneeReponseEntity> content, String areaCode) {
    // The loading dialog is closed first, whatever status comes back.
    ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
    LogUtils.e("地址更新回调","----------------"+"areaCode = "+areaCode);
    switch (statuCode) {
      case 0:
        if (content != null && !content.isEmpty()) {
          ConsigneeReponseEntity One = content.get(0);// 获取第一个
        }
        // A good address result resets this counter and reloads the order with the new area code;
        // the local address, if any, takes that area code first.
        showThirdAddressDialogCount = 0;
        if(localAddressEntity!=null){
          localAddressEntity.areaCode = areaCode;
        }

        getOrderConfirmQuerry(false);
        break;
      case 1:
        // Status 1 is a network error and 2 shows the server's message; neither reloads the order.
        ToastUtils.showToast(this, R.string.net_exception);
        break;
      case 2:
        ToastUtils.showToast(this, statuMsg);
        break;
      default:
        break;
    }
  }

  @Override
  public Map<String, Object> registerPageProperties() {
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
