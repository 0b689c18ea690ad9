/*
 * A WebView that swaps in an error view when loading fails and can show a one-time loading dialog.
 * On a load error, MyWebViewClient hides the page, closes the dialog and calls showErrorPage. That
 * method inserts a cached error view into the parent at index 1, and taps on that view call
 * reload, which removes it again. MyWebChromeClient drives the loading dialog from progress
 * updates and routes JavaScript alerts, confirms and geolocation prompts to toasts or MyWebView
 * helpers. Touch handling decides whether the grandparent may intercept gestures, using the
 * horizontal edge state that onOverScrolled records.
 */
package com.raltelin.library.view.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * Description:自定义webview加载错误网页
 */
public class HomePageWebView extends VideoEnabledWebView {

    private static final String TAG = MyWebView.class.getSimpleName();

    /**
     * Kept from the constructor and cast to Activity in showErrorPage, so that path needs an
     * Activity context.
     */
    private Context mContext;

    private View mErrorView;

    public int scrollTop;

    /**
     * True while the error view is attached; reload checks it to decide whether to remove that
     * view.
     */
    private boolean mIsErrorPage;

    /**
     * Sets how much height the error view loses and whether initErrorPage adds a navigation bar.
     * The bar choice is read only when the view is first built, because the view is cached.
     */
    private boolean webHaveHeader;// 网页是否含有头部

    /**
     * Created by MyWebChromeClient on the first progress callback and closed at 100 percent or on
     * a load error.
     */
    private ProgressDialog dialog;

    private boolean showLoading;

    /**
     * Ensures the loading dialog is created at most once per view, even after it is closed.
     */
    private boolean firstShow = true;


    public HomePageWebView(Context context) {
        super(context);
        mContext = context;
    }

    public HomePageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomePageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private IScrollListener mScrollListener;

    /**
     * The listener receives only the vertical offset from onScrollChanged.
     */
    public void setOnScrollListener(IScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mScrollListener) {
            mScrollListener.onScrollChanged(t);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Each URL passed here is also logged through LogWatcher after the load starts.
        super.loadUrl(url);
        LogWatcher.getInstance().putMessage("url：" + url);
    }

    /*
    * 设置错误页面
    */
    protected void showErrorPage() {
        // Assumes the parent is a ViewGroup with this view at index 0. Every later child is
        // treated as a former error view and removed before the new one is added.
        ViewGroup viewGroup = (ViewGroup) getParent();
        initErrorPage();
        while (viewGroup.getChildCount() > 1) {
            viewGroup.removeViewAt(1);
        }
        // The error view's height is the drawing rect of the window's content area, minus 50dp
        // when the page has no header of its own. For example, 1800 px content at density 3 gives
        // 1800 - (int) 150.5 = 1650 px.
        Rect rect = new Rect();
        ((Activity) mContext).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
        int titleHeight = rect.height();

        float density = mContext.getResources().getDisplayMetrics().density;
        // When webHaveHeader is true nothing is subtracted; when false, 50dp is converted to
        // pixels, with the +0.5 rounding before truncation.
        float webHeaderHeight = webHaveHeader ? 0 : (50 * density + 0.5f);
        int webViewHeight = titleHeight - (int) webHeaderHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, webViewHeight);
        // Inserted at index 1, directly after this view, with the computed height.
        viewGroup.addView(mErrorView, 1, params);

