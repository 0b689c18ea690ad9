/*
 * Checks that the mini web page's bridge accepts a login message only while a page from its own
 * opening URL is loading. The test calls the WebView client's page-start callback directly to set
 * the current page, sends the same login JSON twice, and reads the stored token from preferences
 * after each call.
 */
package com.raltelin.qianheshengyun.app.module.minicommune;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mini web page's bridge ("notify") stores a login only from a page of the site it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class MiniSeconedWebActivityTest {

    /**
     * A login message whose token, "TK-7", is the value expected in preferences once it is
     * accepted.
     */
    private static final String LOGIN = "{\"type\":\"login\",\"obj\":{\"user_token\":\"TK-7\",\"user_phone\":\"13800000017\"}}";

    private static void pageStarted(MiniSeconedWebActivity page, String url) {
        WebView webView = (WebView) page.findViewById(R.id.mini_webview);
        // Calls the client's onPageStarted directly, so the activity takes url as the current page
        // without loading anything.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
    }

    @Test
    public void loginIsStoredOnlyFromThePagesOwnSite() {
        Intent intent = new Intent();
        intent.putExtra("url", ServiceConfig.SHARE_URL);
        MiniSeconedWebActivity page = Robolectric.buildActivity(MiniSeconedWebActivity.class, intent).setup().get();

        pageStarted(page, "https://other.example/login.html");
        page.notifyOnAndroid(LOGIN);
        // From the foreign host the token stays empty.
        assertEquals("", MyPreferences.getLoginMsg(page).getUser_token());

        pageStarted(page, ServiceConfig.SHARE_URL);
        page.notifyOnAndroid(LOGIN);
        assertEquals("TK-7", MyPreferences.getLoginMsg(page).getUser_token());
    }
}
