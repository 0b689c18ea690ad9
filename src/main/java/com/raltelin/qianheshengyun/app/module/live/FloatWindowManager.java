package com.raltelin.qianheshengyun.app.module.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 直播小窗：拖动时移动悬浮窗的位置，单击时回到应用（直播间所在的任务）
 */
public class FloatWindowManager {

    private static FloatWindowManager sInstance;
    private final Context mContext;
    private final WindowManager mWindowManager;

    private FloatWindowManager(Context context) {
        // Only the application context is kept, because the singleton outlives any activity that
        // passes itself in.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized FloatWindowManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatWindowManager(context);
        }
        return sInstance;
    }

    /** 悬浮窗跟着手指平移 (dx, dy) */
    public void moveView(View view, int dx, int dy) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a view already added through WindowManager has window layout params, and
        // updateViewLayout throws for a view that is not attached.
        if (params instanceof WindowManager.LayoutParams && view.isAttachedToWindow()) {
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) params;
            wlp.x += dx;
            wlp.y += dy;
            mWindowManager.updateViewLayout(view, wlp);
        }
    }

    /** 单击小窗：把应用带回前台 */
    public void onTouchRelease() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // The launch intent is null when the package has no launcher activity; then the tap does
        // nothing.
        if (intent != null) {
            // NEW_TASK is required because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mContext.startActivity(intent);
        }
    }
}
