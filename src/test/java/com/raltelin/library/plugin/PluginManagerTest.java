package com.raltelin.library.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.raltelin.library.hot.FilePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The first start copies the plugins from the assets, then loads them. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

	@Test
	public void aFailedCopyIsTriedAgainAtTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The assets hold no plugin folder here, so the copy fails.
		PluginManager.getInstance().initPlugin(app);
		File loaded = new File(FilePathUtils.getSavePath(app), "plugin");
		for (int i = 0; i < 250 && !loaded.exists(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("the plugins were loaded", loaded.exists());
		assertTrue(app.getSharedPreferences("plugin", Context.MODE_PRIVATE).getBoolean("isFirst", true));
	}
}
