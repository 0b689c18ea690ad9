/*
 * Shows HTML from the caller in a WebView inside a plain Dialog and lets the page drive the dialog
 * through a Java object injected under EA_HybridObj. The constructor strips the title bar,
 * rewrites placeholder spans of the HTML via handleDefaultText, and derives the initial and
 * maximum sizes from the screen. onCreate builds the WebView and loads the HTML. When the page
 * finishes, injected script reports the body size to setWebViewHeight, which clamps and applies
 * it. The page calls click with a JSON position for button or close taps, and the dismiss listener
 * tears the WebView down.
 */
package com.obtaren.easdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.MainHandler;
import com.obtaren.easdk.util.StartActivityUtils;

import java.util.Map;
import java.util.regex.Matcher;

/**
 * 加载h5的弹窗
 * EA_HybridObj 是注入到页面中的 java 对象名称，JS端通过这个名称调用java端的代码
 * 程序java端提供：
 * 1. click 当点击button或关闭图标时调用
 * 2. setWebViewHeight 调整弹窗大小
 */
public class H5Dialog extends Dialog {
    private static final String TAG = "H5Dialog";

    /**
     * Page scripts see this dialog under this name; the onPageFinished script and the dismiss
     * cleanup must use the same name.
     */
    private final static String JS_OBJ_NAME = "EA_HybridObj";
    private final Context context;
    private final Map<String, Object> leftButtonBean;
    private final Map<String, Object> middleButtonBean;
    private final Map<String, Object> rightButtonBean;
    private final DialogManager.DialogClickListener listener;
    private final String activityId;
    private final Map<String, Object> content;
    private final Map<String, Object> title;
    /**
     * Already rewritten by handleDefaultText by the time onCreate loads it.
     */
    private String h5Data;
    private WebView webView;

    /**
     * Pixel bounds fixed at construction; setWebViewHeight keeps each axis between the init and
     * max values.
     */
    private final int webViewMaxWidth;
    private final int webViewMaxHeight;
    private final int webViewInitWidth;
    private final int webViewInitHeight;

    public H5Dialog(Context context, String activityId,
                    Map<String, Object> title,
                    Map<String, Object> content,
                    String h5Data, Map<String, Object> leftButtonBean,
                    Map<String, Object> middleButtonBean, Map<String, Object> rightButtonBean,
                    DialogManager.DialogClickListener listener) {
        super(context);
        // 遮罩设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置透明背景

        this.context = context;
        this.activityId = activityId;
        this.title = title;
        this.content = content;
        // title and content are assigned above because handleDefaultText reads both fields.
        this.h5Data = handleDefaultText(h5Data);
        this.leftButtonBean = leftButtonBean;
        this.middleButtonBean = middleButtonBean;
        this.rightButtonBean = rightButtonBean;
        this.listener = listener;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example on a 1080x2400 screen: max 972x2160, initial 756x480.
        this.webViewMaxWidth = (int) (dm.widthPixels * 0.9);
        this.webViewMaxHeight = (int) (dm.heightPixels * 0.9);
        this.webViewInitWidth = (int) (dm.widthPixels * 0.7);
        this.webViewInitHeight = (int) (dm.heightPixels * 0.2);
    }

