package com.dalsaza.libs.core.intentbus;

import android.content.Intent;

/**
 * IntentBus 打开页面的参数：要启动的 Intent，以及来源 from 和去向 to；
 * IntentBus 用 类名(/action)/from/to 查找服务端下发的跳转规则
 */
public class DalsazaIntent {

	private String from;
	private Intent intent;
	private String to;

	/**
	 * Any field may be null. from and to are part of the IntentBus lookup key, so changing them
	 * picks a different rule.
	 */
	public DalsazaIntent(String from, Intent intent, String to) {
		this.from = from;
		this.intent = intent;
		this.to = to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
