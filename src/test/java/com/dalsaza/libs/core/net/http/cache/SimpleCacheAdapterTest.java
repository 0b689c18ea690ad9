package com.dalsaza.libs.core.net.http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsaza.libs.core.dao.netcache.NetDataCacheDaoImpl;
import com.dalsaza.libs.core.entity.RequestCacheObject;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The net-data cache: a good answer is stored under url + key; when the network answer fails the
 * stored one is handed out as a success; once deleted by its time range (the cache's expiry, as the
 * hot-update config does it) the failure comes through.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleCacheAdapterTest {

    private static final String API = "com_cmall_newscenter_api_VersionAppMsg";
    private static final String URL = ServiceConfig.ERP_URL + API;

    private final Context context = RuntimeEnvironment.getApplication();

    private RecordingListener post(boolean goodSignature) {
        RequestParams params = JYHttpHandler.getRequest(context, Collections.singletonMap("versionApp", "7.0.1"), API);
        if (!goodSignature) {
            // A wrong secret makes the network answer fail, and that failure is what makes the
            // adapter fall back to its cache.
            params.api_secret = "WRONG";
        }
        // Each call builds its own helper and adapter, so only the stored database row links one
        // call to the next.
        SimpleCacheAdapter adapter = new SimpleCacheAdapter(new HttpHelper(context));
        adapter.setKey("home");
        adapter.setIsNeedGetCache(true);
        RecordingListener listener = new RecordingListener();
        adapter.doPost(URL, params, UpdateInfo.class, listener);
        MainLooper.runUntil(listener::done);
        return listener;
    }

    @Test
    public void failedAnswerIsServedFromCacheUntilItExpires() {
        assertTrue(post(true).calls.contains("success"));
        NetDataCacheDaoImpl dao = new NetDataCacheDaoImpl(context);
        // The row key is the url, then "?key=", then the key set on the adapter, here "home".
        String key = URL + "?key=home";
        assertNotNull(dao.findByKey(key));

        RecordingListener cached = post(false);
        // The stored answer is handed out as a success, so no failed callback appears.
        assertEquals("[begin, success, complete]", cached.calls.toString());
        assertEquals("7.0.1", ((UpdateInfo) cached.context.getResponseObject()).getAppVersion());

        List<RequestCacheObject> rows = dao.findAll();
        // The row's timestamp is the time it was saved. The range below spans 1000 either side of
        // it.
        long saved = Long.parseLong(rows.get(0).timestamp);
        // The row lies strictly inside the range (saved - 1000, saved + 1000), so exactly one row
        // is deleted.
        assertEquals(1, dao.deleteCache(key, String.valueOf(saved - 1000), String.valueOf(saved + 1000)));
        assertNull(dao.findByKey(key));

        // With the row gone there is nothing to fall back on, so the failed network answer comes
        // through.
        RecordingListener expired = post(false);
        assertTrue(expired.calls.contains("failed"));
        assertFalse(expired.calls.contains("success"));
    }

    @Test
    public void aCanceledRequestIsNotAnsweredFromTheCache() {
        assertTrue(post(true).calls.contains("success"));
        HttpHelper helper = new HttpHelper(context);
        SimpleCacheAdapter adapter = new SimpleCacheAdapter(helper);
        adapter.setKey("home");
        adapter.setIsNeedGetCache(true);
        RecordingListener listener = new RecordingListener();
        adapter.doPost(URL, JYHttpHandler.getRequest(context, Collections.singletonMap("versionApp", "7.0.1"), API), UpdateInfo.class, listener);
        // A row for this key exists, yet the cancel must still be reported as a cancel and not
        // answered from the cache.
        helper.cancel(URL);
        MainLooper.runUntil(listener::done);
        assertEquals("[begin, cancel, complete]", listener.calls.toString());
    }

    @Test
    public void expiryRangeLeavesRowsOnItsBounds() {
        NetDataCacheDaoImpl dao = new NetDataCacheDaoImpl(context);
        dao.insert(new RequestCacheObject("a", "1700000000000", "{}"));
        dao.insert(new RequestCacheObject("b", "1700000005000", "{}"));

        // The bounds are exclusive: rows at exactly 1700000000000 and 1700000005000 both stay, so
        // 0 are deleted.
        assertEquals(0, dao.deleteCache("1700000000000", "1700000005000"));
        // Moving each bound out by one (1699999999999 to 1700000005001) takes both rows.
        assertEquals(2, dao.deleteCache("1699999999999", "1700000005001"));
    }
}