    /**
     * For title and then content: when text contains an ${event. placeholder and defaultText is
     * non-empty, the first <title_replace>…</title_replace> (or content_replace) span is replaced
     * by the default text. quoteReplacement keeps $ and \ in the default literal. The dot does not
     * cross line breaks, and the greedy match runs to the last closing tag on that line. Example:
     * "<p><title_replace>${event.n}</title_replace></p>" with default "Hi" becomes "<p>Hi</p>".
     * data and each text must be non-null.
     */
    private String handleDefaultText(String data) {
        String title_text = (String) this.title.get("text");
        String title_default_text = (String) this.title.get("defaultText");
        if (title_text.contains("${event.") && !TextUtils.isEmpty(title_default_text)) {
            data = data.replaceFirst("<title_replace>.*</title_replace>", Matcher.quoteReplacement(title_default_text));
        }
        String content_text = (String) this.content.get("text");
        String content_default_text = (String) this.content.get("defaultText");
        if (content_text.contains("${event.") && !TextUtils.isEmpty(content_default_text)) {
            data = data.replaceFirst("<content_replace>.*</content_replace>", Matcher.quoteReplacement(content_default_text));
        }
        // Runs in every case, after any substitution, so it also receives spans that were left
        // unreplaced.
        data = DialogManager.deleteReplaceText(data);
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.i(TAG, "onCreate " + h5Data);

        // Any failure while building the WebView is only logged, and the dialog then has no
        // WebView content.
        try {
            webView = new WebView(context);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            // Gives page scripts access to this dialog's @JavascriptInterface methods, click and
            // setWebViewHeight.
            webView.addJavascriptInterface(this, JS_OBJ_NAME);

            webView.setHorizontalScrollBarEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Relaxes mixed-content blocking to the platform's compatibility behaviour; this
                // setter exists only from Lollipop on.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // loadDataWithBaseURL takes the data as plain text, so no URL or base64 encoding applies.
            webView.loadDataWithBaseURL(null, h5Data, "text/html", "UTF-8", null);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 计算 webView 实际宽高 (回调到window.EA_HybridObj.setWebViewHeight方法中处理)
                    webView.loadUrl("javascript:window." + JS_OBJ_NAME + ".setWebViewHeight(document.body.scrollWidth, document.body.scrollHeight)");
                }
            });

            // The WebView starts at 70% of screen width and 20% of height until the page reports
            // its own size.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(webViewInitWidth, webViewInitHeight);
            setContentView(webView, layoutParams);

            // 注册移除弹窗的监听
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        webView.removeJavascriptInterface(JS_OBJ_NAME);
                        webView.destroy();
                    } catch (Throwable e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }
            });
        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    public void show() {
        // The impression is uploaded after super.show(), so a show that throws reports nothing.
        super.show();
        CommonUtils.uploadEvent("$impDialog", CommonUtils.EVENT_TYPE_SHOW_DIALOG, activityId, null);
    }

    //根据页面的宽高调整弹窗大小，结果限制在初始值与最大值之间
    @JavascriptInterface
    public void setWebViewHeight(final int webWidth, final int webHeight) {
        // 加载 html 页面成功
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Android calls @JavascriptInterface methods on a WebView thread rather than the
                // UI thread, which is why this layout change runs in a Runnable posted through
                // MainHandler.
                try {
                    // 页面宽高乘以屏幕密度换算为像素
                    int webViewWidth = (int) (webWidth * getContext().getResources().getDisplayMetrics().density);
                    if (webViewWidth < webViewInitWidth) {
                        webViewWidth = webViewInitWidth;
                    } else if (webViewWidth > webViewMaxWidth) {
                        webViewWidth = webViewMaxWidth;
                    }
                    // Same clamp for height: with bounds 480..2160 at density 3, 100 becomes 300
                    // and is raised to 480.
                    int webViewHeight = (int) (webHeight * getContext().getResources().getDisplayMetrics().density);
                    if (webViewHeight < webViewInitHeight) {
                        webViewHeight = webViewInitHeight;
                    } else if (webViewHeight > webViewMaxHeight) {
                        webViewHeight = webViewMaxHeight;
                    }

                    // Reuses the params object installed by setContentView in onCreate.
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.width = webViewWidth;
                    layoutParams.height = webViewHeight;
                    webView.setLayoutParams(layoutParams);
                } catch (Throwable e) {
                    LogUtils.e(TAG, e.toString());
                }
            }
        });
    }

    @JavascriptInterface
    public void click(String dataJson) {
        // Reads position from dataJson; a missing or empty position returns without dismissing.
        // Left, middle and right act only when that button map exists, and close reports
        // $closeDialog and calls onDialogClose. Any other value, or a tap on an absent button,
        // still reaches dismiss. Parse errors are logged and skip the dismiss.
        try {
            LogUtils.i(TAG, "click position: " + dataJson);
            JSONObject obj = JSONObject.parseObject(dataJson);
            String buttonPosition = obj.getString("position");
            if (TextUtils.isEmpty(buttonPosition)) {
                return;
            }

            if (buttonPosition.equals("left") && leftButtonBean != null) {
                clickButtonLeft((String) leftButtonBean.get("text"));
            }
            if (buttonPosition.equals("middle") && middleButtonBean != null) {
                clickButtonMiddle((String) middleButtonBean.get("text"));
            }
            if (buttonPosition.equals("right") && rightButtonBean != null) {
                clickButtonRight((String) rightButtonBean.get("text"));
            }

            if (buttonPosition.equals("close")) {
                CommonUtils.uploadEvent("$closeDialog", CommonUtils.EVENT_TYPE_BACK, activityId, null);
                clickEvent(true, false);
            }

            // Dismiss follows the callbacks here and triggers the listener that destroys the
            // WebView.
            dismiss();

        } catch (Throwable e) {
            LogUtils.e(TAG, e.toString());
        }
    }


    /**
     * Reports the click, then tells the listener and starts the clickEvent target when
     * checkStrInvalid returns true for it; closing is left to click.
     */
    private void clickButtonLeft(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_LEFT, activityId, btn_text);
        if (CommonUtils.checkStrInvalid((String) leftButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) leftButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * Same flow as clickButtonLeft, using the middle map and event type.
     */
    private void clickButtonMiddle(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_MIDDLE, activityId, btn_text);
        if (CommonUtils.checkStrInvalid((String) middleButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) middleButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * Same flow as clickButtonLeft, using the right map and event type.
     */
    private void clickButtonRight(String btn_text) {
        CommonUtils.uploadEvent("$clickDialog", CommonUtils.EVENT_TYPE_BUTTON_RIGHT, activityId, btn_text);
        if (CommonUtils.checkStrInvalid((String) rightButtonBean.get("clickEvent"))) {
            clickEvent(false, true);
            StartActivityUtils.startActivity(context, (String) rightButtonBean.get("clickEvent"));
        } else {
            clickEvent(false, false);
        }
    }

    /**
     * With isClose true the listener gets onDialogClose, otherwise onDialogClick with the flag; a
     * null listener skips both.
     */
    private void clickEvent(boolean isClose, boolean isHasClickEvent) {
        if (listener != null & isClose) {
            listener.onDialogClose(activityId);
        } else if (listener != null) {
            listener.onDialogClick(activityId, isHasClickEvent);
        }
    }
}
