package com.raltelin.qianheshengyun.app.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SHARE_MANAGER opens the share panel with the link; logged out with a listener it asks for login. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Saved login and started intents both go through this activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The listener runs only when the user is logged out. The array lets the lambda record the
     * call.
     */
    private ShareParams share(boolean[] noLogin) {
        ShareParams params = new ShareParams("SHARE_MANAGER", ShareEvent.SHAREMANAGER_SHAREEVENT_OPENSHARE, host, null);
        ShareEntity entity = new ShareEntity();
        entity.setContentUrl(ServiceConfig.SHARE_URL);
        entity.setShareContent("好物推荐");
        params.setShareEntity(entity);
        params.setmShareListenter(() -> noLogin[0] = true);
        return params;
    }

    @Test
    public void loggedInShareCarriesThePhoneAndAnAbsentAppIsCancelled() {
        Login login = new Login();
        login.setUser_token("TK-2");
        login.setUser_phone("13800000013");
        // A saved login makes the share a logged-in one.
        MyPreferences.saveLoginMsg(host, login);
        boolean[] noLogin = {false};
        EventSubBus.getInstance().postTask("SHARE_MANAGER", share(noLogin));
        assertFalse(noLogin[0]);

        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The SMS button starts an ACTION_SENDTO intent on the host.
        findText(board.getWindow().getDecorView(), "短信").performClick();
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The link gets the phone appended: SHARE_URL + "?wxPhone=13800000013".
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith(ServiceConfig.SHARE_URL + "?wxPhone=13800000013"));

        EventSubBus.getInstance().postTask("SHARE_MANAGER", share(noLogin));
        // WeChat is not installed, so the share ends in the cancel toast.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutAsksForLoginInstead() {
        boolean[] noLogin = {false};
        EventSubBus.getInstance().postTask("SHARE_MANAGER", share(noLogin));
        assertTrue(noLogin[0]);
        // Without a login no panel is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** The view of a dialog or screen that shows this text (the share panel's buttons). */
    public static View findText(View view, String text) {
        // Unlike the search test's lookup, visibility is not checked. The first match,
        // depth-first, wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
