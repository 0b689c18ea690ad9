/*
 * Static helpers that report page lifecycle and analytics events to two sinks, MobclickAgent and
 * the shared CollectAgentHelper instance. Most record helpers put string values under fixed string
 * keys in a small map. They then pass it to onEvent(Context, String, Map), which forwards the same
 * event id and map to both sinks. When their optional value is empty, they fall back to
 * onEvent(Context, String) with no map. A few helpers call MobclickAgent directly and never reach
 * CollectAgentHelper. onResume and onPause send the page name as page start and page end, so both
 * need the same name for the two to match.
 */
package com.raltelin.library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:统计基础
 */
public class RecordAgent {

    /**
     * Keys shared by the map builders below. Both sinks receive these strings unchanged, so
     * editing one changes what every report using it contains.
     */
    private static final String POSITION_KEY = "20";

    private static final String OBJTYPE_KEY = "21";

    private static final String OBJVALUE_KEY = "22";

    private static final String MODELID_KEY = "23";

    private static final String GOODSID_KEY = "27";

    private static final String COLUMNNAME_KEY = "60";

    private static final String NAVTAGNAME_KEY = "61";

    /**
     * Only the collectAgent overload that takes pos adds this key.
     */
    private static final String POSITIONINMODE_KEY = "62";

    /**
     * 页面开始统计
     *
     * @param activity
     * @param localClassName
     */
    public static void onResume(Activity activity, String localClassName) {
        // The page start is reported before the activity resume, the reverse of onPause's order.
        // CollectAgentHelper gets the same activity and page name.
        MobclickAgent.onPageStart(localClassName);
        MobclickAgent.onResume(activity);
        CollectAgentHelper.instance().onResume(activity, localClassName);
    }

    /**
     * 页面结束统计
     *
     * @param activity
     * @param localClassName
     */
    public static void onPause(Activity activity, String localClassName) {
        // This mirrors onResume: the page is ended under the same name, then the activity pause
        // goes to both sinks.
        MobclickAgent.onPageEnd(localClassName);
        MobclickAgent.onPause(activity);
        CollectAgentHelper.instance().onPause(activity, localClassName);
    }

    /**
     * This is the no-map form that the record helpers fall back to when their value is empty.
     * String.valueOf turns a null eventId into the text "null" for MobclickAgent, while
     * CollectAgentHelper receives the original reference.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, String.valueOf(eventId));
        CollectAgentHelper.instance().postEvent(eventId);
    }

    /**
     * @param context
     * @param eventId
     * @param position
     * @param objType
     * @param objValue
     * @param modelId
     * @param columnName
     * @param navTagName
     */
    public static void collectAgent(Context context, String eventId, int position, String objType, String objValue, String modelId, String columnName, String navTagName) {
        // The full six-key map is always built; the context check below only decides whether it is
        // sent. Null arguments are stored as null map values.
        HashMap<String, String> mapValue = new HashMap<String, String>();
        // The zero-based index becomes one-based text, so position 2 is sent as "3".
        mapValue.put(POSITION_KEY, String.valueOf(position + 1));
        mapValue.put(OBJTYPE_KEY, objType);
        mapValue.put(OBJVALUE_KEY, objValue);
        mapValue.put(MODELID_KEY, modelId);
        mapValue.put(COLUMNNAME_KEY, columnName);
        mapValue.put(NAVTAGNAME_KEY, navTagName);
        // A null context skips both sinks, and the map is discarded.
        if (null != context) {
            onEvent(context, eventId, mapValue);
        }
    }

