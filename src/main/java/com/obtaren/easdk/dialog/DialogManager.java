/*
 * Shows in-app dialogs ("activities") when tracked events match downloaded rules.
 * downloadDialogList POSTs for the rule list and insertRules stores it through DaoManager.
 * queryDialogList then loads it into dialogRulesLists, parsing each rule's preEvents and loading
 * its picture. notifyEvent parses each event into the shared field bean and re-adds rules queued
 * in reloadActivityID. verifyEvent then shows the first rule that passes the time window, trigger,
 * limit and image checks on the main thread. Dialog callbacks record click or close statistics per
 * rule and a daily total in preferences, then run verifyEvent again with the same event.
 */
package com.obtaren.easdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.BaseManager;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.db.TableDialogAnalyBean;
import com.obtaren.easdk.db.TableDialogBean;
import com.obtaren.easdk.event.EventBean;
import com.obtaren.easdk.event.EventRuleBean;
import com.obtaren.easdk.event.UploadEventManager;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.rules.RulesManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.MainHandler;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BaseManager, whose getTryCount/setTryCount hold the retry count for downloadDialogList.
 * The mutable state here is not synchronized. Callers run on the ThreadUtils thread and whatever
 * thread calls notifyEvent.
 */
public class DialogManager extends BaseManager {
    private static final String TAG = "DialogManager";
    // 消息提醒类型
    public static final int DIALOG_STYLE_IMAGE = 1; // 为图片消息
    public static final int DIALOG_STYLE_HYBRID = 2; // 为图文混排
    public static final int DIALOG_STYLE_TEXT = 3; // 为文案消息
    public static final int DIALOG_STYLE_H5 = 4; // 为H5消息
    /**
     * Non-zero results of checkShowDialog; 0 means the dialog may show. checkActivityRule also
     * returns a literal 2 when an interval has not passed, which equals OVER_ACTIVITY_MAX.
     */
    public static final int OVER_PROJECT_MAX = 1;  // 项目总的日上限
    public static final int OVER_ACTIVITY_MAX = 2; // 消息提醒次数上限
    public static final int OVER_ACTIVITY_DAY_MAX = 3; // 消息提醒日上限
    public static final int INVALID_CONTEXT = 4; // 无效的activity
    /** 消息出现次数存储key */
    public static final String APP_DIALOG_COUNT = "ea_project_dialog_count";
    // 即时消息
    public static final int IMP_DIALOG = 0;
    private static final int FIRST_PAGE_VIEW_IMP_DIALOG = 0;
    /**
     * Compared with a rule's getCloseDialogType in checkShowDialog, only when the rule has no
     * dialogRule JSON. LIMIT_COUNT blocks once the rule's click count reaches 1.
     */
    private static final int IMP_DIALOG_ONLY_ONE = 1;
    private static final int IMP_DIALOG_LIMIT_COUNT = 2;
    private static final int IMP_DIALOG_EVERYTIME = 3;
    public static final String KEY_CLICK_EVENT = "clickEvent";
    /** 消息查询路径 */
    private static final String IN_APP_URL = "/push/sdk/in_app";
    /** 关闭消息类型 */
    private static final int CLOSE_DIALOG_DAY = 1;
    private static final int CLOSE_DIALOG_ACTIVITY = 2;
    /** 规则验证类型 */
    private static final String DIALOG_RULE_EVENT_TYPE_CLICK = "click";
    private static final String DIALOG_RULE_EVENT_TYPE_CLOSE = "close";
    /** 每日消息次数 */
    private int impDialogTotalCountForDate = 0;
    private String impDialogDate = "";
    /**
     * Last event passed to notifyEvent. It is reused by replaceText for placeholder values, by
     * continueCheckEvent after a dialog closes, and by queryDialogList when rules arrive after the
     * event.
     */
    private EventBean bean;
    /**
     * Rules eligible to show. verifyEvent removes a rule once it is chosen, so it cannot fire
     * again until reloadActivity or queryDialogList puts it back.
     */
    private ArrayList<TableDialogBean> dialogRulesLists = new ArrayList<>();
    /**
     * Ids of shown rules to re-read from the database at the start of the next notifyEvent. This
     * restores their consumed preEvents sequence and undoes the in-place placeholder substitution.
     */
    private ArrayList<String> reloadActivityID  = new ArrayList<>();

    //替换val变量
    public static final String textSubstr = "${event.";
    //替换key变量
    public static final String KEY_DEFAULT_TEXT = "defaultText";
    public static final String KEY_TEXT = "text";
    //修改val的对齐方式
    public static final String KEY_ALIGNMENT_TYPE = "alignmentType";

    public static final String TEXT_DIALOG_ALIGNMENT_LEFT = "left";
    public static final String TEXT_DIALOG_ALIGNMENT_MIDDLE = "middle";
    public static final String TEXT_DIALOG_ALIGNMENT_RIGHT = "right";

    /**
     * Set by insertRules so the following queryDialogList runs verifyEvent once with the last
     * event. This covers an event that arrived before the new rules were loaded.
     */
    private boolean downloadState = false;

