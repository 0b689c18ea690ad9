/*
 * Callback contract through which hot-fix package downloads report success or failure, and plugin
 * downloads report progress and completion.
 */
package com.raltelin.library.hot.inter;

public interface HotListener {
    /**
     * 热修复包下载成功
     */
    void downLoadSucceedHotFile();

    /**
     * 热修复包下载失败
     */
    void unDownLoadHotFile();

    /**
     * 插件下载进度
     * @param progress
     */
    void downLoadPluginProgress(float progress);
    /**
     * 插件下载完成
     */
    void downLoadPluginFinish();
}
