package com.raltelin.qianheshengyun.app.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltelin.library.params.VideoParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivityTest;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.TvBuyHolder;
import com.raltelin.qianheshengyun.app.module.share.ShareManagerTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
 * The TV live stream, opened full screen from the home's TV module (VIDEO_MANAGER /
 * OPEN_VIDEO_ACTIVITY): the shop server sends the address of an HLS playlist it serves; on mobile
 * data the screen warns before playing; going on hands that stream to the player; "buy now" asks the
 * shop server which product is on air (ApiForGetPlayTVData) and opens its page. Moving on to wifi
 * while the stream plays leaves it playing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** The full-screen button of the module's player: the one a tap reaches in its bottom bar. */
    private static View fullScreenButton(ViewGroup player) {
        // The first LinearLayout child whose own first child takes clicks. Returns null when there
        // is none, and the caller's click then throws.
        for (int i = 0; i < player.getChildCount(); i++) {
            View bar = player.getChildAt(i);
            if (bar instanceof LinearLayout && ((LinearLayout) bar).getChildCount() > 0
                    && ((LinearLayout) bar).getChildAt(0).hasOnClickListeners()) {
                return ((LinearLayout) bar).getChildAt(0);
            }
        }
        return null;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one char of the same value, so charAt(0) is the body's
            // first byte.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void streamWarnsOnMobileDataPlaysAndBuysTheProductOnAir() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject input = new JsonObject();
        input.addProperty("navCode", "HOME");
        String stream = null;
        // The stream address comes from the home columns of the given column type. If several
        // match, the last one wins.
        for (JsonElement column : TestMember.erp(app, "com_cmall_familyhas_api_ApiHomeColumnNew", input).getAsJsonArray("columnList")) {
            if ("4497471600010010".equals(column.getAsJsonObject().get("columnType").getAsString())) {
                stream = column.getAsJsonObject().getAsJsonArray("contentList").get(0).getAsJsonObject().get("videoUrlTV").getAsString();
            }
        }
        // a live HLS playlist of the shop server, naming a segment that it serves too
        String playlist = get(stream);
        assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("#EXTINF:"));
        // In a playlist, the first non-empty line that does not start with '#' is a segment URI.
        String segment = playlist.lines().filter(l -> !l.isEmpty() && !l.startsWith("#")).findFirst().get();
        // The segment is resolved against the playlist's directory: ".../tv/live.m3u8" with
        // "s0.ts" gives ".../tv/s0.ts". Its first byte must be 0x47.
        assertEquals(0x47, get(stream.substring(0, stream.lastIndexOf('/') + 1) + segment).charAt(0));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An LTE mobile network is active, so the video screen has to warn before it plays.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // ShadowMediaPlayer only prepares data sources that have registered media info, so the
        // stream URL is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(0, 0));

        // the home's TV module (0010): its player's full-screen button
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RecyclerView list = HomeActivityTest.modules(home);
        View tv = null;
        // Only attached rows are searched, so the TV module has to be laid out within the home
        // list.
        for (int i = 0; i < list.getChildCount() && tv == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof TvBuyHolder) {
                tv = list.getChildAt(i).findViewById(R.id.jv_video);
            }
        }
        fullScreenButton((ViewGroup) tv).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Full screen passes the same stream address as the "url" extra.
        assertEquals(stream, opened.getStringExtra("url"));
        // Landscape is set before the video screen is built, so it starts in that configuration.
        RuntimeEnvironment.setQualifiers("+land");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(ShareManagerTest.findText(warning.getWindow().getDecorView(), "当前为4G网络，继续播放可能产生超额流量费"));
        ShareManagerTest.findText(warning.getWindow().getDecorView(), "继续播放").performClick();
        View loading = video.findViewById(R.id.progressbar);
        // The spinner is hidden once playback starts after the warning is accepted.
        MainLooper.runUntil(() -> loading.getVisibility() == View.GONE);

        video.findViewById(R.id.btn_videoview_rightbottom).performClick();
        Intent[] product = new Intent[1];
        // The product page opens only after the server names the programme on air, so the wait
        // polls for it.
        MainLooper.runUntil(() -> (product[0] = shadowOf(video).getNextStartedActivity()) != null);
        assertTrue(product[0].getStringExtra("goodsNum").startsWith("80160000"));
        // Buying closes the video screen.
        assertTrue(video.isFinishing());
    }

    @Test
    public void streamKeepsPlayingWhenTheNetworkTurnsToWifi() {
        Context app = RuntimeEnvironment.getApplication();
        String stream = System.getProperty("shop.server.url") + "web/tv/live.m3u8";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A 600000 ms (ten minute) duration keeps the stream playing well past the network change.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(600000, 0));

        // the TV stream, opened as the home's TV module opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras the home's TV module puts on the intent.
        Intent intent = new Intent().putExtra("url", stream).putExtra("type", 1).putExtra("columnId", "T10");
        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", host, null);
        params.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(), intent, stream));
        // Opened through the event bus. The resulting start is read from the host activity below.
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
        RuntimeEnvironment.setQualifiers("+land");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The network is still mobile at start, so the warning shows and has to be accepted.
        ShareManagerTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放").performClick();
        CheckBox playing = video.findViewById(R.id.cb_videoview_play);
        MainLooper.runUntil(playing::isChecked);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The screen learns of the change only from this broadcast. The idle call delivers it
        // before the checks.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing.isChecked());
        assertFalse(video.isFinishing());
    }
}
