package com.dalsaza.libs.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A request signed by JYHttpHandler goes out through HttpHelper to the stand-in shop server and its
 * answer comes back parsed on the main thread; a wrong signature and an unreachable server end in
 * onHttpRequestFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private static final String API = "com_cmall_newscenter_api_VersionAppMsg";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Answers are delivered on the main thread, so the looper must be pumped until
     * onHttpRequestComplete or no callback runs.
     */
    private RecordingListener post(String url, RequestParams params) {
        RecordingListener listener = new RecordingListener();
        new HttpHelper(context).doPost(url, params, UpdateInfo.class, listener);
        MainLooper.runUntil(listener::done);
        return listener;
    }

    private RequestParams signed() {
        return JYHttpHandler.getRequest(context, Collections.singletonMap("versionApp", "9.9.9"), API);
    }

    @Test
    public void signedRequestIsAnsweredAndParsed() {
        // Fails early unless ERP_URL points at a loopback port, so the other asserts only run
        // against the local server.
        assertTrue(ServiceConfig.ERP_URL.startsWith("http://127.0.0.1:"));
        RecordingListener listener = post(ServiceConfig.ERP_URL + API, signed());

        assertEquals("[begin, success, complete]", listener.calls.toString());
        assertTrue(listener.onMainThread);
        UpdateInfo info = (UpdateInfo) listener.context.getResponseObject();
        assertEquals("9.9.9", info.getAppVersion());
    }

    @Test
    public void wrongSignatureIsReportedAsFailure() {
        RequestParams params = signed();
        // The input is changed after getRequest signed it, so the signature no longer matches what
        // is sent.
        params.api_input = "{\"versionApp\":\"1.0.0\"}";
        RecordingListener listener = post(ServiceConfig.ERP_URL + API, params);

        assertTrue(listener.calls.contains("failed"));
        assertFalse(listener.calls.contains("success"));
    }

    @Test
    public void canceledRequestReportsCancelInsteadOfItsAnswer() {
        String url = ServiceConfig.ERP_URL + API;
        HttpHelper helper = new HttpHelper(context);
        RecordingListener listener = new RecordingListener();
        helper.doPost(url, signed(), UpdateInfo.class, listener);
        // The cancel comes before the looper has run, so the listener must see cancel and no
        // answer at all.
        helper.cancel(url);
        MainLooper.runUntil(listener::done);

        assertEquals("[begin, cancel, complete]", listener.calls.toString());
    }

    @Test
    public void unreachableServerIsReportedAsFailure() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port with nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RecordingListener listener = post("http://127.0.0.1:" + port + "/cfamily/jsonapi/" + API, signed());

        assertEquals("[begin, failed, complete]", listener.calls.toString());
        // A failed request sets no parsed object.
        assertEquals(null, listener.context.getResponseObject());
    }
}