    /**
     * Maps a rule id to the hashCode of the activity it was shown on for a $pageview event.
     * verifyEvent skips that rule while the current activity has the same hashCode, so one page
     * instance triggers it once.
     */
    private Map<String, Integer> mPageDialogCache = new HashMap<>();

    /**
     * Hands stored rules to queryDialogList through the DAO listener, then restores the daily
     * total from preferences.
     */
    public void init() {
        DaoManager.getInstance().queryDialogLists(new DaoManager.IDialogListener() {
            @Override
            public void onResponse(List<TableDialogBean> list) {
                queryDialogList(list);
            }
        });
        loadDialogTotalStatistics();
    }

    /**
     * 下载所有弹窗
     */
    public void downloadDialogList() {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        // 只允许主进程下载和使用dialog
        if (!CommonUtils.isMainProcess(context)) {
            LogUtils.d(TAG, "process is not Main, not download dialog list");
            return;
        }
        // An empty postData is only logged; the request is still sent.
        String postData = getPostData();
        if (postData == null || postData.isEmpty()) {
            LogUtils.e(TAG, "userID or token is empty");
        }
        LogUtils.i(TAG, "url = " + ConfigManager.getsInstance().getHttpUrl() + "/push/sdk/in_app" + "; POST  " + "= " + postData);
        NetworkCommUtils.httpPostRequest(ConfigManager.getsInstance().getHttpUrl() + "/push/sdk/in_app", postData, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int code, String message) {
                LogUtils.d(TAG, "/push/sdk/in_app onFailure = " + message);
                // Each failure raises the try count. Once it exceeds HTTP_MAX_RETRY_COUNT retries
                // stop. Otherwise the whole download is rescheduled after a random delay derived
                // from the count by NetworkCommUtils.getTryCount.
                setTryCount(getTryCount() + 1);
                if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
                    return;
                }
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialogList();
                    }
                }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i(TAG, "/push/sdk/in_app response = " + response);
                try {
                    DialogResponseBean bean = JSON.parseObject(response, DialogResponseBean.class);
                    // Code "0" is success. A missing code or unparsable body throws, and the catch
                    // below logs it, so no rules are stored.
                    if (bean.getCode().equals("0")) {
                        final List<TableDialogBean> list = bean.getData();
                        // insertRules runs on the ThreadUtils thread because it writes to the
                        // database, fetches images and re-reads the list.
                        ThreadUtils.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                insertRules(list);
                            }
                        });
                    } else {
                        LogUtils.e(TAG, "errorCode = " + bean.getCode() + "; errorMessage = " + bean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "downloadDialogList:", e);
                }
            }
        });
    }

    /**
     * 事件验证
     *
     * @param json
     */
    public void notifyEvent(String json) {
        // Any parse or rule-check exception is logged and swallowed, so a bad event never reaches
        // the caller.
        try{
            this.bean = JSON.parseObject(json, EventBean.class);
            // Must run before verifyEvent so that rules shown for earlier events, already reset
            // from the database, can match this event.
            checkReloadActivity();
            verifyEvent(bean);
        }catch (Exception e){
            LogUtils.e(TAG, "notifyEvent:", e);
        }
    }

    /**
     * 清除弹出框列表
     */
    public void clearDialogList() {
        // Clears both tables but not dialogRulesLists, so rules already in memory can still show
        // until release or a reload replaces them.
        DaoManager.getInstance().deleteDialogLists();
        DaoManager.getInstance().deleteDialogAnalyLists();
    }

    public void release() {
        dialogRulesLists.clear();
    }

    /**
     * Global switch. While false, verifyEvent returns before looking at any rule, and no
     * statistics change.
     */
    private static boolean sDialogVisible = true;

    public static boolean isDialogVisible() {
        return sDialogVisible;
    }

    public static void setDialogVisible(boolean dialogVisible) {
        sDialogVisible = dialogVisible;
    }

    /**
     * 验证dialog规则
     *
     * @param eventBeanPoolBean
     */
    private void verifyEvent(EventBean eventBeanPoolBean) {
        // Walks rules in list order. Checks run in this order: same-page cache, time window,
        // trigger match, limits, loaded bitmap. The first rule passing all of them is prepared,
        // removed and shown, and the loop breaks, so one call shows at most one dialog.
        if (ContextManager.getContext() == null){
            return;
        }
        if(!isDialogVisible()){
            LogUtils.i(TAG,"dialog visible: false");
            return;
        }
        LogUtils.i(TAG, "verifyEvent start");
        Iterator<TableDialogBean> iterator = dialogRulesLists.iterator();
        // Read once for the whole walk. If it is null, the chosen rule is still removed and
        // possibly queued for reload, but no dialog is posted.
        final Activity activity = ActivityLifeManager.getInstance().getActivity();
        while (iterator.hasNext()) {
            final TableDialogBean item = iterator.next();
            if (item == null) {
                continue;
            }
            LogUtils.i(TAG, "item title: " + item.getTitle());

            // 立即触发的页面浏览规则, 一个页面只允许触发一次
            Integer hash = mPageDialogCache.get(item.getId());
            // A rule already shown on this same activity instance is skipped, compared by
            // hashCode.
            if(hash != null && activity != null && hash == activity.hashCode()){
                continue;
            }
            if (!checkActivityTime(item.getStartTime(), item.getEndTime())) {
                LogUtils.i(TAG, "checkActivityTime" + "  is invalid");
                continue;
            }
            // Type 0 rules depend only on the event and the main-page config. Every other type
            // consumes the rule's own preEvents sequence in eventDialog.
            if (item.getType() == 0) { //type==0为立即触发
                if (!immediatelyDialog(eventBeanPoolBean)) {
                    LogUtils.i(TAG, "dialog rule is invalid");
                    continue;
                }
            } else {//非立即触发的规则
                if (!eventDialog(item, eventBeanPoolBean)) {
                    LogUtils.i(TAG, "dialog rule is invalid");
                    continue;
                }
            }
            int state;
            //判断消息弹出是否超上限
            if ((state = checkShowDialog(item)) != 0) {
                LogUtils.e(TAG, "state = " + state);
                continue;
            }
            //图片类弹窗需要已加载的图片
            if ((item.getStyle() == DIALOG_STYLE_IMAGE || item.getStyle() == DIALOG_STYLE_HYBRID)) {
                if (item.getBitmap() == null) {
                    LogUtils.e(TAG, "bitmap is null");
                    continue;
                }
            }
            // Placeholders are replaced in place on the stored rule object. Buttons also lose any
            // leftover ${...}, but title and content keep theirs. h5view is URL-decoded first and
            // substituted with quotes dropped. A null or undecodable h5view throws and is only
            // logged.
            if (item.getStyle() == DIALOG_STYLE_TEXT || item.getStyle() == DIALOG_STYLE_HYBRID) {
                item.setTitle(replaceText(item.getTitle(), false));
                item.setContent(replaceText(item.getContent(), false));
                item.setButtonLeft(deleteReplaceText(replaceText(item.getButtonLeft(), false)));
                item.setButtonMiddle(deleteReplaceText(replaceText(item.getButtonMiddle(), false)));
                item.setButtonRight(deleteReplaceText(replaceText(item.getButtonRight(), false)));
                try {
                    item.setH5view(replaceText(URLDecoder.decode(item.getH5view(), "UTF-8"), true));
                } catch (Throwable e) {
                    LogUtils.e(TAG, "verifyEvent:", e);
                }
            }
            LogUtils.i(TAG, "start open dialog");
            // 设置触发属性
            UploadEventManager.getInstance().setContext(eventBeanPoolBean.getAppid(), eventBeanPoolBean.getXcontext());

            // A rule whose preEvents is exactly one $pageview entry is not queued for reload. It
            // stays out of dialogRulesLists until the whole list is reloaded. Every other rule is
            // queued, including type 0 rules with null preEvents and rules whose preEvents fails
            // to parse.
            boolean isCache = true;
            try {
                if (item.getPreEvents() != null) {
                    List<EventRuleBean> preRules = JSON.parseArray(item.getPreEvents(), EventRuleBean.class);
                    if (preRules != null && preRules.size() == 1) {
                        if (preRules.get(0).getXwhat().equals("$pageview")) {
                            //确定为页面浏览事件，不需要清理缓存
                            isCache = false;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "adjust reload:", e);
            }
            if (isCache) {
                //清除缓存
                reloadActivityID.add(item.getId());
            }

            if(activity != null){
                // Uses the field bean. Every caller of verifyEvent passes that same object, so
                // this is the triggering event.
                if(bean.getXwhat().equals("$pageview")){
                    mPageDialogCache.put(item.getId(), activity.hashCode());
                }
                // Dialogs are built and shown on the main thread. Exceptions there are only
                // logged, and the rule has already been removed.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showDialog(activity, item);
                        }catch (Exception e){
                            LogUtils.e(TAG, "showDialog:", e);
                        }
                    }
                });
            }
            // Removal keeps the rule from firing again before reload. The break limits each call
            // to one dialog.
            iterator.remove();
            break;
        }
    }

    /**
     * 验证是否是立即触发的页面
     *
     * @param eventBeanPoolBean
     * @return
     */
    private boolean immediatelyDialog(EventBean eventBeanPoolBean) {
        // True only for a $pageview event. The page must either be the configured main page
        // (matched on the event's $url) or be the first page view when no main page is configured.
        LogUtils.i(TAG, "immediatelyDialog start");
        //type==0 为立即触发
        if (!eventBeanPoolBean.getXwhat().equals("$pageview")) {
            return false;
        }
        String mainPage = ConfigManager.getsInstance().getObtarenEaConfig().getMainPage().trim();
        LogUtils.i(TAG, "immediatelyDialog mainPage=" + mainPage);
        //如果配置的是自动，表示该页面是主页面
        if (mainPage == null || mainPage.isEmpty()) {
            int pvNum = ActivityLifeManager.getInstance().getPageViewCount();
            if (pvNum == 1) {
                return true;
            }
        }
        if (eventBeanPoolBean.getXcontext().get("$url").equals(mainPage)) {
            return true;
        }
        LogUtils.i(TAG, "immediatelyDialog failed");
        return false;
    }

    /**
     * 非立即触发的规则验证
     *
     * @param item
     * @param eventBeanPoolBean
     * @return
     */
    private boolean eventDialog(TableDialogBean item, EventBean eventBeanPoolBean) {
        // Treats preEventsBean as an ordered sequence consumed one event at a time. Only the head
        // entry is tested, and a match removes it. The method returns true only when that match
        // empties the list, which is then set to null. Example: [A, B] with event A removes A and
        // returns false; event B then removes B and returns true. Later calls return false until
        // the rule is reloaded.
        LogUtils.d(TAG, "start preEventBean match");
        if (item.getPreEventsBean() != null) {
            LogUtils.d(TAG, "start preEventsBean match");
            Iterator<EventRuleBean> iterator = item.getPreEventsBean().iterator();
            boolean matchResult = false;
            if (iterator.hasNext()) {
                EventRuleBean ruleEventBean = iterator.next();
                if (RulesManager.matchEvent(eventBeanPoolBean, ruleEventBean)) {
                    LogUtils.i(TAG, "preEventsBean match");
                    iterator.remove();
                    matchResult = true;
                }
            }
            if (matchResult) {
                if (!iterator.hasNext()) {
                    LogUtils.i(TAG, "preEventsBean set null");
                    item.setPreEventsBean(null);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载所有弹窗次数统计
     */
    private void loadDialogTotalStatistics() {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        String dialogCount = PreferencesUtils.getString(context, APP_DIALOG_COUNT, "");
        LogUtils.i(TAG, "dialogCount = " + dialogCount);
        if (!dialogCount.isEmpty()) {
            String[] dialogInfo = dialogCount.split("=");
            impDialogDate = dialogInfo[0];
            impDialogTotalCountForDate = Integer.valueOf(dialogInfo[1]);
            LogUtils.i(TAG, "impDialogDate = " + impDialogDate + "; impDialogTotalCountForDate = " + impDialogTotalCountForDate);
        }
    }

    /**
     * 从本地获取弹窗信息，根据信息判断弹窗是否显示
     *
     * @param rules
     * @return
     */
    private int checkShowDialog(TableDialogBean rules) {
        // First applies the project daily cap; maxCount 0 disables it, and the total only counts
        // when impDialogDate is today. For example, maxCount 5 with a total of 5 today returns
        // OVER_PROJECT_MAX. A rule with no statistics row has never been clicked or closed and may
        // show.
        String currentTime = getCurrentTime();
        int maxCount = LoginManager.getImpDialogMaxCount();
        LogUtils.i(TAG, "maxCount = " + maxCount + "; countTmp = " + impDialogTotalCountForDate);
        if (maxCount != 0) {
            if (isSameDay(impDialogDate, currentTime)) {
                if (impDialogTotalCountForDate >= maxCount) {
                    return OVER_PROJECT_MAX;
                }
            }
        }
        TableDialogAnalyBean mAnalysisBean = DaoManager.getInstance().getImpDialogCount(rules.getId());
        if (mAnalysisBean == null) {
            return 0;
        }
        LogUtils.i(TAG, "TableDialogAnalyBean = " + mAnalysisBean.toString());
        // 如果存在多个规则, 则对规则进行拆分解析, 并做类型判断
        if (rules.getDialogRule() != null && !rules.getDialogRule().isEmpty()) {
            DialogRuleBean clickRule = null;
            DialogRuleBean closeRule = null;
            List<DialogRuleBean> ruleBeen = JSON.parseArray(rules.getDialogRule(), DialogRuleBean.class);
            for (DialogRuleBean dialogRuleBean : ruleBeen) {
                String currentEventType = dialogRuleBean.getEventType();
                if (currentEventType.equals(DIALOG_RULE_EVENT_TYPE_CLICK)) {
                    clickRule = dialogRuleBean;
                } else {
                    closeRule = dialogRuleBean;
                }
            }

            // No recorded click or close time means nothing limits this rule yet.
            if ((mAnalysisBean.getCloseImpTime() == null || mAnalysisBean.getCloseImpTime().isEmpty()) && (mAnalysisBean.getImpTime() == null || mAnalysisBean.getImpTime().isEmpty())) {
                return 0;
            }

            if ((mAnalysisBean.getImpTime() != null && !mAnalysisBean.getImpTime().isEmpty())
                    && (mAnalysisBean.getCloseImpTime() == null || mAnalysisBean.getCloseImpTime().isEmpty())) {
                return checkActivityRule(clickRule, mAnalysisBean.getImpTime(), mAnalysisBean.getCount());
            } else if ((mAnalysisBean.getCloseImpTime() != null && !mAnalysisBean.getCloseImpTime().isEmpty())
                    && (mAnalysisBean.getImpTime() == null || mAnalysisBean.getImpTime().isEmpty())) {
                return checkActivityRule(closeRule, mAnalysisBean.getCloseImpTime(), mAnalysisBean.getCloseCount());
            } else {
                // When both times exist, the later one wins. Equal times go to the close rule.
                if (getLongCurrentTime(mAnalysisBean.getImpTime()) > getLongCurrentTime(mAnalysisBean.getCloseImpTime())) {
                    return checkActivityRule(clickRule, mAnalysisBean.getImpTime(), mAnalysisBean.getCount());
                } else {
                    return checkActivityRule(closeRule, mAnalysisBean.getCloseImpTime(), mAnalysisBean.getCloseCount());
                }
            }

        } else {

            // A rule count of 0 disables the per-rule cap on click count.
            if (rules.getCount() != 0) {
                if (mAnalysisBean.getCount() >= rules.getCount()) {
                    return OVER_ACTIVITY_MAX;
                }
            }
            // IMP_DIALOG_ONLY_ONE compares only the date part of the last show time, so it blocks
            // for the rest of that day.
            if (rules.getCloseDialogType() == IMP_DIALOG_ONLY_ONE) {//只显示当天一次
                if (isSameDay(mAnalysisBean.getImpTime(), currentTime)) {
                    return OVER_ACTIVITY_DAY_MAX;
                }
            } else if (rules.getCloseDialogType() == IMP_DIALOG_LIMIT_COUNT) {//只显示一次
                if (mAnalysisBean.getCount() >= 1) {
                    return OVER_ACTIVITY_MAX;
                }
            }
        }
        return 0;
    }

    /**
     * 根据规则类型判断是否显示
     *
     * @param currentRule
     * @param time
     * @param currentCount
     * @return
     */
    public int checkActivityRule(DialogRuleBean currentRule, String time, int currentCount) {
        // A null rule imposes no limit. Type 1 allows no repeat once the count is above 0. Type 3
        // ignores the count cap. Any other type with a non-zero count blocks once that count is
        // reached.
        if (currentRule == null) {
            return 0;
        }
        if (currentRule.getType() == 1 && currentCount > 0) {
            return OVER_ACTIVITY_MAX;
        }
        if (currentRule.getType() != 3 && currentRule.getCount() != 0 && currentCount >= currentRule.getCount()) {
            return OVER_ACTIVITY_MAX;
        }
        // An interval only blocks while it has not passed since the given time. For example,
        // "hour" with value 3 needs more than 3*60*60*1000 = 10800000 ms. Unknown interval types,
        // or non-positive values, do not block.
        if (currentRule.getIntervalType() != null && !currentRule.getIntervalType().isEmpty() && currentRule.getIntervalValue() != 0) {
            if (currentRule.getIntervalType().equals("day") && currentRule.getIntervalValue() > 0) {
                // Interval in days converted to milliseconds, for example 2 days is 2*24*3600*1000
                // = 172800000. The product is computed in long arithmetic.
                if (System.currentTimeMillis() - getLongCurrentTime(time) > currentRule.getIntervalValue() * 24L * 3600 * 1000) {
                    return 0;
                }
                return 2;
            } else if (currentRule.getIntervalType().equals("hour") && currentRule.getIntervalValue() > 0) {
                if (System.currentTimeMillis() - getLongCurrentTime(time) > currentRule.getIntervalValue() * 60L * 60 * 1000) {
                    return 0;
                }
                return 2;
            }
        }
        return 0;
    }

    /**
     * 更新次数统计
     *
     * @param id 对应 table 表中的id
     * @param value 表示触发时的状态 内容为  DIALOG_RULE_EVENT_TYPE_CLICK 或 DIALOG_RULE_EVENT_TYPE_CLOSE
     */
    private void updateDialogStatistics(String id, String value) {
        // Records one click or close for the rule: its time and its own counter, starting at 1 for
        // a new row. Every call, click or close, also adds one to the project daily total. The
        // in-memory total is updated even when no context is available to persist it.
        String currentTime = getCurrentTime();
        TableDialogAnalyBean mAnalysisBean = DaoManager.getInstance().getImpDialogCount(id);
        //本地没有存储消息 需要创建
        boolean isNew = false;
        // Both times start empty, so checkShowDialog treats the other interaction type as never
        // having happened.
        if (mAnalysisBean == null) {
            mAnalysisBean = new TableDialogAnalyBean();
            mAnalysisBean.setImpTime("");
            mAnalysisBean.setCloseImpTime("");
            mAnalysisBean.setId(id);
            isNew = true;
        }
        // 用于存储经过处理后生成的新值
        if (value.equals(DIALOG_RULE_EVENT_TYPE_CLICK)) {
            mAnalysisBean.setImpTime(currentTime);
            mAnalysisBean.setCount((isNew ? 1 : mAnalysisBean.getCount() + 1));
        } else {
            mAnalysisBean.setCloseImpTime(currentTime);
            mAnalysisBean.setCloseCount((isNew ? 1 : mAnalysisBean.getCloseCount() + 1));
        }
        LogUtils.i(TAG, "update TableDialogAnalyBean = " + mAnalysisBean.toString());
        if (isNew) {
            DaoManager.getInstance().insertTableDialogAnaly(mAnalysisBean);
        } else {
            DaoManager.getInstance().updateImpDialogCount(mAnalysisBean);
        }

        //总弹框增加
        if (!isSameDay(impDialogDate, currentTime)) {
            impDialogTotalCountForDate = 0;
        }
        impDialogTotalCountForDate = impDialogTotalCountForDate + 1;
        impDialogDate = currentTime;
        String dialogCount = impDialogDate + "=" + impDialogTotalCountForDate;
        LogUtils.i(TAG, "update dialogCount = " + dialogCount);
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        PreferencesUtils.putString(context, APP_DIALOG_COUNT, dialogCount);
    }

    /**
     * 加载消息列表
     *
     * @param list
     */
    private void queryDialogList(List<TableDialogBean> list) {
        // Replaces dialogRulesLists with the stored rules, rebuilding each rule's preEvents
        // sequence and loading image bitmaps synchronously. A null or empty list returns early,
        // leaving the current list and downloadState unchanged. A missing context mid-loop also
        // returns before the list is replaced.
        LogUtils.i(TAG, "queryDialogList start");
        if (list == null || list.size() == 0) {
            LogUtils.i(TAG, "queryDialogList size = 0");
            return;
        }

        for (TableDialogBean rules : list) {
            if (rules.getPreEvents() != null) {
                rules.setPreEventsBean(JSON.parseArray(rules.getPreEvents(), EventRuleBean.class));
            }
            if (rules.getStyle() == DIALOG_STYLE_IMAGE || rules.getStyle() == DIALOG_STYLE_HYBRID) {
                // 下载图片
                LogUtils.d(TAG, "download bitmap start");
                try {
                    Context context = ContextManager.getContext();
                    if (context == null) {
                        return;
                    }
                    rules.setBitmap(Picasso.with(context).load(rules.getPicture()).get());// 此处为阻塞性调用，慎重使用
                } catch (Exception e) {
                    LogUtils.e(TAG, "Picasso.download", e);
                }
                LogUtils.d(TAG, "download bitmap end");
            }
        }
        // The list is swapped only after every bitmap load has finished, so verifyEvent never sees
        // a half-prepared list.
        dialogRulesLists.clear();
        dialogRulesLists.addAll(list);
        LogUtils.i(TAG, "queryDialogList end, list size:" + dialogRulesLists.size());
        if (downloadState) {
            // notifyEvent 方法可能调用在 queryDialogList 方法之前,因此在此检测并触发
            downloadState = false;
            if (bean == null) {
                return;
            }
            verifyEvent(bean);
        }
    }

    /**
     * 删除全部规则
     */
    private void deleteRule() {
        // Clears memory and both tables, including per-rule statistics. The project daily total in
        // preferences is kept.
        dialogRulesLists.clear();
        DaoManager.getInstance().deleteDialogLists();
        DaoManager.getInstance().deleteDialogAnalyLists();
    }

    /**
     * 插入规则数据，并请求加载缓存
     *
     * @param list
     */
    private void insertRules(List<TableDialogBean> list) {
        // downloadState is set first so the re-query at the end re-checks the last event against
        // the new rules. An empty download wipes all rules and statistics.
        downloadState = true;
        if (list == null || list.size() == 0) {//数据为空，则清空本地数据
            LogUtils.w(TAG, "clean all rules");
            deleteRule();
            return;
        }
        DaoManager.getInstance().insertDialogLists(list);

        for (TableDialogBean item : list) {
            if (item.getStyle() == DIALOG_STYLE_IMAGE || item.getStyle() == DIALOG_STYLE_HYBRID) {
                // 下载图片
                LogUtils.d(TAG, "pre download bitmap start");
                try {
                    Context context = ContextManager.getContext();
                    if (context == null) {
                        return;
                    }
                    // fetch only warms Picasso's cache without blocking. The later blocking get in
                    // queryDialogList can then be served from it.
                    Picasso.with(context).load(item.getPicture()).fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d(TAG, "pre download bitmap end");
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(TAG, "Picasso.download", e);
                }
            }
            // Reports each pulled rule as a $pullDialog event with its id and trigger type.
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("activityId", item.getId());
            properties.put("$dialog_type", item.getType());

            UploadEventManager.getInstance().track("$pullDialog", properties);
        }
        // Re-reads from the database instead of using the downloaded list, so memory matches what
        // was stored.
        DaoManager.getInstance().queryDialogLists(new DaoManager.IDialogListener() {
            @Override
            public void onResponse(List<TableDialogBean> list) {
                queryDialogList(list);
            }
        });
    }

    /**
     * Picks the dialog class by style. A non-empty h5view on a text or hybrid rule takes
     * precedence and builds an H5Dialog. Title, content and buttons are JSON objects parsed into
     * maps. Each dialog gets a new DialogEvent so clicks and closes reach updateDialogStatistics.
     * A style outside 1–4 shows nothing.
     */
    private void showDialog(Activity activity, TableDialogBean item) {
        LogUtils.i(TAG, "style = " + item.getStyle() + "; activityID = " + item.getId());
        if (!TextUtils.isEmpty(item.getH5view()) && ((item.getStyle() == DIALOG_STYLE_TEXT) || (item.getStyle() == DIALOG_STYLE_HYBRID))) {
            String title = item.getTitle();
            String content = item.getContent();
            LogUtils.d(TAG, "title = " + title + "; content = " + content);
            if (title == null || content == null) {
                LogUtils.e(TAG, "title or content is null");
                return;
            }
            String buttonLeft = item.getButtonLeft();
            String buttonMiddle = item.getButtonMiddle();
            String buttonRight = item.getButtonRight();

            //构造按钮和标题样式
            Map mTitle = JSON.parseObject(title, Map.class);
            Map mContent = JSON.parseObject(content, Map.class);
            Map mButtonL = null;
            Map mButtonM = null;
            Map mButtonR = null;
            if (buttonLeft != null) {
                mButtonL = JSON.parseObject(buttonLeft, Map.class);
            }
            if (buttonMiddle != null) {
                mButtonM = JSON.parseObject(buttonMiddle, Map.class);
            }
            if (buttonRight != null) {
                mButtonR = JSON.parseObject(buttonRight, Map.class);
            }

            H5Dialog hybridDialog = new H5Dialog(activity, item.getId(), mTitle, mContent, item.getH5view(), mButtonL, mButtonM, mButtonR, new DialogEvent());
            hybridDialog.setCanceledOnTouchOutside(false); // 此处设置点击界面不是否对话框消失
            hybridDialog.setCancelable(true);
            hybridDialog.show();
            return;
        } else if (item.getStyle() == DIALOG_STYLE_IMAGE) {
            ImageDialog imageDialog = new ImageDialog(activity, item.getId(), item.getBitmap(), item.getClickEvent(), new DialogEvent());
            imageDialog.setCanceledOnTouchOutside(false); // 此处设置点击界面不是否对话框消失
            imageDialog.setCancelable(true);
            imageDialog.show();
        } else if (item.getStyle() == DIALOG_STYLE_TEXT) {
            String title = item.getTitle();
            String content = item.getContent();
            String buttonLeft = item.getButtonLeft();
            String buttonMiddle = item.getButtonMiddle();
            String buttonRight = item.getButtonRight();
            LogUtils.d(TAG, "title = " + title + "; content = " + content + "; buttonMiddle = " + buttonLeft);
            if (title == null || content == null) {
                LogUtils.e(TAG, "title or content, buttonMiddle, buttonRight is null");
                return;
            }
            //构造按钮和标题样式
            Map mTitle = JSON.parseObject(title, Map.class);
            Map mContent = JSON.parseObject(content, Map.class);
            Map mButtonL = null;
            Map mButtonM = null;
            Map mButtonR = null;
            if (buttonLeft != null) {
                mButtonL = JSON.parseObject(buttonLeft, Map.class);
            }
            if (buttonMiddle != null) {
                mButtonM = JSON.parseObject(buttonMiddle, Map.class);
            }
            if (buttonRight != null) {
                mButtonR = JSON.parseObject(buttonRight, Map.class);
            }

            CustomTextDialog customTextDialog = new CustomTextDialog(activity, item.getId(), mTitle, mContent, mButtonL, mButtonM, mButtonR, new DialogEvent());
            customTextDialog.setCanceledOnTouchOutside(false); // 此处设置点击界面不是否对话框消失
            customTextDialog.show();
        } else if (item.getStyle() == DIALOG_STYLE_HYBRID) {
            String title = item.getTitle();
            String content = item.getContent();
            String buttonMiddle = item.getButtonMiddle();
            LogUtils.d(TAG, "title = " + title + "; content = " + content + "; buttonMiddle = " + buttonMiddle);
            // The hybrid layout needs the middle button, unlike the text layout where all buttons
            // are optional.
            if (title == null || content == null || buttonMiddle == null) {
                LogUtils.e(TAG, "title or content, buttonMiddle is null");
                return;
            }
            //构造按钮和标题样式
            Map mTitle = JSON.parseObject(title, Map.class);
            Map mContent = JSON.parseObject(content, Map.class);
            Map mButton = JSON.parseObject(buttonMiddle, Map.class);
            HybridDialog hybridDialog = new HybridDialog(activity, item.getId(), item.getBitmap(), mTitle, mContent, mButton, new DialogEvent());
            hybridDialog.setCanceledOnTouchOutside(false); // 此处设置点击界面不是否对话框消失
            hybridDialog.show();
        } else if (item.getStyle() == DIALOG_STYLE_H5) {
            WebDialog webDialog = new WebDialog(activity, item.getId(), item.getH5Url(), new DialogEvent());
            webDialog.setCanceledOnTouchOutside(false); // 此处设置点击界面不是否对话框消失
            webDialog.setCancelable(true);
            webDialog.show();
        }
    }

    /***
     * 替换对应的title或者content
     *
     * @param input
     * @return
     */
    private String replaceText(String input, boolean isH5) {
        // For each property of the last event, replaces ${event.<xwhat>.<key>} with the value's
        // toString. For example, with xwhat "$pageview", key "$url" and value a"b, the text gets
        // a\"b so it stays valid inside a JSON string, or ab for H5. Null values and placeholders
        // naming another event are left as they are.
        if (input != null && input.length() > 0 && input.indexOf(textSubstr) != -1) {
            Map<String, Object> attr = bean.getXcontext();
            if (attr == null) {
                return input;
            }
            String text = input;
            LogUtils.d(TAG, "text:" + text);
            String placeholder;
            Set<String> keys = attr.keySet();
            for (String key : keys) {
                placeholder = String.format("${event.%s.%s}", bean.getXwhat(), key);
                LogUtils.d(TAG, "temp:" + placeholder);
                String value = null;
                if ((attr.get(key)) != null) {
                    value = (attr.get(key)).toString();
                }
                if (value != null) {
                    if (isH5) {
                        value = value.replace("\"", "");
                    } else {
                        value = value.replace("\"", "\\\"");
                    }
                    text = text.replace(placeholder, value);
                }
            }
            return text;
        } else {
            return input;
        }
    }

    /***
     * 删除title或者content中没有替换成功的${}部分
     *
     * @param input
     * @return
     */
    public static String deleteReplaceText(String input) {
        // Removes every ${...} with no '}' inside, not only event placeholders, but only when the
        // text contains "${event.". Example: "Go ${event.x.y}!" becomes "Go !".
        if (input != null && input.length() > 0 && input.indexOf(textSubstr) != -1) {
            String regex = "\\$\\{([^}])*\\}";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(input);
            return m.replaceAll("");
        } else {
            return input;
        }
    }

    /**
     * Whether the stored "yyyy-MM-dd HH:mm:ss" time starts with the date part of now (the text
     * before its first space), that is, falls on the same day.
     */
    private static boolean isSameDay(String stored, String now) {
        // A stored "" never matches, since no date is a prefix of it.
        return stored.startsWith(now.substring(0, now.indexOf(" ")));
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    private String getCurrentTime() {
        // Produces the format stored in the statistics row and in preferences, whose date part
        // before the space is what isSameDay compares.
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * 继续处理事件规则验证
     */
    private void continueCheckEvent() {
        // Re-runs rule checks with the last event after a dialog is dismissed. The rule just shown
        // was removed and checkReloadActivity is not called here, so it cannot show again in this
        // pass.
        if (bean == null) {
            return;
        }
        LogUtils.i(TAG, "continueCheckEvent");
        verifyEvent(bean);
    }

    /**
     * 检查需要刷新的页面信息， 刷新特定的页面信息
     */
    private void checkReloadActivity() {
        // Reloads each queued id, then empties the queue so each id is re-read once.
        Iterator<String> iterator = reloadActivityID.iterator();
        while (iterator.hasNext()) {
            final String id = iterator.next();
            reloadActivity(id);
        }
        reloadActivityID.clear();
    }

    /**
     * 刷新特定的页面信息
     *
     * @param id
     */
    private void reloadActivity(String id) {
        // Rebuilds a rule from its database rows, giving it a fresh preEvents sequence,
        // unsubstituted text and a bitmap. It appends the rule to the end of dialogRulesLists, so
        // reloaded rules are checked after the others. A missing context returns before appending.
        List<TableDialogBean> list = DaoManager.getInstance().queryDialogItem(id);
        if (list == null) {
            return;
        }
        for (TableDialogBean rules : list) {
            if (rules.getPreEvents() != null) {
                rules.setPreEventsBean(JSON.parseArray(rules.getPreEvents(), EventRuleBean.class));
            }
            if (rules.getStyle() == DIALOG_STYLE_IMAGE || rules.getStyle() == DIALOG_STYLE_HYBRID) {
                // 下载图片
                LogUtils.d(TAG, "download bitmap start");
                try {
                    Context context = ContextManager.getContext();
                    if (context == null) {
                        return;
                    }
                    rules.setBitmap(Picasso.with(context).load(rules.getPicture()).get());// 此处为阻塞性调用，慎重使用
                } catch (Exception e) {
                    LogUtils.e(TAG, "Picasso.download", e);
                }
                LogUtils.d(TAG, "download bitmap end");
            }
        }
        dialogRulesLists.addAll(list);
        LogUtils.i(TAG, "mDialogRulesLists size: " + dialogRulesLists.size());

    }

    /**
     * 点击回调
     */
    private class DialogEvent implements DialogClickListener {
        /**
         * Dialog callbacks move to the ThreadUtils thread, so database writes and the next
         * verifyEvent run off the main thread. A close always continues checking; a click
         * continues only when isSkip is false.
         */
        @Override
        public void onDialogClose(final String id) {
            LogUtils.i(TAG, "onDialogClose");
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    updateDialogStatistics(id, DIALOG_RULE_EVENT_TYPE_CLOSE);
                    continueCheckEvent();
                }
            });
        }

        @Override
        public void onDialogClick(final String id, final boolean isSkip) {
            LogUtils.i(TAG, "onDialogClick");
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    updateDialogStatistics(id, DIALOG_RULE_EVENT_TYPE_CLICK);
                    if (!isSkip) {
                        continueCheckEvent();
                    }
                }
            });
        }
    }

    /**
     * Callbacks each dialog receives with its rule id, so the manager can update statistics and
     * decide whether to continue checking.
     */
    interface DialogClickListener {
        void onDialogClick(String id, boolean isSkip);

        void onDialogClose(String id);
    }
}
