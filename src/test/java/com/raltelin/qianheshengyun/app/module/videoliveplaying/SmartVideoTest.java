package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.UploadTencentVideoRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterListRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoPlayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Short videos: a published video is on the video tab's list; opening it counts a view and opens
 * the play list, where a like is counted for the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartVideoTest {

    @Test
    public void publishedVideoIsListedOpenedAndLiked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009051");
        UploadTencentVideoRequest clip = new UploadTencentVideoRequest();
        clip.videoCode = "VOD-1";
        clip.linkUrl = "file:///sdcard/clip.mp4";
        clip.picUrl = "";
        clip.videoTitle = "坚果开箱来看看";
        clip.productCodes = "8016000004";
        TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiForUploadVideo", clip);

        TestMember.login(activity, "13700009052");
        SmartVideoFragment fragment = SmartVideoFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView videos = fragment.getView().findViewById(R.id.recyclerView);
        MainLooper.runUntil(() -> videos.getChildCount() == 1);
        assertEquals("坚果开箱来看看", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        videos.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayListActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayListActivity player = Robolectric.buildActivity(VideoPlayListActivity.class, play).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_videoList);
        MainLooper.runUntil(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).findViewById(R.id.ll_like).performClick();
        MainLooper.runUntil(() -> "1".equals(video(activity).get("praiseNum").getAsString()));
        assertEquals("1", video(activity).get("isPraise").getAsString());
        assertEquals("1", video(activity).get("scanNum").getAsString());
    }

    private static JsonObject video(FragmentActivity activity) {
        VideoUserCenterListRequest all = new VideoUserCenterListRequest();
        all.setPage(1);
        return TestMember.erp(activity, "com_cmall_familyhas_api_video_ApiGetVideoList", all)
                .getAsJsonArray("infoList").get(0).getAsJsonObject();
    }
}
