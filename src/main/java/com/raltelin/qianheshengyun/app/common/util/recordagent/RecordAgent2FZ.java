/*
 * Keeps one shared instance that tracks the current and previous page class names and turns them
 * into page-name property maps. getPageProperties and pageView both treat mTemporaryClassName as
 * the page being left. They move it into mPreviousClassName and then store the new class, so each
 * result depends on the call before it. The referrer is the mapped name of the previous page. When
 * that name is "打开网页" and WebTitleNameFZ holds a non-empty title, the title is used instead.
 * Source-resource data and goods data sit in fields that their setters fill and later calls read.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ShareCollectEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 数据记录 (主要用于埋点添加)
 * 使用方法
 * RecordAgent2FZ.getInstance().get*()
 */
public class RecordAgent2FZ {

    /**
     * Declared volatile so the double-checked locking in getInstance only ever publishes a fully
     * constructed object to other threads.
     */
    private volatile static RecordAgent2FZ                instance                 = null;
    private static final    String                        TAG                      = RecordAgent2FZ.class.getSimpleName();
    public static final     boolean                       isOpenRecord             = false;
    /**
     * 存储将要进入的当前Activity的类名
     */
    private String                                        mTemporaryClassName      = "";
    /**
     * 存储前面Activity的名称
     */
    private String                                        mPreviousClassName       = "";
    /**
     * 用于来源resourcename的添加
     */
    private String                                        fromPageResourceName;
    /**
     * getFromPageResourceName reads the "resource_name" entry of this map. The setter stores the
     * caller's map by reference, so later changes the caller makes show through here.
     */
    private Map<String, Object>                           fromPageResourceMsg;
    /**
     * 存储初始化构造map
     * 使用前用saveGoodsMessage方法保存即可
     */
    private Map<String, Object>                           mGoodsMessages;
	/*以下为记录点击事件的接口*/
    public static final String OPEN_GROUP                   = "open_group";
    public static final String INVITE_JOIN                  = "invite_join";
    public static final String SHARE                        = "share";
    public static final String COLLECT                      = "collect";
    public static final String RESOURCE_CLICK                  = "resource_click";
    public static final String BUY_NOW                      = "buy_now";
    public static final String BTN_CLICK                    = "btn_click";

    public static final String FOLLOW                       = "follow";
    public static final String SEARCH                       = "search";
    public static final String COMMODITY_EXPOSURE = "commodity_exposure";
    public static final String VIEW_PRODUCT                 = "view_product";
    public static final String VIDEO_PLAY                   = "video_play";
    public static final String VIDEO_PLAY_END               = "video_play_end";
    public static final String SETTLEMENT                   = "settlement";

	/*以上为记录点击事件的接口*/
    private RecordAgent2FZ() {
    }

    /**
     * Checks for null once without the lock and again inside it. Only the first callers pay for
     * synchronization, and at most one instance is ever created.
     */
    public static RecordAgent2FZ getInstance() {
        if (instance == null) {
            synchronized (RecordAgent2FZ.class) {
                if (instance == null) {
                    instance = new RecordAgent2FZ();
                }
            }
        }

        return instance;
    }

    /**
     * 在启动该Activity之前预先传入点击该Activity的源头
     */
    @Deprecated
    public void recordPreviousClassName(String className) {
        // Overwrites the previous page directly. getPageProperties replaces it on its next call
        // once a current page exists; pageView replaces it only when the page changes.
        mPreviousClassName = className;
    }

    public String getPreviousClassName() {
        // Maps the stored class name through ClaName2PageName on every read, so the result follows
        // whatever mPreviousClassName holds at the moment of the call.
        return ClaName2PageName.getPageName(mPreviousClassName);
    }

    /**
     * 当前记录页面的页面名称
     */
    @Deprecated
    public String getTemporaryClassName() {
        // After getPageProperties or pageView this gives the mapped name of the page they most
        // recently stored, which is the current page.
        return ClaName2PageName.getPageName(mTemporaryClassName);
    }

