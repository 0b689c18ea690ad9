package com.dalsaza.libs.core.entity;

import java.io.Serializable;

/**
 * 已安装应用：名称和包名
 */
public class AppInfo implements Serializable {

	/**
	 * Both fields stay null until set. equals is not overridden, so two AppInfo compare by
	 * identity.
	 */
	private String appName;
	private String packageName;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
