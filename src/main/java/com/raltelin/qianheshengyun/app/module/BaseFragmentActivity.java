package com.raltelin.qianheshengyun.app.module;

import com.dalsaza.libs.core.swipeback.SwipeBackActivity;

/**
 * Base of the app's screens (swipe back to close, from SwipeBackActivity). While a screen is in
 * front it listens for the alarm broadcast that the alarm services send when a reminded sale
 * starts ({@link TimeUpReciver}).
 */
public class BaseFragmentActivity extends SwipeBackActivity {

	/** The alarm receiver, registered by the screen in front. */
	public static class TimeUpReciver extends com.raltelin.qianheshengyun.app.receiver.TimeUpReciver {
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerTimeUpBroadcast();
	}

	@Override
	protected void onPause() {
		// Unregistered before super.onPause, mirroring the registration in onResume. Only the
		// screen in front holds the receiver, and a paused screen never keeps it.
		unregisterTimeUpBroadcast();
		super.onPause();
	}

	/** BaseActivity registers the alarm receiver; other screens get no alarm dialog. */
	public void registerTimeUpBroadcast() {
	}

	public void unregisterTimeUpBroadcast() {
	}
}
