package com.raltelin.qianheshengyun.app.module.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.view.CommonPopView;
import com.raltelin.qianheshengyun.app.common.view.IdCardCheckPopView;
import com.raltelin.qianheshengyun.app.common.view.PayPwdPopView;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.person.PayPasswordSmsActivity;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.umeng.share.AesEcbEncryptUtils;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();

    private Button orderConfirm;
    private ProgressDialog mOrderDialog, mLoadingDialog;

    private List<CouponInfoEntity> coupons;

    private String choosedPayTypeId = "";

    private BillInfoVo mBillInfoVo = new BillInfoVo();

    private TextView billTitleTextView, billDetailTextView;
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<CouponInfoEntity>();

    private String isVerifyIdNumber = "0";
    private String verifyIdNumber = "";
    private boolean noFlagTheSeaHint = false;

    private boolean czjSwitchButtonIsOpen = false;
    private boolean zckSwitchButtonIsOpen = false;

    private View footView;
    private int refreshAddressCount = 0;

    private boolean isInsideBuy = false;

    private boolean isRetrunFromEditAddress = false;

    private String integralDetailId = "";
    int autoSelectCoupon = 1;

    JYDialog jyDialog2;
    Handler mHandler;

    private ConsigneeReponseEntity localAddressEntity;
    private AddressInformationResponseEntity newAddressEntity;
    private OrderConfrimResponseEntity mOrderConfrimEntity;

    int showThirdAddressDialogCount = 0;
    boolean isOnActivityResult = false;

    private JYDialog showConfrimCompleteDialogByActivityInvild(final String jjgtips, String content, final boolean showCancel,
                                                             boolean reserved, final boolean continuPay, String okText, String cancelText) {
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

        switch (requestCode) {
            case 102:
                if (NetUtil.checkNetWork(this)) {
                    getOrderConfirmQuerry(false);
                } else {
                    showNoNet();
                }
                break;

            case 103:
                if (data != null) {
                    String first_area_code = "";

                    if (newAddressEntity != null && newAddressEntity.area_code != null) {
                        first_area_code = newAddressEntity.area_code;
                    }
                    if (localAddressEntity != null && localAddressEntity.areaCode != null) {
                        first_area_code = localAddressEntity.areaCode;
                    }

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

            case 105:
                getOrderConfirmQuerry(false);
                break;

            default:
                break;
        }

        switch (resultCode) {
            case 201:

                if (data != null) {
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
                    mBillInfoVo = (BillInfoVo) data.getSerializableExtra("bill_info_intent");
                    updateBillInfoUI();
                    if (NetUtil.checkNetWork(this)) {
                        getOrderConfirmQuerry(false);
                    } else {
                        showNoNet();
                    }
                }

                break;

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

        ProgressDialogUtils.CloseProgressDialog(mOrderDialog);

        AddressController.instance().unRegisterContentObserver(this);

        super.onDestroy();
    }

    private int isCHeckPayPwd = 0;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.order_confirm_head_addressinfo:
                RecordAgent.onEvent(getApplicationContext(), "1166");
                Intent addressIntent = new Intent();
                addressIntent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_ORDER_TO_ADDRESS");

                String consigneeID = "";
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
                params.setRequestCode(103);
                params.setDalsazaIntent(intent);
                EventSubBus.getInstance().postTask("ADDRESS_MANAGER", params);

                break;
            case R.id.bill_layout:

                RecordAgent.onEvent(getApplicationContext(), "1253");

                IntentUtil.startBillInfo(this, mBillInfoVo, 2658);
                break;

            case R.id.order_gopay:

                if (TextUtils.isEmpty(choosedPayTypeId)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.select_pay_type));
                    return;
                }

                RecordAgent.onEvent(getApplicationContext(), "1167");

                if (mOrderConfrimEntity != null) {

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
                hideIDhint(true);
                noFlagTheSeaHint = true;
                break;

            case R.id.rl_coupon_order_confirm:

                if (mOrderConfrimEntity == null || mOrderConfrimEntity.coupons == null) {
                    showToast(getResources().getString(R.string.net_exception));
                    return;
                }
                RecordAgent.onEvent(this, "1490");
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
        localAddressEntity = null;

        tempEntity.street = newAddressEntity.address_street;
        tempEntity.name = newAddressEntity.address_name;
        tempEntity.provinces = newAddressEntity.address_province;
        tempEntity.mobile = newAddressEntity.address_mobile;
        tempEntity.id = newAddressEntity.address_id;
        tempEntity.areaCode = newAddressEntity.area_code;

        tempEntity.idNumber = AesEcbEncryptUtils.encrypt(idcard);
        tempEntity.isdefault = newAddressEntity.address_default;

        AddressController.instance().updateConsigneeAddress(this, tempEntity);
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


}
