package com.raltelin.qianheshengyun.app.module.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.share.ShareManagerTest;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** A web page opened with its address: the page's JS bridge ("notify") reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class NormalWebViewActivityTest {

    private NormalWebViewActivity open(String url) {
        Intent intent = new Intent();
        // The page reads its address from the "url" extra.
        intent.putExtra("url", url);
        return Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
    }

    private static NormalJSInterface bridge(NormalWebViewActivity page) {
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // This is the object the activity adds under the name "notify", which the page's script
        // calls.
        return (NormalJSInterface) shadowOf(webView).getJavascriptInterface("notify");
    }

    @Test
    public void pageLoadsAndItsSearchOpensTheSearchScreen() {
        NormalWebViewActivity page = open(ServiceConfig.HELP_WEB_PREFIXX + "1");
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // The page loads exactly the address it was opened with.
        assertEquals(ServiceConfig.HELP_WEB_PREFIXX + "1", shadowOf(webView).getLastLoadedUrl());

        bridge(page).searchByKeyword("面膜");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.raltelin.qianheshengyun.app.module.search.SearchActivity", started.getComponent().getClassName());
        assertEquals("面膜", started.getStringExtra("searchkey"));
    }

    @Test
    public void bridgeGivesTheTokenHidesTheHeadAndClosesThePage() {
        NormalWebViewActivity page = open(ServiceConfig.SHARE_URL);
        // The token is empty, not null, while no login is saved.
        assertEquals("", bridge(page).getToken());
        Login login = new Login();
        login.setUser_token("TK-1");
        login.setUser_phone("13800000012");
        // The login is saved after the page opened, yet the bridge gives it. So the token is read
        // on each call, not when the page loads.
        MyPreferences.saveLoginMsg(page, login);
        assertEquals("TK-1", bridge(page).getToken());
        assertEquals("13800000012", bridge(page).getPhoneToAndroid());

        bridge(page).hidehead();
        // The head is rl_web_title; hiding it removes it from layout.
        assertEquals(View.GONE, page.findViewById(R.id.rl_web_title).getVisibility());
        bridge(page).closewindow();
        // Closing from the page finishes the activity itself.
        assertTrue(page.isFinishing());
    }

    /** Calls the bridge as the WebView does: only methods marked @JavascriptInterface reach the page. */
    private static void fromPage(Object bridge, String name) throws Exception {
        // getMethod finds public methods only. A missing name throws NoSuchMethodException and
        // fails the test.
        Method method = bridge.getClass().getMethod(name);
        assertTrue(name + " is not exposed to the page", method.isAnnotationPresent(JavascriptInterface.class));
        // No arguments are passed, so only no-argument bridge methods can be called this way.
        method.invoke(bridge);
    }

    @Test
    public void thePagesCouponJumpOpensMyCoupons() throws Exception {
        NormalWebViewActivity page = open(ServiceConfig.SHARE_URL);
        Login login = new Login();
        login.setUser_token("TK-2");
        // With a saved token, the jump is expected to open the coupon list itself.
        MyPreferences.saveLoginMsg(page, login);

        fromPage(bridge(page), "jumptoCoupon");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareFromThePageToAnAppThatIsNotThereIsCancelled() {
        NormalWebViewActivity page = open(ServiceConfig.SHARE_URL);
        bridge(page).shareOnDialogAndroid("好物", "", "推荐给你", ServiceConfig.SHARE_URL);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // With no WeChat on the host, choosing it must end as a cancelled share.
        ShareManagerTest.findText(board.getWindow().getDecorView(), "微信").performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }
}
