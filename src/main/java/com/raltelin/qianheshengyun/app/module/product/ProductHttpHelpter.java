/*
 * Loads the data for a product detail page by sending two or three POST requests side by side and
 * merging their answers. post always asks for product info and SKU specs, and asks for VIP
 * exclusive SKU info only when the activity type equals JF_SHOP. Each request's listener records a
 * success flag and a finish flag, then calls complete(). complete() waits for every request it
 * needs, then reports onAllSuccess with the shared GoodsDeta or onFailed, followed by onComplete.
 * The other public methods each send one request and hand the caller's listener straight to the
 * HTTP layer.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.HttpRequestInterface;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.cache.RequestCacheAdapter;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.requestentity.BrowerProductSuccessRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScekillRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetCouponsRequest;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;

public class ProductHttpHelpter {
    private static final String TAG = ProductHttpHelpter.class.getSimpleName();
    /**
     * Receives every stage of the post flow. It must be set through setHttpHelpter before post,
     * because post calls onStart on it right away.
     */
    ProductHttpCallback mProductHttpCallback;
    /**
     * The three success flags (product, SKU, VIP) become true only when a response arrives with
     * result code 1. post resets them to false at the start of each round.
     */
    private boolean productSussess = false;

    private boolean skuSussess = false;

    private boolean jfshopSuceuss = false;
    /**
     * The finish flags are set in each listener's onHttpRequestComplete, whether the request
     * worked or not. complete() acts only once all the flags it needs are true.
     */
    private boolean productFinish = false;
    private boolean skuFinish = false;
    private boolean jfshopFinish = false;
    /**
     * Set by post. It goes out as hjfEventCode in the product request and as integralDetailId in
     * the VIP request, and a non-empty value turns on the SKU request's integral flag.
     */
    private String integralDetailId = "";
    /**
     * Sent only with the SKU request, and only when non-empty. It is read when post runs, so
     * setEventCode has to come first.
     */
    private String eventCode;
    /**
     * Added to both the product and SKU requests when non-empty, so setHuDongCode has to be called
     * before post.
     */
    private String huDongCode;

    /**
     * Set by post. complete() reads it to choose between the two-request flow and the
     * three-request JF_SHOP flow.
     */
    private String webActivityType = "";

    /**
     * Holds the latest successful product, SKU and VIP responses. post does not clear it, so each
     * field keeps its last successful value until a new one replaces it.
     */
    private GoodsDeta goodsDeta = new GoodsDeta();

    public void setHttpHelpter(ProductHttpCallback mProductHttpCallback) {
        this.mProductHttpCallback = mProductHttpCallback;
    }

    /**
     * Sends the product and SKU requests, plus the VIP request for JF_SHOP, without waiting for
     * any of them. context must be an Activity, because its intent is read for a live room id.
     * useCache applies only to the product request.
     */
    public void post(Context context, String productCode, String webActivityType, String integralDetailId, boolean useCache,String pageSource,String orderSource) {
        LogUtils.d(TAG, "详情页请求网络");
        // Clears the flags of any earlier round so that complete() cannot act on stale finish or
        // success states from a previous post.
        productSussess = false;
        skuSussess = false;
        productFinish = false;
        skuFinish = false;
        jfshopSuceuss = false;
        jfshopFinish = false;
        mProductHttpCallback.onStart();
        this.integralDetailId = integralDetailId;
        this.webActivityType = webActivityType;

        // 加载商品信息
        GoodsDetailRequestEntity mRequestEntity = new GoodsDetailRequestEntity();
        mRequestEntity.productCode = productCode;
        // The screen width is sent as a string so the server can size product images for this
        // device.
        mRequestEntity.picWidth = DeviceUtils.getWindowWidth(context.getApplicationContext()) + "";
        mRequestEntity.picType = "webp";
        mRequestEntity.isPurchase = 1;
        mRequestEntity.hjfEventCode = integralDetailId;
        // 直播入口参数
        Intent intent = ((Activity)context).getIntent();
        String liveRoomId = intent.getStringExtra("liveRoomId");
        if(!TextUtils.isEmpty(liveRoomId)){
            mRequestEntity.liveRoomId = liveRoomId;
        }
        mRequestEntity.setBuyerType(UserManager.getInstance().getBuyerType());
        if (!TextUtils.isEmpty(huDongCode)) {
            mRequestEntity.huDongCode = huDongCode;
        }

        HttpRequestInterface mHttpHelper = null;
        // The cache adapter stores responses under the URL plus "?productcode=" and the product
        // code parsed back from the request object. When parsing returns null, getCacheKey returns
        // null instead of a key.
        if (useCache) {
            mHttpHelper = new RequestCacheAdapter(new HttpHelper(context)) {
                @Override
                public String getCacheKey(String url, Object requestObject, String requestTag) {
                    GoodsResponseEntity mResponseEntity = JYHttpHandler.parseRequest(requestObject, GoodsResponseEntity.class);
                    if (mResponseEntity != null) {
                        LogUtils.i(TAG, "key=" + url + "?productcode=" + mResponseEntity.getProductCode());
                        return url + "?productcode=" + mResponseEntity.getProductCode();
                    }
                    return null;
                }
            };
        } else {
            mHttpHelper = new HttpHelper(context);
        }
        // Product info request. Its listener saves the response into goodsDeta.productDate and
        // reports it at once through onProductSuccess, before the SKU data may have arrived.
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetEventSkuInfoNew",
                JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiGetEventSkuInfoNew"),
                GoodsResponseEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
                        // An empty URL or a missing response returns early. productSussess then
                        // stays false, as post set it.
                        if (TextUtils.isEmpty(requestUrl) || context == null || context.getResponseObject() == null) {
                            return;
                        }

                        if (requestUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetEventSkuInfoNew")) {
                            if (context.getResponseObject() != null) {
                                GoodsResponseEntity responseEntity = (GoodsResponseEntity) context.getResponseObject();
                                // Only result code 1 counts as success. Any other code leaves the
                                // flag false, so complete() will report onFailed.
                                if (responseEntity.getResultCode() == 1) {
                                    goodsDeta.productDate = responseEntity;
                                    productSussess = true;
                                    mProductHttpCallback.onProductSuccess(responseEntity);
                                } else {
                                    productSussess = false;
                                }
                            } else {
                                productSussess = false;
                            }
                        }
                        super.onHttpRequestSuccess(requestUrl, context);
                    }

                    @Override
                    public void onHttpRequestFailed(String requestUrl, HttpContext context) {
                        productSussess = false;
                        super.onHttpRequestFailed(requestUrl, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String requestUrl, HttpContext context) {
                        // The finish flag is set before complete() is called, so this request is
                        // counted as done when the check runs.
                        productFinish = true;
                        complete();
                        super.onHttpRequestComplete(requestUrl, context);
                    }
                });

