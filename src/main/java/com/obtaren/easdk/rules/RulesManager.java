/*
 * Decides whether a tracked event satisfies an event rule and hands single-field checks to typed
 * comparators. matchEvent first requires the two event names to be equal after trimming. It then
 * compares a flat key-to-value map from the rule against the event context. When that map is null
 * or empty, it walks the rule's field list instead and sends each present value to matchRule.
 * matchRule picks a comparator by data type name from a shared map and turns unknown types and any
 * thrown exception into false.
 */
package com.obtaren.easdk.rules;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.event.EventBean;
import com.obtaren.easdk.event.EventRuleBean;
import com.obtaren.easdk.util.LogUtils;
import com.raizlabs.android.dbflow.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RulesManager {

    private static final String TAG = "RulesManager";
    private static final String RULE_DATA_TYPE_STRING = "string";
    private static final String RULE_DATA_TYPE_NUMBER = "number";
    private static final String RULE_DATA_TYPE_BOOLEAN = "boolean";
    private static final String RULE_DATA_TYPE_ARRAY = "array<string>";
    private static final String RULE_DATA_TYPE_DATETIME = "datetime";
    private static final String METADATA_KEY_URL = "$url";
    private static final String METADATA_KEY_TITLE = "$title";
    public static final String USER_PROFILE_XWHO = "xwho";

    /**
     * Keys are the exact, case-sensitive data type names found in rule fields. One instance per
     * type serves all calls, since the comparators keep no instance fields.
     */
    @SuppressWarnings("rawtypes")
    private static HashMap<String, BaseRule> ruleHashMap = new HashMap<String, BaseRule>() {
        {
            put(RULE_DATA_TYPE_STRING, new RuleString());
            put(RULE_DATA_TYPE_NUMBER, new RuleNumber());
            put(RULE_DATA_TYPE_BOOLEAN, new RuleBoolean());
            put(RULE_DATA_TYPE_ARRAY, new RuleArray());
            put(RULE_DATA_TYPE_DATETIME, new RuleDateTime());
        }
    };
    public static final String CALIBRATION_TIME = "calibration_time";

    /**
     * 判断事件是否满足事件规则
     *
     * @param bean     事件
     * @param ruleBean 事件规则
     * @return true:匹配成功；false：匹配失败
     */
    public static boolean matchEvent(EventBean bean, EventRuleBean ruleBean) {
        if (bean == null || ruleBean == null) {
            return false;
        }
        String beanXwhat = bean.getXwhat();
        String ruleXwhat = ruleBean.getXwhat();
        try {
            LogUtils.i(TAG, "bean= " + JSON.toJSONString(bean) + "; ruleBean = " + JSON.toJSONString(ruleBean));
        } catch (Throwable e) {
            LogUtils.e(TAG, "matchEvent:", e);
        }
        // A rule without an event name never matches, and an unnamed event cannot match a named
        // rule.
        if (StringUtils.isNullOrEmpty(ruleXwhat)) {
            return false;
        }

        if (StringUtils.isNotNullOrEmpty(ruleXwhat) && StringUtils.isNullOrEmpty(beanXwhat)) {
            return false;
        }
        if (!beanXwhat.trim().equals(ruleXwhat.trim())) {
            return false;
        }
        Map xcontext = ruleBean.getXcontext();
        Map beanXcontext = bean.getXcontext() == null ? new HashMap<String, Object>() : bean.getXcontext();
        HashMap<String, Object> beanXcontextTowerCase = new HashMap<String, Object>();
        // With neither a context map nor a field list, the name match alone decides the result.
        if (xcontext == null && ruleBean.getRule() == null) {
            return true;
        }
        // A null event context was replaced by an empty map above, so this is safe.
        Iterator<String> it = beanXcontext.keySet().iterator();
        while (it.hasNext()) {
            String keyOrigin = it.next();
            // Only keys are lowercased, and the result is used only by the map-based branch below;
            // the field-list branch looks fields up with their original case.
            beanXcontextTowerCase.put(keyOrigin.toLowerCase(), beanXcontext.get(keyOrigin));
        }

        if (xcontext == null || xcontext.isEmpty()) {
            if (ruleBean.getRule() != null) {
                List rule = ruleBean.getRule();
                for (int i = 0; i < rule.size(); i++) {
                    String field = ((EventRuleBean.RuleField) rule.get(i)).getField();
                    Object value = beanXcontext.get(field);
                    // A missing field passes only for the NULL function, without calling
                    // matchRule; every other function fails at once.
                    if (value == null) {
                        if (!((EventRuleBean.RuleField) rule.get(i)).getFunction().equals("NULL")) {
                            return false;
                        }

                    } else {
                        String dataType = ((EventRuleBean.RuleField) rule.get(i)).getDataType();
                        String action = ((EventRuleBean.RuleField) rule.get(i)).getFunction();
                        List<String> ruleValue = ((EventRuleBean.RuleField) rule.get(i)).getValue();
                        // All fields must match, and the first failing field ends the check with
                        // false.
                        if (!matchRule(dataType, action, ruleValue, value)) {
                            try {
                                LogUtils.d(TAG,
                                        "not match; ruleValue = " + JSON.toJSONString(rule.get(i)) + "; value = " + value);
                            } catch (Throwable e) {
                                LogUtils.e(TAG, "matchEvent:", e);
                            }
                            return false;
                        }
                    }
                }
            }
        } else {
            Iterator<String> iterator = xcontext.keySet().iterator();
            while (iterator.hasNext()) {
                // Every rule key must match. Rule keys are looked up among the lowercased event
                // keys: event {Page: "Home "} and rule {page: "home"} match after trimming and
                // ignoring case, but rule {Page: "home"} finds no value and fails.
                String key = iterator.next();
                String ruleValue = xcontext.get(key) == null ? null : xcontext.get(key).toString();
                String value = beanXcontextTowerCase.get(key) == null ? null
                        : beanXcontextTowerCase.get(key).toString().trim();
                LogUtils.d(TAG, "ruleValue = " + ruleValue + "; value = " + value);

                // ruleValue均为string类型，所以大小写是否需要省略？
                if (!ruleValue.equalsIgnoreCase(value)) {
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 规则匹配
     *
     * @param dataType  内容大类型
     * @param action    具体匹配规则中的动作名称
     * @param ruleValue 规则值
     * @param value     目标值
     * @return true:匹配成功；false：匹配失败
     */
    public static boolean matchRule(String dataType, String action, List<String> ruleValue, Object value) {
        try {
            @SuppressWarnings("rawtypes")
            BaseRule rule = ruleHashMap.get(dataType);
            if (rule != null) {
                // The raw call casts the value to the comparator's type, so a value of the wrong
                // Java type throws ClassCastException, which the catch below turns into false.
                return rule.compare(action, ruleValue, value);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "matchRule:", e);
        }
        return false;
    }

}
