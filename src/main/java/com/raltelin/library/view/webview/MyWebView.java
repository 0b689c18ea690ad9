/*
 * A WebView subclass that swaps in an inflated error layout when a load fails, can show a single
 * loading dialog driven by page progress, and answers JavaScript alert, confirm and geolocation
 * requests with native toasts and dialogs. On an error, MyWebViewClient hides the view, closes the
 * dialog and calls showErrorPage, which inserts the error layout as the parent's second child;
 * reload() removes it again through hideErrorPage. setWebHaveHeader and setShowLoading should be
 * called before loading, because the header choice is fixed when the error layout is first
 * inflated. The constructors install neither inner client, so a caller must create both through an
 * instance and set them.
 */
package com.raltelin.library.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalsaza.hjy.library.R;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.dalsaza.libs.core.view.navigation.NavigationController;
import com.raltelin.library.utils.ProgressDialogUtils;

public class MyWebView extends VideoEnabledWebView {
    /**
     * Cast to Activity in showErrorPage, so the view must be built with an Activity context for
     * the error page to work.
     */
    private Context mContext;
    private static final String TAG = MyWebView.class.getSimpleName();

    /**
     * Inflated lazily on the first error and reused on later errors, so its header reflects
     * webHaveHeader as it was at that first inflation.
     */
    private View mErrorView;
    /**
     * Set by showErrorPage and cleared by hideErrorPage; reload() reads it to decide whether the
     * error layout must be removed.
     */
    private boolean mIsErrorPage;
    /**
     * Shared by the progress handler, which creates and closes it, and the error handler, which
     * closes it.
     */
    private ProgressDialog dialog;
    /**
     * Cleared on the first progress update that creates the dialog, so at most one loading dialog
     * is ever created for this view.
     */
    private boolean firstShow = true;
    private boolean webHaveHeader;
    private boolean showLoading;
    /**
     * Last vertical scroll offset reported to onScrollChanged, public so that other code can read
     * it.
     */
    public int scrollTop;

    public MyWebView(Context context) {
        super(context);
        mContext = context;
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Each URL passed through this override is logged, including the javascript: URL sent by
        // the error handler.
        LogWatcher.getInstance().putMessage("url：" + url);
    }

    protected void showErrorPage() {
        // Unlike hideErrorPage there is no null check, so the view must be attached to a ViewGroup
        // parent when this runs.
        ViewGroup parent = (ViewGroup) getParent();
        initErrorPage();
        //更多元素不进行显示
        while (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }
        Rect bounds = new Rect();
        ((Activity) mContext).getWindow().findViewById(android.R.id.content).getDrawingRect(bounds);
        int contentHeight = bounds.height();
        // The header height is taken as 50 dp; for example, at density 2.0 it is 2 * 50 + 0.5 =
        // 100.5, cast to 100, so with 1800 px of content the error view is 1700 px high, while
        // with webHaveHeader it fills all 1800.
        float webHeaderHeight = mContext.getResources().getDisplayMetrics().density;
        if (webHaveHeader) {
            webHeaderHeight = 0;
        } else {
            webHeaderHeight *= 50;
            webHeaderHeight += 0.5;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, contentHeight - (int) webHeaderHeight);
        // Index 1 places the error layout directly after the parent's first child.
        parent.addView(mErrorView, 1, params);
        mIsErrorPage = true;
    }

    public void setWebHaveHeader(boolean webHaveHeader) {
        this.webHaveHeader = webHaveHeader;
    }

