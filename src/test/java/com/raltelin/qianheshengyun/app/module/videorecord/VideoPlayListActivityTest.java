package com.raltelin.qianheshengyun.app.module.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.UploadTencentVideoRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoOperationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.SmartVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import shopserver.TestRoutes;

/**
 * The full-screen play list as the video tab of "看一看" opens it, with the tab's whole list: ads
 * among the videos are left out of the pages, so a page's position is not its place in that list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayListActivityTest {

    /**
     * Routes are reset so the tab lists only this test's clip; playAfterAnAd waits for exactly one
     * row.
     */
    @Before
    public void clean() {
        TestRoutes.reset();
    }

    @Test
    public void aCommentOnAVideoAfterAnAdIsCountedOnThatVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = firstPage(playAfterAnAd(host, "13700009061", "13700009062"));

        page.findViewById(R.id.ll_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_comment).performClick();
        send("茶具很精致");
        MainLooper.runUntil(() -> TestMember.find(sheet.findViewById(R.id.dialog_bottomsheet_rv_lists), "茶具很精致") != null);
        // The count must land on the video after the ad, not on the entry at the page's position
        // in the list.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_commentNum)).getText().toString());
    }

    @Test
    public void aReplyOnAVideoAfterAnAdGoesToThatVideo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayListActivity player = playAfterAnAd(host, "13700009063", "13700009064");
        VideoOperationRequestEntity comment = new VideoOperationRequestEntity();
        comment.doType = "C";
        // This must match the code playAfterAnAd gives the author's clip, "VOD-" plus the author.
        comment.videoCode = "VOD-13700009063";
        comment.comments = "茶具是手工的吗";
        comment.commentsLevel = "1";
        // Sent to the server directly as the viewer, so the sheet already holds a comment to reply
        // to.
        TestMember.erp(host, "com_cmall_familyhas_api_video_ApiForVideoOperation", comment);

        firstPage(player).findViewById(R.id.ll_comment).performClick();
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottomsheet_rv_lists);
        MainLooper.runUntil(() -> TestMember.find(comments, "茶具是手工的") != null);
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (TestMember.find(comments.getChildAt(i), "茶具是手工的") != null) {
                // Clicking the comment's row makes the next send a reply to it.
                comments.getChildAt(i).findViewById(R.id.rl_root).performClick();
            }
        }
        send("做工真好");
        // The reply must show in the same video's comments.
        MainLooper.runUntil(() -> TestMember.find(comments, "做工真好") != null);
    }

    /**
     * The author's clip, as the viewer opens it from the video tab when the tab's list holds an ad
     * before it.
     */
    private static VideoPlayListActivity playAfterAnAd(FragmentActivity host, String author, String viewer) {
        TestMember.login(host, author);
        UploadTencentVideoRequest clip = new UploadTencentVideoRequest();
        clip.videoCode = "VOD-" + author;
        clip.linkUrl = "file:///sdcard/clip.mp4";
        clip.picUrl = "";
        clip.videoTitle = "新茶具开箱来看看";
        clip.productCodes = "8016000004";
        TestMember.erp(host, "com_cmall_familyhas_api_video_ApiForUploadVideo", clip);
        TestMember.login(host, viewer);

        SmartVideoFragment tab = SmartVideoFragment.getInStance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView videos = tab.getView().findViewById(R.id.recyclerView);
        MainLooper.runUntil(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<VideoPersonCenterListContentEntity> list = new ArrayList<>((List<VideoPersonCenterListContentEntity>) open.getSerializableExtra("videoList"));
        VideoPersonCenterListContentEntity ad = new VideoPersonCenterListContentEntity();
        ad.setIsAd("Y");
        ad.setAdLinkType("4497471600640002");
        ad.setAdLinkUrl(ServiceConfig.WEB_URL + "activity.html");
        list.add(0, ad);
        // The position moves up by one so it still points at the clip, e.g. 0 becomes 1.
        open.putExtra("videoList", (Serializable) list).putExtra("selectPosition", open.getIntExtra("selectPosition", 0) + 1);
        // the list reaches the play list as a copy, as Android parcels a started intent
        Parcel parcel = Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The play list is built from the parceled copy; the parcel is recycled once read.
        VideoPlayListActivity player = Robolectric.buildActivity(VideoPlayListActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        // The ad is left out of the pages, so only the clip's page shows.
        MainLooper.runUntil(() -> ((RecyclerView) player.findViewById(R.id.rv_videoList)).getChildCount() == 1);
        return player;
    }

    private static View firstPage(VideoPlayListActivity player) {
        return ((RecyclerView) player.findViewById(R.id.rv_videoList)).getChildAt(0);
    }

    private static void send(String text) {
        // Writes into the latest dialog, the comment input.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
    }
}
