/*
 * Keeps plugin APKs in a "plugin" folder under the app's save path, loads them, and downloads new
 * ones. initPlugin checks SharedPreferences to decide whether to run FileUtils.deepFile on a
 * worker thread (on a first run or after the app version changes) or go straight to loading. In
 * both cases a Handler then calls save and loadPlugin. loadPlugin loads each APK whose signing
 * certificate matches the host app's, keeps it in mPluginItems and registers a CenterManager built
 * from the plugin's class loader with EventSubBus. downLoadPluginApk skips plugins already present
 * with the same package name and version code, and downLoadPlugin sums progress over all tasks
 * before reporting completion.
 */
package com.raltelin.library.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalsaza.library.plugin.core.internal.HJYPluginManager;
import com.dalsaza.library.plugin.core.internal.HJYPluginPackage;
import com.dalsaza.library.plugin.core.utils.HJYUtils;
import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.download.DownLoadConfig;
import com.dalsaza.libs.core.download.DownLoadListener;
import com.dalsaza.libs.core.download.DownLoadManager;
import com.dalsaza.libs.core.download.DownLoadTask;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.raltelin.library.hot.FilePathUtils;
import com.raltelin.library.hot.entity.PluginInfo;
import com.raltelin.library.hot.inter.HotListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {

    /**
     * The same name is used for the SharedPreferences file, the folder under the save path and the
     * first argument to FileUtils.deepFile.
     */
    private static final String PLUGIN = "plugin";
	static final String TAG = PluginManager.class.getSimpleName();
	private static PluginManager instance;

    /**
     * loadPlugin appends each signature-verified plugin here; nothing in this class removes items.
     */
    private ArrayList<PluginItem> mPluginItems = new ArrayList<>();
    /**
     * Counts downloads that succeeded or failed in the current batch and is reset to 0 when it
     * reaches the batch size; cancelled tasks are not counted.
     */
    int downLoadPluginApkNum = 0;

    private PluginManager() {

    }

    /**
     * 下载插件
     *
     * @param pluginInfoList
     */
    private void downLoadPlugin(final Context context, final List<PluginInfo> pluginInfoList, final HotListener listener) {
        // Latest sizes per task id (the plugin URL), so progress can be summed over every task in
        // the batch.
        final Map<String, PliginSize> apkNumMap = new HashMap<>();
        // With an empty list no task is added, so the listener never hears downLoadPluginFinish.
        for (final PluginInfo info : pluginInfoList) {
            {
                // The download manager is re-initialised for every plugin with the same save
                // folder and zero retries.
                DownLoadConfig downloadConfig = new DownLoadConfig.Builder()
                        .setDLSavePath(getPluginFolder(context))
                        .setReTryTimes(0).build();
                DownLoadManager.getInstance().init(downloadConfig);

                DownLoadTask downLoadTask = new DownLoadTask();
                downLoadTask.setDlSavePath(getPluginFolder(context));
                downLoadTask.setUrl(info.getPluginurl());
                // The URL doubles as the task id, so two PluginInfo entries with the same URL
                // share one progress entry.
                downLoadTask.setId(info.getPluginurl());

                DownLoadManager.getInstance().addDLTask(downLoadTask, new DownLoadListener() {
                    @Override
                    public void onDownLoadCanceled(DownLoadTask task) {
                        LogUtils.i(TAG, "下载取消onDownLoadCanceled");
                    }

                    @Override
                    public void onDownLoadFailed(DownLoadTask task) {
                        LogUtils.i(TAG, "下载失败onDownLoadFailed");
                        countFinishedDownload();
                    }

                    /**
                     * Counts one finished download, failed or not; after the last one the count
                     * starts again at 0 and the listener hears that all are done.
                     */
                    private void countFinishedDownload() {
                        // Example: with 3 plugins, the third success or failure makes 3 == 3, so
                        // the count goes back to 0 and downLoadPluginFinish fires once.
                        downLoadPluginApkNum++;
                        // 如果下载结束
                        if (pluginInfoList.size() == downLoadPluginApkNum) {
                            downLoadPluginApkNum = 0;
                            if (listener != null) {
                                listener.downLoadPluginFinish();
                            }
                        }
                    }

                    @Override
                    public void onDownLoadPaused(DownLoadTask task) {
                        LogUtils.i(TAG, "下载暂停onDownLoadPaused");
                    }

                    @Override
                    public void onDownLoadResumed(DownLoadTask task) {
                        LogUtils.i(TAG, "继续下载onDownLoadResumed");
                    }

                    @Override
                    public void onDownLoadRetry(DownLoadTask task) {
                        LogUtils.i(TAG, "onDownLoadRetry");
                    }

                    @Override
                    public void onDownLoadStart(DownLoadTask task) {
                        LogUtils.i(TAG, "开始下载");
                    }

                    @Override
                    public void onDownLoadSuccessed(DownLoadTask task) {
                        LogUtils.i(TAG, "下载成功onDownLoadSuccessed");
                        LogUtils.i(TAG, "pluginInfoList.size()=" + pluginInfoList.size());
                        // The count as it stands once this download is counted.
                        LogUtils.i(TAG, "apkNumMap.size()=" + (downLoadPluginApkNum + 1));
                        countFinishedDownload();
                    }

                    @Override
                    public void onDownLoadUpdated(DownLoadTask task, long finishSize, long totalSize) {
                        // 1 - 创建对象
                        if (!apkNumMap.containsKey(task.getId())) {
                            // The first update for a task creates its entry; later updates
                            // overwrite both sizes in place.
                            apkNumMap.put(task.getId(), new PliginSize(task.getDlTotalSize(), finishSize));
                        } else {
                            // 2 - 更新大小
                            PliginSize pliginSize = apkNumMap.get(task.getId());
                            pliginSize.finishSize = finishSize;
                            pliginSize.totalSize = task.getDlTotalSize();
                        }

                        // 3 - 展现效果
                        float sum = 0;
                        float total = 0;
                        for (Map.Entry<String, PliginSize> entry : apkNumMap.entrySet()) {
                            PliginSize value = entry.getValue();
                            total += value.totalSize;
                            sum += value.finishSize;
                        }

                        LogUtils.i(TAG, "下载进度onDownLoadUpdated finishSize=" + sum + "   totalSize=" + total);
                        // Skipping a zero total avoids reporting 0/0; e.g. task A at 50 of 100 and
                        // task B at 30 of 300 give 80 / 400 = 0.2 as a fraction, not a percentage.
                        if (total != 0) {
                            if (listener != null) {
                                listener.downLoadPluginProgress(sum / total);
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * The folder is created when missing, so on a first run the listing is empty rather than
     * absent; listFiles can still return null if the path cannot be listed.
     */
    private File[] getFiles(Context context) {
        String pluginPath = getPluginFolder(context);
        File file = new File(pluginPath);
        if (!file.exists()) {
            Log.i(TAG, "文件不存在，创建文件");
            file.mkdirs();
        }
        return file.listFiles();
    }

    public static PluginManager getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    private String getPluginFolder(Context context) {
        return FilePathUtils.getSavePath(context) + File.separator + PLUGIN;
    }

    private void initPlugin(final Context context, final LoadPluginApkListener listener) {
        // The no-argument Handler uses the Looper of the thread that calls initPlugin, so save and
        // loadPlugin run there even though the copy runs on a worker thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 0 is always sent before message 1, so the flag is stored before the
                    // plugins are loaded.
                    case 0://保存第一次加载标识

                        save(context);
                        break;
                    case 1:
                        loadPlugin(context);
                        if (listener != null) {
                            listener.loadSucceed();
                        }
                        break;
                }
            }
        };
        // When the stored flag and version match, the copy is skipped and loading is posted
        // directly.
        if (isFirstLoad(context))
        // 第一次加载插件
        {
            LogUtils.i(TAG, "第一次加载");
            //异步执行任务
            readAssestToSD(context, handler);
        } else {
            // 不是第一次加载插件
            LogUtils.i(TAG, "不是第一次加载");
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 读取是否是第一次启动插件
     *
     * @param context
     */
    private boolean isFirstLoad(Context context) {
        // Returns true when nothing has been saved yet or when the stored version string differs
        // from the current one, e.g. "1.0" stored and "1.1" running forces a new copy.
        final SharedPreferences sp = context.getSharedPreferences(PLUGIN, Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirst", true);
        String appversionName = sp.getString("appversionName", "");
        // 当前应用版本
        String appVersion = AppUtils.getAppVersion(context);
        if (isFirst || !(appversionName.equals(appVersion)))
        // 第一次加载插件
        {
            return true;
        } else {
            // 不是第一次加载插件
            return false;
        }
    }

    /**
     * 加载插件
     *
     * @param context
     */
    final void loadPlugin(Context context) {
        // Every file in the plugin folder is tried; with no folder listing or no files, nothing is
        // loaded and mPluginItems is unchanged.
        File[] files = getFiles(context);
        if (files == null) {
            return;
        }
        // 文件夹为空
        if (files.length == 0) {
            return;
        }

        for (int i = 0; i < files.length; i++) {

            File file = files[i];
            PluginItem item = new PluginItem();
            // 设置插件的路径
            item.pluginPath = file.getAbsolutePath();
            Log.i(TAG, "item.pluginPath=" + item.pluginPath);

            // 获得包对象
            item.packageInfo = HJYUtils.getPackageInfo(context, item.pluginPath);
            // getPackageInfo gives null for a file that cannot be read as an APK, so that file is
            // skipped.
            if (item.packageInfo == null) {
                LogUtils.i(TAG, "包为空啦！！！！");
                Log.i(TAG, "xxxitem.pluginPath=" + item.pluginPath);
                continue;// sdcard中的不是APK文件，无法加载此文件，continue不再加载此文件继续循环下一个文件
            }

            // 验证签名是否正确（是不是我们应用的插件）
            if (verifySign(item.packageInfo, context)) {
                // 签名比对相同
                // 获得主Activity
                if ((item.packageInfo.activities != null) && (item.packageInfo.activities.length > 0)) {
                    // Only plugins signed with the host app's certificate get here; the first
                    // declared activity and first service are taken as the launch targets.
                    item.launcherActivityName = item.packageInfo.activities[0].name;
                }
                // 加载主Service
                if ((item.packageInfo.services != null) && (item.packageInfo.services.length > 0)) {
                    item.launcherServiceName = item.packageInfo.services[0].name;
                }

                // The returned package supplies the class loader used below to load the plugin's
                // CenterManager class.
                HJYPluginPackage dLPluginPackage = HJYPluginManager.getInstance(context)
                        .loadApk(item.pluginPath);
                item.dLPluginPackage = dLPluginPackage;
                mPluginItems.add(item);
                try {
                    // The plugin's versionName is used as a fully qualified class name. The class
                    // is loaded through the plugin's class loader and built with its no-argument
                    // constructor, and the instance is registered under that name. Any failure is
                    // only printed, and the item stays in mPluginItems.
                    String className = item.packageInfo.versionName;// CenterManager的现实类名
                    LogUtils.i(TAG, "注册插件");
                    // 使用插件ClassLoader加载类
                    Class<?> forName = Class.forName(
                            className
                            , true, dLPluginPackage.classLoader);

                    // 反射创建对象
                    EventSubBus.getInstance().register(className, (CenterManager) forName.newInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 子线程执行任务
     *
     * @param context
     * @param handler
     */
    private void readAssestToSD(final Context context, final Handler handler) {
        // Message 1 is sent even when the copy fails, so files already in the folder still load;
        // message 0 is sent only on success, so a failed copy is retried on the next start.
        SubThreadManager.getInstance().fetchData(new Runnable() {
            @Override
            public void run() {
                //将插件拷贝到存储目录，拷贝成功才通知主线程保存标识（失败则下次启动再拷贝），再加载插件
                if (FileUtils.deepFile(context, PLUGIN, FilePathUtils.getSavePath(context))) {
                    handler.sendEmptyMessage(0);
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 保存已加载标识和当前版本
     *
     * @param context
     */
    final void save(Context context) {
        // Two separate commits write synchronously; only the app version string, not the plugin
        // versions, decides the next first-load check.
        SharedPreferences sp = context.getSharedPreferences(PLUGIN, Context.MODE_PRIVATE);
        sp.edit().putBoolean("isFirst", false).commit();
        sp.edit().putString("appversionName", AppUtils.getAppVersion(context)).commit();
    }

    /**
     * 验证签名
     *
     * @param packageInfo
     * @param context
     * @return true: 验证成功 | false: 验证失败
     */
    private boolean verifySign(PackageInfo packageInfo, Context context) {
        // True only when the host app's certificate SHA-1 equals the plugin APK's.
        String curSHA1 = SignUtils.getCertificateSHA1Fingerprint(context);
        String pakSHA1 = SignUtils.getCertificateSHA1Fingerprint(packageInfo);
        return curSHA1.equals(pakSHA1);
    }

    /**
     * 相应的插件对象
     */
    public static class PluginItem {
        /**
         * Absolute path of the APK file inside the plugin folder.
         */
        public String pluginPath;
        public PackageInfo packageInfo;
        /**
         * Name of the first activity declared by the plugin, or null if it declares none.
         */
        public String launcherActivityName;
        public String launcherServiceName;
        /**
         * Result of HJYPluginManager.loadApk for this file; its class loader resolves the plugin's
         * classes.
         */
        public HJYPluginPackage dLPluginPackage;
    }

    /**
     * 加载插件apk的接口
     *
     */
    interface LoadPluginApkListener {

        /**
         * Called from the Handler after loadPlugin has returned, on the thread that called
         * initPlugin.
         */
        public void loadSucceed();
    }

    /**
     * 下载
     *
     * @param context
     */
    public void downLoadPluginApk(Context context, List<PluginInfo> pluginInfoList, HotListener hotListener) {
        // A PluginInfo is skipped when any readable APK in the folder has both the same package
        // name and the same version code; otherwise it is queued for download.
        List<PluginInfo> list = new ArrayList<>();
        File[] files = getFiles(context);
        if (files != null && files.length != 0) {
            for (PluginInfo eachPluginInfo : pluginInfoList) {
                boolean flag = false;// 不存在相同的命名空间
                for (File file : files) {
                    PluginItem item = new PluginItem();
                    // 设置插件的路径
                    item.pluginPath = file.getAbsolutePath();
                    // 获得包对象
                    item.packageInfo = HJYUtils.getPackageInfo(context, item.pluginPath);
                    if (item.packageInfo == null) {
                        continue;
                    }
                    if (!item.packageInfo.packageName.equals(eachPluginInfo.getPluginPackName())
                            || item.packageInfo.versionCode != eachPluginInfo.getPluginVersionCode()) {
                        continue;
                    }
                    // 如果存在 则不下载，否则下载
                    flag = true;// 存在相同的命名空间
                    break;
                }
                if (!flag) {
                    list.add(eachPluginInfo);
                }

            }
            // The list is filtered only when the folder has files; with an empty or unlistable
            // folder every requested plugin is downloaded.
            pluginInfoList = list;
        }
        // Progress and completion go to hotListener, which may be null.
        downLoadPlugin(context, pluginInfoList, hotListener);
    }

    /**
     * 初始化插件
     *
     * @param context
     */
    public void initPlugin(Context context) {
        // Copies or loads without a callback.
        initPlugin(context, null);
    }


    /**
     * 加载完成时才开始下载
     *
     * @param context
     * @param pluginInfoList
     */
    public void loadThenDownLoad(final Context context, final List<PluginInfo> pluginInfoList) {
        // The download starts only after loadPlugin has run, so the existence check sees any
        // freshly copied files; a null HotListener means no progress or completion is reported.
        initPlugin(context, new LoadPluginApkListener() {
            @Override
            public void loadSucceed() {
                //下载新插件
                downLoadPluginApk(context, pluginInfoList, null);
            }
        });
    }

    /**
     * Byte counts for one download task, updated in place from onDownLoadUpdated.
     */
    public static class PliginSize {
        public long totalSize;
        public long finishSize;

        public PliginSize(long totalSize, long finishSize) {
            this.totalSize = totalSize;
            this.finishSize = finishSize;
        }
    }

}
