package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalsaza.libs.core.net.http.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Entering a live room asks the shop server for the room (ApiForGetLiveRoomInfo); a room the
 * server does not know is refused, which the app reports the way its code does: the progress
 * dialog closes and no live screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GetLivePlayingRoomInfoUtilsTest {

    @Test
    public void roomTheServerDoesNotKnowOpensNoLiveScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity);
        boolean[] shown = new boolean[1];
        // Records that the dialog was shown, so the wait below cannot pass before the request has
        // started.
        dialog.setOnShowListener(d -> shown[0] = true);

        // A room id the server has no record of.
        new GetLivePlayingRoomInfoUtils("cover.jpg").getLiveRoomInfo(activity, dialog, "1", "R0001", null);
        MainLooper.runUntil(() -> shown[0] && !dialog.isShowing());

        assertFalse(dialog.isShowing());
        // Refusal starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
