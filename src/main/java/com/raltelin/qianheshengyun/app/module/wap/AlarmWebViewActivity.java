/*
 * Hosts the flash-sale and seckill WAP pages and lets their script manage reminders. The page
 * calls notifyOnAndroid to open or close one reminder: that shows a toast, converts the start time
 * to local time and broadcasts the entity for the alarm service to store. It calls
 * getOpenedAlarmList to read back the stored reminders of the current page's kind. The URL decides
 * the kind: containing FLASH_SALES_MARK means flash sale, anything else means seckill. Script
 * callbacks arrive off the main thread, so toasts and the dialog go through the Handler, and the
 * list query relies on onResume having created the DAO.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.db.alarm.AlarmClockDaoImpl;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmDataConverter;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.AlarmJSInterFace;
import com.raltelin.qianheshengyun.app.provider.HJYProvider;
import com.raltelin.qianheshengyun.app.service.AlarmClockFlashBuyService;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪购、秒杀WAP页面处理提醒
 */
public class AlarmWebViewActivity extends WebViewActivity implements AlarmJSInterFace {
    private static final String TAG = AlarmWebViewActivity.class.getSimpleName();
    // 区分是闪购还是秒杀
    private String FLASH_SALES_MARK = "web/ceventpage";
    private String SECKILL_MARK = "product_secKill_salesCnt_";

    /**
     * Recreated on every onResume. getOpenedAlarmList uses it without a null check, so it depends
     * on onResume having run before the page asks for the list.
     */
    private AlarmClockDaoImpl mAlarmClockDao;

