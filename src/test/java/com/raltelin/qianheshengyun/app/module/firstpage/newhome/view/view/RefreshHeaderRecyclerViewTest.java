package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pull to refresh on a home channel list: a long pull at the top refreshes once until completed. */
@RunWith(RobolectricTestRunner.class)
public class RefreshHeaderRecyclerViewTest {

    private RefreshHeaderRecyclerView list;
    private int refreshes;

    @Before
    public void setUp() {
        list = new RefreshHeaderRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setOnRefreshListener(() -> refreshes++);
    }

    private void pull(float distancePx) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + distancePx, 0));
    }

    @Test
    public void longPullRefreshesOnceUntilComplete() {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        pull(20 * density);
        assertEquals(0, refreshes);

        pull(100 * density);
        assertEquals(1, refreshes);
        assertTrue(list.isRefreshing());
        assertTrue(list.getRefreshHeader().getHeaderView().getLayoutParams().height > 0);

        pull(100 * density);
        assertEquals(1, refreshes);

        list.refreshComplete();
        assertFalse(list.isRefreshing());
        assertEquals(0, list.getRefreshHeader().getHeaderView().getLayoutParams().height);
        pull(100 * density);
        assertEquals(2, refreshes);
    }
}
