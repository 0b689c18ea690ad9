package com.raltelin.qianheshengyun.app.module.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoUserCenterListRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Publishing a short video: the publish button of "看一看"'s video tab, shown to a logged-in member
 * only, opens the page with no clip; its add-video area offers to choose one from the album, which
 * reopens the page with the clip, its length and its first frame as cover. The page gets an upload
 * signature from the shop server, a product is linked through the add-link screen, and "publish"
 * uploads the clip and records it with its title, cover and product (video_ApiForUploadVideo); the
 * member's own video list then holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @Test
    public void clipChosenInTheAlbumAndLinkedToAProductIsPublishedToTheMembersList() throws IOException {
        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "看一看" as the home opens it: a guest is not offered publishing, a member back from logging in is
        // (each return asks again; the first answer may come before the tabs are laid out, which the screen skips)
        ActivityController<VideoLivePlayingActivity> look = Robolectric.buildActivity(VideoLivePlayingActivity.class,
                new Intent(app, VideoLivePlayingActivity.class).putExtra("curItem", 0)).setup().pause().resume();
        // Wait until the screen has finished its first setup before the publish button's state is
        // checked.
        MainLooper.runUntil(() -> look.get().findViewById(R.id.circleview_head).getVisibility() == View.INVISIBLE);
        View publish = look.get().findViewById(R.id.ll_video_publish);
        // A guest is not offered publishing.
        assertEquals(View.GONE, publish.getVisibility());
        TestMember.login(app, "13700009041");
        // Pausing and resuming makes the screen ask again, now as a member.
        look.pause().resume();
        // The height check makes sure the button is laid out before it is clicked.
        MainLooper.runUntil(() -> publish.isShown() && publish.getHeight() > 0);
        publish.performClick();
        PublishVideoActivity empty = Robolectric.buildActivity(PublishVideoActivity.class,
                shadowOf(look.get()).getNextStartedActivity()).setup().get();

        // no clip yet: the add-video area offers the album, which picks videos
        empty.findViewById(R.id.rl_publish).performClick();
        MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent album = shadowOf(empty).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("video/*", album.getType());
        // The file only has to exist at a path. Its length and frame come from the shadow
        // retriever below, which answers by path.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // 15000 ms is the clip length the page reads; the frame at time 0 becomes the cover.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(empty).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // With a clip chosen, the empty page finishes and restarts itself with the clip's path.
        assertTrue(empty.isFinishing());
        Intent withClip = shadowOf(empty).getNextStartedActivity();
        assertEquals(clip.getPath(), withClip.getStringExtra("key_video_editer_path"));
        PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class, withClip).setup().get();
        // Publishing needs the upload signature, so wait until the field is set.
        MainLooper.runUntil(() -> ReflectionHelpers.getField(page, "sign") != null);

        page.findViewById(R.id.rl_addLink).performClick();
        Intent addLink = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoAddLinkActivity.class.getName(), addLink.getComponent().getClassName());
        Item tea = new Item();
        tea.productCode = "8016000003";
        ArrayList<Item> linked = new ArrayList<>();
        linked.add(tea);
        // The add-link screen hands back the picked products as "list".
        shadowOf(page).receiveResult(addLink, Activity.RESULT_OK, new Intent().putExtra("list", linked));

        ((EditText) page.findViewById(R.id.et_videoText)).setText("今天的坚果真好吃");
        page.findViewById(R.id.btn_publish).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Publishing ends by opening "看一看" again.
        MainLooper.runUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(VideoLivePlayingActivity.class.getName(), next[0].getComponent().getClassName());

        VideoUserCenterListRequest mine = new VideoUserCenterListRequest();
        mine.setUserCode(MyPreferences.getLoginMsg(app).getMem_code());
        mine.setPage(1);
        // The member's own list, first entry: the clip just published.
        JsonObject video = TestMember.erp(app, "com_cmall_familyhas_api_video_ApiGetVideoListPersonal", mine)
                .getAsJsonArray("infoList").get(0).getAsJsonObject();
        assertEquals("今天的坚果真好吃", video.get("videoTitle").getAsString());
        // The cover is uploaded as a .jpg; the whole entry is printed if not.
        assertTrue(video.toString(), video.get("videoPic").getAsString().endsWith(".jpg"));
        // The linked product sits in the video's own nested infoList.
        assertEquals("8016000003", video.getAsJsonArray("infoList").get(0).getAsJsonObject().get("productCode").getAsString());
    }

    @Test
    public void aClipThatCannotBeUploadedLeavesThePageReadyToPublishAgain() throws IOException {
        FragmentActivity app = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(app, "13700009042");
        // the page as the album's choice opens it, with a clip that is gone from the device before publishing
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class,
                new Intent(app, PublishVideoActivity.class).putExtra("key_video_editer_path", clip.getPath())
                        .putExtra("duration", 15000L)).setup().get();
        MainLooper.runUntil(() -> ReflectionHelpers.getField(page, "sign") != null);
        // The clip is removed only after the signature arrived, so the upload itself is what
        // fails.
        assertTrue(clip.delete());

        ((EditText) page.findViewById(R.id.et_videoText)).setText("今天的坚果真好吃");
        page.findViewById(R.id.btn_publish).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The spinner shows as soon as publish is clicked, before any upload work runs.
        assertTrue(loading.isShowing());
        // Idling runs the failing upload and its error handling.
        shadowOf(Looper.getMainLooper()).idle();
        // the upload answers with an error: the spinner goes, the page stays for another try
        assertFalse(loading.isShowing());
        assertFalse(page.isFinishing());
    }
}
