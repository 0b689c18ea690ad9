package com.raltelin.qianheshengyun.app.module.interactivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.av.AvListFragmengt;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.TestRoutes;

/**
 * An anchor opens a live room: after the live sign-in the live list offers "开始直播", the
 * create-room screen gets its room from SECOND_ERP_URL, uploads the cover and opens the room
 * with its name; the room is then on air on the room list with that cover.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    @Test
    public void anchorOpensARoomWithCoverAndName() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009111");
        TestRoutes.anchor("13700009111");
        AvListFragmengt live = AvListFragmengt.getAvListInstance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        Button start = live.getView().findViewById(R.id.av_tab_button);
        MainLooper.runUntil(() -> "开始直播".equals(start.getText().toString()));
        start.performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRoomActivity.class.getName(), create.getComponent().getClassName());
        CreateRoomActivity room = Robolectric.buildActivity(CreateRoomActivity.class, create).setup().get();

        // the cover: picked in the album, cut by the cropper into roomBg
        room.onPhotosActionSheetClick(1);
        Intent album = shadowOf(room).getNextStartedActivity();
        new File(CropBgActivity.roomBgPath).mkdirs();
        try (FileOutputStream out = new FileOutputStream(CropBgActivity.roomBgPath + "/roomBg")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent());
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        ((EditText) room.findViewById(R.id.create_room_name)).setText("茶叶专场");
        room.findViewById(R.id.create_room_begin_live).performClick();

        JsonObject[] rooms = new JsonObject[1];
        MainLooper.runUntil(() -> (rooms[0] = TestMember.erp(activity, "com_cmall_familyhas_api_ApiForGetLiveRoomList",
                new LivePlayingRequest())).toString().contains("茶叶专场"));
        assertTrue(rooms[0].toString(), rooms[0].toString().contains("/files/IMG"));
    }
}
