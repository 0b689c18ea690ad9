/*
 * Runs the flash-sale product detail screen, polling the ERP server for SKU data and feeding each
 * response to the countdown view, the seckill controller and the activity list. The first refresh
 * event calls requestSkuInfo. Each completed request then calls scheduleRefresh, which starts the
 * next request at once or posts a delayed one on the handler. The loop stops when finishing is
 * set, and onDestroy removes any pending delayed request. The remaining lifecycle overrides report
 * to the NBS tracing agent.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.os.Bundle;
import android.os.Handler;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScekillRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ProductActivity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 秒杀商品详情界面
 */
@NBSInstrumented
public class ProductDetailSeckillActivity extends BaseProductDetailActivity implements TraceFieldInterface {

    public static String TAG = ProductDetailSeckillActivity.class.getSimpleName();
    /**
     * 剩余时间的换算倍率
     */
    public static final int DEFAULT_SCALE = 10;
    /**
     * Set at the start of each SKU request and read in its completion callback, so scheduleRefresh
     * can measure how long that request took.
     */
    private long requestStartTime;

    /**
     * Bound to the looper of the thread that constructs the activity; delayed refresh tasks run
     * there.
     */
    private Handler handler = new Handler();
    /**
     * 便于在removeCallback的时候，能够有参数
     */
    private Runnable refreshTask;
    /**
     * Set when refreshTask is first built and never cleared, so the same Runnable is reused for
     * every delayed post and is the one removed in onDestroy.
     */
    boolean refreshScheduled = false;
    /**
     * Only the first refresh event starts the loop; after that, requests are chained from the
     * completion callback.
     */
    private boolean pollStarted = false;

    @Override
    protected void onDestroy() {
        productView.countdownView.close();//将界面销毁的时候，把倒计时关闭
        // Drops a delayed request still queued, so the poll does not fire after the screen is
        // gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /**
     * 请求ERP 服务器返回数据
     */
    private void requestSkuInfo() {
        requestStartTime = System.currentTimeMillis();
        ScekillRequestEntity entity = new ScekillRequestEntity();
        entity.setCode(productInfo.productCode);
        HttpHelper httpHelper = new HttpHelper(this);
        // The same API name builds the request params and, appended to ERP_URL, forms the
        // endpoint.
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_srnpr_xmasproduct_api_ApiSkuInfo");
        RequestOptions options = new RequestOptions();
        options.setTimeout(5000);
        httpHelper.setOptions(options);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_srnpr_xmasproduct_api_ApiSkuInfo", params, SKUGoodsResponseEntity.class,
                new RequestListener() {

                    @Override
                    public void onHttpRequestSuccess(String response, HttpContext context) {
                        super.onHttpRequestSuccess(response, context);
                        SKUGoodsResponseEntity productEntity = (SKUGoodsResponseEntity) context.getResponseObject();

                        if (productEntity != null) {
                            LogUtils.d(TAG, context.getResponse());
                            seckillController.update(SeckillInfoConverter.convert(productEntity));
                            // The limit seconds are multiplied by DEFAULT_SCALE before they reach
                            // the countdown; for example 12 becomes 120.
                            productView.countdownView.setDate(productEntity.getLimitSecond() * DEFAULT_SCALE, productEntity.getButtonText(), productEntity.getBuyStatus());
                            if (seckillController.seckillListener != null) {
                                productView.countdownView.setSeckillListenter(seckillController.seckillListener);
                            }
                            if (productData.productDetail != null) {
                                productData.skuInfo = productEntity;
                                List<ProductActivity> lstCrossEnts = productData.skuInfo.getEvents();
                                String productCode = productData.productDetail.getProductCode();
                                // Activities show only for codes starting with IC but not IC_, and
                                // only when the response lists at least one event; IC123
                                // qualifies, while IC_123 and AB123 do not.
                                if (!productCode.startsWith("IC_") && productCode.startsWith("IC") && lstCrossEnts != null && lstCrossEnts.size() > 0) {
                                    productView.showActivities(productData.productDetail, productData.skuInfo, false);
                                }
                            }
                        }


                    }

                    @Override
                    public void onHttpRequestComplete(String response, HttpContext context) {
                        super.onHttpRequestComplete(response, context);
                        // Each completed request schedules the next one, making requestSkuInfo and
                        // scheduleRefresh a self-sustaining loop.
                        scheduleRefresh(requestStartTime, System.currentTimeMillis());
                    }

                });

    }

    /**
     * 计划刷新任务
     *
     * @param startTime 请求开始时间
     * @param endTime   请求结束时间
     */
    private void scheduleRefresh(long startTime, long endTime) {
        // Ends the loop once the activity is finishing, so no further request is issued.
        if (finishing) {
            LogUtils.d(TAG, "isFinishing");
            return;
        }
        if (!refreshScheduled) {
            refreshScheduled = true;
            refreshTask = new Runnable() {

                @Override
                public void run() {
                    requestSkuInfo();
                }
            };
        }
        long timeCost = endTime - startTime;
        // A request taking at least 1000 ms starts the next at once; a faster one waits a further
        // 1000 ms. For example, a 300 ms request starts the next 1300 ms after its own start,
        // while a 1500 ms request starts the next immediately.
        if (timeCost >= 1000) {
            requestSkuInfo();
        } else {
            handler.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * 收到刷新事件时重新请求数据
     *
     * @param event 刷新事件
     */
    @Override
    public void onRefresh(RefreshEvent event) {
        // A refresh event starts the SKU poll straight away, unless the poll is already running.
        if (pollStarted) {
            return;
        }
        pollStarted = true;
        requestSkuInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing begins after the base onCreate has run.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the following lifecycle hooks report the callback to the NBS agent by class
        // name before handing it to the base class.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
