/*
 * Builds string-keyed maps for event records: an event map holding the current time and an
 * optional custom event name, and a device map filled from the device model that DeviceHelper
 * holds, plus any caller extras. It also saves the time of the last event send in private shared
 * preferences and reads it back to allow at most one send per five-second window.
 */
package com.dalsaza.sdk.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.sdk.common.utils.LogHelper;
import com.dalsaza.sdk.config.Node;
import com.dalsaza.sdk.model.DeviceModel;

import java.util.HashMap;
import java.util.Set;

/**
 * 事件节点系列
 */
public class NodeHelper {

	public static HashMap<String, Object> getNode() {
		// An empty status makes getEventNode skip the custom event key, so the map holds only the
		// current time.
		return NodeHelper.getEventNode("");
	}

	/**
	 * 获取Event Node(Status)
	 * 
	 */
	public static HashMap<String, Object> getEventNode(String status) {
		HashMap<String, Object> baseNode = new HashMap<String, Object>();
		// TextUtils.isEmpty treats null and empty alike, so no null value is ever stored under
		// customevent.
		if (!TextUtils.isEmpty(status)) {
			baseNode.put("customevent", status);
		}
		long time = System.currentTimeMillis();
		baseNode.put("currenttime", time);
		return baseNode;
	}

	public static HashMap<String, Object> getDeviceNode(HashMap<String, Object> infos) {
		HashMap<String, Object> deviceNode = new HashMap<String, Object>();
		DeviceModel device = DeviceHelper.getInstance().getDevice();
		// Returns null rather than an empty map when no device model is available yet, so callers
		// must check for null.
		if (device == null) {
			return null;
		}
		deviceNode.put(Node.NODE_CAL_TIMESTAMP, System.currentTimeMillis());
		
		deviceNode.put(Node.NODE_VERSION_APP, device.appVersion);// 版本号(Device
																 // Node)
		deviceNode.put(Node.NODE_APP_ID, device.appId);
		deviceNode.put(Node.NODE_CHANNEL_DOWNLOAD, device.appChannel);// 下载渠道(Device
																	  // Node)
		deviceNode.put(Node.NODE_VERSION_SDK, device.sdkVersion);// SDK版本号(Device
																 // Node)
		deviceNode.put(Node.NODE_OS, device.os);// 操作系统(Device
												// Node)android
		deviceNode.put(Node.NODE_VERSION_OS, device.os_version);// 系统版本号(Device
																// Node)
		deviceNode.put(Node.NODE_DEVICE_MODE, device.deviceModel);// 机型(Device
																  // Node)
		deviceNode.put(Node.NODE_SCREEN_RESOLUTION, device.screenResolution);// 屏幕分辨率(Device
																			 // Node)
		deviceNode.put(Node.NODE_NET_STATUS, device.netStatus);// 联网状况(Device
															   // Node)
		deviceNode.put(Node.NODE_TIME_ZONE, device.timeZone);// 时区(Device
															 // Node)
		deviceNode.put(Node.NODE_USER_ID, device.userId);// 用户id(Device
														 // Node)
		deviceNode.put(Node.NODE_ACCESS, device.operators);// 接入渠道(Device
														   // Node)
		deviceNode.put(Node.NODE_DEVICE_IP_WIFI, device.ip);// IP地址(DeviceNode)
		deviceNode.put(Node.NODE_DEVICE_GUID, device.uuid);// 设备唯一id(Device
														   // Node)
		deviceNode.put(Node.NODE_DEVICE_MAC, device.macAddress);
		// Null or empty extras leave the map with the device fields only.
		if (infos != null && !infos.isEmpty()) {
			Set<String> infoKey = infos.keySet();
			for (String key : infoKey) {
				// Extra values are copied as they are; extra
				// keys overwrite device fields with the same name.
				deviceNode.put(key, infos.get(key));
			}
		}
		return deviceNode;
	}

	/** 保存触发事件时间戳 */
	public static void saveNodeSendTime(Context context, long timestamp) {
		// commit writes synchronously, so a canSendEvent call made right after this one already
		// sees the new time.
		context.getSharedPreferences("dalsaza_collect_setting", Context.MODE_PRIVATE).edit()
				.putLong("sendtime", timestamp).commit();
		LogHelper.log("(save event time) : " + timestamp);
	}

	/** 获取最后一次触发事件时间戳 */
	private static long getLastNodeSendTime(Context context) {
		// Defaults to 0 when nothing has been saved, which canSendEvent treats as never sent.
		long lastSendTime = context.getSharedPreferences("dalsaza_collect_setting", Context.MODE_PRIVATE).getLong(
				"sendtime", 0l);
		LogHelper.log("(get event time) : " + lastSendTime);
		return lastSendTime;
	}

	/** 是否可发送事件 */
	public static boolean canSendEvent(Context context) {
		long lastSendTime = getLastNodeSendTime(context);
		long deltaSendTime = System.currentTimeMillis() - lastSendTime;
		// Sending is allowed when no time was saved, when more than 5000 ms have passed, or when
		// the clock went backwards and the delta is negative; e.g. saved at 10000 and now 14000
		// gives a delta of 4000 and false, while now 15001 gives true.
		if (lastSendTime == 0 || deltaSendTime > 5000L || deltaSendTime < 0) {
			LogHelper.log("(canSendEvent) : true");
			return true;
		} else {
			LogHelper.log("(canSendEvent) : false");
			return false;
		}
	}
}
