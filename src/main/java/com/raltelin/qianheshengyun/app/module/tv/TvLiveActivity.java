/*
 * Hosts a live TV fragment built from the futureProgram intent extra and sets the screen title
 * through the fragment's callback. An empty title falls back to a default string. onCreate reads
 * the extra before initFragment so the fragment receives it. Page visits are recorded on resume
 * and pause under page code 1009, and the TvLiveController is released when the activity is
 * destroyed.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtaren.ANSAutoPageTracker;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.Map;

/**
 * 正在直播
 */
public class TvLiveActivity extends BaseActivity implements ANSAutoPageTracker {
    TvLiveFragment mTvLiveFg;
    private String futureProgram;
    private final String mPager = "1009";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvlive);
        futureProgram = getIntent().getStringExtra("futureProgram");
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        // The early return needs both a saved state and an existing fragment field. On a new
        // activity the field is null, so initFragment always builds a new fragment and swaps it
        // into the container.
        if (savedInstanceState != null && mTvLiveFg != null) {
            mTvLiveFg
                    .setInitialSavedState(((Fragment.SavedState) savedInstanceState.getParcelable("tvLiveFragment")));
            return;
        }
        mTvLiveFg = new TvLiveFragment(futureProgram);
        mTvLiveFg.setTitleListener(new ISetTitle() {
            @Override
            public void setTitle(String title) {
                if (TextUtils.isEmpty(title)) {
                    title = getResources().getString(R.string.tvLive_defaultName);
                }
                setTitleString(title);
            }
        });
        showTvLiveFragment();
    }

    public void setTitleString(String title) {
        setHeadTiltil(R.id.tv_title, 0, title, this);
    }

    private void showTvLiveFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.anim_enter, R.anim.anim_exit);
        // replace removes whatever fragment is in the container, including one the system
        // restored, so only this instance stays under the tag tvLiveFragment.
        ft.replace(R.id.fg_tvLive, mTvLiveFg, "tvLiveFragment");
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller before the superclass teardown.
        TvLiveController.release();
        super.onDestroy();
    }

    public interface ISetTitle {
        void setTitle(String title);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations and always uses anim_enter and anim_exit for
        // transitions started through this method.
        super.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered; page properties come from RecordAgent2FZ, keyed by this
        // class's simple name.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(TvLiveActivity.class.getSimpleName());
    }


    @Override
    protected void onResume() {
        RecordAgent.onResume(this, mPager);
        super.onResume();
    }

    @Override
    protected void onPause() {
        RecordAgent.onPause(this, mPager);
        super.onPause();
    }
}