//加载sku规格信息
        ScekillRequestEntity entity = new ScekillRequestEntity();
        // SKU specification request. Unlike the product request, it never uses the cache and has
        // its own timeout option.
        entity.setCode(productCode);
        entity.setIsPurchase(1);
        // orderSource is sent only when pageSource is "goodsDetail" and orderSource equals the one
        // code tested here. In every other case the field is left unset.
        if(!TextUtils.isEmpty(pageSource)&& "goodsDetail".equals(pageSource)&&"449715190048".equals(orderSource)){
            entity.setOrderSource(orderSource);
        }
        // The integral flag follows integralDetailId: 1 when it is non-empty, otherwise 0.
        if (!TextUtils.isEmpty(integralDetailId)) {
            entity.setIntegralFlag(1);
        } else {
            entity.setIntegralFlag(0);
        }
        if(!TextUtils.isEmpty(eventCode)){
            entity.eventCode = eventCode;
        }
        if (!TextUtils.isEmpty(huDongCode)) {
            entity.huDongCode = huDongCode;
        }
        RequestParams request = JYHttpHandler.getRequest(context, entity, "com_srnpr_xmasproduct_api_ApiSkuInfo");
        HttpHelper httpHelper = new HttpHelper(context);
        RequestOptions options = new RequestOptions();
        // A timeout of 20000 is set on this request's helper alone. The product and VIP requests
        // use the helper's default options.
        options.setTimeout(20000);
        httpHelper.setOptions(options);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_srnpr_xmasproduct_api_ApiSkuInfo", request, SKUGoodsResponseEntity.class, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
                if (TextUtils.isEmpty(requestUrl) || context == null || context.getResponseObject() == null) {
                    return;
                }

                if (requestUrl.equals(ServiceConfig.ERP_URL + "com_srnpr_xmasproduct_api_ApiSkuInfo")) {
                    if (context.getResponseObject() != null) {
                        SKUGoodsResponseEntity responseEntity = (SKUGoodsResponseEntity) context.getResponseObject();
                        // Result code 1 stores the SKU data in goodsDeta.skuDate and fires
                        // onSukSuccess at once. Any other code leaves skuSussess false.
                        if (responseEntity.getResultCode() == 1) {
                            goodsDeta.skuDate = responseEntity;
                            skuSussess = true;
                            mProductHttpCallback.onSukSuccess(responseEntity);
                        } else {
                            skuSussess = false;
                        }
                    } else {
                        skuSussess = false;
                    }
                }
                super.onHttpRequestSuccess(requestUrl, context);
            }

            @Override
            public void onHttpRequestFailed(String requestUrl, HttpContext context) {
                skuSussess = false;
                super.onHttpRequestFailed(requestUrl, context);
            }

            @Override
            public void onHttpRequestComplete(String requestUrl, HttpContext context) {
                // Marks the SKU request finished, success or not, and then lets complete() check
                // whether the round is over.
                skuFinish = true;
                complete();
                super.onHttpRequestComplete(requestUrl, context);
            }
        });


        // 请求积分商城商品详情
        GoodsDetailRequestEntity mRequestJFShop = new GoodsDetailRequestEntity();
        // The VIP request goes out only for JF_SHOP. complete() uses the same test to decide
        // whether to wait for jfshopFinish, so the two checks must stay the same.
        if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.JF_SHOP)) {
            //vip兑换
            getJFSHOPDATA(mRequestJFShop, productCode, context, useCache,integralDetailId);
        }

    }

    /**
     * Builds and sends the VIP exclusive SKU info request. It sets integralDetailId rather than
     * hjfEventCode. Unlike the product request, it has no live room or huDongCode fields and no
     * cache.
     */
    private void getJFSHOPDATA(GoodsDetailRequestEntity mRequestEntity, String productCode, Context context, boolean useCache,String integralDetailId) {
        mRequestEntity.productCode = productCode;
        mRequestEntity.picWidth = DeviceUtils.getWindowWidth(context.getApplicationContext()) + "";
        mRequestEntity.picType = "webp";
        mRequestEntity.isPurchase = 1;
        mRequestEntity.integralDetailId = integralDetailId;
        mRequestEntity.setBuyerType(UserManager.getInstance().getBuyerType());

        HttpRequestInterface mHttpHelper = null;
        mHttpHelper = new HttpHelper(context);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiVipExclusiveSkuInfo",
                JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiVipExclusiveSkuInfo"),
                GoodsResponseEntity.class, new RequestListener() {

                    @Override
                    public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
                        if (TextUtils.isEmpty(requestUrl) || context == null || context.getResponseObject() == null) {
                            return;
                        }

                        if (requestUrl.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiVipExclusiveSkuInfo")) {
                            if (context.getResponseObject() != null) {
                                GoodsResponseEntity responseEntity = (GoodsResponseEntity) context.getResponseObject();
                                // A VIP response with result code 1 is only stored, with no
                                // callback of its own. Its data reaches the caller through
                                // onAllSuccess after complete() merges it.
                                if (responseEntity.getResultCode() == 1) {
                                    goodsDeta.productJfShopDate = responseEntity;
                                    jfshopSuceuss = true;
                                } else {
                                    jfshopSuceuss = false;
                                }
                            } else {
                                jfshopSuceuss = false;
                            }
                        }
                        super.onHttpRequestSuccess(requestUrl, context);
                    }

                    @Override
                    public void onHttpRequestFailed(String requestUrl, HttpContext context) {
                        jfshopSuceuss = false;
                        super.onHttpRequestFailed(requestUrl, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String requestUrl, HttpContext context) {
                        // Marks the VIP request finished so the three-way check in complete() can
                        // go ahead.
                        jfshopFinish = true;
                        complete();
                        super.onHttpRequestComplete(requestUrl, context);
                    }
                });
    }

    /**
     * Called after each request completes. It does nothing until all the needed finish flags are
     * true; then it reports once and ends with onComplete. If every flag shows success but a
     * stored response is null, only onComplete is called.
     */
    private void complete() {
        if (!TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.JF_SHOP)) {//非vip专享的流程
            if (productFinish && skuFinish) {
                //两个信息请求成功
                if (productSussess && skuSussess) {
                    if (goodsDeta.productDate != null && goodsDeta.skuDate != null) {
                        mProductHttpCallback.onAllSuccess(goodsDeta);
                    }
                } else {
                    //有请求失败
                    mProductHttpCallback.onFailed();
                }
                mProductHttpCallback.onComplete();
            }
        } else {


            // For JF_SHOP the round waits for the VIP request as well. A failure in any one of the
            // three requests reports onFailed.
            if (productFinish && skuFinish && jfshopFinish) {
                //三个信息请求成功
                if (productSussess && skuSussess && jfshopSuceuss) {
                    if (goodsDeta.productDate != null && goodsDeta.skuDate != null && goodsDeta.productJfShopDate != null) {
                        //将商品数据更换为vip商品的数据。
                        goodsDeta.productDate = goodsDeta.productJfShopDate;
                        //vip商品最小的価格
                        if(goodsDeta.productJfShopDate.getSkuList().size() > 0){
                            // The top-level sell price is taken from the first VIP SKU entry. An
                            // empty VIP SKU list keeps the normal SKU price.
                            goodsDeta.skuDate.setSellPrice(goodsDeta.productJfShopDate.getSkuList().get(0).getSellPrice());
                        }
                        goodsDeta.skuDate.setBuyStatus(goodsDeta.productJfShopDate.getBuyStatus());
                        //将sku中的vip参数，更换为vip商品的参数。
                        for (PlusModelSkuInfo mInfo : goodsDeta.skuDate.getSkus()) {
                            for (ProductSkuInfoForApi mVipInfo : goodsDeta.productJfShopDate.getSkuList()) {
                                if (mInfo.getSkuCode().equals(mVipInfo.getSkuCode())) {
                                    mInfo.setSellPrice(mVipInfo.getSellPrice());
                                    mInfo.setIntegral(mVipInfo.getIntegral());
                                    // The limit is first set from the VIP maximum limit. The stock
                                    // check below may lower it again.
                                    mInfo.setLimitBuy(mVipInfo.getMaxLimit());
                                    mInfo.setLimitStock(mVipInfo.getStockNumSum());
                                    mInfo.setBuyStatus(mVipInfo.getBuyStatus());
                                    if (!TextUtils.isEmpty(mVipInfo.getMaxLimit() + "")) {
                                        //不为空才是有限购数,并且限购数要小于99才是限购的。
                                        if (mVipInfo.getMaxLimit() > 0&&mVipInfo.getMaxLimit()<99) {
                                            mInfo.setShowLimitNum(1);
                                        } else {
                                            mInfo.setShowLimitNum(0);
                                        }
                                        //库存相关，需要重新设置
                                        mInfo.setMaxBuy(mVipInfo.getLimitBuy());
                                        // Stock below the purchase limit caps both values. For
                                        // example, stock 3 with limitBuy 10 sets limitBuy and
                                        // maxBuy to 3, while stock 20 leaves maxBuy at 10.
                                        if (mVipInfo.getStockNumSum() < mVipInfo.getLimitBuy()) {
                                            mInfo.setLimitBuy(mVipInfo.getStockNumSum());
                                            mInfo.setMaxBuy(mVipInfo.getStockNumSum());
                                        }
                                    } else {
                                        mInfo.setShowLimitNum(0);
                                    }
                                }
                            }
                        }
                        mProductHttpCallback.onAllSuccess(goodsDeta);
                    }

                } else {
                    //有请求失败
                    mProductHttpCallback.onFailed();
                }
                mProductHttpCallback.onComplete();
            }
        }

    }

    /**
     * Stored for the next post call, which adds it to the SKU request when non-empty.
     */
    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Stored for the next post call, which adds it to both the product and SKU requests when
     * non-empty.
     */
    public void setHuDongCode(String huDongCode) {
        this.huDongCode = huDongCode;
    }

    /**
     * Asks for the first page of 24 recommended products for item iid, tagged with the
     * "productdetail" operation flag, the user id from BfdUtil, the app channel, sequence number
     * and version code. The caller's listener gets the RecProductInfoResponseEntity directly.
     */
    public void postMebelove(Context context, String iid, RequestListener mRequestListener) {
        RecProductInfoRequestEntity mRequestEntity = new RecProductInfoRequestEntity();
        mRequestEntity.uid = BfdUtil.getUid(context);
        mRequestEntity.pageIndex = 1;// 页码,第1页
        mRequestEntity.pageSize = 24;// 一页大小
        mRequestEntity.isPurchase = 1;
        mRequestEntity.iid = iid;
        mRequestEntity.channelNO = AppUtils.getChannel(context);
        mRequestEntity.operFlag = "productdetail";
        mRequestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", context);
        mRequestEntity.version = AppUtils.getAppVersionCode(context);
        // buyerType is sent only when the user has a non-empty buyer type. Otherwise the field
        // keeps its default.
        if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
            mRequestEntity.buyerType = UserManager.getInstance().getBuyerType();
        }
        HttpRequestInterface mHttpHelper = new HttpHelper(context);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiRecProductInfo"), RecProductInfoResponseEntity.class, mRequestListener);
    }

    /**
     * Asks which coupons apply to productCode and hands the ProductEnableCouponsResp to the
     * caller's listener.
     */
    public void queryCouponEnable(Context context, String productCode, String integralFlag, RequestListener mRequestListener) {
        GoodsDetailRequestEntity mRequestEntity = new GoodsDetailRequestEntity();
        mRequestEntity.productCode = productCode;
        // Any non-empty integralFlag is sent as "1", whatever its actual value. An empty or null
        // flag leaves the field unset.
        if (!TextUtils.isEmpty(integralFlag))
            mRequestEntity.integralFlag = "1";
        HttpRequestInterface mHttpHelper = new HttpHelper(context);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetCouponsForProduct", JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiGetCouponsForProduct"), ProductEnableCouponsResp.class, mRequestListener);
    }

    /**
     * Asks the order center to grant coupon type couponTypeCode to uid. The reply is parsed only
     * as a BaseResponse for the listener.
     */
    public void getCoupons(Context context, String uid, String couponTypeCode, RequestListener mRequestListener) {
        GetCouponsRequest mRequestEntity = new GetCouponsRequest();
        mRequestEntity.setUid(uid);
        mRequestEntity.setCouponTypeCode(couponTypeCode);
        HttpRequestInterface mHttpHelper = new HttpHelper(context);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_ordercenter_service_api_ApiGetCoupons", JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_ordercenter_service_api_ApiGetCoupons"), BaseResponse.class, mRequestListener);
    }

    /**
     * Reports that browsing task taskCode was finished, through the ApiFarmFinishTask endpoint,
     * and passes the BaseResponse to the listener.
     */
    public void browerProduct(Context context, String taskCode, RequestListener mRequestListener) {
        BrowerProductSuccessRequest mRequestEntity = new BrowerProductSuccessRequest();
        mRequestEntity.taskCode = taskCode;
        HttpRequestInterface mHttpHelper = new HttpHelper(context);
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFarmFinishTask", JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiFarmFinishTask"), BaseResponse.class, mRequestListener);

    }

    // Depiction :回调
    public interface ProductHttpCallback {
        // Description : 请求开始
        public void onStart();

        // Description : 商品信息请求成功
        public void onProductSuccess(GoodsResponseEntity mProductEntity);

        // Description : sku信息请求成功
        public void onSukSuccess(SKUGoodsResponseEntity mSkuEntity);

        // Description : 两个请求都成功
        public void onAllSuccess(GoodsDeta mGoodsDeta);

        // Description : 两个请求有一个失败
        public void onFailed();

        // Description : 两个请求都完成
        public void onComplete();
    }

    /**
     * For the HJF_SHOP activity type, it reports the task through the ApiForHjfFinishTask
     * endpoint. Any other type, null included, falls back to browerProduct. Both paths use the
     * same listener.
     */
    public void browseHJFProduct(final Context context, String activityType, final String taskCode, RequestListener mRequestListener) {
        if (TextUtils.equals(activityType,HJYConfig.ProductDetailConfig.HJF_SHOP)){
            BrowerProductSuccessRequest mRequestEntity = new BrowerProductSuccessRequest();
            mRequestEntity.taskCode = taskCode;
            HttpRequestInterface mHttpHelper = new HttpHelper(context);
            mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForHjfFinishTask", JYHttpHandler.getRequest(context, mRequestEntity, "com_cmall_familyhas_api_ApiForHjfFinishTask"), BaseResponse.class, mRequestListener);

        }else {
            browerProduct(context, taskCode, mRequestListener);
        }

    }

}
