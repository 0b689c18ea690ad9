package com.raltelin.qianheshengyun.app.module.firstpage.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A pull past the header on a SmartRefreshLayout with the app's CustomRefreshHeader refreshes once:
 * the header plays its animation, the listener runs, and the header's own finishRefresh on release
 * springs the content back with the animation stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRefreshHeaderTest {

    @Test
    public void pullPastHeaderRefreshesAndSpringsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        TextView content = new TextView(activity);
        content.setText("content");
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CustomRefreshHeader header = new CustomRefreshHeader(activity);
        layout.setRefreshHeader(header);
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshes[0]++;
            }
        });
        // A fixed 480×800 size gives the layout room to measure the header and move the content.
        activity.setContentView(layout, new ViewGroup.LayoutParams(480, 800));
        // Lets the first layout pass run before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // From y 10 to 410: a 400 px pull down in two moves, well past the header.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 410, 0));
        assertTrue("content follows the finger", content.getTranslationY() > 0);
        // The refresh starts on release itself: the count is checked before any queued task runs.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 410, 0));

        assertEquals(1, refreshes[0]);
        ImageView image = header.findViewById(R.id.iv_refresh_header);
        AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        // Checked before idling, while finishRefresh has not yet run.
        assertTrue("the refreshing animation plays", animation.isRunning());

        // Running the queued tasks lets finishRefresh complete and the content spring back.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("finished: the animation stops", animation.isRunning());
        assertEquals(0f, content.getTranslationY(), 0f);
        // Still one: springing back starts no second refresh.
        assertEquals(1, refreshes[0]);
    }
}
