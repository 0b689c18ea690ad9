/*
 * Started service that sends one SMS per recipient and then stops itself. The intent carries nums,
 * a semicolon-separated list of number::text pairs, and content, a common prefix. Each message
 * goes out as content, a space, then that pair's text.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.gsm.SmsManager;

import java.util.HashMap;
import java.util.Map;

public class SMSService extends Service {
	private String TAG = "service";
	private String nums;
	private String content;
	private String[] numberList;
	private boolean initialized;

	@Override
	public void onCreate() {
		initialized = true;
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Extras are read only on the first start after onCreate; later starts reuse the stored
		// values.
		if (initialized) {
			nums = intent.getStringExtra("nums");
			content = intent.getStringExtra("content");
		}
		initialized = false;

		// 发送手机短信
		numberList = nums.split(";");
		Map<String, String> maps = parseRecipients(numberList);
		SmsManager smsManager = SmsManager.getDefault();

		// HashMap iteration decides the send order, which is unspecified.
		for (Map.Entry<String, String> m : maps.entrySet()) {
			String number = m.getKey().toString();
			String message = m.getValue().toString();
			smsManager.sendTextMessage(number, null, content + " " + message,
					null, null);
		}

		this.stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Entries without :: are dropped, segments after the second are ignored, and a repeated number
	 * keeps its last text: "1::a;2::b::c;x;1::d" yields 1 with d and 2 with b.
	 */
	Map<String, String> parseRecipients(String[] numberList) {
		Map<String, String> recipients = new HashMap<String, String>();
		for (int i = 0; i < numberList.length; i++) {
			String[] parts = numberList[i].split("::");
			if (parts.length < 2) {
				continue;
			}
			recipients.put(parts[0], parts[1]);
		}
		return recipients;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
