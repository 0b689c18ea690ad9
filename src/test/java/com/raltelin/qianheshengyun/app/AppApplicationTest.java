package com.raltelin.qianheshengyun.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalsaza.sdk.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the application does at start, before any screen. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

	@Test
	public void startPointsTheSdksAtTheServerSetting() {
		AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		assertSame(app, AppApplication.getInstance());
		// The flag is already true once the application has been created.
		assertTrue(AppApplication.isFirstLoadHomeCouponsRemind);
		String base = System.getProperty(AppApplication.SERVER_URL_PROPERTY);
		assertEquals(base + "collect/", Constant.URL);
		assertEquals(base + "ea", AppApplication.createEaConfig().getUrl());
		assertEquals(base + "ea", AppApplication.createEaConfig().getUploadURL());
	}
}
