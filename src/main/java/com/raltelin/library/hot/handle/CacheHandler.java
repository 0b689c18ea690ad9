/*
 * Deletes network-cache entries that the payload names for this device, then records the cache
 * data version so the same data is not applied twice. Each CacheInfo entry of the first filter
 * that VersionVerify accepts is deleted by its own task on a SubThreadManager worker. The data
 * version is saved and the chain continues on the calling thread without waiting for those
 * deletions to finish.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;

import com.dalsaza.libs.core.dao.netcache.NetDataCacheDaoImpl;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.raltelin.library.hot.HotSpUtils;
import com.raltelin.library.hot.VersionVerify;
import com.raltelin.library.hot.entity.AppNativeInfo;
import com.raltelin.library.hot.entity.CacheData;
import com.raltelin.library.hot.entity.CacheFilter;
import com.raltelin.library.hot.entity.CacheInfo;
import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.inter.HotListener;

import java.util.List;

/**
 * 缓存处理
 * 主线程
 */

public class CacheHandler extends HotHandler {
    private static final String SPKey = "SPKey_Cache_Version";
    private static String TAG = CacheHandler.class.getSimpleName();

    @Override
    public void handlerServer(Context context, HotInfo hotInfo, HotListener hotListener) {
        if (hotInfo == null) {
            return;
        }

        CacheData cacheData = hotInfo.getCacheData();

        // Skips on null data, an empty filter list or a data version equal to the stored one, for
        // example 7 in the payload with 7 stored.
        if (verifyData(context, cacheData)) {
            if (nextHandler != null) {
                nextHandler.handlerServer(context, hotInfo, hotListener);
            }
            return;
        }

        List<CacheFilter> operationCacheList = cacheData.getOperationCacheList();
        AppNativeInfo appNativeInfo = AppNativeInfo.getAppNativeInfo(context);
        //清除配置（异步）
        final NetDataCacheDaoImpl netDataCacheDaoImpl = new NetDataCacheDaoImpl(context);
        if (operationCacheList != null && operationCacheList.size() > 0) {
            for (int i = 0; i < operationCacheList.size(); i++) {
                CacheFilter cacheFilter = operationCacheList.get(i);
                if (VersionVerify.versionVerify(cacheFilter.getAllMatchAppInfos(), appNativeInfo)) {
                    if (cacheFilter.getCacheInfoList() == null || cacheFilter.getCacheInfoList().size() == 0) {
                        // A matching filter with no cache entries still ends the search, so later
                        // filters are not checked.
                        break;
                    }
                    for (int j = 0; j < cacheFilter.getCacheInfoList().size(); j++) {
                        // Declared final inside the loop so each Runnable captures its own entry.
                        final CacheInfo cacheInfo = cacheFilter.getCacheInfoList().get(j);
                        SubThreadManager.getInstance().fetchData(new Runnable() {
                            @Override
                            public void run() {
                                int delete = netDataCacheDaoImpl.deleteCache(cacheInfo.getKey(), cacheInfo.getMinTime(), cacheInfo.getMaxTime());
                                LogUtils.i(TAG, "delete=" + delete);
                            }
                        });
                    }
                    break;
                }
            }
        }

        // Saved even when no filter matched, so this version will not be examined again.
        HotSpUtils.saveData(context, SPKey, cacheData.getDataVersion());

        if (nextHandler != null) {
            nextHandler.handlerServer(context, hotInfo, hotListener);
        }

    }

    private boolean verifyData(Context context, CacheData data) {
        if (data == null) {
            return true;
        }
        if (data.getOperationCacheList() == null || data.getOperationCacheList().size() == 0) {
            return true;
        }
        if (data.getDataVersion() == HotSpUtils.getIntData(context, SPKey)) {//同版本数据就会直接跳过
            return true;
        }
        return false;
    }
}
