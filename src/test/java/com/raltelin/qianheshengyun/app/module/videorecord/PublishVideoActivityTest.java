package com.raltelin.qianheshengyun.app.module.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Publishing a short video: the page gets an upload signature from the shop server, a product is
 * linked through the add-link screen, and "publish" uploads the clip and records it with its title
 * and product (video_ApiForUploadVideo); the member's own video list then holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @Test
    public void clipLinkedToAProductIsPublishedToTheMembersList() throws IOException {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TestMember.login(app, "13700009041");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Intent intent = new Intent().putExtra("key_video_editer_path", clip.getPath()).putExtra("duration", 15000L);
        PublishVideoActivity page = Robolectric.buildActivity(PublishVideoActivity.class, intent).setup().get();
        MainLooper.runUntil(() -> ReflectionHelpers.getField(page, "sign") != null);

        page.findViewById(R.id.rl_addLink).performClick();
        Intent addLink = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoAddLinkActivity.class.getName(), addLink.getComponent().getClassName());
        Item tea = new Item();
        tea.productCode = "8016000003";
        ArrayList<Item> linked = new ArrayList<>();
        linked.add(tea);
        shadowOf(page).receiveResult(addLink, Activity.RESULT_OK, new Intent().putExtra("list", linked));

        ((EditText) page.findViewById(R.id.et_videoText)).setText("今天的坚果真好吃");
        page.findViewById(R.id.btn_publish).performClick();
        Intent[] next = new Intent[1];
        MainLooper.runUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(VideoLivePlayingActivity.class.getName(), next[0].getComponent().getClassName());

        VideoUserCenterListRequest mine = new VideoUserCenterListRequest();
        mine.setUserCode(MyPreferences.getLoginMsg(app).getMem_code());
        mine.setPage(1);
        JsonObject video = TestMember.erp(app, "com_cmall_familyhas_api_video_ApiGetVideoListPersonal", mine)
                .getAsJsonArray("infoList").get(0).getAsJsonObject();
        assertEquals("今天的坚果真好吃", video.get("videoTitle").getAsString());
        assertEquals("8016000003", video.getAsJsonArray("infoList").get(0).getAsJsonObject().get("productCode").getAsString());
    }
}
