/*
 * Hosts a web page in a WebView with JavaScript on and turns alarm requests into broadcasts.
 * Requests arrive through notifyOnAndroid, which the page can call through the "openOrCloseAlarm"
 * object, and which the two local checkboxes also reach through addAlarm and removeAlarm. That
 * path parses the JSON into an AlarmClockEntity, works out a local start time, and broadcasts it
 * if the entity is not empty. getOpenedAlarmList prunes expired alarms from the AlarmDao and
 * returns the rest as JSON. If there is no network, a no-network layout replaces the page.
 */
package com.raltelin.qianheshengyun.app.module.flashsales.deprecated;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DateUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.view.DownRefreshUpMoreView;
import com.raltelin.qianheshengyun.app.common.view.MyWebView;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import tools.AppLogger;
import tools.JsonUtil;
import manager.ModuleManager;
import task.GoodsDetailTask;
import request.ProductDetailRequest;
import config.AppConfig;
import dao.AlarmDao;
import converter.AlarmConverter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪购
 */
public class FlashSalesActivityNew extends BaseActivity
{

    private final static String logTag = FlashSalesActivityNew.class.getSimpleName();

    private MyWebView webView;

    private RelativeLayout noNetLayout;

    private TextView noNetText;

    DownRefreshUpMoreView refreshView;

