/*
 * Collects a snapshot of app and device details on the thread pool when init runs and returns it
 * from getDevice. getDevice returns null until that task finishes, and each call stamps the
 * current time onto the shared model before returning it.
 */
package com.dalsaza.sdk.common.helper;

import android.content.Context;
import android.os.Build;

import com.dalsaza.sdk.common.utils.DeviceUtils;
import com.dalsaza.sdk.common.utils.NetWorkUtils;
import com.dalsaza.sdk.common.utils.ThreadPoolUtil;
import com.dalsaza.sdk.model.DeviceModel;

/**
 * 设备信息处理类
 *
 */
public class DeviceHelper {
	/**
	 * Created on the first getInstance call.
	 */
	private static DeviceHelper instance;
	private DeviceModel deviceModel;

	public static DeviceHelper getInstance() {
		if (instance == null) {
			instance = new DeviceHelper();
		}
		return instance;
	}

	private DeviceHelper() {
	}

	/**
	 * 初始化设备信息
	 * 
	 * @param context
	 * @param appId
	 */
	public void init(final Context context, final String appId) {
		ThreadPoolUtil.start(new Runnable() {
			@Override
			public void run() {
				DeviceModel model = new DeviceModel();
				model.timeStamp = System.currentTimeMillis();
				model.appId = appId;
				model.appVersion = DeviceUtils.getPackageInfo(context).versionName;
				model.sdkVersion = "1.0";
				model.os = "android";
				model.os_version = Build.VERSION.RELEASE;
				model.deviceModel = Build.MODEL;
				model.netStatus = NetWorkUtils.NetworkAccessMode(context);
				model.timeZone = DeviceUtils.getTimeZone();
				model.operators = DeviceUtils.getSimOperators(context);
				// The ip field is always sent empty.
				model.ip = "";
				model.screenResolution = DeviceUtils.getScreenResolution(context);
				model.macAddress = DeviceUtils.getMacAddress();
				// publish only the fully filled model
				deviceModel = model;
			}
		});

	}

	/**
	 * 获取设备数据
	 */
	public DeviceModel getDevice() {
		// The timestamp is overwritten on the shared object, so it shows the latest getDevice
		// call, not the time of collection.
		if (deviceModel != null)
			deviceModel.timeStamp = System.currentTimeMillis();
		return deviceModel;
	}
}
