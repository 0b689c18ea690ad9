/*
 * End-to-end live-room tests on a shared test server: one member builds a room through the real
 * creation screens, another views it from the live tab. The tests then check the goods panel, the
 * player stopping and restarting with the room screen, and paged goods loading after a room has
 * ended. enterRoom skips the creation screens by calling the server's bind, addRoom and resetRoom
 * routes directly, then logs in the viewer and taps the single listed room. TestRoutes holds the
 * room list for the whole test JVM, so each test resets it first, and the last two reset it again
 * in finally blocks. Server replies arrive asynchronously, so every wait goes through
 * MainLooper.runUntil.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.utils.DoubleClickUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.av.AvListFragmengt;
import com.raltelin.qianheshengyun.app.module.interactivetv.CreateRoomActivity;
import com.raltelin.qianheshengyun.app.module.interactivetv.CreateRoomActivityTest;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * Live shopping: an anchor picks the room's goods on the goods selection screen (a search, two
 * goods shown and ticked), takes a cover and opens the room; it is on the live tab's list, entering
 * it opens the audience screen, whose goods button lists the room's products (in stock, so not
 * marked sold out), and buying one opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void roomWithChosenGoodsIsListedEnteredAndItsGoodsBought() throws IOException {
        // Empties the room list left by earlier tests, so the live tab below shows exactly one
        // room.
        TestRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009031");
        TestRoutes.anchor("13700009031");
        AvListFragmengt live = AvListFragmengt.getAvListInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        Button start = live.getView().findViewById(R.id.av_tab_button);
        // The button shows the start-live label only after the login and anchor state have loaded;
        // clicking before that would not open the creation screen.
        MainLooper.runUntil(() -> "开始直播".equals(start.getText().toString()));
        start.performClick();
        // Robolectric does not start activities itself, so the intent from the start click is
        // taken from the host and used to build the creation screen.
        CreateRoomActivity anchor = Robolectric.buildActivity(CreateRoomActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        // the goods: searched, shown and ticked on the selection screen
        CreateRoomActivityTest.goodsThroughSelection(anchor, "女装", "真丝连衣裙", "羊毛围巾");
        // Exactly the two goods ticked on the selection screen.
        assertEquals(2, ((RecyclerView) anchor.findViewById(R.id.create_room_recyclerview)).getAdapter().getItemCount());

        // the cover: a picture from the album, saved on the crop screen
        CreateRoomActivityTest.coverThroughCrop(anchor);
        ((EditText) anchor.findViewById(R.id.create_room_name)).setText("女装专场");
        anchor.findViewById(R.id.create_room_begin_live).performClick();

        // A second member views the room, so the list is seen as a viewer sees it.
        TestMember.login(activity, "13700009032");
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rooms = fragment.getView().findViewById(R.id.recyclerView);
        // One row, because the reset left only this room on the server.
        MainLooper.runUntil(() -> rooms.getChildCount() == 1);
        assertEquals("女装专场", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Without zeroing, the two-second double-click guard could swallow this tap if an earlier
        // tap happened less than two seconds ago.
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L); // as in enterRoom
        rooms.getChildAt(0).performClick();
        Intent[] entered = new Intent[1];
        // Assigning inside the lambda keeps the intent that ended the wait; calling
        // getNextStartedActivity again would pop the next one instead.
        MainLooper.runUntil(() -> (entered[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TCAudienceActivity.class.getName(), entered[0].getComponent().getClassName());
        TCAudienceActivity room = Robolectric.buildActivity(TCAudienceActivity.class, entered[0]).setup().get();
        // The name typed on the creation screen reaches the audience screen's title.
        assertEquals("女装专场", ((TextView) room.findViewById(com.tencent.qcloud.xiaozhibo.R.id.tv_room_title)).getText().toString());

        room.findViewById(com.tencent.qcloud.xiaozhibo.R.id.btn_goods).performClick();
        // The goods panel is a PopupWindow; the application shadow's latest popup stays null until
        // it has been shown.
        MainLooper.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = shown.getContentView().findViewById(com.tencent.qcloud.xiaozhibo.R.id.recyclerView);
        View panel = shown.getContentView();
        // Robolectric does not lay out the popup's content, so measuring and laying it out at 1080
        // by 1920 makes the RecyclerView create rows that getChildAt can return.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(TestMember.find(list.getChildAt(0), "真丝连衣裙"));
        // A hidden sale-status label means the product is not marked sold out.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(com.tencent.qcloud.xiaozhibo.R.id.tv_sales_status).getVisibility());
        list.getChildAt(0).performClick();
        Intent product = shadowOf(room).getNextStartedActivity();
        assertEquals(BaseProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The first row's product number reaches the product page as the goodsNum extra.
        assertEquals("8016000008", product.getStringExtra("goodsNum"));
    }

    /** An anchor opens a room with these goods, a viewer enters it from the live tab: the room screen's intent. */
    private static Intent enterRoom(FragmentActivity activity, String anchor, String viewer, String... goods) {
        TestMember.login(activity, anchor);
        // The member code from the bind reply is the key that both room routes below need.
        String memberCode = TestMember.second(activity, "tls/bind.htm", Map.of("mobile", anchor)).get("memberCode").getAsString();
        String roomId = TestMember.second(activity, "room/addRoom.htm", Map.of("memberCode", memberCode)).get("room_id").getAsString();
        // resetRoom takes the room name as Base64 of its UTF-8 bytes, an empty cover and the goods
        // numbers as pcArr; this fills the room the way the creation screens do in the first test.
        TestMember.second(activity, "room/resetRoom.htm", Map.of("roomId", roomId, "memberCode", memberCode,
                "roomName", Base64.getEncoder().encodeToString("女装专场".getBytes(StandardCharsets.UTF_8)), "cover", "", "pcArr", List.of(goods)));
        // The viewer logs in before the fragment is added, so the list loads for the viewer.
        TestMember.login(activity, viewer);
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rooms = fragment.getView().findViewById(R.id.recyclerView);
        MainLooper.runUntil(() -> rooms.getChildCount() == 1);
        // the list takes one tap in two seconds (DoubleClickUtils); the last one may be an earlier test's
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
        rooms.getChildAt(0).performClick();
        Intent[] entered = new Intent[1];
        MainLooper.runUntil(() -> (entered[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The intent is returned unbuilt, so callers can register media or keep the
        // ActivityController before the room screen starts.
        return entered[0];
    }

    @Test
    public void theStreamPlaysAgainWhenTheViewerComesBackToTheRoom() {
        TestRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            Intent entered = enterRoom(activity, "13700009033", "13700009034", "8016000008");
            // ShadowMediaPlayer plays only sources it has MediaInfo for: this registers the pull
            // URL with a 600000 ms duration and no preparation delay before the room is set up.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TCUserMgr.getInstance().getPullUrl()), new ShadowMediaPlayer.MediaInfo(600000, 0));
            ActivityController<TCAudienceActivity> room = Robolectric.buildActivity(TCAudienceActivity.class, entered).setup();
            // The video player is the first child of the video container.
            VideoView<?> video = (VideoView<?>) ((ViewGroup) room.get().findViewById(com.tencent.qcloud.xiaozhibo.R.id.video_container)).getChildAt(0);
            MainLooper.runUntil(video::isPlaying);

            // Leaving the room: after pause and stop the video must not be playing.
            room.pause().stop();
            assertFalse(video.isPlaying());
            // Coming back: right after restart, start and resume it must be playing again, with no
            // further wait.
            room.restart().start().resume();
            assertTrue(video.isPlaying());
        } finally {
            // the room list is the whole test JVM's: leave it empty for the others
            TestRoutes.reset();
        }
    }

    @Test
    public void moreGoodsOfARoomThatHasEndedStopLoading() {
        TestRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Declared outside the try so the panel is still usable after the finally block has reset
        // the server.
        View panel;
        try {
            TCAudienceActivity room = Robolectric.buildActivity(TCAudienceActivity.class,
                    enterRoom(activity, "13700009035", "13700009036", "8016000008")).setup().get();
            room.findViewById(com.tencent.qcloud.xiaozhibo.R.id.btn_goods).performClick();
            MainLooper.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        } finally {
            // the room ends: the server no longer knows it
            TestRoutes.reset();
        }
        // Laid out only after the reset, so the panel's next page request reaches a server that no
        // longer knows the room.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);

        // the viewer pulls the goods up for more
        View goods = panel.findViewById(com.tencent.qcloud.xiaozhibo.R.id.smart_layout);
        // One timestamp serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y value at x 500: down at 600, moves to 550 and 100, up at
        // 100, a 500-pixel upward drag that pulls the list past its end to ask for more goods.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            goods.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 500, e[1], 0));
        }
        // The footer's loading text shows that the pull started a request.
        TextView footer = TestMember.find(goods, "正在加载");
        assertNotNull(footer);
        // The room is gone, so the request fails and the footer turns to the failure text instead
        // of staying in the loading state.
        MainLooper.runUntil(() -> "加载失败".equals(footer.getText().toString()));
    }
}
