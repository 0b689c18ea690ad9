/*
 * Downloads an AndFix patch when the payload carries a new patch version for this device.
 * handlerServer picks the first filter that VersionVerify accepts, starts the download through
 * HotFixProtecter and forwards to the next handler at once, without waiting. The version is stored
 * only in the download success callback, so a failed download leaves it unchanged and the same
 * data is tried again on the next run. The callback reads the mContext and dataVersion fields set
 * during handlerServer.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;

import com.dalsaza.libs.core.download.DownLoadListener;
import com.dalsaza.libs.core.download.DownLoadTask;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.raltelin.library.hot.HotFixProtecter;
import com.raltelin.library.hot.HotSpUtils;
import com.raltelin.library.hot.VersionVerify;
import com.raltelin.library.hot.entity.AndFixData;
import com.raltelin.library.hot.entity.AndFixFilter;
import com.raltelin.library.hot.entity.AppNativeInfo;
import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.inter.HotListener;

import java.util.List;

/**
 * 主线程
 * AndFix更新
 */

public class AndFixHandler extends HotHandler {

    private static final String SPKey = "SPKey_AndFix_Version";
    /**
     * Set in handlerServer and read later by onDownLoadSuccessed; a second handlerServer call on
     * the same instance before the download ends replaces it.
     */
    private int dataVersion;
    private Context mContext;

    @Override
    public void handlerServer(Context context, HotInfo hotInfo, HotListener hotListener) {
        mContext = context.getApplicationContext();
        // A null payload ends the whole chain here, not just this step.
        if (hotInfo == null) {
            return;
        }

        AndFixData andFixData = hotInfo.getAndFixData();

        // A true result means skip: there are no filters, or the version equals the stored one,
        // for example payload version 5 with 5 stored.
        if (verifyData(context, andFixData)) {
            if (nextHandler != null) {
                nextHandler.handlerServer(context, hotInfo, hotListener);
            }
            return;
        }
        dataVersion = andFixData.getDataVersion();
        List<AndFixFilter> andFixFilterList = andFixData.getAndFixFilterList();
        AppNativeInfo appNativeInfo = AppNativeInfo.getAppNativeInfo(context);
        for (int i = 0; i < andFixFilterList.size(); i++) {
            AndFixFilter andFixFilter = andFixFilterList.get(i);
            if (VersionVerify.versionVerify(andFixFilter.getAllMatchAppInfos(), appNativeInfo)) {
                HotFixProtecter.getInstance().downloadHotfix(andFixFilter.getHotfixMap(), "/huijiayou/hotfix/", hotFixDownloadListener);
                // Only the first matching filter is downloaded; later filters are ignored even if
                // they match.
                break;
            }
        }

        if (nextHandler != null) {
            nextHandler.handlerServer(context, hotInfo, hotListener);
        }

    }


    DownLoadListener hotFixDownloadListener = new DownLoadListener() {
        @Override
        public void onDownLoadStart(DownLoadTask downloadTask) {
        }

        @Override
        public void onDownLoadUpdated(DownLoadTask downloadTask, long loadedBytes, long totalBytes) {
        }

        @Override
        public void onDownLoadPaused(DownLoadTask downloadTask) {
        }

        @Override
        public void onDownLoadResumed(DownLoadTask downloadTask) {
        }

        @Override
        public void onDownLoadCanceled(DownLoadTask downloadTask) {

        }

        @Override
        public void onDownLoadRetry(DownLoadTask downloadTask) {
        }

        @Override
        public void onDownLoadSuccessed(DownLoadTask downloadTask) {
            // Saving here rather than in handlerServer means a version is recorded only after its
            // download succeeds.
            HotSpUtils.saveData(mContext, SPKey, dataVersion);
            HotFixProtecter.getInstance().onHotfixDownSuccess(downloadTask.getUrl(), "/huijiayou/hotfix/");
        }

        @Override
        public void onDownLoadFailed(DownLoadTask downloadTask) {
            LogWatcher.getInstance().putMessage("download new apatch failed");
        }
    };


    private boolean verifyData(Context context, AndFixData data) {
        if (data == null ||
                data.getAndFixFilterList() == null ||
                data.getAndFixFilterList().size() == 0) {
            return true;
        }
        if (data.getDataVersion() == HotSpUtils.getIntData(context, SPKey)) {
            return true;
        }
        return false;
    }
}
