package com.dalsaza.library.plugin.core.internal;

/**
 * 已加载的插件：路径和加载它的类的 ClassLoader
 */
public class HJYPluginPackage {

	public final String apkPath;
	public final ClassLoader classLoader;

	/**
	 * Plain holder. Both fields are fixed at construction.
	 */
	public HJYPluginPackage(String apkPath, ClassLoader classLoader) {
		this.apkPath = apkPath;
		this.classLoader = classLoader;
	}
}
