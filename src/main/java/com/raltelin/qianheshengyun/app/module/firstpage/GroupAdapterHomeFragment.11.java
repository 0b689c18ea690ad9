package com.raltelin.qianheshengyun.app.module.firstpage;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.common.utils.NetWorkUtils;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.qianheshengyun.app.entity.model.WebViewCallBackModel;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPay;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.tools.WeChatParamTransUitls;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {

    private HashMap<String, WebViewCallBackModel> maps = new HashMap<>();

    private boolean isSign = false;

    public interface HomePageFragmentCallBack {
        int CALLBACK_STATE_REFLUSH = 1;
        int CALLBACK_STATE_ONRESUME = 2;
        int CALLBACK_STATE_ONPAUSE = 3;

        /**
         * @param type 回调状态
         * @return 消息结果
         */
        Object onMessage(int type);
    }

    /**
     * 供H5页面调用的JS交互类
     */
    class JYHEventHandlerObj {
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            LogUtils.e("groupHomeListFragment postMessage", jsonStr.toString());
            try {
                JSONObject jsonObject = new JSONObject(jsonStr + "");
                String methodName = jsonObject.getString("methodName");
                JSONObject jsonObject1 = jsonObject.getJSONObject("params");
                String successCallBackID = jsonObject.getString("successCallBackID");
                String failureCallBackID = jsonObject.getString("failureCallBackID");
                LogUtils.e("-----------------", methodName + "----" + jsonObject1.toString() + "----" + successCallBackID + "----" + failureCallBackID);
                switch (methodName) {
                    case "hidehead":
                        //隐藏头部
                        mHandler.sendEmptyMessage(10);
                        break;
                    case "showhead":
                        //显示头部
                        mHandler.sendEmptyMessage(11);
                        break;
                    case "addEvent":
                        //记录点击
                        String code = jsonObject1.getString("code");
                        String value = jsonObject1.getString("value");
                        String productCode = jsonObject1.getString("productCode");
                        RecordAgent.record_wap_event(mActivity, value, code, productCode);


                        break;
                    case "jumpProductVC":
                        //打开商品详情页面
                        String name = jsonObject1.getString("productCode");
                        jumpProductVC(name);
                        break;
                    case "getToken":
                        //获得用户token
                        getToken();
                        break;
                    case "jumpNewWeb":
                        //打开新的webview
                        String webUrl = jsonObject1.getString("webURL");
                        jumpNewWeb(webUrl);
                        break;
                    case "jumpOrderConfirm":
                        //打开订单确认页面
                        String productCode1 = jsonObject1.getString("productCode");
                        String skuCode1 = jsonObject1.getString("skuCode");
                        String productNum1 = jsonObject1.getString("productNum");
                        String totalMoney1 = jsonObject1.getString("totalMoney");
                        String changeCode = jsonObject1.getString("changeCode");
                        String activityCode1 = jsonObject1.getString("activityCode");
                        jumpOrderConfirm(productCode1, skuCode1, productNum1, totalMoney1, changeCode, activityCode1);
                        break;
                    case "saveImageToGallery":
                        //保存图片
                        String url1 = jsonObject1.getString("url");
                        saveImageToGallery(url1);
                        break;
                    case "jumpJiFenActivity":
                        //跳转积分活动
                        jumpJiFenActivity();
                        break;
                    case "jumpGoodVcWith":
                        //跳转商品详情VC with integralDetailId
                        //{"productCode":"xxxxxx","integralDetailId":"xxxxxx"}
                        String productCode2 = jsonObject1.getString("productCode");
                        String integralDetailId = jsonObject1.getString("integralDetailId");
                        jumpGoodVcWith(productCode2, integralDetailId);
                        break;
                    case "obtainCouponCode":
                        //领取优惠券  couponCode
                        String couponCode = jsonObject1.getString("couponCode");
                        obtainCouponCode(couponCode);
                        break;
                    case "getDataToJs":
                        //已登录时回传数据给js，未登录时先打开登录
                        maps.put("getDataToJs", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        if (LoginUtils.isLoginIn(mActivity)) {
                            //已经登录
                            Message msg = new Message();
                            msg.what = 15;
                            mHandler.sendMessage(msg);
                        } else {
                            //未登录
                            LoginParams orderConfirmParams = (LoginParams) new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
                            orderConfirmParams.setRequestCode(10000);
                            Intent intent = new Intent();
                            intent.putExtra("type", "0");
                            if (isSign) {
                                intent.putExtra("from", "web_sign");
                            }
                            DalsazaIntent loginDalsazaIntent = new DalsazaIntent(NormalWebViewActivity.class.getName(), intent, null);
                            orderConfirmParams.setLoginDalsazaIntent(loginDalsazaIntent);
                            EventSubBus.getInstance().postTask("LOGIN_MANAGER", orderConfirmParams);
                        }

                        break;

                    case "isNOtLoginPopWeb":
                        //H5未登录弹窗
                        if (jsonObject1.getString("flag").equals("true")) {
                            isSign = true;
                        }
                        break;
                    case "jumptoCoupon":
                        //跳转到我的优惠券列表
                        Intent intent3 = new Intent();
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(WebViewActivity.class.getName(), intent3, null);
                        CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", mActivity, null);
                        couponParams.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
                        break;
                    case "backwindow":
                        break;
                    case "closewindow":
                        break;
                    case "couponToSearch":
                        String couponTypeCode = jsonObject1.getString("couponTypeCode");
                        couponToSearch(couponTypeCode);
                        break;
                    case "popNavRootVCWithIndex":
                        String index = jsonObject1.getString("index");
                        if (!TextUtils.isEmpty(index)) {
                            JumpRules jumpRules = new JumpRules();
                            jumpRules.type = 5;
                            jumpRules.value = index;
                            Intent homeIntent = new Intent(mActivity, HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            homeIntent.putExtra("flag", 290);
                            homeIntent.putExtra("jumpRules", jumpRules);
                            DalsazaIntent dalsazaIntent1 = new DalsazaIntent(WebViewActivity.class.getName(), homeIntent, null);
                            IntentBus.getInstance().startActivity(mActivity, dalsazaIntent1);
                        }
                        break;
                    case "shareOnDialogAndroid":
                        //调取分享的方法
                        String shareTitle = jsonObject1.getString("shareTitle");
                        String shareImgUrl = jsonObject1.getString("shareImgUrl");
                        String shareDesc = jsonObject1.getString("shareDesc");
                        String shareLink = jsonObject1.getString("shareLink");
                        Bundle jsBundle = new Bundle();
                        jsBundle.putString("jsShareTitle", shareTitle);
                        jsBundle.putString("jsShareImgUrl", shareImgUrl);
                        jsBundle.putString("jsShareContent", shareDesc);
                        jsBundle.putString("jsShareUrl", shareLink);
                        Message msg = new Message();
                        msg.what = 12;
                        msg.setData(jsBundle);
                        mHandler.sendMessage(msg);
                        break;
                    case "shareOnAndroid":
                        //调取分享的方法 (不弹窗分享)
                        String shareTitle1 = jsonObject1.getString("shareTitle");
                        String shareImgUrl1 = jsonObject1.getString("shareImgUrl");
                        String shareDesc1 = jsonObject1.getString("shareDesc");
                        String shareLink1 = jsonObject1.getString("shareLink");
                        shareOnAndroid(shareTitle1, shareImgUrl1, shareDesc1, shareLink1, "true");
                        break;
                    case "searchByCategory":
                        //分类搜索
                        String categoryName = jsonObject1.getString("categoryName");
                        String categoryCode = jsonObject1.getString("categoryCode");
                        searchByCategory(categoryName, categoryCode);
                        break;
                    case "searchByKeyword":
                        //关键词搜索
                        String keyword = jsonObject1.getString("keyword");
                        searchByKeyword(keyword);
                        break;
                    case "jumpOrderConfirmMP":
                        //productList [{"productCode":"D000096","skuCode":"S000154","productNum":"1"}]}
                        maps.put("jumpOrderConfirmMP", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        JSONArray productList1 = jsonObject1.optJSONArray("productList");
                        String actType = jsonObject1.optString("actType");

                        switch (actType) {
                            case "2":
                            case "3":
                                String productCode3 = "";
                                String skuCode3 = "";
                                String productNum3 = "";
                                double totalMoney3 = 0;
                                // 多个商品时只取最后一个
                                for (int i = 0; i < productList1.length(); i++) {
                                    JSONObject product = productList1.optJSONObject(i);
                                    productCode3 = product.optString("productCode");
                                    skuCode3 = product.optString("skuCode");
                                    totalMoney3 = product.optDouble("totalMoney");
                                    productNum3 = product.optString("productNum");
                                }
                                JSONObject actParam = jsonObject1.optJSONObject("actParam");
                                String codePrex = actParam.optString("treeCode");
                                String exchangePrex = actParam.getString("huDongCode");
                                Intent orderConfirmIntent = new Intent(getActivity(), OrderConfirmActivity.class);
                                List<SkuCodeEntity> skuCodeEntities = new ArrayList<>();
                                SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
                                skuCodeEntity.product_code = productCode3;
                                skuCodeEntity.sku_code = skuCode3;
                                skuCodeEntity.sku_num = productNum3;
                                skuCodeEntities.add(skuCodeEntity);
                                orderConfirmIntent.putExtra("goods", (Serializable) skuCodeEntities);
                                orderConfirmIntent.putExtra("order_type", "449715200005");
                                orderConfirmIntent.putExtra("total_price", totalMoney3);
                                orderConfirmIntent.putExtra("treeCode", codePrex);
                                orderConfirmIntent.putExtra("huDongCode", exchangePrex);


                                startActivityForResult(orderConfirmIntent, 300);
                                break;
                            default:
                                break;
                        }
                        break;

                    case "jumpProductMP":
                        //{"productCode":"D000096","actType":"1","actParam":{"resource_name":"","resource_name_referrer":"","resource_rank":"","location":""}}
                        maps.put("jumpProductMP", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        String productCode4 = jsonObject1.getString("productCode");
                        if (TextUtils.isEmpty(productCode4)) {
                            return;
                        }
                        String actType1 = jsonObject1.getString("actType");
                        JSONObject actParam = jsonObject1.getJSONObject("actParam");
                        HashMap<String, Object> map = new HashMap<>();
                        if (actParam.has("resource_name")) {
                            map.put("resource_name", actParam.getString("resource_name"));
                        }

                        if (actParam.has("resource_name_referrer")) {
                            map.put("resource_name_referrer", actParam.getString("resource_name_referrer"));
                        }
                        if (actParam.has("location")) {
                            map.put("location", actParam.getString("location"));
                        }
                        if (actParam.has("resource_rank")) {
                            map.put("resource_rank", actParam.getString("resource_rank"));
                        }
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                        String prees = "";
                        switch (actType1) {
                            case "4":
                                prees = actParam.optString("zgsSecKill");
                                break;
                            case "3":
                                try {
                                    actParam.getString("closeWebView");
                                } catch (Exception e) {

                                }

                                break;
                            default:
                                break;
                        }
                        Intent intent = new Intent(getActivity(), BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", productCode4);
                        intent.putExtra("actType", actType1);
                        intent.putExtra("isNCSpecial", prees);
                        intent.putExtra("actParam", actParam.toString());

                        startActivityForResult(intent, 2000);
                        break;
                    case "jumpCommentList":
                        //{"actType":"","actParam":{}}
                        maps.put("jumpCommentList", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        String actType4 = jsonObject1.getString("actType");
                        JSONObject actParam4 = jsonObject1.getJSONObject("actParam");

                        Intent intent4 = new Intent(getActivity(), CompleteCenterListActivity.class);
                        intent4.putExtra("actType", actType4);
                        intent4.putExtra("actParam", actParam4.toString());
                        intent4.putExtra("from", "web");
                        startActivityForResult(intent4, 3000);
                        break;
                    case "jsBridgeNative":
                        String payType = jsonObject1.getString("payType");
                        String payInfoJson = jsonObject1.getString("payInfoJson");
                        if ("pay".equals(payType)) {
                            WapPay wapPay = JsonParseUtils.json2Obj(payInfoJson, WapPay.class);
                            if (wapPay == null) {
                                return;
                            }

                            OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "STIR_UP_ONLINE", mActivity, null);
                            PayParams params = new PayParams();


                            if ("763".equals(wapPay.getPaygate())) {
                                WapWeChatPayment wapWeChatPayment = wapPay.getWeChatPayment();
                                if (wapWeChatPayment == null) {
                                    return;
                                }
                                params.setWeiChatPayReq(WeChatParamTransUitls.transform(wapWeChatPayment));

                                onlinePayParams.setPayType("449746280005");
                            } else if ("663".equals(wapPay.getPaygate())) {
                                params.setAliSign(wapPay.getAliPayment());
                                onlinePayParams.setPayType("449746280003");
                            }
                            onlinePayParams.setHandler(payHandler);
                            onlinePayParams.setPayParams(params);
                            //发送支付消息
                            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);
                        }

                        if ("payhandle".equals(payType)) {
                            YinLianPay yinLianPay = JsonParseUtils.json2Obj(payInfoJson, YinLianPay.class);
                            if (yinLianPay == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(yinLianPay.getC_order())) {
                                yinLianPay.isPayresult();
                            }

                        }

                        break;
                    default:
                        break;


                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(mActivity, "转换json异常" + e.getMessage().toString());
                LogUtils.e("error", e.getMessage().toString());
            }

        }


        @JavascriptInterface
        public String AppInfo() {
            JSONObject jsonObject = new JSONObject();
            JSONObject deviceInfo = new JSONObject();
            JSONObject userInfo = new JSONObject();
            try {
                deviceInfo.put("screenWidth", ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("screenHeight", ScreenUtils.getScreenHeight(mActivity));
                deviceInfo.put("system", Build.VERSION.RELEASE);

                deviceInfo.put("netType", NetWorkUtils.NetworkAccessMode(mActivity));
                deviceInfo.put("brand", Build.BRAND);
                deviceInfo.put("batteryLevel", "");

                deviceInfo.put("language", Locale.getDefault().getLanguage());
                deviceInfo.put("model", Build.MODEL);
                int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    deviceInfo.put("statusBarHeight", mActivity.getResources().getDimensionPixelSize(resourceId));
                }
                deviceInfo.put("fontSizeSetting", getFontSize());
                deviceInfo.put("pixelRatio", getDensity());
                deviceInfo.put("clientWidth", getDensity() * ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("clientHeight", getDensity() * ScreenUtils.getScreenHeight(mActivity));

                try {
                    String normalStr = SPUtilCore.getString(getActivity(), "HJY_FONTSCALE", "fontscale", "1");
                    if ("1".equals(normalStr)) {
                        deviceInfo.put("font", "normal");
                    } else {
                        deviceInfo.put("font", "big");
                    }
                } catch (Exception ex) {
                }


                jsonObject.put("deviceInfo", deviceInfo);
                Login loginMsg = MyPreferences.getLoginMsg(mActivity);
                String userPhone = loginMsg.getUser_phone();
                String user_token = loginMsg.getUser_token();
                userInfo.put("mobilephone", userPhone);
                userInfo.put("token", user_token);
                jsonObject.put("userInfo", userInfo);
                jsonObject.put("newView", SPUtil.get("webViewFlag", "0"));
                jsonObject.put("version", AppUtils.getAppVersion(mActivity));
                jsonObject.put("webLocation", "10001");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("AppInfo", jsonObject.toString());
            return jsonObject.toString();
        }
    }


    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if ("backhomepage".equals(message) && context.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
                initData(true);
            }

        }
    }

    public enum HOME_HTTP_TYPE {

        CATCH_REQUEST, PULL_REQUEST, AUTO_REQUEST, NO_NET_CLICK_REQUEST

    }

    class ItemRecod {
        int height = 0;

        int top = 0;
    }


    public class ExpandForRecomendHttp {
        String recoment;
        int page;
    }


    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO,
        TAG_PAUSE_VIDEO,

    }
}
