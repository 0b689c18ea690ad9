package com.raltelin.qianheshengyun.app.module.videorecord.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.UploadTencentVideoRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.SmartVideoFragment;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoPlayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import shopserver.TestRoutes;

/**
 * The title of a video in the play list: a tap on it shows it in full, and each video swiped to
 * afterwards shows its own title.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTitleExpanableTextTest {

    @Before
    public void clean() {
        // Each test starts from a fresh set of shop routes.
        TestRoutes.reset();
    }

    @Test
    public void everyVideoSwipedToAfterAnExpandedTitleShowsItsTitle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One member uploads the six videos, and a second member, logged in below, watches them.
        TestMember.login(activity, "13700009201");
        // Uploaded from 5 down to 0, so that, newest first, the play list holds video i at
        // position i. The swipe checks rely on this.
        for (int i = 5; i >= 0; i--) {
            UploadTencentVideoRequest clip = new UploadTencentVideoRequest();
            clip.videoCode = "VOD-" + i;
            clip.linkUrl = "file:///sdcard/clip" + i + ".mp4";
            clip.picUrl = "";
            clip.videoTitle = "第" + i + "个开箱视频";
            clip.productCodes = "8016000004";
            TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiForUploadVideo", clip);
        }
        TestMember.login(activity, "13700009202");

        // the video tab of "看一看" opens its first video in the play list
        SmartVideoFragment tab = SmartVideoFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView videos = tab.getView().findViewById(R.id.recyclerView);
        MainLooper.runUntil(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        VideoPlayListActivity player = Robolectric.buildActivity(VideoPlayListActivity.class, play).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_videoList);
        // Waits for exactly one laid-out page, the state in which every later check reads child 0.
        MainLooper.runUntil(() -> pages.getChildCount() == 1);

        // A tap on the short title expands it.
        pages.getChildAt(0).findViewById(R.id.tv_single).performClick();
        assertTrue(pages.getChildAt(0).findViewById(R.id.tv_upText).isShown());

        // four swipes up, one video each; the fourth video is drawn in the view the first one left
        for (int i = 1; i <= 4; i++) {
            // Drags upward in 20 px steps at 1 ms per px. Example: height 800 gives a down at y
            // 790, moves at 770 down to 30, and the up at y 10 after 790 ms.
            int bottom = pages.getHeight() - 10;
            long down = SystemClock.uptimeMillis();
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, bottom, 0));
            for (int y = bottom - 20; y > 10; y -= 20) {
                pages.dispatchTouchEvent(MotionEvent.obtain(down, down + bottom - y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + bottom, MotionEvent.ACTION_UP, 100, 10, 0));
            // Gives the snap up to 50 × 100 ms = 5 s of looper time to settle on one idle page.
            // The assertion below then says which page it landed on.
            for (int k = 0; k < 50 && (pages.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || pages.getChildCount() != 1); k++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Each swipe moves exactly one video, so after the i-th swipe the page is at position
            // i.
            assertEquals(i, pages.getChildAdapterPosition(pages.getChildAt(0)));
            TextView title = pages.getChildAt(0).findViewById(R.id.tv_single);
            assertEquals("第" + i + "个开箱视频", title.getText().toString());
            // Visibility is checked as well as text, because the fourth video reuses the view the
            // expanded first title left.
            assertTrue("第" + i + "个开箱视频", title.isShown());
        }
    }
}
