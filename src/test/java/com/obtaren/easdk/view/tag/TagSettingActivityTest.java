/*
 * Runs TagSettingActivity under Robolectric with the page class in the url extra and, in two
 * cases, an h5 address. The first two cases check what the screen shows, that an upload with no
 * tag only raises a toast, and that recreation keeps the page. The last case points the upload at
 * a local test server and tears the screen down before any answer can arrive. It then keeps the
 * main looper running until the server has the request, plus one more second, and expects no
 * dialog.
 */
package com.obtaren.easdk.view.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.R;
import com.obtaren.easdk.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.TestRoutes;

/**
 * The page-tag settings open with the page's address; a tag without a name or page is refused; an
 * upload answered after the screen closed shows no dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TagSettingActivityTest {

    @Test
    public void opensWithThePageAndRefusesAnEmptyTag() {
        Intent intent = new Intent();
        intent.putExtra("url", "com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity");
        intent.putExtra("h5", "http://127.0.0.1/web/share.html");
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class, intent).setup().get();

        TextView url = activity.findViewById(R.id.url_text);
        // The url extra is shown as given.
        assertEquals("com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity", url.getText().toString());
        activity.findViewById(R.id.button_upload).performClick();
        // Nothing was typed in the tag field, so the upload stops at this toast.
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tag_back).performClick();
        // The back control finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsThePageAfterRecreation() {
        Intent intent = new Intent();
        intent.putExtra("url", "com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity");
        intent.putExtra("h5", "http://127.0.0.1/web/share.html");
        // recreate() destroys the activity and rebuilds it from the same intent, so the page text
        // must be shown again.
        TagSettingActivity activity = Robolectric.buildActivity(TagSettingActivity.class, intent).setup().recreate().get();

        TextView url = activity.findViewById(R.id.url_text);
        assertEquals("com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity", url.getText().toString());
    }

    @Test
    public void anUploadAnsweredAfterTheScreenClosedShowsNothing() {
        // Set up before the screen starts so that the upload can actually be sent.
        ContextManager.setContext(RuntimeEnvironment.getApplication());
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "xwho", "user-1");
        // The shop.server.url system property gives the test server's base address, and its ea
        // route records what it receives.
        ConfigManager.getsInstance().getObtarenEaConfig().setUrl(System.getProperty("shop.server.url") + "ea");
        Intent intent = new Intent();
        intent.putExtra("url", "com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity");
        ActivityController<TagSettingActivity> controller = Robolectric.buildActivity(TagSettingActivity.class, intent).setup();
        TagSettingActivity activity = controller.get();

        // A chosen option and a non-empty tag get the upload past the empty check.
        activity.findViewById(R.id.radio_origin).performClick();
        ((EditText) activity.findViewById(R.id.edit_tag)).setText("closed_before_answer");
        activity.findViewById(R.id.button_upload).performClick();
        activity.findViewById(R.id.tag_back).performClick();
        // The activity is fully torn down before any answer can be handled on the main thread.
        controller.pause().stop().destroy();

        // Waits until the server's record for the ea route contains the tag, which shows the
        // request went out.
        MainLooper.runUntil(() -> TestRoutes.sent("ea").contains("closed_before_answer"));
        long answered = System.currentTimeMillis() + 1000;
        // One more second of looping gives the server's answer time to reach the closed screen's
        // callback.
        MainLooper.runUntil(() -> System.currentTimeMillis() > answered);
        // No dialog may appear for an answer that reaches a destroyed screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
