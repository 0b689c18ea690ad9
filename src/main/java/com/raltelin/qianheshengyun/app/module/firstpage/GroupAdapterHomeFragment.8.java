package com.raltelin.qianheshengyun.app.module.firstpage;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.TVProgrammeListEntityResponse;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPay;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.tools.WeChatParamTransUitls;
import com.umeng.share.ShareUtils;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements
        View.OnClickListener, WapJSInterface, NormalJSInterface
{

    private HomeModelEntityResponse response;
    protected String toNextFrom = "";
    private HomePageWebView webView;
    private boolean mIsShare;

    private String mShareContentStr;
    private String mShareTitle;
    private String mShareUrlStr;
    private String mShareimgUrl;

    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbackArray;

    private boolean isHaveTVBuy = false;
    private boolean isFirstLoad = false;
    private String endDate;
    long fixTime;

    @JavascriptInterface
    @Override
    public void shareOnAndroid(String title, String imgUrl, String str,
                               String linkUrl, String isShare)
    {
        LogUtils.i("GroupAdapterHomeFragment", "shareOnAndroid" + title + str + linkUrl);
        if ("false".equals(isShare))
        {
            mIsShare = false;
        }
        else
        {
            mIsShare = true;
        }
        if (title != null && title.contains("%"))
        {
            try
            {
                mShareTitle = URLDecoder.decode(title, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mShareTitle = title;
        }
        if (str != null && str.contains("%"))
        {
            try
            {
                mShareContentStr = URLDecoder.decode(str, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mShareContentStr = str;
        }
        mShareimgUrl = imgUrl;
        mShareUrlStr = linkUrl;
        mHandler.sendEmptyMessage(9);
    }

    @JavascriptInterface
    @Override
    public void shareOnDialogAndroid(String title, String imgUrl, String str,
                                     String linkUrl)
    {

        LogUtils.d("GroupAdapterHomeFragment", "title " + title);
        LogUtils.d("GroupAdapterHomeFragment", "imgUrl " + imgUrl);
        LogUtils.d("GroupAdapterHomeFragment", "shareContent " + str);
        LogUtils.d("GroupAdapterHomeFragment", "shareUrl " + linkUrl);
        Bundle bundle = new Bundle();
        bundle.putString("jsShareTitle", title);
        bundle.putString("jsShareImgUrl", imgUrl);
        bundle.putString("jsShareContent", str);
        bundle.putString("jsShareUrl", linkUrl);
        Message msg = new Message();
        msg.what = 12;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    @Override
    public void hidehead()
    {
        mHandler.sendEmptyMessage(10);
    }

    @JavascriptInterface
    @Override
    public void showhead()
    {
        mHandler.sendEmptyMessage(11);
    }

    // 按照协议名和协议内容来做跳转
    @JavascriptInterface
    @Override
    public void toActivity(String json)
    {
        if (json.contains("intent_bus:"))
        {
            String[] url = json.split("intent_bus:");
            Message msg = new Message();
            msg.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("new_url", url[0]);
            bundle.putString("parameter", url[1]);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void openWebViewShare(Bundle data)
    {
        String jsShareTitle = data.getString("jsShareTitle");
        String jsShareImgUrl = data.getString("jsShareImgUrl");
        String jsShareContent = data.getString("jsShareContent");
        String jsShareUrl = data.getString("jsShareUrl");
        share(jsShareTitle, jsShareImgUrl, jsShareContent, jsShareUrl);
    }

    public void share(String shareTitle, String shareImgUrl,
                      String shareContent, String shareUrl)
    {
        if (shareTitle != null && shareTitle.contains("%"))
        {
            try
            {
                shareTitle = URLDecoder.decode(shareTitle, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                shareTitle = "";
            }
        }
        if (shareContent != null && shareContent.contains("%"))
        {
            try
            {
                shareContent = URLDecoder.decode(shareContent, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                shareContent = "";
            }
        }

        ShareUtils.openShare(getActivity(), shareTitle, shareImgUrl, shareContent,
                shareUrl);
    }
    private void handleCallback(Uri result)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            if (mFilePathCallbackArray != null)
            {
                if (result != null)
                {
                    mFilePathCallbackArray.onReceiveValue(new Uri[] { result });
                }
                else
                {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = null;
            }

        }
        else
        {
            if (mFilePathCallback != null)
            {
                if (result != null)
                {
                    mFilePathCallback.onReceiveValue(result);
                }
                else
                {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }
    }

    @JavascriptInterface
    @Override
    public void popNavRootVCWithIndex(String index)
    {
        if (!TextUtils.isEmpty(index))
        {
            JumpRules v5JumpRules = new JumpRules();
            v5JumpRules.type = 5;
            v5JumpRules.value = index;
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flag", 290);
            intent.putExtra("jumpRules", v5JumpRules);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(
                    GroupAdapterHomeFragment.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(this, dalsazaIntent);
        }
    }

    @JavascriptInterface
    @Override
    public void jumpOrderConfirm(String price, String goodsNumber,
                                 String productCode, String skuCode, String changeCode,
                                 String activityCode)
    {
        Intent intent = new Intent(mActivity, OrderConfirmActivity.class);
        List<SkuCodeEntity> goods = new ArrayList<SkuCodeEntity>();
        SkuCodeEntity goodEntity = new SkuCodeEntity();
        goodEntity.sku_code = skuCode;
        goodEntity.product_code = productCode;
        goodEntity.sku_num = goodsNumber;
        goods.add(goodEntity);
        intent.putExtra("goods", (Serializable) goods);
        intent.putExtra("total_price", price);
        intent.putExtra("changeCode", changeCode);
        intent.putExtra("activityCode", activityCode);
        intent.putExtra("orderType", "449715200005");
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void jumpJiFenActivity()
    {
        Intent intent = new Intent();
        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                WebViewActivity.class.getName(), intent, null);
        CouponParams params = new CouponParams("COUPON_MANAGER",
                "TO_MY_JI_FEN", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public String getPhoneToAndroid()
    {
        if (LoginUtils.isLoginIn(mActivity))
        {
            return MyPreferences.getLoginMsg(mActivity).getUser_phone();
        }
        else
        {
            return "";
        }
    }

    @JavascriptInterface
    @Override
    public int getClientWidth()
    {
        return DeviceUtils.getWindowWidth(mActivity);
    }

    @JavascriptInterface
    @Override
    public String getAndroidClientUuid()
    {
        return AppUtils.getDeviceUuidFactory(mActivity);
    }

    // 跳转至优惠券界面
    @Override
    public void jumptoCoupon()
    {
        Intent intent = new Intent();
        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                WebViewActivity.class.getName(), intent, null);
        CouponParams params = new CouponParams("COUPON_MANAGER",
                "TO_MY_COUPON", getActivity(), null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    @Override
    public String getToken()
    {
        String token = "";
        if (LoginUtils.isLoginIn(getActivity()))
        {
            token = LoginUtils.getLoginMsg(getActivity()).getUser_token();
        }
        return token;
    }

    @Override
    public void couponToSearch(String couponTypeCode)
    {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("couponTypeCode", couponTypeCode);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void jumpProductVC(String productCode)
    {
        Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", productCode);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void searchByCategory(String homeSearchKey, String name)
    {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", homeSearchKey);
        intent.putExtra("categoryOrBrand", "category");
        if (!TextUtils.isEmpty(name))
        {
            intent.putExtra("categoryCode", name);
        }

        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent,
                "category/" + homeSearchKey);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
    }

    @JavascriptInterface
    @Override
    public void searchByKeyword(String homeSearchKey)
    {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", homeSearchKey);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent,
                "searchkey/" + homeSearchKey);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);

    }

    @JavascriptInterface
    @Override
    public void jumpNewWeb(String h5Url)
    {
        Intent intent = new Intent();
        intent.putExtra("url", h5Url);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, h5Url);
        WapParams params = new WapParams("WAP_MANAGER",
                "openWap", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public void jsBridgeNative(String nativeMethodName, String jsonPutFunction)
    {
        LogUtils.i("GroupAdapterHomeFragment", Thread.currentThread() + "");
        LogUtils.i("GroupAdapterHomeFragment", "json=" + jsonPutFunction);
        if ("pay".equals(nativeMethodName))
        {
            WapPay wapPay = JsonParseUtils.json2Obj(jsonPutFunction,
                    WapPay.class);
            if (null == wapPay)
            {
                return;
            }
            OnlinePayParams params = new OnlinePayParams("ONLINEPAY_MANAGER",
                    "STIR_UP_ONLINE", mActivity, null);
            PayParams payparams = new PayParams();
            if ("763".equals(wapPay.getPaygate()))
            {
                WapWeChatPayment weChatPayment = wapPay.getWeChatPayment();
                if (weChatPayment == null)
                {
                    return;
                }
                payparams.setWeiChatPayReq(WeChatParamTransUitls
                        .transform(weChatPayment));
                params.setPayType("449746280005");
            }
            else if ("653".equals(wapPay.getPaygate()))
            {
                payparams.setAliSign(wapPay.getAliPayment());
                params.setPayType("449746280003");
            }
            params.setActivity(getActivity());
            params.setHandler(payHandler);
            params.setPayParams(payparams);
            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", params);

        }
        if ("payhandle".equals(nativeMethodName))
        {
            YinLianPay yinLianPay = JsonParseUtils.json2Obj(jsonPutFunction, YinLianPay.class);
            if (null == yinLianPay)
            {
                return;
            }
            if (!TextUtils.isEmpty(yinLianPay.getC_order()))
            {
                if (yinLianPay.isPayresult())
                {
                    getActivity().setResult(110);
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public String getDataToJs(String nativeMethodName)
    {
        if (nativeMethodName.equals("0"))
        {// 得到登录状态
            if (judgerLogin())
            {
                String userPhone = MyPreferences.getLoginMsg(mActivity)
                        .getUser_phone();
                String data = "{'mobilephone':'" + userPhone + "'}";

                return data;
            }
            else
            {
                if (isFirstLoad)
                {
                    LoginParams params = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN", mActivity, null);
                    Intent intent = new Intent();
                    intent.putExtra("type", nativeMethodName);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(
                            NormalWebViewActivity.class.getName(), intent, null);
                    params.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER",
                            params);
                    registRxbus();
                }
                return "";
            }
        }

        return "";
    }

    private void registRxbus()
    {
        SPUtil.setValue("home_wap", "isComeHomeWap",
                true);
        RxBus.getInstance().tObservable(102,
                RxBusBaseMessage.class).subscribe(
                new Consumer<RxBusBaseMessage>()
                {

                    @Override
                    public void accept(RxBusBaseMessage busBaseMessage)
                            throws Exception
                    {
                        if (busBaseMessage.getCode() == 103)
                        {
                            String userPhone = MyPreferences
                                    .getLoginMsg(mActivity).getUser_phone();
                            String data = "{'mobilephone':'" + userPhone + "'}";
                            if (!TextUtils.isEmpty(userPhone))
                            {
                                webView.loadUrl("javascript:appBackInfoToFun("
                                        + data + ")");
                            }
                        }

                    }
                });

    }

    /** H5跳转到商品详情页面 **/
    protected void jumpGoodsDetail(String goodSerial)
    {
        Intent intent = new Intent();
        LogUtils.i("GroupAdapterHomeFragment", "goodSerial=" + goodSerial);
        if (!TextUtils.isEmpty(goodSerial) && goodSerial.startsWith("IC"))
        {
            intent.putExtra("goodsNum", goodSerial);
            intent.putExtra("from", toNextFrom);
            ProductParams params = new ProductParams(
                    "PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent,
                    goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                    params);
        }
        else
        {
            intent.putExtra("goodsNum", goodSerial);

            ProductParams params = new ProductParams(
                    "PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent,
                    goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                    params);
        }

    }

    private boolean judgerLogin()
    {
        return LoginUtils.isLoginIn(mActivity);
    }

    @JavascriptInterface
    @Override
    public void jumpGoodVcWith(String skuCode, String integralDetailId)
    {
        Intent intent = new Intent();
        intent.putExtra("goodsNum", skuCode);
        if (!TextUtils.isEmpty(integralDetailId))
        {
            intent.putExtra("integralDetailId", integralDetailId);
        }
        startActivity(intent);

    }

    @Override
    @JavascriptInterface
    public void saveImageToGallery(String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", url);

        Message msg = new Message();
        msg.what = 13;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // Reads the system font scale through the hidden ActivityManagerNative API
    public float getFontSize()
    {
        try
        {
            Configuration mCurConfig = new Configuration();
            Class<?> mClazz = Class.forName("android.app.ActivityManagerNative");
            Object mObject = mClazz.getMethod("getDefault").invoke(mClazz);

            Method mMethod = mObject.getClass().getMethod("getConfiguration");

            mCurConfig.updateFrom((Configuration) mMethod.invoke(mObject));

            return mCurConfig.fontScale;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        return 0.0F;
    }

    public float getDensity()
    {
        return AppApplication.instance.getResources().getDisplayMetrics().density;
    }

    private void savePic(String url)
    {
        try
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback()
            {

                @Override
                public void onResponse(Call responseCall, final Response response)
                        throws IOException
                {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body()
                            .byteStream());
                    SaveQRCodeUtils.saveImageToGallery(mActivity, bitmap,
                            SystemClock.currentThreadTimeMillis() + ".jpg");
                    ToastUtils.showToast(mActivity, "保存成功，请前往相册查看");
                }

                @Override
                public void onFailure(Call failedCall, IOException e)
                {
                    ToastUtils.showToast(mActivity, "保存失败，请重试");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    Timer tvModelTimer;

    public void startTVTimer(String end)
    {
        endDate = end;
        if (tvModelTimer == null)
        {
            tvModelTimer = new Timer();
            tvModelTimer.schedule(new TimerTask()
            {

                @Override
                public void run()
                {
                    mHandler.sendEmptyMessage(14);
                }
            }, 0, 1000);
        }

    }

    private void requestTvProgrammeList()
    {
        if (!isHaveTVBuy)
            return;

        long comparedValue = System.currentTimeMillis()
                + fixTime
                - TimeUtils.getStringDateToTime(endDate, "yyyy-MM-dd HH:mm:ss");
        if (comparedValue >= 0 && !TextUtils.isEmpty(endDate)
                && getActivity() != null)
        {
            if (isAdded())
            {
                HttpHelper httpHelper = new HttpHelper(getActivity());
                RequestParams params = JYHttpHandler.getRequest(
                        getActivity(),
                        null,
                        "com_cmall_familyhas_api_ApiForGetTvFormInfo");
                httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiForGetTvFormInfo",
                        params, TVProgrammeListEntityResponse.class, tvProgrammeListListener);
            }
        }

    }

}
