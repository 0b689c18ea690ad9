/*
 * Builds the app's storage paths once, when the class loads. The root is a folder on external
 * storage when that storage is mounted, otherwise the fixed directory in appdir. The plugin
 * folders are appended to that root.
 */
package com.raltelin.library.constants;

import android.os.Environment;

/**
 * 文件配置
 */
public class FileConfig {
    public final static String appdir = "/data/data/com.raltelin.qianheshengyun.app/huijiayou";

	/**
	 * Evaluated once during class initialization, so a later change in mount state does not move
	 * the root.
	 */
	public final static String RootFolder = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED) ? 
					Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/huijiayou" : appdir;
					
	public final static String PluginRootFolder = RootFolder +"/plugin";
	// 禁止外部修改
	public final static String PluginFolder = "/pluginapk";
	public final static String PluginFixedFolder = PluginRootFolder + PluginFolder;
	public final static String PluginTxtFolder= RootFolder + "/plugintxt";
	public final static String PluginTxtLocalPath = PluginFixedFolder + PluginTxtFolder +"/plugininfo.txt";
	// 缓存加载时插件文件
	public final static String PluginFolderTemp = "/temp";
}
