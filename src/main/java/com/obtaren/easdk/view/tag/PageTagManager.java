/*
 * Puts a draggable floating tag icon over the app through the FloatWindow library. Tapping it
 * hides the icon, reads the current activity from ActivityLifeManager, and opens
 * TagSettingActivity with that activity's canonical class name and the URL of its first embedded
 * web page. A dialog path builds the same kind of list in place, takes an alias, and posts a
 * page-view event as JSON to the configured server. init must run before any tap, and release
 * tears the window down through the same "iconView" tag.
 */
package com.obtaren.easdk.view.tag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.R;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.WindowsViewItemUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;
import com.raizlabs.android.dbflow.StringUtils;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.Screen;
import com.yhao.floatwindow.ViewStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTagManager {
    private static final String TAG = "PageTagManager";
    /**
     * The application context, so the singleton never holds on to an activity.
     */
    private Context mContext;
    private EditText editTextTag;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerAdapter;
    private static PageTagManager sInstance;
    /**
     * Appended to ConfigManager's base HTTP URL to form the POST target.
     */
    private static final String UPLOAD_URL = "/push/sdk/pageview/upload";

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * that thread must have one, such as the main thread.
     */
    private Handler handler = new Handler();

    private PageTagManager() {

    }

    public static PageTagManager getInstance() {
        if (sInstance == null) {
            synchronized (PageTagManager.class) {
                if (sInstance == null) {
                    sInstance = new PageTagManager();
                }
            }
        }
        return sInstance;

    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        //浮窗
        ImageView iconView = new ImageView(mContext);
        iconView.setImageResource(R.drawable.ea_tag_icon);
        // The icon is square at 20% of the screen width on each side, placed at 80% of the width
        // and 30% of the height. The window is not shown on the desktop, and the tag "iconView" is
        // the key every later get and destroy uses.
        FloatWindow
                .with(mContext)
                .setView(iconView)
                .setWidth(Screen.width, 0.2f)
                .setHeight(Screen.width, 0.2f)
                .setX(Screen.width, 0.8f)
                .setY(Screen.height, 0.3f)
                .setMoveType(MoveType.slide, 100, -100)
                .setMoveStyle(500, new BounceInterpolator())
                .setViewStateListener(mViewStateListener)
                .setPermissionListener(mPermissionListener)
                .setDesktopShow(false)
                .setTag("iconView")
                .build();
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon while the tag screen is open.
                FloatWindow.get("iconView").hide();
                // Each map describes one web view found in the current activity; only the first
                // entry's "url" is passed on.
                List<Map<String, String>> webView = WindowsViewItemUtils.activityChild(ActivityLifeManager.getInstance().getActivity());
                Intent intent = new Intent(mContext, TagSettingActivity.class);
                String url = ActivityLifeManager.getInstance().getActivity().getClass().getCanonicalName();
                // Stays empty when the activity has no web views, so TagSettingActivity then
                // receives an empty h5 extra.
                String h5 = "";
                if (webView != null && webView.size() > 0) {
                    h5 = webView.get(0).get("url");
                }
                Log.d(TAG, "url = " + url + "; eventName = " + h5 );
                intent.putExtra("url", url);
                intent.putExtra("h5", h5);
                // Needed because the start comes from the application context rather than an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    public void release() {
        FloatWindow.destroy("iconView");
    }

    /**
     * Only logs the outcome of the overlay permission request.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
        }
    };

    /**
     * Only logs state changes of the floating window; no state is kept.
     */
    private ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            Log.d(TAG, "onPositionUpdate: x=" + x + " y=" + y);
        }

        @Override
        public void onShow() {
            Log.d(TAG, "onShow");
        }

        @Override
        public void onHide() {
            Log.d(TAG, "onHide");

        }

        @Override
        public void onDismiss() {
            Log.d(TAG, "onDismiss");

        }

        @Override
        public void onMoveAnimStart() {
            Log.d(TAG, "onMoveAnimStart");

        }

        @Override
        public void onMoveAnimEnd() {
            Log.d(TAG, "onMoveAnimEnd");

        }

        @Override
        public void onBackToDesktop() {
            Log.d(TAG, "onBackToDesktop");

        }
    };

    /**
     * Every widget is built on the activity that ActivityLifeManager currently holds, so that
     * activity must still be alive. The list shows the activity first, then any web views. Both
     * buttons bring the icon back, and only confirm uploads.
     */
    private void showCustomizeDialog() {
        TextView titleView = new TextView(ActivityLifeManager.getInstance().getActivity());
        List<Map<String, String>> webView = WindowsViewItemUtils.activityChild(ActivityLifeManager.getInstance().getActivity());

        titleView.setText("标注页面");
        titleView.setPadding(10, 10, 10, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLifeManager.getInstance().getActivity());
        LayoutInflater inflater = LayoutInflater.from(ActivityLifeManager.getInstance().getActivity());
        View view = inflater.inflate(R.layout.ea_tag_view, null);
        builder.setCustomTitle(titleView);
        builder.setView(view);

        // Row order: the activity entry (viewType "activity", class name, title) first, then the
        // web-view maps in the order activityChild returns them.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> activityMap = new HashMap<>();
        activityMap.put("viewType", "activity");
        activityMap.put("url", ActivityLifeManager.getInstance().getActivity().getClass().getCanonicalName());
        activityMap.put("title", ActivityLifeManager.getInstance().getActivity().getTitle().toString());
        data.add(activityMap);
        if (webView != null && webView.size() > 0) {
            data.addAll(webView);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerAdapter = new RecyclerViewAdapter(mContext, data);
        recyclerView.setAdapter(recyclerAdapter);

        editTextTag = (EditText) view.findViewById(R.id.page_tag);

        builder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindow.get("iconView").show();
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FloatWindow.get("iconView").show();
                        // The alias is sent as typed, even when empty; the context holds only the
                        // activity class name under "$url".
                        String alias = editTextTag.getText().toString();
                        Map<String, Object> content = new HashMap<>();
                        String url = ActivityLifeManager.getInstance().getActivity().getClass().getCanonicalName();
                        content.put("$url", url);
                        pageViewUpload(alias, content);
                    }

                });
        builder.show();
        // The keyboard is requested 300 ms after show() through the handler instead of right away,
        // giving the dialog's edit text time to be on screen before it takes focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editTextTag);
            }
        }, 300);

    }

    /**
     * Does nothing for null. Otherwise it makes the field focusable in touch mode, focuses it, and
     * asks the input method manager for the soft keyboard with no flags.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }
    }

    /**
     * Returns null when no "xwho" user ID is stored or serialization throws. Otherwise it returns
     * a JSON payload holding the token, the user ID and a single "$pageview" event with the alias
     * and context. For example, alias "Home" and {"$url": class name} give one event in the events
     * list.
     */
    private String getPostData(String alias, Map<String, Object> content) {
        PageViewUploadBean pvUploadBean = new PageViewUploadBean();
        pvUploadBean.setToken(LoginManager.getToken());
        String userID = PreferencesUtils.getString(ContextManager.getContext(), "xwho", "");
        LogUtils.d(TAG, "userID = " + userID);
        if (StringUtils.isNullOrEmpty(userID)) {
            LogUtils.e(TAG, "userID is empty");
            return null;
        }
        pvUploadBean.setUserId(userID);

        PageViewUploadBean.TagEventBean tagEventBean = new PageViewUploadBean.TagEventBean();
        tagEventBean.setXwhat("$pageview");
        tagEventBean.setAlias(alias);
        tagEventBean.setXcontext(content);

        List<PageViewUploadBean.TagEventBean> list = new ArrayList<>();
        list.add(tagEventBean);
        pvUploadBean.setEvents(list);

        try {
            return JSON.toJSONString(pvUploadBean);
        } catch (Throwable t) {
            LogUtils.e(TAG, "Page getPostData:", t);
        }
        return null;
    }

    /**
     * The request goes to the base URL plus UPLOAD_URL, and its result is only logged.
     */
    private void pageViewUpload(String alias, Map<String, Object> content) {
        String tagEvent = getPostData(alias, content);
        String httpUrl = ConfigManager.getsInstance().getHttpUrl() + UPLOAD_URL;
        LogUtils.i(TAG, "URL = " + httpUrl + "; tagEvent:" + tagEvent);
        NetworkCommUtils.httpPostRequest(httpUrl,tagEvent,
                new NetworkCommUtils.httpRequestListener() {
                    @Override
                    public void onFailure(int status, String errorMsg) {
                        LogUtils.e(TAG, "onFailue:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.i(TAG, "pageViewUpload response = " + response);
                    }
                });
    }
}