    public String getFromPageResourceName() {
        // Returns null when no map has been set and when the map has no "resource_name" entry.
        // Otherwise it returns the entry's toString(), so a numeric value comes back as its text.
        if (fromPageResourceMsg != null && fromPageResourceMsg.get("resource_name") != null) {
            return Objects.requireNonNull(this.fromPageResourceMsg.get("resource_name")).toString();
        } else {
            return null;
        }
    }

    /**
     * 保存来源资源位名称
     *
     * @param fromPageResourceJsonStr 来源资源位名称
     */
    @Deprecated
    public void setFromPageResourceName(String fromPageResourceJsonStr) {
        this.fromPageResourceName = fromPageResourceJsonStr;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it affect what
     * getFromPageResourceName reads.
     */
    public Map<String, Object> getFromPageResourceMsg() {
        return fromPageResourceMsg;
    }
    public void setFromPageResourceMsg(Map<String, Object> fromPageMap) {
        this.fromPageResourceMsg = fromPageMap;
    }
    /**
     * 页面进入时返回页面相关信息
     *
     * @param className 将要进入的页面类名
     * @return 页面相关信息的map
     */
    public Map<String, Object> getPageProperties(String className) {
        Map<String, Object> map = new HashMap<>();
        String pageName = ClaName2PageName.getPageName(className);
        map.put("page_name", pageName);
        map.put("$title", pageName);
        // On the very first call mTemporaryClassName is still empty, so the map gets no "referrer"
        // key. After that the page being left always becomes the previous page, even if it equals
        // className. For example, calls with A then B give B the referrer A, and a second call
        // with B gives the referrer B.
        if (!mTemporaryClassName.isEmpty()) {
            mPreviousClassName = mTemporaryClassName;
            //从网页返回时，获取返回前的网页的标题
            if ("打开网页".equals(getInstance().getPreviousClassName())
                    && !TextUtils.isEmpty(WebTitleNameFZ.getInstance()
                    .getReferrerTitle())) {
                // Taken only when the previous page name is exactly "打开网页" and a non-empty web
                // title is stored. The referrer is then that title rather than the generic page
                // name.
                map.put("referrer", WebTitleNameFZ.getInstance().getReferrerTitle());
            } else {
                map.put("referrer", getInstance().getPreviousClassName());
            }
        }
        LogUtils.i(TAG, " auto" + " pageName" + " -> " + className + " ---- " + " " + pageName + " , mTemporaryClassName "
                + mTemporaryClassName + " ---" + " " + map.get("referrer") + " mPreviousClassName " + " ---- " + mPreviousClassName);
        // Set only after the referrer has been worked out, so the next call sees this class as the
        // page being left. Moving it earlier would make every page its own referrer.
        mTemporaryClassName = className;

        if (LoginUtils.isLoginIn(AppApplication.getInstance())) {
            HashMap<String, String> userProperty = new HashMap<>();
            userProperty.put("$platform", "Android");
        }

        return map;
    }

    /**
     * 手动调用时使用
     *
     * @param context 上下文
     * @param address 页面类name
     */
    public void pageView(Context context, String address) {
        String className = address;
        String pageName;
        Map<String, Object> map = new HashMap<>();
        pageName = ClaName2PageName.getPageName(className);

        map.put("page_name", pageName);


        if (!mTemporaryClassName.isEmpty()) {
            // Only a different class is moved into mPreviousClassName, so repeated calls for the
            // same page keep the earlier referrer. For example, A, B, B gives B the referrer A
            // both times, where getPageProperties would give B the second time.
            if (!mTemporaryClassName.equals(className)) {
                mPreviousClassName = mTemporaryClassName;
            }
            // TextUtils.equals accepts null on either side, so a null mapped page name simply
            // fails the match and falls through to the plain previous-page referrer.
            if (TextUtils.equals("打开网页", getInstance().getPreviousClassName())
                    && !TextUtils.isEmpty(WebTitleNameFZ
                    .getInstance()
                    .getReferrerTitle())) {
                map.put("referrer",
                        WebTitleNameFZ.getInstance().getReferrerTitle());
            } else {
                map.put("referrer", getInstance().getPreviousClassName());
            }
        }
        // The current page is updated only when it actually changes, which keeps a repeated
        // pageView for the same page from disturbing the stored state.
        if (!TextUtils.equals(mTemporaryClassName, className)) {
            LogUtils.i(TAG, " manual" + " pageName" + " -> " + className + " ---- " + " " + pageName + " , mTemporaryClassName "
                    + mTemporaryClassName + " ---" + " " + map.get("referrer") + " mPreviousClassName " + " ---- " + mPreviousClassName);
            mTemporaryClassName = className;
        }


        if (LoginUtils.isLoginIn(AppApplication.getInstance())) {
            HashMap<String, String> userProperty = new HashMap<>();
            userProperty.put("$platform", "Android");
        }

    }

    /**
     * Puts each settlement argument into a map under its parameter name. The booleans, the doubles
     * and the int are boxed as map values.
     */
    public void settlement(Context context, boolean is_depreciate, boolean is_check, double discount_price, double product_price, boolean is_allselect, int product_number) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_depreciate",is_depreciate);
        map.put("is_check",is_check);
        map.put("discount_price",discount_price);
        map.put("product_price",product_price);
        map.put("is_allselect",is_allselect);
        map.put("product_number",product_number);
    }
    public void btnClick(Context context,Map<String,Object> map) {
    }

