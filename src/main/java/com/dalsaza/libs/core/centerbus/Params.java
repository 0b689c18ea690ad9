/*
 * Event payload passed through CenterBus: a manager key used for routing, a function key, a
 * Context, an optional Intent and a DataBusCallBack. Every field has a setter, so a handler sees
 * whatever values the sender set before posting.
 */
package com.dalsaza.libs.core.centerbus;

import android.content.Context;
import android.content.Intent;

public class Params{

	/**
	 * When an event is posted without an explicit key, this value picks the receiving manager. A
	 * value with no registered manager makes the event go to all managers.
	 */
	private String keyManager;
	private String keyFunction;
	private Context mContext;
	private Intent intent;
	private DataBusCallBack mDataBusCallBack;



	/**
	 * With this constructor the Intent stays null until setIntent is called.
	 */
	public Params(String keyManager, String keyFunction, Context mContext,DataBusCallBack mDataBusCallBack) {
		super();
		this.keyManager = keyManager;
		this.keyFunction = keyFunction;
		this.mContext = mContext;
		this.mDataBusCallBack = mDataBusCallBack;
	}
	public Params(String keyManager, String keyFunction, Context mContext,Intent intent,DataBusCallBack mDataBusCallBack) {
		super();
		this.keyManager = keyManager;
		this.keyFunction = keyFunction;
		this.mContext = mContext;
		this.mDataBusCallBack = mDataBusCallBack;
		this.intent = intent;
	}

	public String getKeyManager() {
		return keyManager;
	}

	public void setKeyManager(String keyManager) {
		this.keyManager = keyManager;
	}

	public String getKeyFunction() {
		return keyFunction;
	}

	public void setKeyFunction(String keyFunction) {
		this.keyFunction = keyFunction;
	}



	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public DataBusCallBack getDataBusCallBack() {
		return mDataBusCallBack;
	}

	public void setDataBusCallBack(DataBusCallBack mDataBusCallBack) {
		this.mDataBusCallBack = mDataBusCallBack;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}


}