    /**
     * Built as a field initializer on the main thread, so it runs on the main looper; script calls
     * post here to reach the UI. what 1 and 2 show the flash-sale and seckill "opened" toasts, 3
     * shows the closing toast for either kind, and 4 shows the dialog using the "type" string from
     * the message bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    LogUtils.e("闪购提醒", "提醒----------------------");
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.flash_sales_notice_alarm_open));
                    break;
                case 2:
                    ToastUtils.showToast(getApplicationContext(), R.string.seckill_notice_alarm_open);
                    break;
                case 3:
                    //取消闪购提醒
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.flash_sales_notice_alarm_close));
                    break;
                case 4:
                    String type = data.getString("type");
                    showNativeDialog(type);
                    break;
            }
        }

        ;
    };

    /**
     * Shows a one-button dialog with the fixed seckill_dialog_over text (the type argument does
     * not change it). Pressing OK dismisses the dialog and closes this activity.
     */
    private void showNativeDialog(final String type) {
        final JYDialog mDialog = new JYDialog(this, null, false);
        mDialog.setTitleIsVisible(false);
        mDialog.setContent(getString(R.string.seckill_dialog_over));
        mDialog.setShowCancle(false);
        mDialog.setOkText(getString(R.string.seckill_dialog_button_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                AlarmWebViewActivity.this.finish();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh DAO on each resume replaces the previous instance.
        mAlarmClockDao = new AlarmClockDaoImpl(getApplicationContext());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addJavascriptInterface
     * (android.webkit.WebView)
     */
    @Override
    void addJavascriptInterface(WebView mWebView) {
        // Exposes the activity itself under JS_ALIAS, so every @JavascriptInterface method
        // declared here can be called by the page.
        mWebView.addJavascriptInterface(this, JS_ALIAS);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#saveUrl(android.content.Context,
     * java.lang.String)
     */
    @Override
    public void saveUrl(Context context, String url) {
        super.saveUrl(context, url);
        // The two checks are independent: a URL containing both marks is written to both stores,
        // and one containing neither is written to none.
        if (url.contains(FLASH_SALES_MARK)) {
            HJYProvider.writeFlashSalesUrl(context, url);
        }

        if (url.contains(SECKILL_MARK)) {
            //为了多次进入秒杀重新加载 需要更新秒杀的requestHeader
            HJYProvider.writeSeckillUrl(context, url);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.raltelin.qianheshengyun.app.module.wap.jsinterface.AlarmJSInterFace#
     * notifyOnAndroid(java.lang.String)
     */
    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String json) {
        LogUtils.i(TAG, "操作闹钟 notifyOnAndroid json=" + json);

        // The service is started before parsing, so it is started even when the JSON cannot be
        // parsed and the method returns early.
        startAlarmClockService();
        AlarmClockEntity alarmClockEntity = JsonParseUtils.json2Obj(json, AlarmClockEntity.class);

        if (alarmClockEntity == null) {
            return;
        }
        //A.打开或取消单个提醒，Toast
        //不用判断闪购还是秒杀
        showAlarmStatusToast(alarmClockEntity);

        // Shifts the start time from the server clock to the local clock using the entity's system
        // time. If parsing fails, the raw server start time is kept, so the entity always carries
        // a local start time when it is broadcast.
        try {
            String startTimeLocal = TimeUtils.convertServerTimeToLocalTime(
                    alarmClockEntity.getSystemTime(),
                    alarmClockEntity.getStartTime());
            LogUtils.e(TAG, "startTimeLocal ==" + startTimeLocal);
            alarmClockEntity.setStartTimeLocal(startTimeLocal);
        } catch (ParseException e) {
            LogUtils.e(TAG, "时间解析出错!!");
            alarmClockEntity.setStartTimeLocal(alarmClockEntity.getStartTime());
        }
        //D.操作alarmClockEntity
        LogUtils.e(TAG, "alarmClockEntity=" + alarmClockEntity.toString());
        operationAlarmClock(alarmClockEntity);
    }

    /**
     * Starts the alarm service that keeps this page's reminders: AlarmClockFlashBuyService reads the
     * AlarmClockEntity this page broadcasts, stores it and fires it at its time (AlarmClockService
     * reads the home seckill list's SeckillStateBean from the same broadcast and would fail on it).
     */
    private void startAlarmClockService() {
        startService(new Intent(this, AlarmClockFlashBuyService.class));
    }

    /*
     * (non-Javadoc)
     *
     * @see com.raltelin.qianheshengyun.app.module.wap.jsinterface.AlarmJSInterFace#
     * getOpenedAlarmList()
     */
    @Override
    @JavascriptInterface
    public String getOpenedAlarmList() {
        LogUtils.i(TAG, "getOpenedAlarmList");

        //删除无效（已提醒）的数据 删除小于当前本地时间的数据
        mAlarmClockDao.deleteLessThanLocalTime(TimeUtils.getDate(new Date()));

        List<AlarmClockEntity> alarmClockEntityList;
        // On a flash-sale page the query reads table_goods_type 1, otherwise type 2. This matches
        // the "1" and "2" type codes that showAlarmStatusToast maps to the flash-sale and seckill
        // toasts.
        if (isFlashSalesWAP(mUrl)) {
            alarmClockEntityList = mAlarmClockDao.findByCondition("table_goods_type=?", new String[]{"1"}, null);
        } else {
            alarmClockEntityList = mAlarmClockDao.findByCondition("table_goods_type=?", new String[]{"2"}, null);
        }

        for (AlarmClockEntity alarmClockEntity : alarmClockEntityList) {
            LogUtils.i(TAG, "alarmClockEntity=" + alarmClockEntity.toString());
        }

        // The list is serialized and then reparsed into a JSONArray so it can be nested under one
        // key, e.g. {"openAlarmList":[{...},{...}]}. If the reparse throws, the object stays empty
        // and "{}" is returned.
        String json = JsonParseUtils.obj2Json(AlarmDataConverter.covertListAlarmClockEntityToListAlarmJsEntity(alarmClockEntityList));
        LogUtils.i(TAG, "闪购或秒杀的全部闹钟数据 json=" + json);

        JSONObject object = new JSONObject();
        try {
            object.put("openAlarmList", new JSONArray(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "object.toString()=" + object.toString());

        return object.toString();
    }

    /**
     * 根据url判断是闪购还是秒杀
     *
     * @param url
     * @return true 是闪购，false 是秒杀
     */
    public boolean isFlashSalesWAP(String url) {
        return url.contains(FLASH_SALES_MARK);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addFrom(android.content
     * .Intent)
     */
    @Override
    void addFrom(Intent mIntent) {
        // Tags intents this page launches with the flash-sale source, for both flash-sale and
        // seckill pages alike.
        mIntent.putExtra("from", GlobalValue.FROM_FLASH);
    }

    /**
     * 操作闹钟：参数有效时发送闹钟操作广播
     *
     * @param alarmClockEntity 包含WAP传输过来，关于提醒的的数据：包含闹钟ID，闹钟标题名，提醒时间，是否打开提醒，闹钟事件类型，商品是闪购还是秒杀，
     */
    public void operationAlarmClock(AlarmClockEntity alarmClockEntity) {
        if (alarmClockEntity == null) {
            return;
        }

        // Entities rejected by isEmptyWithSwithStatus are dropped without a broadcast, but
        // notifyOnAndroid has already shown their toast.
        if (alarmClockEntity.isEmptyWithSwithStatus()) {
            //参数异常
            return;
        }

        // 通知发送广播
        sendAlarmClockOperBroadcast(alarmClockEntity);
    }

    private void showAlarmStatusToast(AlarmClockEntity alarmClockEntity) {
        // Opening records an event and posts a kind-specific toast: "1" means flash sale and "2"
        // means seckill, and any other type gets neither. Closing always posts message 3, whatever
        // the type.
        if (alarmClockEntity.isOpenAlarm()) {
            //添加或打开提醒
            if ("1".equals(alarmClockEntity.getType())) {
                RecordAgent.onEvent(this, "1949");
                handler.sendEmptyMessage(1);
            } else if ("2".equals(alarmClockEntity.getType())) {
                RecordAgent.onEvent(this, "1951");
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 发送闹钟提醒数据操作Broadcast广播
     *
     * @param alarmClockEntity 包含WAP传输过来，关于提醒的的数据：包含闹钟ID，闹钟标题名，提醒时间，是否打开提醒，闹钟事件类型，商品是闪购还是秒杀
     */
    private void sendAlarmClockOperBroadcast(AlarmClockEntity alarmClockEntity) {
        Intent intent = new Intent();
        // Receivers must register for this exact action string and read the entity from the
        // alarmSaveParams extra.
        intent.setAction("alarm_clock_broadcast_action");
        intent.putExtra("alarmSaveParams",
                alarmClockEntity);
        sendBroadcast(intent);
    }

    //________________________改为原生交互的interface代码______________________________

    @Override
    @JavascriptInterface
    public void obtainShufflingCoordinates(String shufflingCoordinates) {

    }

    /**
     * h5传过来展示对话框
     *
     * @param type
     */
    @Override
    @JavascriptInterface
    public void showDialog(String type) {
        // Script calls arrive off the main thread, so the dialog request is packed into a what-4
        // message with the type in its bundle and shown by the Handler.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        message.setData(bundle);
        message.what = 4;
        handler.sendMessage(message);
    }

    /**
     * Returns null to every caller.
     */
    @Override
    public String getDataToJs(String shufflingCoordinates) {
        return null;
    }

    /**
     * No-op: the data sent by the page is ignored and nothing is saved.
     */
    @Override
    @JavascriptInterface
    public void saveImageToGallery(String data) {

    }

    /**
     * Returns null to every caller.
     */
    @Override
    public String getPhoneToAndroid() {
        return null;
    }

}
