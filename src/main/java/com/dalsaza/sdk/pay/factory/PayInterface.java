/*
 * Contract for a payment channel, taking order params, an Activity and a Handler.
 */
package com.dalsaza.sdk.pay.factory;

import android.app.Activity;
import android.os.Handler;

import com.dalsaza.sdk.pay.bean.PayParams;

public interface PayInterface {

	public void pay(PayParams params, Activity activity, Handler handler);

}
