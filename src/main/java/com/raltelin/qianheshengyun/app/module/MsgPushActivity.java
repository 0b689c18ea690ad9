/*
 * Handles a tapped push message. initValue collects the message fields either from the query
 * parameters of a launch URI or from intent extras, records in preferences which route was used,
 * and calls openAPP. switchActivity turns the type code and its key into a destination: the
 * message centre, home tabs, coupons, live TV, orders, flash sales, collections, web pages,
 * logistics, after-sale details or product details. It then finishes this activity unless an early
 * return applies. Several destinations are opened by posting a parameter object to EventSubBus
 * under a manager name rather than by starting an activity directly.
 */
package com.raltelin.qianheshengyun.app.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleDetailActivity;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.MsgInfoActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsLookActivity;
import com.raltelin.qianheshengyun.app.module.person.MyCollectionActivity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.AlarmWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.push.MsgPushBaseActivity;

public class MsgPushActivity extends MsgPushBaseActivity {

    private static final String TAG = MsgPushActivity.class.getSimpleName();
    private JYDialog mDialog;
    /**
     * Decides whether the flash-sale dialog may be shown. It is read from the isOnScreen extra and
     * stays true when the activity is opened through a URI.
     */
    private boolean isOnScreen = true;
    /**
     * True when the fields came from a launch URI. It selects the event code recorded for product
     * details and is saved under XG_PUSH/isComeXGPush.
     */
    private boolean isFromXgPush = false;
    /**
     * The push id and, on the next line, extra attributes. Both are passed to record_5002 at the
     * end of switchActivity.
     */
    String cpushid = "";
    String xattrs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_push);
        Log.i("DEV", "MsgPushActivity onCreate ");
    }

    @Override
    public void initValue() {
        Intent intent = getIntent();
        // With no intent there is nothing to route, so the activity closes at once.
        if (intent == null) {
            LogUtils.e(TAG, "intent1=null");
            finish();
            return;
        }
        Uri uri = getIntent().getData();
        // A data URI takes priority and the fields come from its query parameters. Any absent
        // parameter becomes null.
        if (uri != null) {
            String data = uri.toString();
            ctype = uri.getQueryParameter("ctype");
            ckey = uri.getQueryParameter("ckey");
            ctitle = uri.getQueryParameter("ctitle");
            cmsg = uri.getQueryParameter("cmsg");
            cpushid = uri.getQueryParameter("cpushid");
            xattrs = uri.getQueryParameter("xattrs");
            isFromXgPush = true;
            SPUtil.setValue("XG_PUSH", "isComeXGPush", isFromXgPush);
        } else {
            // Without a URI the same fields come from extras. Missing string extras are null, and
            // isOnScreen defaults to true.
            ctitle = intent.getStringExtra("ctitle");
            cmsg = intent.getStringExtra("cmsg");
            ctype = intent.getStringExtra("ctype");
            ckey = intent.getStringExtra("ckey");
            cpushid = intent.getStringExtra("cpushid");
            xattrs = intent.getStringExtra("xattrs");
            isOnScreen = intent.getBooleanExtra("isOnScreen", true);
            isFromXgPush = false;
            SPUtil.setValue("XG_PUSH", "isComeXGPush", isFromXgPush);
        }

        LogUtils.e(TAG, "ctitle=" + ctitle + "    cmsg=" + cmsg + "   ctype=" + ctype + "   ckey=" + ckey);
        openAPP();
    }

    @Override
    public void switchActivity(String cTyime, String orderId) {
        // A null or empty type skips all routing and only finishes. A non-numeric type makes
        // Integer.parseInt throw NumberFormatException, which this method does not catch.
        if (!TextUtils.isEmpty(cTyime)) {
            switch (Integer.parseInt(cTyime)) {
                case 12: {//消息中心
                    Intent intent = new Intent(mContext, MsgInfoActivity.class);
                    DalsazaIntent msgCceInfoIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);
                    // Logged-in users go straight to the message centre. Otherwise the intent is
                    // handed to openLoginThenWant.
                    if (isLogin()) {
                        IntentBus.getInstance().startActivity(mContext, msgCceInfoIntent);
                    } else {
                        openLoginThenWant(msgCceInfoIntent);
                    }

                }
                break;
                case 1: {//包含优惠券、优惠券管理、直播、订单（待处理、待发货、待收货、待评价）

                    try {
                        // For type 1 the key is itself a numeric subtype. A non-numeric key is
                        // caught below and opens nothing, and 5 or anything above 10 matches no
                        // branch.
                        if (!TextUtils.isEmpty(orderId)) {
                            int type = Integer.parseInt(orderId);
                            // Any subtype below 5, negatives included, opens the home screen with
                            // flag 70 and the subtype as ckey. For example, key "3" also passes
                            // the path "1/3".
                            if (type < 5) {//HOME
                                Intent intent = new Intent(this, HomeActivity.class);
                                intent.putExtra("flag", 70);
                                intent.putExtra("ckey", type);
                                intent.putExtra("from", MsgPushActivity.class.getName());
                                DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgPushActivity.class.getName(), intent, Integer.parseInt(cTyime) + "/" + orderId);
                                IntentBus.getInstance().startActivity(this, dalsazaIntent);
                            }

                            // Coupons open by posting a task to the COUPON_MANAGER handler instead
                            // of starting an activity here.
                            if (type == 6) {//优惠券
                                Intent intent = new Intent();
                                DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgPushActivity.class.getName(), intent, null);
                                CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", this, null);
                                couponParams.setDalsazaIntent(dalsazaIntent);
                                EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
                                RecordAgent.onEvent(this, "1481");
                            }

                            if (type == 7) {//代付款
                                // Subtypes 7, 9 and 10 map to the order list arguments "0", "1"
                                // and "3".
                                jumpToMyOrder("0");
                            }

                            if (type == 8) {//直播
                                Intent intent = new Intent();
                                DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgPushActivity.class.getName(), intent, null);
                                // Besides posting the OPEN_TV_LIVE task, the same wrapper intent
                                // is also started through IntentBus.
                                TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", this, null);
                                params.setDalsazaIntent(dalsazaIntent);
                                EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
                                IntentBus.getInstance().startActivity(this, dalsazaIntent);
                            }

                            if (type == 9) {//待收货
                                jumpToMyOrder("1");
                            }

                            if (type == 10) {//代评价
                                jumpToMyOrder("3");
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                break;
                case 13://限时秒杀
                    Intent intentSeckill = new Intent(MsgPushActivity.this, SeckillActivity.class);
                    startActivity(intentSeckill);
                    break;
                case 14://收藏
                    Intent it = new Intent(MsgPushActivity.this, MyCollectionActivity.class);
                    startActivity(it);
                    break;
                case 2: {//每日专题
                    // Applies when a web page activity is already in front and showing exactly
                    // this URL. In that case the page is not reopened and the push acts as a
                    // flash-sale alert.
                    if ((AppUtils.isTopActivityInProscenium(getApplicationContext(), NormalWebViewActivity.class.getName()) || AppUtils.isTopActivityInProscenium(getApplicationContext(), AlarmWebViewActivity.class.getName()))
                            && WebViewActivity.mUrl != null && WebViewActivity.mUrl.equals(orderId)) {//特惠秒杀专题秒杀时间到时推送消息
                        if (!AlarmUtils.isFlashSaleswap(this)) {
                            // Returns without finishing this activity and without recording the
                            // 5002 event.
                            return;
                        }
                        if (isOnScreen) {
                            // The dialog appears only when isOnScreen is true. Either way the case
                            // ends here.
                            showFlashDialog();
                        }
                        break;
                    }
                    // Otherwise the key is treated as a URL and handed to WAP_MANAGER with this
                    // class named as the source.
                    Intent intent = new Intent();
                    intent.putExtra("url", orderId);
                    intent.putExtra("from", MsgPushActivity.class.getName());
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgPushActivity.class.getName(), intent, orderId);
                    WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", this, null);
                    wapParams.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                }
                break;
                case 3: {//物流
                    // For logistics the key is the order code.
                    Intent intent = new Intent(this, LogisticsLookActivity.class);
                    intent.putExtra("ordercode", orderId);
                    startActivity(intent);
                }
                break;
                default:
                    break;
            }
            // Runs after the switch. Codes of 1000 and above fall into the default case and are
            // handled here, with 1000 opening after-sale details keyed by afterCode.
            if (Integer.parseInt(cTyime) == 1000) {//跳转售后详情
                Intent intent = new Intent(this, AfterSaleDetailActivity.class);
                intent.putExtra("afterCode", orderId);
                startActivity(intent);
            } else if (Integer.parseInt(cTyime) > 1000) {//商品详情
                // the same product is already shown, skip
                if (AppUtils.isTopActivityInProscenium(getApplicationContext(), BaseProductDetailActivity.class.getName()) && FileUtil.isSdCard() && orderId.equals(FileUtil.getString(Environment.getExternalStorageDirectory() + "/huijiayou/goods.txt"))) {
                    LogUtils.i(TAG, "推送编号一样的商品");
                    return;
                }
                // Any code above 1000 opens product details with the key as goods number. For
                // example, type "1001" with key "A1" posts OPEN_GOODS_DETAIL for "A1". The
                // recorded event code depends on whether the fields came from a URI.
                if (isFromXgPush) {
                    RecordAgent.recode_5003(this, "1985", orderId);
                } else {
                    RecordAgent.recode_5003(this, "1518", orderId);
                }
                Intent intent = new Intent();
                intent.putExtra("goodsNum", orderId);
                intent.putExtra("from", "push");
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(MsgPushActivity.class.getName(), intent, orderId);
                productParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
            }
            // Recorded for every non-empty type that reaches this point, including codes that no
            // branch handles.
            RecordAgent.record_5002(this, "1984", cpushid, xattrs);
        }
        // Also reached when the type is empty; only the early returns above skip it.
        finish();
    }
}
