/*
 * Builds and shows one-time guide overlays on an Activity, each identified by an integer type.
 * Callers add highlight views with chained addView calls, then call show, show(delay) or
 * showWithListener. Show records the type as shown in private SharedPreferences before posting the
 * overlay on a Handler. isNeverShowed reads that same preference key and also requires app version
 * 5.0.6, so callers can check it before building a manager.
 */
package com.raltelin.library.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.dalsaza.hjy.library.R;
import com.dalsaza.libs.core.utils.AppUtils;

/**
 *  <b>Description: 新手引导管理类，负责新手引导</b><br/>
 */
public class NewbieGuideManager {

    /**
     * The type picks the arrow, message and offset branch in show and also forms the preference
     * key suffix; for example, type 1 is stored under newbie_guide1.
     */
    public static final int TYPE_TEST = 0;
    public static final int TYPE_HOME_COLLECT = 1;
    public static final int TYPE_SEARCH_COLLECT = 2;

    private NewbieGuide mNewbieGuide;
    private SharedPreferences sp;
    private static final String TAG = "newbie_guide";
    private int mType;
    private Activity mActivity;

    public NewbieGuideManager(Activity activity, int type) {
        mNewbieGuide = new NewbieGuide(activity);
        sp = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mActivity = activity;
        mType = type;
    }

    public NewbieGuideManager addView(View view, int shape, boolean conformToStyle) {
        mNewbieGuide.addHighLightView(view, shape, conformToStyle);
        return this;
    }

    public void show() {
        show(0);
    }

    public void show(int delayed) {
        SharedPreferences.Editor editor = sp.edit();
        // The shown flag is written as false before the delayed post runs, so the guide counts as
        // shown even if the Activity goes away before the delay ends.
        editor.putBoolean(TAG + mType, false);
        editor.apply();
        // A no-argument Handler binds to the calling thread's Looper, so show must be called from
        // a thread that has a Looper, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mType) {
                    case TYPE_TEST:
                        mNewbieGuide.setEveryWhereTouchable(false)
                                .addIndicateImg(R.drawable.left_arrow, ScreenUtils.dpToPx(mActivity, 60), ScreenUtils.dpToPx(mActivity, 110))
                                .addMsgAndKnowTv("滚动到item6后出现新手引导浮层，\n只有点击我知道啦才会想消失", -ScreenUtils.dpToPx(mActivity, 150)).show();
                        break;
                    case TYPE_HOME_COLLECT:
                        mNewbieGuide.setEveryWhereTouchable(false).addIndicateImg(R.drawable.right, ScreenUtils.dpToPx(mActivity, -70), ScreenUtils.dpToPx(mActivity, 50))
                                .addMsgAndKnowTv("写了一个测试的，随便点击哪里都可以\n废话就不那么多了，你们看看吧", ScreenUtils.dpToPx(mActivity, 350))
                                .show();
                        break;
                    case TYPE_SEARCH_COLLECT:
                        mNewbieGuide.setEveryWhereTouchable(false)
                                .addIndicateImg(R.drawable.left_arrow, ScreenUtils.dpToPx(mActivity, 60), ScreenUtils.dpToPx(mActivity, 110))
                                .addMsgAndKnowTv("滚动到item6后出现新手引导浮层，\n只有点击我知道啦才会想消失", -ScreenUtils.dpToPx(mActivity, 250)).show();
                        break;
                    // Any other type shows nothing, though its flag is still stored.
                    default:
                }
            }
        }, delayed);
    }

    public void showWithListener(int delayed, NewbieGuide.OnGuideChangedListener listener) {
        mNewbieGuide.setOnGuideChangedListener(listener);
        show(delayed);
    }

    public static boolean isNeverShowed(Activity activity, int type) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String version = AppUtils.getAppVersion(activity);
        return sharedPreferences.getBoolean(TAG + type, true) && version.equals("5.0.6");
    }
}
