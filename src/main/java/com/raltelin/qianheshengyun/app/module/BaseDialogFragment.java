package com.raltelin.qianheshengyun.app.module;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the fragments that load their data lazily: {@link #lazyLoad()} runs each time the
 * fragment becomes the visible page of its pager.
 */
public class BaseDialogFragment extends DialogFragment {

	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Set before lazyLoad runs, so an override can read it. It is also cleared when the page
		// is hidden.
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected void lazyLoad() {
	}
}
