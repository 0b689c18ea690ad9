package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import shopserver.TestRoutes;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.requestentity.UploadTencentVideoRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoCaredUserRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterListRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivityTest;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.VideoListViewHolder;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoPlayListActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoUserCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Short videos: a published video is on the video tab's list of "看一看", opened from the home;
 * opening it counts a view and opens the play list, where a like is counted for the viewer, a
 * comment is listed and counted, the author is followed and the author's page opens with the
 * author's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartVideoTest {

    /**
     * Routes are reset before each test so only this test's videos are listed. play() waits for
     * exactly one video and video() reads the first entry, so a leftover video would break both.
     */
    @Before
    public void clean() {
        TestRoutes.reset();
    }

    /**
     * commentFollowAndTheAuthorsPage installs an error handler; resetting it here keeps the
     * handler from carrying into later tests.
     */
    @After
    public void rxErrors() {
        RxJavaPlugins.reset();
    }

    /** A member's clip with a linked product, recorded as PublishVideoActivity records it. */
    private static void publish(FragmentActivity activity, String phone, String title) {
        // The author must be logged in when the clip is recorded, so it is listed under that
        // member.
        TestMember.login(activity, phone);
        UploadTencentVideoRequest clip = new UploadTencentVideoRequest();
        // The code is built from the phone number, so each author's clip gets its own code, e.g.
        // "VOD-" plus the number.
        clip.videoCode = "VOD-" + phone;
        clip.linkUrl = "file:///sdcard/clip.mp4";
        clip.picUrl = "";
        clip.videoTitle = title;
        clip.productCodes = "8016000004";
        TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiForUploadVideo", clip);
    }

    /**
     * The short videos as the logged-in member reaches them: a card of the home's "看一看" module opens
     * "看一看" (VideoLivePlayingActivity) on its video tab, whose video opens in the play list.
     */
    private static VideoPlayListActivity play(String title) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        RecyclerView modules = HomeActivityTest.modules(home);
        // This stays null if the home shows no video module, and the click below then fails the
        // test.
        View card = null;
        for (int i = 0; i < modules.getChildCount() && card == null; i++) {
            if (modules.getChildViewHolder(modules.getChildAt(i)) instanceof VideoListViewHolder) {
                assertEquals("看一看", ((TextView) modules.getChildAt(i).findViewById(R.id.textview_section_name)).getText().toString());
                card = modules.getChildAt(i).findViewById(R.id.iv_video_picture);
            }
        }
        card.performClick();
        // Under Robolectric a click does not start the screen; the started intent is taken and the
        // screen is built from it here.
        Intent look = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoLivePlayingActivity.class.getName(), look.getComponent().getClassName());
        VideoLivePlayingActivity screen = Robolectric.buildActivity(VideoLivePlayingActivity.class, look).setup().get();
        // The tab's fragment has no view until the screen has set up its tabs, so smartVideos()
        // can return null at first.
        MainLooper.runUntil(() -> smartVideos(screen) != null && smartVideos(screen).isShown());
        RecyclerView videos = smartVideos(screen);
        // Exactly one video is expected, because routes were reset and one clip was published.
        MainLooper.runUntil(() -> videos.getChildCount() == 1);
        assertEquals(title, ((TextView) videos.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(videos.getChildAt(0).getGlobalVisibleRect(new Rect()));

        videos.getChildAt(0).performClick();
        // The play list is built by hand from the intent, as "看一看" was above.
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayListActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayListActivity player = Robolectric.buildActivity(VideoPlayListActivity.class, play).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_videoList);
        MainLooper.runUntil(() -> pages.getChildCount() == 1);
        return player;
    }

    @Test
    public void publishedVideoIsListedOpenedAndLiked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        publish(activity, "13700009051", "坚果开箱来看看");
        TestMember.login(activity, "13700009052");
        VideoPlayListActivity player = play("坚果开箱来看看");
        ((RecyclerView) player.findViewById(R.id.rv_videoList)).getChildAt(0).findViewById(R.id.ll_like).performClick();
        // Poll until the like reaches the server. video() asks as the member now logged in, the
        // viewer, so isPraise is that member's own like.
        MainLooper.runUntil(() -> "1".equals(video(activity).get("praiseNum").getAsString()));
        assertEquals("1", video(activity).get("isPraise").getAsString());
        // The single view was counted when play() opened the video.
        assertEquals("1", video(activity).get("scanNum").getAsString());
    }

    /**
     * A comment is sent, listed and counted; following the author shows on the author's page with the
     * video, and the author's video tab, opened when it had no video yet, takes the follow in stride.
     */
    @Test
    public void commentFollowAndTheAuthorsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009101");
        SmartVideoFragment first = SmartVideoFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        // The tab is opened before anything is published and must first show its empty page.
        MainLooper.runUntil(() -> "暂无数据".equals(((TextView) first.getView().findViewById(R.id.tv_nodata)).getText().toString()));
        List<Throwable> crashes = new ArrayList<>();
        // From here on, errors handed to RxJavaPlugins are collected instead of thrown; the last
        // assertion requires none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        publish(activity, "13700009101", "新茶具开箱来看看");
        // Read while the author is still logged in; the viewer logs in next.
        String author = MyPreferences.getLoginMsg(activity).getMem_code();
        TestMember.login(activity, "13700009102");
        VideoPlayListActivity player = play("新茶具开箱来看看");
        View page = ((RecyclerView) player.findViewById(R.id.rv_videoList)).getChildAt(0);

        page.findViewById(R.id.ll_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("茶具很精致");
        input.findViewById(R.id.tv_send).performClick();
        MainLooper.runUntil(() -> TestMember.find(sheet.findViewById(R.id.dialog_bottomsheet_rv_lists), "茶具很精致") != null);
        // The sheet's total and the page's counter must both count the new comment.
        assertEquals("全部评论(1)", ((TextView) sheet.findViewById(R.id.tv_allComment)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_commentNum)).getText().toString());

        page.findViewById(R.id.iv_care).performClick();
        VideoCaredUserRequest cared = new VideoCaredUserRequest();
        // The first listed video's uid is the author as the server knows them. The follow is
        // checked on the server as the viewer.
        cared.uId = video(activity).get("uid").getAsString();
        MainLooper.runUntil(() -> "1".equals(TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiForIsConcernUser", cared).get("isConcern").getAsString()));

        page.findViewById(R.id.iv_userHead_ll).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        // The author's page must open with the author's member code, not the viewer's.
        assertEquals(author, open.getStringExtra("memberCode"));
        VideoUserCenterActivity center = Robolectric.buildActivity(VideoUserCenterActivity.class, open).setup().get();
        RecyclerView list = center.findViewById(R.id.rv_videoList);
        MainLooper.runUntil(() -> TestMember.find(list, "新茶具开箱来看看") != null);
        // One fan: the viewer's follow.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_fans)).getText().toString());
        // Compared as text so a failure prints the collected errors.
        assertEquals("[]", crashes.toString());
    }

    /** Pulled down offline, the list shows the retry page and the refresh header springs back. */
    @Test
    public void refreshOfflineEndsTheRefresh() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartVideoFragment fragment = SmartVideoFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        MainLooper.runUntil(() -> root.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pull-down refresh fails offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // autoRefresh() answers true only if a refresh actually started.
        assertTrue(((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh());
        // Two seconds of looper time let the refresh run, fail and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_net_layout).getVisibility());
        // The header moves the list down while refreshing; a translation back at 0 means it
        // closed.
        assertEquals(0f, root.findViewById(R.id.recyclerView).getTranslationY(), 0f);
    }

    /** After the video tab's view is made again, a page the play list loaded is added to the list once. */
    @Test
    public void aPageEventAfterTheViewIsMadeAgainLoadsThePageOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        publish(activity, "13700009151", "保温杯开箱来看看");
        SmartVideoFragment fragment = SmartVideoFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // After the first load the page counter stands at 2.
        MainLooper.runUntil(() -> fragment.curPage == 2);
        // Detaching and attaching again destroys and makes the view anew, which loads again and
        // moves the counter to 3.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        MainLooper.runUntil(() -> fragment.curPage == 3);
        RecyclerView videos = fragment.getView().findViewById(R.id.recyclerView);
        int shown = videos.getAdapter().getItemCount();

        // the play list tells the list which page it loaded, as it does after paging
        RxBus.getInstance().send(313, new RxBusBaseMessage(500, 3));
        MainLooper.runUntil(() -> fragment.curPage > 3);
        // One more second lets any second delivery of the event land before the rows are counted.
        long settled = System.currentTimeMillis() + 1000;
        MainLooper.runUntil(() -> System.currentTimeMillis() > settled);
        // Only one video is published, so one loaded page adds exactly one row.
        assertEquals(shown + 1, videos.getAdapter().getItemCount());
    }

    /** Turned while open, "看一看" still offers a member the publish button on its video tab. */
    @Test
    public void theVideoTabOffersPublishingAfterTheScreenIsTurned() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009161");
        ActivityController<VideoLivePlayingActivity> look = Robolectric.buildActivity(VideoLivePlayingActivity.class,
                new Intent(activity, VideoLivePlayingActivity.class)).setup();
        MainLooper.runUntil(() -> smartVideos(look.get()) != null && smartVideos(look.get()).isShown());

        // Recreating stands in for turning the screen; the logged-in member must still get the
        // publish button.
        look.recreate();
        MainLooper.runUntil(() -> look.get().findViewById(R.id.ll_video_publish).isShown());
    }

    /** The video tab's list on the "看一看" screen. */
    private static RecyclerView smartVideos(VideoLivePlayingActivity screen) {
        // Returns the first video tab that has a view, or null while none has one yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartVideoFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static JsonObject video(FragmentActivity activity) {
        // Page 1 of the general list, asked as the member now logged in. With routes reset, its
        // first entry is the test's clip; an empty list throws.
        VideoUserCenterListRequest all = new VideoUserCenterListRequest();
        all.setPage(1);
        return TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiGetVideoList", all)
                .getAsJsonArray("infoList").get(0).getAsJsonObject();
    }
}
