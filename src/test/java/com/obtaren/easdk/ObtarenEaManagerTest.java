package com.obtaren.easdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltelin.qianheshengyun.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/** The marketing SDK started with the app's settings signs in at its address and asks for its banners. */
@RunWith(RobolectricTestRunner.class)
public class ObtarenEaManagerTest {

    @Test
    public void initSignsInAndFetchesBannersFromTheStandInServer() throws InterruptedException {
        TestRoutes.reset();
        ObtarenEaConfig config = AppApplication.createEaConfig();
        config.setAppKey("hjy-test");
        config.setUploadURL(config.getUrl() + "/uba");
        ObtarenEaManager.init(RuntimeEnvironment.getApplication(), config);
        String sent = "";
        for (int i = 0; i < 200 && !(sent.contains("/push/sdk/login") && sent.contains("/push/sdk/banner")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            sent = String.valueOf(TestRoutes.sent("ea"));
        }
        assertTrue(sent, sent.contains("/push/sdk/login"));
        assertTrue(sent, sent.contains("/push/sdk/banner"));
    }
}
