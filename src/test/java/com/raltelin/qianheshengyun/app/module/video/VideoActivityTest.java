package com.raltelin.qianheshengyun.app.module.video;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.VideoParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.share.ShareManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The TV live stream (VIDEO_MANAGER / OPEN_VIDEO_ACTIVITY): on mobile data the screen warns before
 * playing; going on hands the stream address to the player; "buy now" asks the shop server which
 * product is on air (ApiForGetPlayTVData) and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static final String STREAM = ServiceConfig.WEB_URL + "tv/channel.m3u8";

    @Test
    public void streamWarnsOnMobileDataPlaysAndBuysTheProductOnAir() {
        RuntimeEnvironment.setQualifiers("+land");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(0, 0));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("url", STREAM).putExtra("columnId", "F01");
        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", host, null);
        params.setDalsazaIntent(new DalsazaIntent(VideoActivityTest.class.getName(), intent, null));
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(ShareManagerTest.findText(warning.getWindow().getDecorView(), "当前为4G网络，继续播放可能产生超额流量费"));
        ShareManagerTest.findText(warning.getWindow().getDecorView(), "继续播放").performClick();
        View loading = video.findViewById(R.id.progressbar);
        MainLooper.runUntil(() -> loading.getVisibility() == View.GONE);

        video.findViewById(R.id.btn_videoview_rightbottom).performClick();
        Intent[] product = new Intent[1];
        MainLooper.runUntil(() -> (product[0] = shadowOf(video).getNextStartedActivity()) != null);
        assertTrue(product[0].getStringExtra("goodsNum").startsWith("80160000"));
        assertTrue(video.isFinishing());
    }
}
