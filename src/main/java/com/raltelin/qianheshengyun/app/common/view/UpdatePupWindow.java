/*
 * Shows a popup with a title, a horizontal progress bar and a cancel button. Each showAsDropDown
 * call reads the APK address that UpdateController keeps in preferences and downloads it into the
 * cache directory on a background thread. The thread writes progress straight to the bar, then
 * posts the outcome back to the bar's thread, where onDownloaded either opens the system installer
 * or handles the failure. Closing the window in any way sets a volatile cancel flag, which the
 * copy loop and onDownloaded both check, and then calls the dismiss listener.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.module.update.UpdateController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级下载进度窗：显示后按保存的升级信息（UpdateController）下载新版安装包，进度条跟着走，下完打开安装；
 * 关闭时通知 UpdateWindowDismiss，强制升级下载失败时通知 ForceUpdateError（非强制时失败就关闭）
 */
public class UpdatePupWindow extends PopupWindow {

    /**
     * Called from the dismiss listener after the cancel flag is set, whatever closed the window.
     */
    public interface UpdateWindowDismiss {
        void onUpdatePopWindowDismiss();
    }

    /**
     * Called instead of dismissing when a forced update's download fails; the window then stays
     * open and the callee decides what follows.
     */
    public interface ForceUpdateError {
        void onForceDownLoadError();
    }

    private final boolean mForceUpdate;
    private final ProgressBar mProgressBar;
    private final TextView mTitle;
    private final Button mCancel;
    private UpdateWindowDismiss mUpdateWindowDismiss;
    private ForceUpdateError mForceUpdateError;

    public UpdatePupWindow(Activity activity, String title, boolean forceUpdate) {
        super(activity);
        mActivity = activity;
        mForceUpdate = forceUpdate;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Padding of 16 dp in pixels; for example, density 2.0 gives 32 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(activity);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setText(title);
        content.addView(mTitle);
        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets the download loop write a whole-number percentage directly.
        mProgressBar.setMax(100);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = new Button(activity);
        mCancel.setText("取消");
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also cancels a running download, through the dismiss listener set
                // below.
                dismiss();
            }
        });
        content.addView(mCancel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Set before the callback so that a download still in its copy loop stops at its
                // next chunk and onDownloaded ignores its result.
                mCancelled = true;
                if (mUpdateWindowDismiss != null) {
                    mUpdateWindowDismiss.onUpdatePopWindowDismiss();
                }
            }
        });
    }

    private final Activity mActivity;
    /**
     * Written on the main thread by the dismiss listener and read by the download thread, hence
     * volatile.
     */
    private volatile boolean mCancelled;

    /**
     * Takes a View visibility constant such as View.GONE; hiding the button removes the window's
     * own way to close.
     */
    public void setCancelVisiable(int visibility) {
        mCancel.setVisibility(visibility);
    }


    public void setmUpdateWindowDismiss(UpdateWindowDismiss updateWindowDismiss) {
        mUpdateWindowDismiss = updateWindowDismiss;
    }

    public void setmForceUpdateError(ForceUpdateError forceUpdateError) {
        mForceUpdateError = forceUpdateError;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Each call of this three-argument form starts its own download thread writing to the same
        // file.
        super.showAsDropDown(anchor, xoff, yoff, Gravity.NO_GRAVITY);
        // The address is read when the window is shown; a null or empty address makes download
        // return false at once.
        final String url = UpdateController.getInstance().getUpdateFromSharePre(mActivity.getApplicationContext()).getAppUrl();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used then; the fixed name means each download overwrites the last file.
        final File apk = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir()
                : mActivity.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, apk);
                // Posted to the progress bar's thread because dismiss, the listeners and
                // startActivity do UI work.
                mProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloaded(ok, apk);
                    }
                });
            }
        }, "update-download").start();
    }

    /** 下载到 target，进度写到进度条；取消或出错返回 false */
    private boolean download(String url, File target) {
        // Every false return here reaches onDownloaded as a failure.
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting gives up after 5000 ms by throwing, which the catch below turns into a
            // failure.
            connection.setConnectTimeout(5000);
            // Any final status other than 200 counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length, and the bar then stays where it is.
            final int length = connection.getContentLength();
            // FileOutputStream truncates any earlier file, and try-with-resources closes both
            // streams on every exit, including the cancel return.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read, so a cancel takes effect within one more chunk of
                    // at most 8192 bytes.
                    if (mCancelled) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        // total is a long, so the product cannot overflow; for example, 3,000,000
                        // of 12,000,000 bytes gives 25.
                        mProgressBar.setProgress((int) (total * 100 / length));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // URL, network and file errors all end here as a failure.
            LogUtils.e("UpdatePupWindow", "download failed: " + e.getMessage());
            return false;
        }
    }

    private void onDownloaded(boolean ok, File apk) {
        // A window closed during the download neither reports an error nor opens the installer.
        if (mCancelled) {
            return;
        }
        if (!ok) {
            // A forced update with a listener keeps the window and hands the failure over; any
            // other failure just closes the window.
            if (mForceUpdate && mForceUpdateError != null) {
                mForceUpdateError.onForceDownLoadError();
            } else {
                dismiss();
            }
            return;
        }
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The same install intent that UpdateSoftwareManager.install builds.
            install.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mActivity, "com.hjy.android.app.fileprovider", apk)
                    : Uri.fromFile(apk), "application/vnd.android.package-archive");
            // The grant lets the installer activity started by this intent read the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(install);
        } catch (RuntimeException e) {
            // A missing installer activity or a FileProvider setup error is only logged, and the
            // flow goes on as if the installer had opened.
            LogUtils.e("UpdatePupWindow", "cannot open the installer: " + e.getMessage());
        }
        // A forced update leaves the window showing after handing over to the installer; an
        // optional one closes it.
        if (!mForceUpdate) {
            dismiss();
        }
    }
}
