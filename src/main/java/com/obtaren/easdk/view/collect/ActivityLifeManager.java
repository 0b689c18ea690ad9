/*
 * Follows which activity is in front through application lifecycle callbacks, keeps a weak
 * reference to the last started or resumed one, and counts page views. Start, resume and stop
 * events are passed on to one ActivityStateListener through ThreadUtils.post. Only start and
 * resume update the reference and the count; stop only notifies. init must run before any activity
 * starts, because every posted runnable calls mListener without a null check.
 */
package com.obtaren.easdk.view.collect;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.ThreadUtils;

import java.lang.ref.WeakReference;

public class ActivityLifeManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifeManager";
    /**
     * Set by init and read by every posted runnable, so it has to be in place before the first
     * callback.
     */
    private ActivityStateListener mListener;
    /**
     * Grows when no page has been counted yet, or when the starting activity's class differs from
     * the remembered one. For example, A starts (1), B starts (2), B starts again (still 2), then
     * A returns (3).
     */
    private int pvCount = 0;

    private static ActivityLifeManager sInstance;
    /**
     * Held weakly so the manager does not keep a finished activity alive; it reads as null once
     * collected.
     */
    private WeakReference<Activity> weakReferenceActivity = null;


    private ActivityLifeManager() {
    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so two threads
     * racing on first use build only one.
     */
    public static ActivityLifeManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLifeManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLifeManager();
                }
            }
        }
        return sInstance;
    }

    public void init(ActivityStateListener listener) {
        mListener = listener;
        // Callbacks are registered only on API 14 and later, and ContextManager.getContext() must
        // be the Application itself or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((Application) ContextManager.getContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    public interface ActivityStateListener {
        void activityStart(Activity activity);

        void activityStop(Activity activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onActivityCreated : " + "[" + activity.getLocalClassName() + "]:[" + activity.getTitle() + "]:[" + activity.getPackageName() + "];");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogUtils.d(TAG, "onActivityStarted : " + "[" + activity.getLocalClassName() + "]:[" + activity.getTitle() + "]:[" + activity.getPackageName() + "];");
        // Runs before the reference is replaced below, so getActivity() still returns the
        // previously started or resumed activity for the class comparison.
        if ( pvCount == 0 || ((getActivity() != null) && !activity.getClass().getCanonicalName().equals(getActivity().getClass().getCanonicalName()))) {
            pvCount++;
            LogUtils.d(TAG, "onActivityStarted : pvCount = " + pvCount);
        }
        weakReferenceActivity = new WeakReference<>(activity);
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mListener.activityStart(activity);
            }
        });

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtils.d(TAG, "onActivityResumed : " + "[" + activity.getLocalClassName() + "]:[" + activity.getTitle() + "]:[" + activity.getPackageName() + "];");
        // Resume also reports activityStart, so a listener can get two start calls for one visible
        // activity.
        weakReferenceActivity = new WeakReference<>(activity);
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mListener.activityStart(activity);
            }
        });

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Stopping does not clear the reference, so getActivity() can still return a stopped
        // activity until a new one starts or it is collected.
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mListener.activityStop(activity);
            }
        });

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Returns null before the first start or resume, or once the referenced activity has been
     * collected.
     */
    public Activity getActivity() {
        if (weakReferenceActivity == null) {
            return null;
        } else {
            return weakReferenceActivity.get();
        }
    }

    public int getPageViewCount() {
        return pvCount;
    }

}