    private AlarmDao alarmDao;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_flashsales_new);

        CheckBox btn1 = (CheckBox) findViewById(R.id.button1);
        CheckBox btn2 = (CheckBox) findViewById(R.id.button2);
        // The first checkbox switches the alarm on and the second switches it off; each listener
        // keeps the activity so it can reach webView.
        btn1.setOnClickListener(new AlarmToggleListener(this));
        btn2.setOnClickListener(new AlarmCloseListener(this));

        initViews();
        initData();
        // alarmDao is created after initData starts the page load and before getOpenedAlarmList,
        // which needs it.
        alarmDao = new AlarmDao(getApplicationContext());
        getOpenedAlarmList();
    }

    class AlarmToggleListener implements OnClickListener
    {
        FlashSalesActivityNew activity;
        public AlarmToggleListener(FlashSalesActivityNew activity)
        {
            this.activity = activity;
        }
        @Override public void onClick(View v)
        {
            addAlarm("2015-5-11 18:00:00");
            // Calls the page's change function with the start time and status '1', so the page
            // shows the alarm as on after the native side has handled it.
            activity.webView.loadUrl("javascript:change(" + "'2015-5-11 18:00:00'" + ",'1')");
        }
    }

    class AlarmCloseListener implements OnClickListener
    {
        FlashSalesActivityNew activity;
        public AlarmCloseListener(FlashSalesActivityNew activity)
        {
            this.activity = activity;
        }
        @Override public void onClick(View v)
        {
            removeAlarm("2015-5-11 18:00:00");
            // Same call as the toggle listener but with status '0', marking the alarm as off in
            // the page.
            activity.webView.loadUrl("javascript:change(" + "'2015-5-11 18:00:00'" + ",'0')");
        }
    }

    /**
     * Builds an entity with switch status "1" and the current time as system time. It then
     * serialises the entity to JSON and passes it to notifyOnAndroid, so a local tap goes through
     * the same parse and broadcast path as a call from the page.
     */
    private void addAlarm(String startTime)
    {
        AlarmClockEntity alarmClockEntity = new AlarmClockEntity();
        alarmClockEntity.setProductCode(goodsCode);
        alarmClockEntity.setStartTime(startTime);
        alarmClockEntity.setSystemTime(DateUtil.formatDateTime(new Date()));
        alarmClockEntity.setSwitchStatus("1");

        ToastUtil.showToast(getApplicationContext(), R.string.flash_sales_notice_alarm_open);
        AppLogger.debug(logTag, "--------tojson--------" + JsonUtil.toJson(alarmClockEntity));
        notifyOnAndroid(JsonUtil.toJson(alarmClockEntity));
    }

    /**
     * Mirror of addAlarm with switch status "0" and the close toast.
     */
    final void removeAlarm(String startTime)
    {
        AlarmClockEntity alarmClockEntity = new AlarmClockEntity();
        alarmClockEntity.setProductCode(goodsCode);
        alarmClockEntity.setStartTime(startTime);
        alarmClockEntity.setSystemTime("2015-5-11 17:00:00");
        alarmClockEntity.setSwitchStatus("0");

        ToastUtil.showToast(getApplicationContext(), R.string.flash_sales_notice_alarm_close);
        notifyOnAndroid(JsonUtil.toJson(alarmClockEntity));
    }

    /**
     * Product code stamped on every entity that addAlarm and removeAlarm build.
     */
    private final static String goodsCode = "108580";

    /**
     * Puts the source and goods number into an Intent, wraps it in a GoodsDetailTask keyed by this
     * class name plus the source, and hands the request to ModuleManager under
     * "PRODUCT_DETAIL_MANAGER" to open the detail screen.
     */
    private void openGoodsDetail(String goodsNum)
    {
        Intent itt = new Intent();
        itt.putExtra("from", AppConfig.SOURCE_FLASH_SALES);
        itt.putExtra("goodsNum", goodsNum);
        ProductDetailRequest reqParam = new ProductDetailRequest("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
        GoodsDetailTask task = new GoodsDetailTask(FlashSalesActivityNew.class.getName() + "/" + AppConfig.SOURCE_FLASH_SALES, itt, goodsNum);
        reqParam.setTask(task);
        ModuleManager.getInstance().dispatch("PRODUCT_DETAIL_MANAGER", reqParam);
    }

    /**
     * The result has the form {"openAlarmList":[...]}. If wrapping the array throws JSONException,
     * the key is left out and the object is returned without it.
     */
    @Override public String getOpenedAlarmList()
    {
        // Expired alarms are deleted before the query, so only alarms whose time has not passed
        // are listed.
        alarmDao.deleteExpired(DateUtil.formatDateTime(new Date()));
        String list = JsonUtil.toJson(AlarmConverter.convert(alarmDao.queryAll()));
        JSONObject paramObject = new JSONObject();
        try
        {
            // The DAO list is serialised to a JSON string and parsed back into a JSONArray, so it
            // nests as an array and not as a quoted string.
            paramObject.put("openAlarmList", NBSJSONArrayInstrumentation.init(list));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        AppLogger.debug(logTag, "---openAlarmList Json数据---" + paramObject);
        AppLogger.debug(logTag, "--------------测试上传数据--------------end------");
        return NBSJSONObjectInstrumentation.toString(paramObject);
    }

    /**
     * 初始化基本控件
     */
    @SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
    private void initViews()
    {
        initTitle(R.id.title_flash_sales, 0, getString(R.string.flash_sales_flash), this);

        refreshView = (DownRefreshUpMoreView) findViewById(R.id.ptrwv_falsh_salse);
        webView = (MyWebView) findViewById(R.id.mwv_false_sale_content);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        // LOAD_NO_CACHE makes the page come from the network each time, which is why loading is
        // gated on the network check.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setShowLoading(true);

        noNetLayout = (RelativeLayout) findViewById(R.id.in_tv_nonte);
        noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        noNetLayout.setOnClickListener(new NoNetClickListener(this));

        webView.setWebChromeClient(new WebChromeListener(this));

        webView.setWebViewClient(new WebViewListener(this));
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));

        // Exposes this activity to page script as "openOrCloseAlarm"; on current Android, only
        // methods marked @JavascriptInterface, such as notifyOnAndroid, can be called from script.
        webView.addJavascriptInterface(this, "openOrCloseAlarm");
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        checkNetAndLoad();
    }

    /**
     * With a network, the no-network layout is hidden before the load starts; without one,
     * showNoNet hides the WebView and nothing is loaded.
     */
    final void checkNetAndLoad()
    {
        if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
        {
            showWebContent();

            loadWebPage();

        } else
        {
            showNoNet();
        }
    }

    final void loadWebPage()
    {
        webView.loadUrl("https://beta.shop.example/web/page/todaysales_new_one.html");
    }

    /**
     * When page script calls this, it runs on a WebView thread and not the UI thread. If JsonUtil
     * yields null for the JSON, the call does nothing.
     */
    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String json)
    {
        AppLogger.debug(logTag, "---------测试点击事件----------start----");
        AppLogger.debug(logTag, "---json---" + json);
        AlarmClockEntity alarmClockEntity = JsonUtil.fromJson(json, AlarmClockEntity.class);
        if (null != alarmClockEntity)
        {
            //转化手机时刻
            alarmClockEntity.setStartTimeLocal(alarmClockEntity.getStartTime());
            try
            {
                // The local start time is derived from the entity's system time together with its
                // start time. On ParseException it falls back to the unconverted start time.
                alarmClockEntity.setStartTimeLocal(DateUtil.toLocalTime(alarmClockEntity.getSystemTime(), alarmClockEntity.getStartTime()));
            } catch (ParseException e)
            {
                AppLogger.debug(logTag, "-----时间转化出错-");
                alarmClockEntity.setStartTimeLocal(alarmClockEntity.getStartTime());
            }
            setAlarm(alarmClockEntity);
            AppLogger.debug(logTag, "---alarmClockEntity---" + alarmClockEntity);
            AppLogger.debug(logTag, "---------测试点击事件----------end----");
        }
    }

    public void setAlarm(AlarmClockEntity entity)
    {
        // Entities that isEmptyWithSwithStatus reports as empty are dropped without a broadcast.
        if (entity != null && !entity.isEmptyWithSwithStatus())
        {
            sendAlarmBroadcast(entity);
        }

    }

    private void sendAlarmBroadcast(AlarmClockEntity entity)
    {
        AppLogger.debug(logTag, "操作闹钟");
        Intent intent = new Intent();
        intent.setAction("alarm_clock_broadcast_action");
        // The entity travels as an Intent extra under "alarmSaveParams", so AlarmClockEntity must
        // be Serializable or Parcelable for this putExtra overload.
        intent.putExtra("alarmSaveParams", entity);
        sendBroadcast(intent);
    }

    //-------------------界面控制---------------------

    void showNoNet()
    {
        noNetLayout.setVisibility(View.VISIBLE);
        noNetText.setText(getString(R.string.no_net));
        webView.setVisibility(View.GONE);
    }

    /**
     * Unlike showNoNet, this shows the hint but leaves the WebView's visibility as it is.
     */
    void showNoNetHint()
    {
        noNetLayout.setVisibility(View.VISIBLE);
        noNetText.setText(getString(R.string.no_net));
    }

    void showWebContent()
    {
        if (noNetLayout.getVisibility() == View.VISIBLE)
        {
            noNetLayout.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }

}
