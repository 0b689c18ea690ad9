/*
 * Carries a manager key, function key, context, optional Intent and callback for the event bus,
 * passing each argument to Params; AvListFragmengt builds one to ask AvManager for
 * OPEN_CREATE_ROOM.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.content.Context;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;

/**
 * @description: 远见直播参数
 */
public class AvParams extends Params {

	public AvParams(String keyManager, String keyFunction, Context context, DataBusCallBack callBack) {
		super(keyManager, keyFunction, context, callBack);
	}

	public AvParams(String keyManager, String keyFunction, Context context, Intent intent, DataBusCallBack callBack) {
		super(keyManager, keyFunction, context, intent, callBack);
	}

}
