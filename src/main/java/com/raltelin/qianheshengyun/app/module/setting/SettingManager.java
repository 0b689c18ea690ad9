/*
 * Routes event-bus calls to the settings screen. onEvent acts only when the manager key equals
 * this class's canonical name and the function is "openSetting". openSetting then starts
 * SettingActivity through IntentBus, reusing the caller's intent with its extras, or a new one
 * when none is given.
 */
package com.raltelin.qianheshengyun.app.module.setting;

import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;

/** 
 * Description:系统设置界面管理类
 */
public class SettingManager extends CenterManager {

	/** 
	* @see com.dalsaza.libs.core.centerbus.CenterManager#onEvent(com.dalsaza.libs.core.centerbus.Params)
	*/
	@Override
	public void onEvent(Params params) {
		if (SettingManager.class.getCanonicalName().equals(params.getKeyManager())) {
			if ("openSetting".equals(params.getKeyFunction())) {
				openSetting(params);
			}
		}
	}

	/**
	 * 设置界面
	 */
	private void openSetting(Params params) {
		Intent intent = null;
		if (params.getIntent() == null) {
			intent = new Intent();
		} else {
			intent = params.getIntent();
		}
		intent.setClass(params.getContext(), SettingActivity.class);
		IntentBus.getInstance().startActivity(params.getContext(), new DalsazaIntent(null, intent, null));
	}

}