        mIsErrorPage = true;
    }

    /**
     * 网页是否含有头部
     *
     * @param webHaveHeader
     */
    public void setWebHaveHeader(boolean webHaveHeader) {
        this.webHaveHeader = webHaveHeader;
    }

    /*
     * 隐藏错误页面
     */
    protected void hideErrorPage() {
        // Clears the flag first, and removes the extra children only while the view is still
        // attached to a parent.
        ViewGroup vg = (ViewGroup) getParent();
        this.mIsErrorPage = false;
        // 移除错误页面
        if (null != vg) {
            while (vg.getChildCount() > 1) {
                vg.removeViewAt(1);
            }
        }
    }

    /**
     * Back is consumed only when the page has history to go back to; otherwise the key falls
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 覆盖默认的后退键行为
        // 如果webview可以后退的话，就让webview回退到上一页
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK && this.canGoBack()) {
            this.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reload() {
        // The view is made visible again because onReceivedError set it to GONE. The error view is
        // removed only if one is flagged as shown.
        super.reload();
        this.setVisibility(View.VISIBLE);
        if (this.mIsErrorPage) {
            this.hideErrorPage();
        }
    }

    /*
     * 初始化错误页面布局
     */
    protected void initErrorPage() {
        // The error view is built once and cached. Later calls reuse it with its listeners, so the
        // header choice is fixed at the first build.
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext().getApplicationContext(), R.layout.online_error, null);
            mErrorView.setVisibility(View.VISIBLE);
            // Both the icon and the text retry by calling this view's reload, which also removes
            // the error view.
            mErrorView.findViewById(R.id.tv_account_icon).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    reload();
                }
            });

            mErrorView.findViewById(R.id.tv_nonet_text).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    reload();
                }
            });
            // Passing null still makes the root clickable, so taps on empty parts of the error
            // view are consumed instead of reaching views beneath it.
            mErrorView.setOnClickListener(null);

            // Only pages with their own header get a navigation bar here. Its back button finishes
            // the host, so getContext() must be an Activity for that cast.
            if (webHaveHeader) {
                NavigationController navigationController = new NavigationController(
                        getContext(), null);
                navigationController.bindNavigation(mErrorView);

                ImageButton ibFment_Back = new ImageButton(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ViewUtil.dip2px(getContext(), 5);
                ibFment_Back.setLayoutParams(params);

                ibFment_Back.setBackgroundResource(R.drawable.frame_ic_back);

                ibFment_Back.setOnClickListener((new OnClickListener() {

                    public void onClick(View v) {
                        ((Activity) getContext()).finish();

                    }
                }));

                navigationController.setLeftButton(ibFment_Back);
                navigationController.setTitle("网络错误");
            }
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 设置页面加载显示
     *
     * @param showLoading
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Hides the page, closes any loading dialog, attaches the error view, then blanks the
            // document body and shows the network error toast.
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.setVisibility(View.GONE);
            ProgressDialogUtils.CloseProgressDialog(dialog);
            showErrorPage();// 显示错误页面
            view.loadUrl("javascript:document.body.innerHTML=\"\""); // 置空html
            ToastUtils.showToast(getContext(), getResources().getString(R.string.net_exception));
        }
    }

    /**
     * 重写WebChromeClient
     */
    public class MyWebChromeClient extends VideoEnabledWebChromeClient {
        public MyWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView, VideoEnabledWebView webView) {
            super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
        }

        public MyWebChromeClient() {

        }

        /**
         * 显示进度
         *
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Visibility is forced on every tick, so a GONE set by onReceivedError lasts only
            // until the next progress report.
            super.onProgressChanged(view, newProgress);
            LogUtils.i(TAG, "newProgress=" + newProgress);
            view.setVisibility(View.VISIBLE);
            // With loading enabled, the dialog is closed at 100. Below 100 it is created once, and
            // shown only if the network check passes and the view is still attached. For example,
            // ticks 10, 40 and 100 create the dialog at 10, ignore 40 and close it at 100. A later
            // load never shows it again, because firstShow is then false.
            if (isShowLoading()) {
                if (newProgress == 100) {
                    // Any exception from closing the dialog is swallowed so progress handling
                    // continues.
                    try {
                        if (null != dialog) {
                            ProgressDialogUtils.CloseProgressDialog(dialog);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    if (null == dialog && firstShow) {
                        firstShow = false;
                        dialog = ProgressDialogUtils.getProgressDialog("加载中...", getContext(),
                                true);
                        if (NetUtil.checkNetWork(getContext()) && getParent() != null) {
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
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

        //android webview 允许js调用 使用H5地理位置
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Hands the prompt to MyWebView's helper, then also calls the default implementation
            // with the same callback.
            MyWebView.showGeolocationPrompt(getContext(), origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //处理JavaScript Alert and Confirm 对话框
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts become toasts and are confirmed at once, so the page's script continues
            // without a dialog.
            ToastUtils.showToast(getContext(), message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Returning true tells WebView the confirm is handled here, so showJsConfirm must
            // eventually confirm or cancel result.
            MyWebView.showJsConfirm(getContext(), message, result);
            return true;
        }
    }

    private CallBackHeight callBackHeight;

    public void setGetHeightListener(CallBackHeight callBackHeight) {
        this.callBackHeight = callBackHeight;
    }

    public interface CallBackHeight {
        void getHeight(int progress);
    }

    /**
     * 滑动监听接口
     */
    public interface IScrollListener {
        void onScrollChanged(int t);
    }


    /**
     * Set by onOverScrolled to true when the last horizontal scroll hit an edge; reset on each
     * ACTION_DOWN.
     */
    private boolean isScrollX = false;

    /**
     * 解决嵌套滑动
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //单手指滑动
        if (ev.getPointerCount() == 1) {
            // With one finger, DOWN claims the gesture for this view. Each MOVE keeps that claim
            // until a horizontal edge is hit, then lets the grandparent intercept, and any other
            // action releases it. With several fingers the gesture stays claimed for pinch zoom.
            // getParent().getParent() must exist, so this view needs two ancestor levels.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //如果有继续滑动 不需要把事件传递到 父布局 直接 调用super（OnTouchEvent事件）
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    //需要将事件传递到 父布局 进行消费
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            //多指滑动 处理缩放操作
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Whatever the grandparent may do, the event is still passed to WebView's own touch
        // handling.
        return super.onTouchEvent(ev);
    }




    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX is true when a horizontal scroll stopped at the content's left or right edge,
        // so the next MOVE hands the swipe to the grandparent.
        isScrollX = clampedX;
    }
}
