package com.dalsaza.sdk.agent;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.sdk.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/**
 * The data-collection SDK asks the collection address for its settings when it starts, stores the
 * events the app posts and sends them there in one batch.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAgentHelperTest {

    @Test
    public void postedEventIsStoredAndSentToTheCollectionAddress() {
        Context context = RuntimeEnvironment.getApplication();
        // Constant.URL is static and must point at the local server before init, which asks that
        // address for its settings.
        Constant.URL = System.getProperty("shop.server.url") + "collect/";
        CollectAgentHelper agent = CollectAgentHelper.instance();
        agent.init(context, "test_key", "test_app");
        // Waits until the server has recorded the settings request (ApiTemporaryConfig).
        MainLooper.runUntil(() -> TestRoutes.sent("collect").contains("ApiTemporaryConfig"));

        agent.postEvent("test_event");
        MainLooper.runUntil(() -> {
            // destory is called again on every turn until the server has the ApiTemporaryCount
            // batch. The event is read from that batch below.
            agent.destory();
            return TestRoutes.sent("collect").contains("ApiTemporaryCount");
        });

        String sent = TestRoutes.sent("collect");
        assertTrue(sent, sent.contains("test_event"));
    }
}
