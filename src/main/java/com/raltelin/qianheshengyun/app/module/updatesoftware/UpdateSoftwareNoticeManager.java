/*
 * Shows and updates one status-bar notification, id 1, for an app update download. initNotice
 * builds the custom RemoteViews layout, creates the notification channel on Android O and later,
 * and posts the first notification. It must run before either download callback, because both read
 * the fields it sets. downLoadSizeChange forwards progress as a message to handler, which rewrites
 * the progress bar and texts and re-posts the notification. downLoadComplete swaps in a content
 * intent that opens the downloaded package and re-posts under the same id, so each step replaces
 * the entry rather than adding one.
 */
package com.raltelin.qianheshengyun.app.module.updatesoftware;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.raltelin.qianheshengyun.app.R;

import java.io.File;

public class UpdateSoftwareNoticeManager implements UpdateSoftwareManager.DownLoaderSoftwareCallBack {
    /**
     * Holds the first Context passed to getInstance for the life of the process; contexts passed
     * on later calls are ignored.
     */
    private static UpdateSoftwareNoticeManager mUpdateSoftwareManager;
    private RemoteViews contentView;
    private Context mContext;
    private NotificationManager updateNotificationManager = null;
    private NotificationCompat.Builder builder;
    private Notification updateNotification = null;
    private PendingIntent updatePendingIntent = null;

    private UpdateSoftwareNoticeManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked lazy creation; the lock is taken on UpdateSoftwareManager.class, not on this
     * class.
     */
    public static UpdateSoftwareNoticeManager getInstance(Context context) {
        if (mUpdateSoftwareManager == null) {
            synchronized (UpdateSoftwareManager.class) {
                if (mUpdateSoftwareManager == null) {
                    mUpdateSoftwareManager = new UpdateSoftwareNoticeManager(context);
                }
            }
        }
        return mUpdateSoftwareManager;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * handleMessage runs there whichever thread calls downLoadSizeChange.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // obj carries the boxed result code from downLoadSizeChange; 0 selects the failure
                // text.
                if ((Integer) msg.obj != 0) {
                    // arg2 is the total size; a negative total shows an indeterminate bar with
                    // zeroed texts.
                    if (msg.arg2 < 0) {
                        contentView.setProgressBar(R.id.download_progress, 100, 0, true);
                        contentView.setTextViewText(R.id.download_precent, 0 + "%");
                        contentView.setTextViewText(R.id.download_size, 0 + "M/" + 0 + "M");
                    } else {
                        // With arg1 = 5 and arg2 = 20 the bar shows 5 of 20, and
                        // UpdateSoftwareManager formats the percent and size strings from the same
                        // pair.
                        contentView.setProgressBar(R.id.download_progress, msg.arg2,
                                msg.arg1, false);
                        contentView.setTextViewText(R.id.download_precent, UpdateSoftwareManager.getNotiPercent(msg.arg1, msg.arg2));
                        contentView.setTextViewText(R.id.download_size, UpdateSoftwareManager.getAppSize(msg.arg1) + "/" + UpdateSoftwareManager.getAppSize(msg.arg2));
                        contentView.setTextViewText(R.id.tvnow, "惠家有正在下载更新...");
                        updateNotificationManager.notify(1, updateNotification);
                    }
                } else {
                    contentView.setTextViewText(R.id.tvnow, "更新apk失败，请重试!");
                    updateNotificationManager.notify(1, updateNotification);
                }

            }
        }
    };


    public void initNotice() {
        contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.update_notification);
        contentView.setTextViewText(R.id.tvnow, "惠家有正在下载更新...");
        contentView.setProgressBar(R.id.download_progress, 100, 0, false);
        Intent intent = new Intent();
        // An empty intent serves as the content intent until downLoadComplete replaces it;
        // FLAG_IMMUTABLE is added only on M and later.
        updatePendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        updateNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // O and later require a channel. IMPORTANCE_LOW keeps progress updates silent, and
        // creating the channel again with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "惠家有官网";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("1025a", name, importance);
            updateNotificationManager.createNotificationChannel(mChannel);
            updateNotification = new Notification.Builder(mContext)
                    .setChannelId("1025a")
                    .setContentText("")
                    .setContentTitle("")
                    .setContentIntent(updatePendingIntent)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.launcher)
                    .build();
        } else {
            builder = new NotificationCompat.Builder(mContext);
            builder.setSmallIcon(R.drawable.launcher);
            builder.setContent(contentView);
            builder.setContentIntent(updatePendingIntent);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            updateNotification = builder.build();
        }
        // Every later update re-posts under id 1, so it replaces this entry.
        updateNotificationManager.notify(1, updateNotification);
    }


    @Override
    public void downLoadSizeChange(int updateSize, int totalSize, int result) {
        // Packs the downloaded size into arg1, the total into arg2 and the result into obj, which
        // is the layout handleMessage reads.
        Message message = handler.obtainMessage(0, updateSize, totalSize, result);
        handler.sendMessage(message);
    }

    @Override
    public void downLoadComplete(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("filePath", filePath);
        // Tapping the notification installs the file, with the same intent that
        // UpdateSoftwareManager.install builds.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, "com.hjy.android.app.fileprovider", new File(filePath))
                : Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // The URI grants let the installer open a FileProvider content URI. NEW_TASK is needed
        // because the activity is started from a notification, outside any task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        updatePendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Sets contentIntent on the already built notification, so the same RemoteViews and id are
        // kept without rebuilding.
        updateNotification.contentIntent = updatePendingIntent;
        contentView.setTextViewText(R.id.tvnow, "惠家有更新下载完成，点击安装");
        updateNotificationManager.notify(1, updateNotification);
    }


    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }

        // canRequestPackageInstalls exists only from API 26, so this must be called only on O or
        // later.
        return context.getPackageManager().canRequestPackageInstalls();

    }

    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // The context must be an Activity or the cast throws; the result comes back to that
        // activity's onActivityResult with request code 102.
        Activity activity = (Activity) context;

        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        activity.startActivityForResult(intent, 102);
    }

}