    protected void hideErrorPage() {
        ViewGroup parent = (ViewGroup) getParent();
        mIsErrorPage = false;

        if (parent != null) {
            while (parent.getChildCount() > 1) {
                parent.removeViewAt(1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through page history while there is one; otherwise the default
        // key handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reload() {
        super.reload();
        // Restores the visibility that onReceivedError set to GONE.
        setVisibility(VISIBLE);
        if (mIsErrorPage) {
            hideErrorPage();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Progress updates set the view VISIBLE again, so the GONE state lasts only until the
            // next load reports progress.
            view.setVisibility(View.GONE);
            ProgressDialogUtils.CloseProgressDialog(dialog);
            showErrorPage();

            // Empties the current document body through a javascript: URL, which passes through
            // the overridden loadUrl and is logged.
            view.loadUrl("javascript:document.body.innerHTML=\"\"");

            ToastUtils.showToast(getContext(), getResources().getString(R.string.net_exception));
        }
    }

    public class MyWebChromeClient extends VideoEnabledWebChromeClient {

        public MyWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
                                 View loadingVideoView, VideoEnabledWebView webView) {
            super(activityNonVideoView, activityVideoView, loadingVideoView, webView);

        }

        public MyWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.i(TAG, "newProgress=" + newProgress);
            // Runs on every progress update, undoing the GONE set by the error handler.
            view.setVisibility(View.VISIBLE);
            // With showLoading true, a load reporting 10 creates and shows the dialog, 50 does
            // nothing, and 100 closes it; since firstShow stays false, later loads never show it
            // again.
            if (isShowLoading()) {
                if (newProgress == 100) {
                    ProgressDialogUtils.CloseProgressDialog(dialog);
                } else if (dialog == null && firstShow) {
                    firstShow = false;
                    dialog = ProgressDialogUtils.getProgressDialog("加载中...", getContext(), true);
                    if (NetUtil.checkNetWork(getContext())) {
                        if (MyWebView.this.getParent() != null) {
                            try {
                                // Any exception from show is printed and swallowed so that
                                // progress handling carries on.
                                dialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {

            try {
                // If the prompt cannot be built or shown, the request is denied at once so the
                // page still gets an answer.
                showGeolocationPrompt(getContext(), origin, callback);
            } catch (Exception ex) {
                ex.printStackTrace();
                callback.invoke(origin, false, false);
            }

            // The superclass handler still runs after the prompt or the denial.
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        /**
         * js的alert改为Toast提示，并直接确认
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtils.showToast(MyWebView.this.getContext(), message);
            // Confirming straight away lets the page's alert return without waiting for the user.
            result.confirm();
            // Returning true marks the alert handled, so the WebView shows no default dialog.
            return true;
        }

        /**
         * js的confirm改为对话框，由用户确认或取消
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            showJsConfirm(getContext(), message, result);
            // Returning true tells the WebView the answer will come later through result, from the
            // dialog's buttons or its cancel listener.
            return true;
        }
    }

    /**
     * H5 地理位置请求：对话框问用户是否允许 origin 获取位置，允许或拒绝都回给 callback（不记住选择）；
     * 对话框不可取消
     */
    public static void showGeolocationPrompt(Context context, final String origin,
                                             final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * js的confirm改为对话框，由用户确认或取消：确定回 confirm，取消或返回键回 cancel
     */
    public static void showJsConfirm(Context context, String message, final JsResult result) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        result.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        result.cancel();
                    }
                })
                .show();
    }

    protected void initErrorPage() {
        // Built only once; later calls return without changes, keeping the first header and
        // listeners.
        if (mErrorView == null) {
            // Inflated with the application context rather than the Activity.
            mErrorView = View.inflate(getContext().getApplicationContext(),
                    R.layout.online_error, null);
            mErrorView.setVisibility(View.VISIBLE);
            // Tapping either the icon or the text calls reload(), which hides this layout and
            // loads the page again.
            mErrorView.findViewById(R.id.tv_account_icon).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
            mErrorView.findViewById(R.id.tv_nonet_text).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
            // setOnClickListener makes the view clickable even with a null listener, so taps on
            // the error layout are consumed instead of reaching views beneath it.
            mErrorView.setOnClickListener(null);
            // A navigation bar with a back button and title is bound into the error layout only
            // when the page has no header of its own.
            if (webHaveHeader) {
                NavigationController navigationController = new NavigationController(getContext(), null);
                navigationController.bindNavigation(mErrorView);
                // 设置导航条中的子元素
                ImageButton imageButton = new ImageButton(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 5 dp to pixels for the button's left margin.
                int leftMargin = ViewUtil.dip2px(getContext(), 5);
                layoutParams.leftMargin = leftMargin;
                imageButton.setLayoutParams(layoutParams);
                imageButton.setBackgroundResource(R.drawable.frame_ic_back);
                // The back button finishes the hosting Activity, so getContext() must be an
                // Activity.
                imageButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
                navigationController.setLeftButton(imageButton);
                String title;
                title = "网络错误";
                navigationController.setTitle(title);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each press moves the content down one pixel and straight back, which triggers
        // onScrollChanged twice before the event reaches the WebView and leaves scrollTop at the
        // original offset.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时先向下滚动1像素，再滚回原位置
            int currPosition = MyWebView.this.getScrollY();
            MyWebView.this.scrollTo(MyWebView.this.getScrollX(), MyWebView.this.getScrollY() + 1);
            MyWebView.this.scrollTo(MyWebView.this.getScrollX(), currPosition);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read by MyWebChromeClient on every progress update to decide whether the loading dialog is
     * used.
     */
    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }


    /**
     * Records the new top offset t on every scroll change, including the one-pixel moves made in
     * onTouchEvent.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 页面向上滚动的距离
        // 记录向上或向下的偏移量
        scrollTop = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
