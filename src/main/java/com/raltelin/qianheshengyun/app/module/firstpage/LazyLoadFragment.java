package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.view.View;

import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

/**
 * Fragment that tells its subclass when it first becomes visible to the user and whenever its
 * visibility changes, so that pages of a ViewPager load their data only when shown.
 */
public class LazyLoadFragment extends BaseCommonFragment {

    private boolean isFragmentVisible;
    private boolean isFirstVisible = true;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case onViewCreated reads the hint
        // and reports it instead.
        if (rootView == null) {
            return;
        }
        changeVisible(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view counts. A recreated view keeps the old rootView, so it triggers no
        // report here.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                changeVisible(true);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void changeVisible(boolean visible) {
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * Called once, the first time the fragment is shown.
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * Called each time the fragment is shown or hidden.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }
}
