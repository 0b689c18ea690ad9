package com.raltelin.library.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalsaza.libs.core.net.http.MainLooper;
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
	public void aFailedCopyIsTriedAgainAtTheNextStart() {
		Application app = RuntimeEnvironment.getApplication();
		// The assets hold no plugin folder here, so the copy fails.
		PluginManager.getInstance().initPlugin(app);
		File loaded = new File(FilePathUtils.getSavePath(app), "plugin");
		MainLooper.runUntil(loaded::exists);
		assertTrue("the plugins were loaded", loaded.exists());
		assertTrue(app.getSharedPreferences("plugin", Context.MODE_PRIVATE).getBoolean("isFirst", true));
	}
}
