package com.raltelin.qianheshengyun.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: a swipe on past its last page opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePagerActivityTest {

	@Test
	public void swipePastTheLastPageOpensHomeOnce() throws InterruptedException {
		// past the screen bus's guard (wall clock, 1 s) against a quick repeat of a screen
		Thread.sleep(1100);
		WelcomePagerActivity guide = Robolectric.buildActivity(WelcomePagerActivity.class).setup().get();
		guide.onPageScrolled(3, 0f, 0);
		guide.onPageScrolled(3, 0f, 0);
		Intent home = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

		// the finger rests a moment on the finishing guide, then moves on toward the end
		Thread.sleep(1100);
		guide.onPageScrolled(3, 0f, 0);
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
