/*
 * WebView that shows a progress dialog while loading and swaps in an error page when loading
 * fails. Its two inner clients do this: ErrorWebViewClient hides the page and inserts errorView
 * into the parent, and ProgressChromeClient makes the page visible again and manages the dialog.
 * The error page goes into the parent ViewGroup at child index 1 and is removed by reload, so the
 * parent is expected to hold this view first. Back key presses walk the page history before normal
 * key handling.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.navigation.NavigationBar;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
		// Kept for the Activity cast and resource lookups in showErrorView.
		this.context=context;
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	private View errorView;

	private ProgressDialog progressDialog;

	/**
	 * http错误页是否显示
	 */
	private boolean errorShown;

	/**
	 * WebView 错误
	 *
	 */
	public class ErrorWebViewClient extends WebViewClient {

		/**
		 * On a load failure, hides the page, closes any loading dialog, shows the error page,
		 * blanks the document body through JavaScript and shows a timeout toast.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			view.setVisibility(GONE);
			ProgressDialogUtils.CloseProgressDialog(progressDialog);
			showErrorView();
			view.loadUrl("javascript:document.body.innerHTML=\"\"");
			ToastUtil.showToast(getContext(), "网络连接超时,请检查网络");
		}

	}

	/**
	 * 加载网页过程(进度条,JS Alert)
	 *
	 */
	public class ProgressChromeClient extends WebChromeClient {

		/**
		 * Every progress update makes the WebView visible again, undoing the GONE set on error.
		 * The dialog is handled only when showLoading is true.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			LogUtils.d(TAG, "newProgress=" + newProgress);
			view.setVisibility(VISIBLE);
			if (isShowLoading()) {
				if (newProgress == 100) {
					ProgressDialogUtils.CloseProgressDialog(progressDialog);
				} else {
					// The dialog is created at most once per view. After dialogPending is cleared,
					// a dialog not shown here is not shown by later updates.
					if (progressDialog == null && dialogPending) {
						dialogPending = false;
						progressDialog = ProgressDialogUtils.getProgressDialog(
								"加载中...", getContext(), true);
						if (NetworkUtil.isNetworkAvailable(getContext())) {
							// A view with no parent returns here after creating the dialog but
							// without showing it. Exceptions from show() are ignored.
							if (getParent() == null)
								return;
							else {
								try {
									progressDialog.show();
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}

		/**
		 * JavaScript alerts become toasts and are confirmed at once; returning true stops the
		 * WebView from showing its own dialog.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			ToastUtil.showToast(getContext(), message);
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// Confirm dialogs go to the library's MyWebView helper, which takes the JsResult to
			// finish.
			com.raltelin.library.view.webview.MyWebView.showJsConfirm(getContext(), message, result);
			return true;
		}

	}

	/**
	 * Flag so that the progress dialog is created only once.
	 */
	private boolean dialogPending = true;

	private static final String TAG = MyWebView.class.getSimpleName();

	/**
	 * Requires a ViewGroup parent: every child after index 0 is removed, then the error page is
	 * inserted at index 1.
	 */
	protected void showErrorView() {
		ViewGroup frameLayout = (ViewGroup) getParent();
		createErrorView();
		// remove current view
		while (frameLayout.getChildCount() > 1) {
			frameLayout.removeViewAt(1);
		}
		// add new error view
		Rect rect = new Rect();
		((Activity) context).getWindow()
				.findViewById(android.R.id.content).getDrawingRect(rect);
		int y = rect.height();
		Resources resources = context.getResources();
		float density = resources.getDisplayMetrics().density;
		float offset = 0;
		if (!webHasHeader) {
			// Without a header, 50 dp is taken off the content height. At density 3 the offset is
			// 150.5, truncated to 150, so a 1800 px content area gives a 1650 px error page.
			offset = 50 * density + 0.5f;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(y - (int) offset));
		frameLayout.addView(errorView, 1, params);
		errorShown = true;
	}

	private Context context;

	private boolean showLoading;

	/**
	 * 设置网页是否有顶部NavBar
	 */
	public void setWebHaveHeader(boolean haveHeader) {
		this.webHasHeader = haveHeader;
	}

	/**
	 * 错误页是否添加了头部
	 */
	private boolean webHasHeader;

	/**
	 * remove error view and display web view
	 */
	protected void hideErrorView() {
		// Removes every child after index 0, which includes errorView and anything else added
		// there.
		ViewGroup frameLayout = (ViewGroup) getParent();
		errorShown = false;
		while (frameLayout.getChildCount() > 1) {
			frameLayout.removeViewAt(1);
		}
	}

	/**
	 * 回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page when there is history; otherwise, and for all other keys,
		// the WebView's default handling decides.
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (canGoBack()) {
					goBack();// 物理返回键按下且允许回退
					handled = true;
				}
				break;
			}
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 刷新,错误页自动关闭
	 */
	@Override
	public void reload() {
		// Reloads the page, shows the WebView and removes the error page if it is up; both error
		// page taps call this.
		super.reload();
		setVisibility(VISIBLE);
		if (errorShown) {
			hideErrorView();
		}
	}

	/**
	 * Create error view and set event.
	 */
	protected void createErrorView() {
		// Inflated once and reused. The header is added only if webHasHeader is true at that first
		// call, so a later setWebHaveHeader does not change it.
		if (errorView == null) {
			errorView = View.inflate(getContext(), R.layout.online_error,
					null);
			errorView.setVisibility(View.VISIBLE);
			errorView.findViewById(R.id.tv_account_icon)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							reload();
						}
					});
			errorView.findViewById(R.id.tv_nonet_text)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							reload();
						}
					});
			// Setting a listener, even null, makes the root clickable, so taps on blank parts of
			// the error page are consumed there.
			errorView.setOnClickListener(null);
			if (webHasHeader) {
				NavigationBar navBar = new NavigationBar(
						getContext(), null);
				navBar.attachTo(errorView);
				ImageButton ib_back = new ImageButton(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dip2px(getContext(), 5.0f);
				ib_back.setLayoutParams(params);
				ib_back.setBackgroundResource(R.drawable.frame_ic_back);
				ib_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						goBack();
					}
				});
				navBar.setLeftView(ib_back);
				navBar.setTitle("网络错误");
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On touch down, scrolls down by one pixel and straight back, so the position is
			// unchanged when the event reaches the WebView.
			int fingerScrollY = getScrollY();
			scrollTo(getScrollX(), getScrollY() + 1);
			scrollTo(getScrollX(), fingerScrollY);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * @return the showLoading
	 */
	public boolean isShowLoading() {
		// Read by ProgressChromeClient on every progress update; false by default.
		return showLoading;
	}

	/**
	 * @param showLoading
	 *            the showLoading to set
	 */
	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

}