    /**
     * Writes into the shared mGoodsMessages map and creates it when absent. The keys set here join
     * whatever saveGoodsMessage stored and replace same-named entries from earlier calls.
     */
    public void share(Context context, String pageName, String locationUrl, String share_type) {

        if (mGoodsMessages == null) {
            mGoodsMessages = new HashMap<>();
        }

        mGoodsMessages.put("page_name", pageName);
        mGoodsMessages.put("location_url", locationUrl);
        mGoodsMessages.put("share_type", share_type);

        // The "referrer" key is written only when the previous page name is non-null and
        // non-empty. Otherwise any referrer already in the map stays as it was.
        if (getInstance().getPreviousClassName() != null && !getInstance().getPreviousClassName().isEmpty())
            mGoodsMessages.put("referrer", getInstance().getPreviousClassName());
    }

    /**
     * Keeps the caller's map object itself, so a later share() call writes its page, location and
     * share-type keys into that same map.
     */
    public void saveGoodsMessage(HashMap<String, Object> map) {
        mGoodsMessages = map;
    }

    /**
     * 资源位点击
     *
     * @param context 上下文
     * @param bean    bean
     */
    public void resourceClick(Context context, Map<String, Object> bean) {
    }

    public void videoPlayClick(Context context, Map<String, Object> bean) {
    }

    public void videoPlayEndClick(Context context, Map<String, Object> bean) {
    }

    public void followClick(Context context, Map<String, Object> bean) {
    }

    public void collect(Context context, String product_id, String product_name, String product_type,
                        String product_first, String product_second, String product_third,
                        String desc, String product_original_price, String product_present_price,
                        String resource_name_referrer, String referrer, String live_id, String collect_desc) {
        // The price strings are parsed in ShareCollectEntity.Builder. Empty or null prices are
        // left out of the map, and non-numeric text makes Double.parseDouble throw
        // NumberFormatException before any map is returned.
        new ShareCollectEntity.Builder()
                .product_id(product_id)
                .product_name(product_name)
                .product_type(product_type)
                .product_first(product_first)
                .product_second(product_second)
                .product_third(product_third)
                .desc(desc)
                .product_original_price(product_original_price)
                .product_present_price(product_present_price)
                .resource_name_referrer(resource_name_referrer)
                .referrer(referrer)
                .live_id(live_id)
                .collect_desc(collect_desc)
                .buildMap();
    }

    public void exposure(Context context, Map<String ,Object> bean) {
    }

}
