/*
 * Logs phone-state broadcasts. For an outgoing call it logs the number from the PHONE_NUMBER
 * extra; for any other action it registers listener with TelephonyManager, which then logs each
 * call state and number. ACTION, PHONE_NUM and STATE are the action and extra names of the Intent
 * that listener builds.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 来电广播接收者
 * 
 */

public class PhoneStatusReceiver extends BroadcastReceiver {
	private static final String TAG = PhoneStatusReceiver.class.getSimpleName();
	/**
	 * Called by TelephonyManager on each call-state change once onReceive has registered it.
	 */
	private PhoneStateListener listener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			LogUtils.i(TAG, "来电号码：" + incomingNumber);
			LogUtils.i(TAG, "state：" + state);
			
			Intent intent = new Intent(ACTION);
			intent.putExtra(PHONE_NUM, incomingNumber);
			intent.putExtra(STATE, state);
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG, "电话状态变化");
		// Every action other than NEW_OUTGOING_CALL, such as a phone-state broadcast, goes to the
		// listener branch.
		if (intent.getAction().equals(
				"android.intent.action.NEW_OUTGOING_CALL")) {
			
			String phoneNumber = intent
					.getStringExtra("android.intent.extra.PHONE_NUMBER");
			LogUtils.i(TAG, "本机号码：" + phoneNumber);
			
		} else {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// LISTEN_CALL_STATE asks only for call-state callbacks, which arrive in
			// onCallStateChanged above.
			manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			
			
			
		}
		

	}
	
	public static final String ACTION = "com.action.phonestatus";
	
	public static final String PHONE_NUM = "phone_num";
	
	public static final String STATE = "state";

}
