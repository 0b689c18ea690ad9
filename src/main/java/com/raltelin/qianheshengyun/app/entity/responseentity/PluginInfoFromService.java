/*
 * Holds plugin settings received from the service as plain fields: download URL, name, version
 * code, a switch value, and a map of further plugin entries. Each field is set and read directly,
 * with no checks.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.util.HashMap;

/**
 * 接收 版本控制信息Info 数据模型
 */
public class PluginInfoFromService {

	private String pluginurl;
	private String pluginname;
	private String pluginVersionCode;
	private String switchs;
	/**
	 * Typed as HashMap rather than Map, so callers of the setter must pass a HashMap. The getter
	 * returns the same instance that was set.
	 */
	private HashMap<String, String> pluginMaps;
	
	/**得到插件下载地址*/
	public String getPluginurl() {
		return pluginurl;
	}

	/**设置插件下载地址*/
	public void setPluginurl(String pluginurl) {
		this.pluginurl = pluginurl;
	}

	/**获得插件名称*/
	public String getPluginname() {
		return pluginname;
	}

	/**设置插件名称*/
	public void setPluginname(String pluginname) {
		this.pluginname = pluginname;
	}

	/**获得插件包版本号*/
	public String getPluginVersionCode() {
		return pluginVersionCode;
	}

	/**设置插件包版本号*/
	public void setPluginVersionCode(String pluginVersionCode) {
		this.pluginVersionCode = pluginVersionCode;
	}

	/**获得插件开关*/
	public String getSwitchs() {
		return switchs;
	}

	/**设置插件开关*/
	public void setSwitchs(String switchs) {
		this.switchs = switchs;
	}
	
	/**获得多插件信息集合*/
	public HashMap<String, String> getPluginMaps() {
		return pluginMaps;
	}

	/**设置多插件信息集合*/
	public void setPluginMaps(HashMap<String, String> pluginMaps) {
		this.pluginMaps = pluginMaps;
	}
}
