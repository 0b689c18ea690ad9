/*
 * Drives a status container that shows either a loading view or a message view with a click
 * action. It works through one shared, lazily created instance. A find overload must bind the
 * container before showText, loading or dismiss are used, and each later find rebinds that single
 * instance.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;

public class ErrorViewHelper {

	private RelativeLayout noNet;
	private View mLoadingView;
	private View mMessageView;
	static ErrorViewHelper instance;

	/**
	 * Creation is lazy on the first call; there is no synchronization.
	 */
	public static ErrorViewHelper getInstance() {
		if (instance == null)
			instance = new ErrorViewHelper();
		return instance;
	}

	public ErrorViewHelper find(RelativeLayout noNet) {
		this.noNet = noNet;
		init();
		return this;
	}

	public ErrorViewHelper find(Activity activity, int id) {
		this.noNet = (RelativeLayout) activity.findViewById(id);
		init();
		return this;
	}

    /**
     * A null view leaves the previous binding unchanged.
     */
    public ErrorViewHelper find(View view, int id) {
        if(view !=null){
            this.noNet = (RelativeLayout) view.findViewById(id);
            init();
        }
        return this;
    }

	private void init() {
		mMessageView = noNet.findViewById(R.id.view_message);
		mLoadingView = noNet.findViewById(R.id.view_loading);
	}

	public ErrorViewHelper showText(String msg,
			View.OnClickListener onClickListener) {
		ViewUtil.setViewVisibility(View.VISIBLE, noNet);
		// The text view is looked up on each call rather than cached by init.
		TextView text = (TextView) noNet.findViewById(R.id.tv_nonet_text);
		text.setText(msg);
		noNet.setOnClickListener(onClickListener);
		// The two views are passed in the opposite order to loading.
		ViewUtil.swapView(mLoadingView, mMessageView);
		return this;
	}

	public ErrorViewHelper loading() {
		ViewUtil.setViewVisibility(View.VISIBLE, noNet);
		ViewUtil.swapView(mMessageView, mLoadingView);
		return this;
	}

	public void dismiss() {
		ViewUtil.setViewVisibility(View.GONE, noNet);
	}

}
