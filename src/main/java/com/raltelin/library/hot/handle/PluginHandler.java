/*
 * Acts as one link in a chain of handlers: it processes the plugin part of a hot-update response,
 * then passes the same response to nextHandler. When the plugin data is new, it takes the first
 * filter whose app-info conditions match this app. It then either downloads the plugin APKs or
 * loads and then downloads them. It stores the data version through HotSpUtils so the same version
 * is skipped later. Data that is empty or already handled instead tells the listener that nothing
 * needs downloading.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;

import com.raltelin.library.hot.HotSpUtils;
import com.raltelin.library.hot.VersionVerify;
import com.raltelin.library.hot.entity.AppNativeInfo;
import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.entity.PluginData;
import com.raltelin.library.hot.entity.PluginFilter;
import com.raltelin.library.hot.entity.PluginInfo;
import com.raltelin.library.hot.inter.HotListener;
import com.raltelin.library.plugin.PluginManager;

import java.util.List;

public class PluginHandler extends HotHandler {
    /**
     * Key under which the last handled plugin data version is stored.
     */
    private static final String SPKey = "SPKey_Plugin_Version";

    @Override
    public void handlerServer(Context context, HotInfo hotInfo, HotListener downLoadListener) {
        // A null hotInfo ends processing here, so neither the listener nor the next handler is
        // called.
        if(hotInfo != null) {
            PluginData pluginData = hotInfo.getPluginData();
            if (!verifyData(context, pluginData)) {
                List<PluginFilter> pluginFilterList = pluginData.getPluginFilterList();
                AppNativeInfo appNativeInfo = AppNativeInfo.getAppNativeInfo(context);
                // Only the first matching filter is used, because the break skips the rest. If no
                // filter matches, no download starts and the listener is not called.
                for(int i=0; i < pluginFilterList.size(); i++){
                    boolean matches = VersionVerify.versionVerify(pluginFilterList.get(i).getAllMatchAppInfos(), appNativeInfo);
                    if(matches) { // 当前匹配文件
                        int mode = pluginFilterList.get(i).getMode();
                        List<PluginInfo> pluginInfos = pluginFilterList.get(i).getPluginInfoList();
                        if(pluginInfos == null){
                            if(downLoadListener != null){
                                downLoadListener.unDownLoadHotFile();
                            }
                        } else {
                            // Mode 1 downloads directly; any other mode value goes through
                            // loadThenDownLoad, which receives no listener.
                            if (mode == 1) { // 直接下载插件
                                PluginManager.getInstance().downLoadPluginApk(context, pluginInfos, downLoadListener);
                            } else { // 先加载再下载插件
                                PluginManager.getInstance().loadThenDownLoad(context, pluginInfos);
                            }
                        }
                        break;
                    }
                }
                // The version is saved whether or not a filter matched, so this data version will
                // not be processed again.
                HotSpUtils.saveData(context, SPKey, pluginData.getDataVersion());
                // 是否是最后一级。
                if(nextHandler != null) {
                    nextHandler.handlerServer(context, hotInfo, downLoadListener);
                }
            }else{
                if(downLoadListener != null){
                    downLoadListener.unDownLoadHotFile();
                }
                if(nextHandler != null) {
                    nextHandler.handlerServer(context, hotInfo, downLoadListener);
                }
            }
        }
    }

    /**
     * Returns true when there is nothing to do: the data is missing, its filter list is null or
     * empty, or its version equals the stored one. With a stored 5, an incoming version 5 is
     * skipped and version 6 is processed.
     */
    private boolean verifyData(Context context, PluginData pluginData){
        boolean flag = false;
        if((pluginData == null || pluginData.getPluginFilterList() == null ||
                pluginData.getPluginFilterList().size() == 0)) {
            flag = true;
        } else {
            int dataVersion = pluginData.getDataVersion();
            if(dataVersion == HotSpUtils.getIntData(context, SPKey)) {
                flag = true;
            }
        }
        return flag;
    }

}
