package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TopBannerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pull to refresh on the home list, as a finger does it on the screen: a long pull down from the
 * banner at the top shows the refresh header and asks the shop server for the channel again; the
 * answer rebuilds the list and hides the header. A short pull does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshHeaderRecyclerViewTest {

    /**
     * Depth first, the first shown list wins, so hidden lists elsewhere in the window are skipped;
     * null if none is shown.
     */
    private static RefreshHeaderRecyclerView homeList(View v) {
        if (v instanceof RefreshHeaderRecyclerView && v.isShown()) {
            return (RefreshHeaderRecyclerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RefreshHeaderRecyclerView found = homeList(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The banner's pages, which each binding of the banner row builds anew. */
    private static PagerAdapter bannerPages(RefreshHeaderRecyclerView list) {
        // Assumes the banner row is child 1, which the test's wait makes sure of.
        return ((TopBannerViewHolder) list.getChildViewHolder(list.getChildAt(1))).mAutoScrollViewPager.getAdapter();
    }

    /** A finger on the banner, moved down by the given distance in ten steps, then lifted. */
    private static void pull(HomeActivity home, RefreshHeaderRecyclerView list, float distancePx) {
        int[] at = new int[2];
        list.getChildAt(1).getLocationInWindow(at);
        // 20 px below the banner's top, in the middle of the list's width.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart; e.g. 120 px gives steps of 12, 24, … 120 px below the start.
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + distancePx * i / 10, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + distancePx, 0));
    }

    @Test
    public void aLongPullFromTheTopShowsTheHeaderAndReloadsTheChannel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        View root = home.getWindow().getDecorView();
        // Waits for more rows than the header and banner, with the banner at child 1.
        MainLooper.runUntil(() -> homeList(root) != null && homeList(root).getChildCount() > 2
                && homeList(root).getChildViewHolder(homeList(root).getChildAt(1)) instanceof TopBannerViewHolder);
        RefreshHeaderRecyclerView list = homeList(root);
        View header = list.getRefreshHeader().getHeaderView();
        float density = home.getResources().getDisplayMetrics().density;

        // 20 dp is too short to start a refresh.
        pull(home, list, 20 * density);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isRefreshing());

        // Each binding of the banner row builds a new adapter, so a different one after the reload
        // shows the list was rebuilt.
        PagerAdapter before = bannerPages(list);
        pull(home, list, 120 * density);
        // the answer comes back through the main looper: before it does, the list is laid out with the header
        assertTrue(list.isRefreshing());
        // No frame has run since the pull, so the list is measured and laid out by hand to give
        // the header its height.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertTrue(header.isShown() && header.getHeight() > 0);

        MainLooper.runUntil(() -> !list.isRefreshing());
        // Height 0 is how the header is hidden after the answer.
        assertEquals(0, header.getLayoutParams().height);
        assertNotSame(before, bannerPages(list));
    }
}
