/*
 * Payment factory template: pay builds a fresh channel implementation through creatPayWay, then
 * hands it the params, activity and handler.
 */
package com.dalsaza.sdk.pay.factory;

import android.app.Activity;
import android.os.Handler;

import com.dalsaza.sdk.pay.bean.PayParams;

public abstract class PayFactory {

	public void pay(PayParams params, Activity activity, Handler handler) {
		PayInterface intface = creatPayWay();
		intface.pay(params, activity, handler);
	}

	protected abstract PayInterface creatPayWay();

}
