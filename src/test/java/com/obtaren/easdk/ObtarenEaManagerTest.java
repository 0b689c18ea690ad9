package com.obtaren.easdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kf5.sdk.system.utils.SPUtils;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.db.TableDialogBean;
import com.obtaren.easdk.dialog.CustomTextDialog;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.init.NewSplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.TestRoutes;

/**
 * The marketing SDK from the start: the splash starts it against the shop server, it fetches the
 * in-app dialogs, stores them through DBFlow, and the dialog configured for the home page shows
 * when the home page is viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ObtarenEaManagerTest {

    /** Lets the main looper run, its clock going on, until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // A wall-clock limit of 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the looper clock 100 ms forward on each turn so that delayed posts
            // also run. idle() alone would only run what is due now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Dialog shown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a CustomTextDialog that is still showing counts. Other dialogs and dismissed
            // ones are passed over.
            if (d instanceof CustomTextDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aDialogConfiguredForThePageShowsOnIt() throws InterruptedException {
        // Registers one dialog for HomeActivity on the server before the SDK starts, so its fetch
        // returns exactly this one.
        TestRoutes.eaDialog(HomeActivity.class.getCanonicalName(), "新人礼包", "注册即送优惠券");
        // The protocol is marked as agreed before the splash is built.
        SPUtils.saveAgreeProtocal("1");
        Robolectric.buildActivity(NewSplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent[] next = new Intent[1];
        // The array carries the started intent out of the lambda.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Robolectric does not start the next activity on its own, so HomeActivity is built from
        // the splash's intent.
        Robolectric.buildActivity(HomeActivity.class, next[0]).setup();

        Dialog[] dialog = new Dialog[1];
        until(() -> (dialog[0] = shown()) != null);
        assertEquals("新人礼包", ((TextView) dialog[0].findViewById(R.id.ad_title)).getText().toString());
        assertEquals("注册即送优惠券", ((TextView) dialog[0].findViewById(R.id.ad_content)).getText().toString());
        List<TableDialogBean>[] stored = new List[1];
        // stored[0] is read right after the call, so this relies on queryDialogLists answering
        // before it returns.
        DaoManager.getInstance().queryDialogLists(list -> stored[0] = list);
        // Only the one registered dialog is stored.
        assertEquals(1, stored[0].size());
    }
}
