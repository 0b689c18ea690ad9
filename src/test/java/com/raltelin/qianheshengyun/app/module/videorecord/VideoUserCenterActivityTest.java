package com.raltelin.qianheshengyun.app.module.videorecord;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A video author's page: the author's header (visits, likes, follows, fans), then the author's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoUserCenterActivityTest {

    @Test
    public void aPageWhoseHeaderIsRefusedStillEndsItsLoading() {
        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // an author the shop no longer knows: the header is refused
        IntentUtils.jumpVideoUserCenterActivity(app, "MI999999");
        Robolectric.buildActivity(VideoUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the loading dialog was shown; the refusal may already have come back and closed it
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        MainLooper.runUntil(() -> !loading.isShowing());
    }
}