    /**
     * 新添加pos位置参数
     *
     * @param context
     * @param eventId
     * @param position
     * @param objType
     * @param objValue
     * @param modelId
     * @param columnName
     * @param navTagName
     * @param pos
     */
    public static void collectAgent(Context context, String eventId, int position, String objType, String objValue, String modelId, String columnName, String navTagName, int pos) {
        // Builds the same map as the eight-argument overload, plus pos under key "62".
        HashMap<String, String> mapValue = new HashMap<String, String>();
        mapValue.put(POSITION_KEY, String.valueOf(position + 1));
        mapValue.put(OBJTYPE_KEY, objType);
        mapValue.put(OBJVALUE_KEY, objValue);
        mapValue.put(MODELID_KEY, modelId);
        mapValue.put(COLUMNNAME_KEY, columnName);
        mapValue.put(NAVTAGNAME_KEY, navTagName);
        // pos is also shifted to one-based, so pos 0 is sent as "1".
        mapValue.put(POSITIONINMODE_KEY, String.valueOf(pos + 1));
        if (null != context) {
            onEvent(context, eventId, mapValue);
        }
    }

    /**
     * A null or empty paramString sends the bare event; otherwise the string goes under key "24".
     */
    public static void recode_5003(Context context,
                                   String eventId, String paramString) {
        if (TextUtils.isEmpty(paramString))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("24", paramString);
            onEvent(context, eventId, paramMap);
        }

    }

    /**
     * Follows the same fallback pattern as recode_5003, with the product code under the goods-id
     * key "27".
     */
    public static void recodeGoodsDetail(Context context,
                                         String eventId, String productCode) {
        if (TextUtils.isEmpty(productCode))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put(GOODSID_KEY, productCode);
            onEvent(context, eventId, paramMap);
        }

    }

    /**
     * A map is attached only if both strings are non-empty. If either is empty, the event is sent
     * bare and the other value is dropped.
     */
    public static void recode_5003(Context context,
                                   String eventId, String paramString1, String paramString2) {
        if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("24", paramString1);
            paramMap.put("50", paramString2);
            onEvent(context, eventId, paramMap);
        }
    }

    /**
     * Unlike the two-value recode_5003, the bare event is sent only when both values are empty.
     * Otherwise each non-empty value is added on its own, so the map holds one or two keys. For
     * example, an empty first value and product code "A1" send only {"27": "A1"}.
     */
    public static void record_wap_event(Context context,
                                        String eventId, String paramString1, String productCode) {
        if ((TextUtils.isEmpty(paramString1))
                && (TextUtils.isEmpty(productCode)))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            if (!TextUtils.isEmpty(paramString1))
                paramMap.put("69", paramString1);
            if (!TextUtils.isEmpty(productCode))
                paramMap.put(GOODSID_KEY, productCode);
            onEvent(context, eventId, paramMap);
        }

    }

    /**
     * Same shape as recode_5003, but the value goes under key "51".
     */
    public static void record_5003(Context context,
                                   String eventId, String paramString) {
        if (TextUtils.isEmpty(paramString))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("51", paramString);
            onEvent(context, eventId, paramMap);
        }

    }

    /**
     * There is no emptiness check here: both values, even null ones, are always put under "52" and
     * "53" and sent.
     */
    public static void record_5002(Context context,
                                   String eventId, String paramString1, String paramString2) {
        Map paramMap = new HashMap();
        paramMap.put("52", paramString1);
        paramMap.put("53", paramString2);
        onEvent(context, eventId, paramMap);
    }

    /**
     * A non-empty value is sent alone under key "53"; otherwise the event is sent bare.
     */
    public static void record_5005(Context context,
                                   String eventId, String paramString) {
        if (TextUtils.isEmpty(paramString))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("53", paramString);
            onEvent(context, eventId, paramMap);
        }
    }

    public static void record_web(Context context,
                                  String eventId, String productCode) {
        if (TextUtils.isEmpty(productCode))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put(GOODSID_KEY, productCode);
            onEvent(context, eventId, paramMap);
        }
    }

    /**
     * Behaves the same as record_web and recodeGoodsDetail.
     */
    public static void recode_5004(Context context,
                                   String eventId, String productCode) {
        if (TextUtils.isEmpty(productCode))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put(GOODSID_KEY, productCode);
            onEvent(context, eventId, paramMap);
        }
    }

    /**
     * Always sends four keys. Key "36" comes from AppUtils.getOs() and "37" from the login
     * message's phone. getLoginMsg(context) must return a non-null object here, because
     * getUser_phone is called on it directly.
     */
    public static void recode_order(Context context,
                                    String eventId, String paramString1, String paramString2) {
        Map paramMap = new HashMap();
        paramMap.put("34", paramString1);
        paramMap.put("35", paramString2);
        paramMap.put("36", AppUtils.getOs());
        paramMap.put("37", LoginUtils.getLoginMsg(context).getUser_phone());
        onEvent(context, eventId, paramMap);
    }

    /**
     * Sends to both sinks directly rather than through onEvent. The two ints become decimal text,
     * and the first goes under "39" while the second goes under "38".
     */
    public static void onEventMeybeLove(Context context,
                                        String eventId, int paramInt2, int paramInt3) {
        Map mapValue = new HashMap();
        mapValue.put("39", "" + paramInt2);
        mapValue.put("38", "" + paramInt3);
        MobclickAgent.onEvent(context, String.valueOf(eventId), mapValue);
        CollectAgentHelper.instance().postEvent(eventId, mapValue);
    }

    /**
     * An empty navTagName sends the bare event. Otherwise the int goes under "41" as decimal text,
     * and the tag goes under the nav-tag key.
     */
    public static void recode_5013(Context context,
                                   String eventId, String navTagName, int paramInt3) {
        if ((TextUtils.isEmpty("" + paramInt3))
                || (TextUtils.isEmpty(navTagName)))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("41", "" + paramInt3);
            paramMap.put(NAVTAGNAME_KEY, navTagName);
            onEvent(context, eventId, paramMap);
        }
    }

    /**
     * A non-empty value is sent under key "63"; otherwise the event is sent bare.
     */
    public static void recode_5015(Context context,
                                   String eventId, String paramString) {
        if (TextUtils.isEmpty(paramString))
            onEvent(context, eventId);
        else {
            Map paramMap = new HashMap();
            paramMap.put("63", paramString);
            onEvent(context, eventId, paramMap);
        }
    }

    /**
     * This is the common fan-out for the map-based helpers. It reports the same id and map first
     * to MobclickAgent, then to CollectAgentHelper.
     */
    public static void onEvent(Context context, String eventId,
                               Map<String, String> paramMap) {
        MobclickAgent.onEvent(context, String.valueOf(eventId), paramMap);
        CollectAgentHelper.instance().postEvent(eventId, paramMap);

    }

    /**
     * Copies each map entry into a new JSONObject with the keys unchanged. A JSONException on one
     * entry is printed and that entry skipped, so the others still appear. A null value leaves its
     * key out, because JSONObject.put with null removes the mapping.
     */
    public static JSONObject changeMapToJsonObject(
            Map<String, String> paramMap) {
        JSONObject jsonObject = new JSONObject();
        Iterator iterator = paramMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            try {
                jsonObject.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Simply forwards to onEvent(Context, String).
     */
    public static void recode_click(Context context, String eventId) {
        onEvent(context, eventId);
    }

    // 广告导航点击采集
    public static void adNavigationClick(Context context, String eventId, String objValue) {
        // Sends only the object-value key. A null context skips both sinks.
        HashMap<String, String> mapValue = new HashMap<String, String>();
        mapValue.put(OBJVALUE_KEY, objValue);
        if (null != context) {
            onEvent(context, eventId, mapValue);
        }
    }

    /**
     * 采集秒杀标题点击
     *
     * @param context
     * @param eventId
     * @param productId
     * @param activity_num
     */
    public static void onEventSeckillTitle(Context context, String eventId, String productId, String activity_num) {
        // Sends to both sinks directly, with the product id under "70" and the activity number
        // under "71". No null or empty checks are made.
        Map mapValue = new HashMap();
        mapValue.put("70", productId);
        mapValue.put("71", activity_num);
        MobclickAgent.onEvent(context, String.valueOf(eventId), mapValue);
        CollectAgentHelper.instance().postEvent(eventId, mapValue);
    }

    /**
     * @param context
     * @param eventId
     * @param productId     商品id
     * @param activity_num  商品对应的活动id
     * @param productIndex  商品在总的列表中的位置
     */
    public static void onEventMsgList(Context context, String eventId, String productId, String activity_num, int productIndex) {
        // productIndex is sent as given, not shifted to one-based as collectAgent does.
        Map mapValue = new HashMap();
        mapValue.put("70", productId);
        mapValue.put("71", activity_num);
        mapValue.put("73", productIndex + "");
        MobclickAgent.onEvent(context, String.valueOf(eventId), mapValue);
        CollectAgentHelper.instance().postEvent(eventId, mapValue);
    }

    /**
     * 广告弹框统计
     *
     * @param context
     * @param type
     * @param position
     */
    public static void onEventAdPop(Context context, int type, int position) {
        // Every branch below assigns eventId, so it is always set before sending.
        String eventId;
        Map mapValue = new HashMap();
        String browsePage = "";
        // type selects the event id and page labels. Types 0 and 1 get named column and tag
        // labels; 3 gets empty labels; any other value, including 2 or negatives, falls into the
        // last branch. For example, type 1 with position 4 sends event "2126" with "76" set to
        // "4".
        if (0 == type) {
            mapValue.put(COLUMNNAME_KEY, "首页广告弹框");
            mapValue.put(NAVTAGNAME_KEY, "首页弹框");
            eventId = "2105";
            browsePage = "首页";
        } else if (1 == type) {
            mapValue.put(COLUMNNAME_KEY, "节目表广告弹框");
            mapValue.put(NAVTAGNAME_KEY, "节目表弹框");
            eventId = "2126";
            browsePage = "节目表";
        } else if (3 == type) {
            mapValue.put(COLUMNNAME_KEY, "");
            mapValue.put(NAVTAGNAME_KEY, "");
            eventId = "3044";
            browsePage = "我的页面";
        } else {
            mapValue.put(COLUMNNAME_KEY, "");
            mapValue.put(NAVTAGNAME_KEY, "");
            eventId = "2106";
            browsePage = "支付成功页面";
        }
        mapValue.put("75", browsePage);
        // position is sent as given, without the one-based shift.
        mapValue.put("76", position + "");
        MobclickAgent.onEvent(context, eventId, mapValue);
        CollectAgentHelper.instance().postEvent(eventId, mapValue);
    }

    /**
     * 采集详情页面红包点击
     *
     * @param context
     * @param objType
     * @param objValue
     */
    public static void onEventDetailRedPackage(Context context, String objType, String objValue) {
        // Reports event "2127" to MobclickAgent only; CollectAgentHelper does not receive it.
        Map map = new HashMap();
        map.put(OBJTYPE_KEY, objType);
        map.put(OBJVALUE_KEY, objValue);
        MobclickAgent.onEvent(context, "2127", map);
    }

    /**
     * 采集详情页面红包点击
     *
     * @param context
     * @param productId
     */
    public static void onEventDetailRedPackage(Context context, String productId) {
        // This overload takes a product id under the goods-id key and reports event "2129" to
        // MobclickAgent only.
        Map map = new HashMap();
        map.put(GOODSID_KEY, productId);
        MobclickAgent.onEvent(context, "2129", map);
    }

    /**
     * 采集猜你喜欢的商品点击
     *
     * @param context
     * @param eventId
     * @param positionId
     */
    public static void onEventMaybeLove(Context context, String eventId, String positionId) {

        // Reports to MobclickAgent only, with positionId under the object-value key. This differs
        // from onEventMeybeLove, which sends two ints to both sinks.
        Map map = new HashMap();
        map.put(OBJVALUE_KEY, positionId);
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 采集详情页面执行活动点击
     *
     * @param context
     */
    public static void onEventDetailActive(Context context) {
        // Sends fixed event "2135" with an empty map, to MobclickAgent only.
        MobclickAgent.onEvent(context, "2135", new HashMap());
    }
}
