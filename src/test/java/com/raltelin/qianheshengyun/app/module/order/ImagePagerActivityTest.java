/*
 * Checks that the picture viewer still closes on a single tap after its activity has been
 * recreated, as on a rotation. The test opens the viewer with two file paths, recreates it, and
 * sends a tap to the first page's view. It then lets delayed handlers run before checking the
 * activity is finishing.
 */
package com.raltelin.qianheshengyun.app.module.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltelin.qianheshengyun.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewer: a tap on the picture closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

	@Test
	public void tapClosesTheViewerAfterARotation() {
		Intent intent = new Intent().putStringArrayListExtra("fileList",
				new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
		ActivityController<ImagePagerActivity> controller = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup();
		// recreate rebuilds the activity as a configuration change would, so the tap reaches a
		// fresh instance and its restored pager.
		controller.recreate();
		// Runs the work the new instance posted while starting, so the pager has its pages before
		// one is touched.
		shadowOf(Looper.getMainLooper()).idle();
		// Read after recreate, so this is the new instance, not the one first built.
		ImagePagerActivity viewer = controller.get();

		ViewPager pager = (ViewPager) viewer.findViewById(R.id.fullscreenviewpager_viewpager);
		View picture = pager.getChildAt(0);
		// The tap lands in the centre of the first page's view.
		float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time form a tap, not a drag.
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Moves the clock on by 500 ms so any tap handling that runs after a delay can fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertTrue(viewer.isFinishing());
	}
}
