/*
 * Keeps two in-memory lists of banners, event-gated ones and per-location defaults, fills them
 * from the local database and from server replies, and draws a chosen banner into a host
 * FrameLayout. init loads both lists from the database. downloadBannerList posts the user request,
 * retries after a random delay on failure, and hands the reply to a parser; the parser stores the
 * data on a worker thread and reloads the list, decoding each banner's pictures as it goes.
 * loadBanner shows the first in-time banner for a location whose event rules are absent or already
 * met, else the default for that location. notifyEvent records matched rules in shared preferences
 * and swaps in banner content that was held back while its event had already happened.
 */
package com.obtaren.easdk.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obtaren.easdk.ObtarenBannerConfig;
import com.obtaren.easdk.ObtarenEaBannerListener;
import com.obtaren.easdk.BaseManager;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.R;
import com.obtaren.easdk.banner.BannerResourceBean.PictureResource;
import com.obtaren.easdk.banner.BannerResourceBean.VideoResource;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.db.TableBannerBean;
import com.obtaren.easdk.db.TableDefaultBannerBean;
import com.obtaren.easdk.event.EventBean;
import com.obtaren.easdk.event.EventRuleBean;
import com.obtaren.easdk.event.TriggerEventRequestBean;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.rules.RulesManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.MainHandler;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.StartActivityUtils;
import com.obtaren.easdk.util.ThreadUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BannerManager extends BaseManager {

    private static final String TAG = "BannerManager";

    /**
     * Endpoint suffixes appended to the configured HTTP base URL; the flag passed to
     * downloadBannerList chooses between them.
     */
    private static final String PATH_BANNER = "/push/sdk/banner";
    private static final String PATH_DEFAULT_BANNER = "/push/sdk/defBanner";

    /**
     * Preference key holding one JSON object that maps a banner ID to true once one of that
     * banner's event rules has matched.
     */
    private static final String KEY_BANNER_EVENT_STATUS = "banner_event_status";
    /**
     * Prefix for per-banner preference keys that hold the server's newer JSON for a banner whose
     * event already happened; it waits there until the next matching event applies it.
     */
    private static final String KEY_BANNER_CACHE_PRE = "banner_cache_";

    /**
     * Reassigned as a whole on worker threads and read by loadBanner and verifyEvent, so it is
     * volatile to make each new list reference visible to other threads.
     */
    private volatile ArrayList<TableBannerBean> bannerList = new ArrayList<>();
    private volatile ArrayList<TableDefaultBannerBean> defaultBannerList = new ArrayList<>();

    /**
     * Style codes stored on each banner; loadBanner and loadDefaultBanner branch on them, and any
     * other value draws nothing.
     */
    private static final int BANNER_STYLE_LEFT_TEXT_RIGHT_PICTURE = 1;
    private static final int BANNER_STYLE_UP_TEXT_DOWN_PICTURE = 2;
    private static final int BANNER_STYLE_UP_TEXT_DOWN_SMALL_PICTURES = 3;
    private static final int BANNER_STYLE_UP_TEXT_DOWN_VIDEO = 4;
    private static final int BANNER_STYLE_AUTO_PLAY_PICTURES = 5;

    /**
     * Both reloads decode every banner's pictures with blocking Picasso get calls, so this belongs
     * on a worker thread, not the main thread.
     */
    public void init() {
        queryBannerList(DaoManager.getInstance().queryBannerList());
        queryDefaultBannerList(DaoManager.getInstance().queryDefaultBannerList());
    }

    /**
     * Sends the user request to the banner or default-banner endpoint; the reply is parsed and
     * stored asynchronously, and failures schedule another call to this same method.
     */
    public void downloadBannerList(final boolean isDefault) {

        // getRequestData returns null when there is no Context or serialization fails; this
        // null/empty check is the only gate before posting.
        String postData = getRequestData(null);
        if (postData == null || postData.isEmpty()) {
            LogUtils.e(TAG, "userID or token is empty");
            return;
        }
        LogUtils.i(TAG, "downloadBannerList POST DATA = " + postData);

        String url = ConfigManager.getsInstance().getHttpUrl() + (isDefault ? PATH_DEFAULT_BANNER : PATH_BANNER);
        NetworkCommUtils.httpPostRequest(url, postData, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtils.e(TAG, "errorCode = " + errorCode + "; errorMessage = " + errorMessage);

                // The retry counter lives in BaseManager and is shared by the default and regular
                // download paths, since both run on this same instance.
                BannerManager.this.setTryCount(getTryCount() + 1);

                // The check follows the increment, so the failure that pushes the count past
                // HTTP_MAX_RETRY_COUNT is logged and not retried.
                if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
                    return;
                }

                // The delay is a random value bounded by a figure NetworkCommUtils derives from
                // the attempt count, which spreads retries out; the same isDefault flag is sent
                // again.
                final long random = CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount()));
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadBannerList(isDefault);
                    }
                }, random);

            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, "message = " + message);

                if (!isDefault) {
                    parserBannerData(message);
                } else {
                    parserDefaultBannerData(message);
                }
            }
        });
    }

    /**
     * Walks the in-memory list in order and picks the first banner for the location that is inside
     * its time window and either has no event rules or has one recorded as happened. Drawing is
     * posted to the main thread and the method returns at once, so later banners for the same
     * location are skipped; only when none qualifies does it fall back to the default banner.
     */
    public void loadBanner(final ObtarenBannerConfig config, final FrameLayout view) {
        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        String locationID = config.getLocationID();
        // The iterator binds to the list object current at this point; a later reassignment of the
        // field by a download does not affect this walk.
        Iterator<TableBannerBean> iterator = bannerList.iterator();
        LogUtils.i(TAG, "bannerList size  = " + bannerList.size());
        while (iterator.hasNext()) {
            final TableBannerBean item = iterator.next();
            if (item.getLocationId().equals(locationID)) {
                if (!checkActivityTime(item.getStartTime(), item.getEndTime())) {
                    LogUtils.i(TAG, "checkActivityTime  is invalid");
                    continue;
                }
                LogUtils.i(TAG, "item event = " + item.getEvents());
                // eventsBean is filled by setupBannerBean from the events JSON; an empty rule list
                // means the banner shows without waiting for any event.
                if (item.getEventsBean() == null || item.getEventsBean().isEmpty() || isBannerEventHappen(context, item.getId())) {
                    LogUtils.i(TAG, "item locationID = " + item.getLocationId() + "; config locationID =" + locationID);
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each style needs a minimum number of decoded bitmaps. When fewer
                                // loaded, the runnable returns without adding a view, and since
                                // loadBanner has already returned, no default banner is drawn
                                // either.
                                if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_PICTURE) {
                                    if (item.getBitmap().size() < 1) {
                                        return;
                                    }
                                    loadUpTextDownPicture(context, view, item.getContent(), item.getClickEvent(), item.getBitmap().get(0));
                                } else if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_SMALL_PICTURES) {
                                    if (item.getBitmap().size() < 3) {
                                        return;
                                    }
                                    // Bitmaps are passed in reverse: index 2 goes to the left
                                    // image view, index 1 to the middle and index 0 to the right.
                                    loadUpTextDownPictures(context, view, item.getContent(), item.getClickEvent(), item.getBitmap().get(2), item.getBitmap().get(1), item.getBitmap().get(0));
                                } else if (item.getStyle() == BANNER_STYLE_LEFT_TEXT_RIGHT_PICTURE) {
                                    if (item.getBitmap().size() < 1) {
                                        return;
                                    }
                                    loadLeftTextRightPicture(context, view, item.getContent(), item.getClickEvent(), item.getBitmap().get(0));
                                } else if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_VIDEO) {
                                    LogUtils.i(TAG, "BANNER_STYLE_UP_TEXT_DOWN_VIDEO url = " + item.getResourceBean().getVideo().get(0).getUrl());
                                    // For video the cover bitmap is optional; a banner whose cover
                                    // failed to load is still shown with a null cover.
                                    Bitmap bitmap = null;
                                    if (item.getBitmap() != null && item.getBitmap().size() != 0) {
                                        bitmap = item.getBitmap().get(0);
                                    }
                                    BannerVideoViewEx bannerVideoViewEx = new BannerVideoViewEx();
                                    bannerVideoViewEx.addVideoView(view, bitmap, item.getResourceBean(), item.getContent());
                                } else if (item.getStyle() == BANNER_STYLE_AUTO_PLAY_PICTURES) {
                                    // Auto-play parses the raw resource JSON again and loads
                                    // images from its URLs, so it does not depend on the decoded
                                    // bitmap list.
                                    loadAutoPlayPictures(view, item.getResource(), item.getClickEvent());
                                }
                            } catch (Exception e) {
                                // A failure while building views is only logged; nothing reaches
                                // the caller, which has already returned.
                                LogUtils.e(TAG, "loadBanner:", e);
                            }
                        }
                    });
                    return;
                }
            }
        }

        loadDefaultBanner(config, view);

    }

    /**
     * Reads banners straight from the database rather than the in-memory list, so the result also
     * holds banners outside their time window or without decoded pictures. They are wrapped in a
     * code "0" success envelope and passed to the listener as one JSON string.
     */
    public void getBanner(List<String> locationIds, ObtarenEaBannerListener obtarenEaBannerListener) {
        List<TableBannerBean> list = new ArrayList<>();

        List<TableBannerBean> bannerList = DaoManager.getInstance().queryBannerList();
        if (bannerList != null) {
            for (TableBannerBean bannerBean : bannerList) {
                if (locationIds.contains(bannerBean.getLocationId())) {
                    list.add(bannerBean);
                }
            }
        }

        BannerResponseBean bannerResponseBean = new BannerResponseBean();
        bannerResponseBean.setCode("0");
        bannerResponseBean.setMessage("success");
        bannerResponseBean.setData(list);

        String content = null;
        try {
            content = JSON.toJSONString(bannerResponseBean);
        } catch (Throwable e) {
            LogUtils.e(TAG, "getBanner:", e);
        }

        if (obtarenEaBannerListener != null && content != null) {
            // The replace chain turns fields that hold JSON text into embedded objects. For
            // example a content value serialized as "{\"text\":\"hi\"}" becomes "{"text":"hi"}",
            // then {"text":"hi"}" after the first brace rule, then {"text":"hi"} after the second.
            obtarenEaBannerListener.onBanner(content.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}"));
        }

    }

    /**
     * Parse errors and anything thrown while matching are logged and swallowed, so a malformed
     * event string changes nothing.
     */
    public void notifyEvent(String eventJson) {
        try {
            EventBean eventBean = JSON.parseObject(eventJson, EventBean.class);
            verifyEvent(eventBean);
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "notifyEvent:", throwable);
        }
    }

    /**
     * Scans in-time banners for the first one with a rule matching the event and marks it as
     * happened in preferences. If a newer version of that banner was parked under its cache key,
     * the database row and the in-memory entry are replaced with it. The scan ends after that
     * banner.
     */
    private void verifyEvent(EventBean event) {

        LogUtils.i(TAG, "verifyEvent start");

        boolean eventsMatched = false;

        // An indexed loop is used because the matched entry is replaced in place with set, which
        // keeps its position in the order loadBanner walks.
        for (int i = 0; i < bannerList.size(); i++) {
            TableBannerBean item = bannerList.get(i);
            if (item == null) {
                continue;
            }

            LogUtils.i(TAG, "item = " + item.getEvents());

            if (!checkActivityTime(item.getStartTime(), item.getEndTime())) {
                LogUtils.i(TAG, "checkActivityTime  is invalid");
                continue;
            }

            // Banners without parsed rules cannot be triggered by events and are passed over.
            if (item.getEventsBean() != null) {
                for (EventRuleBean rule : item.getEventsBean()) {
                    // RulesManager decides the match; one matching rule is enough, and the
                    // banner's remaining rules are not checked.
                    if (RulesManager.matchEvent(event, rule)) {
                        eventsMatched = true;
                        LogUtils.i(TAG, "eventsBean match");
                        //第一步：判断事件是否匹配，将 Banner ID 存入SP中
                        setBannerEventHappen(item.getId(), true);
                        break;
                    }
                }
                // If no rule matched, the loop moves on to check the other banners for this
                // event.
                if (!eventsMatched) {
                    continue;
                }

                // Without a Context the scan ends; setBannerEventHappen also returned early in
                // that case, so nothing was recorded.
                Context context = ContextManager.getContext();
                if (context == null) {
                    break;
                }

                String bannerKey = KEY_BANNER_CACHE_PRE + item.getId();
                //第二步：更新banner内容
                String oldBanner = PreferencesUtils.getString(context, bannerKey, "");
                // An empty cache entry means the current row is already the newest version; the
                // mark alone makes it showable.
                if (!TextUtils.isEmpty(oldBanner)) {
                    // The cached string is this banner's own object cut from the server's data
                    // array by insertBannerList.
                    TableBannerBean newBannerItem = JSON.parseObject(oldBanner, TableBannerBean.class);

                    //第三步: 删除本条原先数据
                    DaoManager.getInstance().deleteBannerItem(item);

                    //第四步：DB执行操作，替换原有数据
                    DaoManager.getInstance().insertBannerItem(newBannerItem);
                    // Parses rules and loads pictures synchronously, so this path blocks until the
                    // new banner's images are fetched.
                    setupBannerBean(context, newBannerItem);
                    bannerList.set(i, newBannerItem);
                    // Removing the cache key means a later matching event finds nothing parked and
                    // only marks the banner again.
                    PreferencesUtils.remove(context, bannerKey);
                }
                break;
            }
        }
    }

    /**
     * Draws the first default banner whose location ID matches, with no time-window or event
     * checks. The text-and-picture styles get a null click event, while auto-play takes click
     * events from each picture in the resource.
     */
    private void loadDefaultBanner(ObtarenBannerConfig config, final FrameLayout view) {

        String locationID = config.getLocationID();
        Iterator<TableDefaultBannerBean> iterator = defaultBannerList.iterator();
        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        while (iterator.hasNext()) {
            final TableDefaultBannerBean item = iterator.next();
            if (item.getLocationId().equals(locationID)) {
                LogUtils.i(TAG, "style = " + item.getStyle());
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_PICTURE) {
                                if (item.getBitmap().size() < 1) {
                                    return;
                                }
                                loadUpTextDownPicture(context, view, item.getContent(), null, item.getBitmap().get(0));
                            } else if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_SMALL_PICTURES) {
                                if (item.getBitmap().size() < 3) {
                                    return;
                                }
                                loadUpTextDownPictures(context, view, item.getContent(), null, item.getBitmap().get(2), item.getBitmap().get(1), item.getBitmap().get(0));
                            } else if (item.getStyle() == BANNER_STYLE_LEFT_TEXT_RIGHT_PICTURE) {
                                if (item.getBitmap().size() < 1) {
                                    return;
                                }
                                // Content is passed as null here, so setTextStyle leaves the text
                                // view as inflated.
                                loadLeftTextRightPicture(context, view, null, null, item.getBitmap().get(0));
                            } else if (item.getStyle() == BANNER_STYLE_UP_TEXT_DOWN_VIDEO) {
                                LogUtils.i(TAG, "BANNER_STYLE_UP_TEXT_DOWN_VIDEO url = " + item.getResourceBean().getVideo().get(0).getUrl());
                                BannerVideoViewEx bannerVideoViewEx = new BannerVideoViewEx();
                                // Unlike loadBanner, the cover is read without a size check; an
                                // empty bitmap list throws IndexOutOfBoundsException, which the
                                // catch below logs, and nothing is drawn.
                                bannerVideoViewEx.addVideoView(view, item.getBitmap().get(0), item.getResourceBean(), item.getContent());
                            } else if (item.getStyle() == BANNER_STYLE_AUTO_PLAY_PICTURES) {
                                loadAutoPlayPictures(view, item.getResource(), item.getClickEvent());
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "loadDefaultBanner:", e);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Inflated without attaching so the parent's layout params are generated, then added to
     * parentView only after images, text and click handling are set.
     */
    private void loadUpTextDownPictures(Context context, FrameLayout parentView, String content, String clickEvent, Bitmap bitMap1, Bitmap bitMap2, Bitmap bitMap3) {
        View view = LayoutInflater.from(context).inflate(R.layout.ea_banner_up_text_down_small_pictures, parentView, false);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.ea_picture_left);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.ea_picture_middle);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.ea_picture_right);
        imageView1.setImageBitmap(bitMap1);
        imageView2.setImageBitmap(bitMap2);
        imageView3.setImageBitmap(bitMap3);

        TextView textView = (TextView) view.findViewById(R.id.ea_text);
        setTextStyle(content, textView);
        setOnClickListener(view, clickEvent);

        parentView.addView(view);

    }

    /**
     * Same flow as the other text styles with a single image; the click listener is bound before
     * the text is styled, which has no effect on the result.
     */
    private void loadLeftTextRightPicture(Context context, FrameLayout parentView, String content, String clickEvent, Bitmap bitmap) {
        View view = LayoutInflater.from(context).inflate(R.layout.ea_banner_left_text_right_picture, parentView, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ea_picture);
        imageView.setImageBitmap(bitmap);
        TextView textView = (TextView) view.findViewById(R.id.ea_text);
        setOnClickListener(view, clickEvent);
        setTextStyle(content, textView);
        parentView.addView(view);
    }

    private void loadUpTextDownPicture(Context context, FrameLayout parentView, String content, String clickEvent, Bitmap bitmap) {
        View view = LayoutInflater.from(context).inflate(R.layout.ea_banner_up_text_down_picture, parentView, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ea_picture);
        imageView.setImageBitmap(bitmap);
        TextView textView = (TextView) view.findViewById(R.id.ea_text);
        setTextStyle(content, textView);
        setOnClickListener(view, clickEvent);

        parentView.addView(view);
    }

    /**
     * Builds a URL-to-click-event map from the resource JSON. A HashMap keeps no order of the JSON
     * pictures, and a URL listed twice keeps only its last click event.
     */
    private void loadAutoPlayPictures(FrameLayout frameLayout, String resource, String clickEvent) {
        LogUtils.i(TAG, "resource = " + resource);
        Map<String, String> map = new HashMap<>();
        BannerResourceBean bannerResourceBean = JSON.parseObject(resource, BannerResourceBean.class);
        if (bannerResourceBean.getPicture() != null) {
            for (BannerResourceBean.PictureResource picture : bannerResourceBean.getPicture()) {
                map.put(picture.getUrl(), picture.getClickEvent());
            }
        }

        BannerAutoPlayPicturesView view = new BannerAutoPlayPicturesView();
        view.addView(frameLayout, map);
    }

    /**
     * Runs on the network callback. Only code "0" is accepted, and storing is posted to the
     * ThreadUtils worker so database writes and picture downloads stay off this thread. The raw
     * message is passed along so insertBannerList can cut out a banner's original JSON.
     */
    private void parserBannerData(final String message) {
        try {
            final BannerResponseBean bannerResponseBean = JSON.parseObject(message, BannerResponseBean.class);
            if (bannerResponseBean.getCode().equals("0")) {
                final List<TableBannerBean> bannerList = bannerResponseBean.getData();
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        insertBannerList(bannerList, message);
                    }
                });

            } else {
                LogUtils.e(TAG, "errorCode = " + bannerResponseBean.getCode() + "; errorMessage = " + bannerResponseBean.getMessage());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parserBannerData:", e);
        }

    }

    /**
     * Same as parserBannerData for the default list, without passing the raw message, since
     * defaults are stored as received.
     */
    private void parserDefaultBannerData(final String message) {
        try {
            final DefaultBannerResponseBean defaultBannerResponseBean = JSON.parseObject(message, DefaultBannerResponseBean.class);
            if (defaultBannerResponseBean.getCode().equals("0")) {
                final List<TableDefaultBannerBean> defaultBannerList = defaultBannerResponseBean.getData();
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        insertDefaultBannerList(defaultBannerList);
                    }
                });
            } else {
                LogUtils.e(TAG, "errorCode = " + defaultBannerResponseBean.getCode() + "; errorMessage = " + defaultBannerResponseBean.getMessage());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parserDefaultBannerData:", e);
        }
    }

    /**
     * Builds the JSON body from the token, the stored user ID and the new-user flag, plus a
     * one-element events list when an event is given. An empty user ID or token is only logged, so
     * a body is still returned and downloadBannerList still posts it.
     */
    private String getRequestData(EventBean eventBean) {
        TriggerEventRequestBean requestBean = new TriggerEventRequestBean();

        String token = LoginManager.getToken();
        Context context = ContextManager.getContext();
        if (null == context) {
            return null;
        }

        // A missing preference entry reads as an empty user ID.
        String userId = PreferencesUtils.getString(context, "xwho", "");
        LogUtils.i(TAG, "userID = " + userId + "; token = " + token);

        if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
            LogUtils.e(TAG, "userID or token is empty");
        }
        requestBean.setNewUser(DaoManager.getInstance().getUserState());
        requestBean.setToken(token);
        requestBean.setUserId(userId);

        if (eventBean != null) {
            List<EventBean> events = new ArrayList<>();
            events.add(eventBean);
            requestBean.setEvents(events);
        }
        requestBean.setUserId(userId);
        try {
            return JSON.toJSONString(requestBean);
        } catch (Throwable e) {
            LogUtils.e(TAG, "getRequestData:", e);
        }
        return null;
    }

    /**
     * Concatenates the fields that define a banner's content into one string for hashing; nulls
     * become the text "null". Style and location ID are not part of it, so a change to only those
     * is not seen as a change by insertBannerList.
     */
    private String getBannerIdentify(TableBannerBean banner) {
        return banner.getClickEvent() + banner.getContent() + banner.getEndTime() + banner.getEvents() + banner.getResource() + banner.getStartTime();
    }

    /**
     * Returns the stored flag for this ID; an empty store reads as false, and any parse or lookup
     * error is logged and reads as false.
     */
    private boolean isBannerEventHappen(Context context, String bannerID) {
        String content = PreferencesUtils.getString(context, KEY_BANNER_EVENT_STATUS, "");
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            return jsonObject.getBoolean(bannerID);
        } catch (Exception e) {
            LogUtils.e(TAG, "eventHappened fail", e);
        }
        return false;
    }

    /**
     * Read-modify-write of the whole status object: true adds or overwrites the ID, false removes
     * it, and false on an empty store writes nothing.
     */
    private void setBannerEventHappen(String bannerID, boolean isHappen) {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        try {
            String content = PreferencesUtils.getString(context, KEY_BANNER_EVENT_STATUS, "");
            JSONObject jsonObject;
            if (isHappen) {
                if (TextUtils.isEmpty(content)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = JSONObject.parseObject(content);
                }
                jsonObject.put(bannerID, true);
            } else {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                jsonObject = JSONObject.parseObject(content);
                jsonObject.remove(bannerID);
            }
            PreferencesUtils.putString(context, KEY_BANNER_EVENT_STATUS, jsonObject.toJSONString());
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "setEventHappen fail", throwable);
        }
    }

    /**
     * Prunes the status map after a download: an ID stays only if the new list still has that
     * banner with an events string other than null or the literal "[]". Other IDs lose both their
     * flag and their parked banner JSON. For example, status {"a":true,"b":true} with new data
     * where a has rules and b is absent leaves {"a":true} and removes banner_cache_b.
     */
    private void updateBannerEventHappenStatus(Context context, List<TableBannerBean> newData) {
        try {
            String oldStatus = PreferencesUtils.getString(context, KEY_BANNER_EVENT_STATUS, "");
            if (TextUtils.isEmpty(oldStatus)) {
                return;
            }
            JSONObject statusJsonObj = JSONObject.parseObject(oldStatus);
            List<String> deleteKeys = new ArrayList<>();
            // Keys to drop are collected first and removed after the scan, so the key set is not
            // changed while it is being iterated.
            for (String key : statusJsonObj.keySet()) {
                boolean contains = false;
                if (newData != null) {
                    for (TableBannerBean item : newData) {
                        //如果新数据中Banner存在并且这个Banner设置了事件规则，那么保留数据
                        if (item.getId().equals(key) && item.getEvents() != null && !item.getEvents().equals("[]")) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (!contains) {
                    deleteKeys.add(key);
                }
            }
            for (String key : deleteKeys) {
                statusJsonObj.remove(key);
                PreferencesUtils.remove(context, KEY_BANNER_CACHE_PRE + key);
            }
            // The status is written back even when no key was removed.
            PreferencesUtils.putString(context, KEY_BANNER_EVENT_STATUS, statusJsonObj.toJSONString());
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "updateBannerEventHappenStatus fail", throwable);
        }
    }

    /**
     * Runs on the worker thread. Pruning comes first so the isBannerEventHappen checks below see
     * only surviving flags. For a banner already in the database with different content whose
     * event has happened, the old row is kept in the list and the new JSON is parked under its
     * cache key, so the shown banner changes only at the next matching event.
     */
    private void insertBannerList(List<TableBannerBean> bannerList, String message) {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }

        updateBannerEventHappenStatus(context, bannerList);
        // Because pruning ran with this empty list, every status flag and parked banner was
        // already removed before the table is cleared.
        if (bannerList == null || bannerList.size() == 0) {
            LogUtils.w(TAG, "clean all BannerList");
            DaoManager.getInstance().deleteBannerList();
            BannerManager.this.bannerList = new ArrayList<>();
        } else {
            for (int i = 0; i < bannerList.size(); i++) {
                TableBannerBean item = bannerList.get(i);
                String bannerID = item.getId();
                List<TableBannerBean> dbData = DaoManager.getInstance().queryBannerItem(bannerID);
                // Both sides are hashed from getBannerIdentify, so equal hashes mean the six
                // content fields match.
                item.setEventsMD5(CommonUtils.getMD5(getBannerIdentify(item)));
                if (dbData != null && dbData.size() != 0) {
                    TableBannerBean sqlItem = dbData.get(0);
                    // The stored row's hash is recomputed from its fields here, so the comparison
                    // depends only on getBannerIdentify.
                    sqlItem.setEventsMD5(CommonUtils.getMD5(getBannerIdentify(sqlItem)));
                    if (!TextUtils.equals(sqlItem.getEventsMD5(), item.getEventsMD5())) {
                        //数据库中存在相同ID，但数据不相同。如果这个Banner设置了事件，则缓存新的数据。
                        if (item.getEvents() != null && !item.getEvents().equals("[]") && isBannerEventHappen(context, bannerID)) {
                            String newBannerStr = getBannerStr(message, bannerID);
                            // If the banner's object cannot be found in the raw message, the new
                            // version is stored directly instead of being parked.
                            if (!TextUtils.isEmpty(newBannerStr)) {
                                bannerList.set(i, sqlItem);
                                PreferencesUtils.putString(context, KEY_BANNER_CACHE_PRE + bannerID, newBannerStr);
                            }
                        }
                    }

                }
            }
            // The list given to the database may hold old rows swapped in above; the reload that
            // follows decodes every banner's pictures again and replaces the in-memory list.
            DaoManager.getInstance().insertBannerList(bannerList);
            queryBannerList(DaoManager.getInstance().queryBannerList());
        }
    }

    /**
     * Linear scan of the message's data array for the object whose id string equals bannerID;
     * returns its JSON text, or null when it is absent or anything fails, including a missing data
     * array.
     */
    private String getBannerStr(String content, String bannerID) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject banner = jsonArray.getJSONObject(i);
                String id = banner.getString("id");
                if (bannerID.equals(id)) {
                    return banner.toJSONString();
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "getBannerStr fail", throwable);
        }
        return null;
    }


    /**
     * As on the banner path, an empty list clears both the table and the in-memory default list.
     */
    private void insertDefaultBannerList(List<TableDefaultBannerBean> defaultBannerList) {
        if (defaultBannerList == null || defaultBannerList.size() == 0) {
            LogUtils.e(TAG, "clean all defaultBannerList");
            DaoManager.getInstance().deleteDefaultBannerList();
            BannerManager.this.defaultBannerList = new ArrayList<>();
        } else {
            // Unlike the banner path there is no change detection or parking; the whole list goes
            // to the database and is then read back and decoded.
            DaoManager.getInstance().insertDefaultBannerList(defaultBannerList);
            queryDefaultBannerList(DaoManager.getInstance().queryDefaultBannerList());
        }
    }

    /**
     * Returns false, leaving the item unchanged, when the banner is outside its time window, has
     * no resource, or the resource has neither pictures nor videos. Otherwise parses the events
     * JSON into rules and loads one bitmap per picture, or per video cover, in list order. A
     * picture that fails to load is skipped, so bitmap indexes can shift relative to the resource
     * list.
     */
    private boolean setupBannerBean(Context context, TableBannerBean item) {

        String startTime = item.getStartTime();

        String endTime = item.getEndTime();

        String resource = item.getResource();
        if (!checkActivityTime(startTime, endTime) || resource == null || resource.isEmpty()) {
            return false;
        }

        BannerResourceBean bannerResourceBean = JSON.parseObject(resource, BannerResourceBean.class);
        if (bannerResourceBean.getPicture() == null && bannerResourceBean.getVideo() == null) {
            return false;
        }

        if (item.getEvents() != null) {
            List<EventRuleBean> eventsList = JSON.parseArray(item.getEvents(), EventRuleBean.class);
            item.setEventsBean(eventsList);
        }

        List<Bitmap> bitmaps = new ArrayList<>();

        // When both lists are present, pictures are used and videos are ignored; for videos only
        // the cover pictures are loaded.
        if (bannerResourceBean.getPicture() != null) {
            for (PictureResource pic : bannerResourceBean.getPicture()) {
                String imgUrl = pic.getUrl();
                // downloadPicture comes from the base class; the Picasso get that follows blocks
                // the calling thread until the image is loaded.
                downloadPicture(imgUrl);

                try {
                    Bitmap imgBitmap = Picasso.with(context).load(imgUrl).get();
                    bitmaps.add(imgBitmap);
                } catch (IOException e) {
                    LogUtils.e(TAG, "Picasso.download", e);
                }
            }

        } else if (bannerResourceBean.getVideo() != null) {
            for (VideoResource video : bannerResourceBean.getVideo()) {
                String imgUrl = video.getPicture();
                downloadPicture(imgUrl);
                try {
                    Bitmap imgBitmap = Picasso.with(context).load(imgUrl).get();
                    bitmaps.add(imgBitmap);
                } catch (IOException e) {
                    LogUtils.e(TAG, "Picasso.download", e);
                }
            }
        }

        item.setBitmap(bitmaps);
        item.setResourceBean(bannerResourceBean);
        return true;
    }

    /**
     * Filters the given list in place, dropping banners that setupBannerBean rejects, then
     * publishes a copy as bannerList; if all are rejected the list becomes empty. A null or empty
     * input, or no Context, leaves the current list in place, which is why insertBannerList resets
     * the field itself when the download is empty.
     */
    private void queryBannerList(List<TableBannerBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        Iterator<TableBannerBean> interator = dataList.iterator();
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        while (interator.hasNext()) {
            TableBannerBean item = interator.next();
            if (!setupBannerBean(context, item)) {
                interator.remove();
            }
        }

        // The filtered copy is built first and assigned in one step, so readers never see a partly
        // filled list.
        bannerList = new ArrayList<>(dataList);
        LogUtils.i(TAG, "bannerList end, list size:" + bannerList.size());
    }

    /**
     * Mirrors queryBannerList for defaults, but applies no time window and parses no event rules;
     * a banner is dropped only when its resource is empty or has neither pictures nor videos.
     */
    private void queryDefaultBannerList(List<TableDefaultBannerBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        Iterator<TableDefaultBannerBean> interator = dataList.iterator();
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        while (interator.hasNext()) {
            TableDefaultBannerBean item = interator.next();
            String resource = item.getResource();
            if (resource == null || resource.isEmpty()) {
                interator.remove();
                continue;
            }

            BannerResourceBean bannerResourceBean = JSON.parseObject(resource, BannerResourceBean.class);
            if (bannerResourceBean.getPicture() == null && bannerResourceBean.getVideo() == null) {
                interator.remove();
                continue;
            }

            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            if (bannerResourceBean.getPicture() != null) {
                for (PictureResource pic : bannerResourceBean.getPicture()) {
                    String imgUrl = pic.getUrl();
                    downloadPicture(imgUrl);

                    try {
                        Bitmap imgBitmap = Picasso.with(context).load(imgUrl).get();
                        bitmaps.add(imgBitmap);
                    } catch (IOException e) {
                        LogUtils.e(TAG, "Picasso.download", e);
                    }
                }

            } else if (bannerResourceBean.getVideo() != null) {
                for (VideoResource video : bannerResourceBean.getVideo()) {
                    String imgUrl = video.getPicture();
                    downloadPicture(imgUrl);

                    try {
                        Bitmap imgBitmap = Picasso.with(context).load(imgUrl).get();
                        bitmaps.add(imgBitmap);
                    } catch (IOException e) {
                        LogUtils.e(TAG, "Picasso.download", e);
                    }
                }
            }

            item.setBitmap(bitmaps);
            item.setResourceBean(bannerResourceBean);

        }
        defaultBannerList = new ArrayList<>(dataList);
        LogUtils.i(TAG, "defaultBannerList end, list size:" + defaultBannerList.size());
    }

    private BannerContentBean parserContent(String content) {
        return JSON.parseObject(content, BannerContentBean.class);
    }

    /**
     * Parses the content JSON for text, color and alignment; null content leaves the view as
     * inflated. Color.parseColor throws IllegalArgumentException for a color string it cannot
     * read, and that exception reaches the caller's catch.
     */
    public static void setTextStyle(String content, TextView textView) {

        if (content != null) {
            BannerContentBean bannerContent = JSON.parseObject(content, BannerContentBean.class);

            textView.setText(bannerContent.getText());

            Context context = ContextManager.getContext();
            if (context != null) {
                // Text size and both margins are fixed values converted by CommonUtils, and they
                // override what the layout set.
                textView.setTextSize(CommonUtils.px2sp(context, 56));
                // The cast requires ea_text to sit directly inside a LinearLayout in every banner
                // layout; otherwise a ClassCastException escapes to the caller.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                lp.bottomMargin = CommonUtils.px2dip(context, 20);
                lp.topMargin = CommonUtils.px2dip(context, 40);
                textView.setLayoutParams(lp);
            }

            String color = bannerContent.getColor();
            if (color != null && !color.isEmpty()) {
                textView.setTextColor(Color.parseColor(color));
            }

            String alignmentType = bannerContent.getAlignmentType();
            //设置文字左中右靠近(默认居左)
            textView.setGravity(Gravity.LEFT);
            // Only "middle" and "right" are recognised; any other value keeps the left alignment
            // set above.
            if (alignmentType != null && !alignmentType.isEmpty()) {
                if (alignmentType.equals("middle")) {
                    textView.setGravity(Gravity.CENTER);
                } else if (alignmentType.equals("right")) {
                    textView.setGravity(Gravity.RIGHT);
                }
            }
        }
    }

    /**
     * The Context is looked up at tap time, not when the listener is bound, and the click event
     * string is handed to StartActivityUtils as it is, including null.
     */
    private void setOnClickListener(View view, final String clickEvent) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtils.startActivity(ContextManager.getContext(), clickEvent);
            }
        });
    }
}
