/*
 * Receives tasks posted on the event bus and, when the manager key is "AV_MANAGER", dispatches on
 * the function key. OPEN_CREATE_ROOM starts CreateRoomActivity, OPEN_AV_LIST_ACTIVITY starts
 * AvRoomListActivity, and LOGOUT only writes a log line. Tasks for other managers or actions are
 * ignored.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.module.interactivetv.CreateRoomActivity;

/**
 * 远见直播管理类
 * 
 */
public class AvManager extends CenterManager {

	@Override
	public void onEvent(Params centerParam) {
		String name = centerParam.getKeyManager();
		String action = centerParam.getKeyFunction();
		// name is dereferenced directly, so getKeyManager must not return null here.
		if (name.equals("AV_MANAGER")) {
			if ("OPEN_CREATE_ROOM".equals(action)) { // 打开创建房间页面
				openCreateRoom(centerParam);
			} else if ("OPEN_AV_LIST_ACTIVITY".equals(action)) { // 打开房间列表页
				openAvListActivity(centerParam);
			} else if ("LOGOUT".equals(action)) {// 退出登录
				lougout();
			}
		}
	}

	/**
	 * 退出登录
	 */
	private void lougout() {
		LogUtils.i("come", "注销注销");
	}

	/**
	 * 打开创建直播房间页面
	 */
	private void openCreateRoom(Params centerParam) {
		// Built from the context carried in the Params, which AvListFragmengt sets to its
		// activity.
		Intent intent = new Intent(centerParam.getContext(), CreateRoomActivity.class);
		DalsazaIntent dalsazaIntent = new DalsazaIntent(null, intent, null);
		IntentBus.getInstance().startActivity(centerParam.getContext(), dalsazaIntent);
	}

	/**
	 * 打开直播列表页面
	 */
	private void openAvListActivity(Params centerParam) {
		Intent intent = new Intent(centerParam.getContext(), AvRoomListActivity.class);
		DalsazaIntent dalsazaIntent = new DalsazaIntent(null, intent, null);
		IntentBus.getInstance().startActivity(centerParam.getContext(), dalsazaIntent);
	}
}
