package com.raltelin.qianheshengyun.app.module.interactivetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRequest;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.av.AvListFragmengt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.TestRoutes;

/**
 * An anchor opens a live room: after the live sign-in the live list offers "开始直播", the
 * create-room screen gets its room from SECOND_ERP_URL, takes a cover from the album through the
 * crop screen, uploads it and opens the room with its name; the room is then on air on the room
 * list with that cover.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    @Test
    public void anchorOpensARoomWithCoverAndName() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009111");
        // Makes the member an anchor on the server; the live list offers "开始直播" only after that.
        TestRoutes.anchor("13700009111");
        AvListFragmengt live = AvListFragmengt.getAvListInstance(0);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        Button start = live.getView().findViewById(R.id.av_tab_button);
        // The button text changes only after the server answers.
        MainLooper.runUntil(() -> "开始直播".equals(start.getText().toString()));
        start.performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRoomActivity.class.getName(), create.getComponent().getClassName());
        CreateRoomActivity room = Robolectric.buildActivity(CreateRoomActivity.class, create).setup().get();

        // the cover: one picture picked in the album, cut and saved on the crop screen
        CropBgActivity crop = coverThroughCrop(room);
        assertEquals(CropBgActivity.class.getName(), crop.getIntent().getComponent().getClassName());
        assertEquals("保存", ((TextView) crop.findViewById(R.id.title_save)).getText().toString());
        // Saving on the crop screen finishes it, and its result has already been handed to the
        // room.
        assertTrue(crop.isFinishing());
        // The prompt to pick a cover hides once the room has one.
        assertEquals(View.GONE, room.findViewById(R.id.create_room_bg_click).getVisibility());

        // two goods, searched and ticked on the selection screen
        goodsThroughSelection(room, "茶", "西湖龙井绿茶 250g", "云南普洱熟茶饼 357g");

        // on the 320x470 screen both goods fit in the strip, and 开始直播 scrolls into view
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = room.findViewById(R.id.create_room_recyclerview);
        assertEquals(2, strip.getChildCount());
        // The second item ends within the strip's width, so both goods show without scrolling.
        assertTrue(strip.getChildAt(1).getRight() <= strip.getWidth());
        View begin = room.findViewById(R.id.create_room_begin_live);
        assertTrue(begin.getHeight() > 0);
        ((ScrollView) begin.getParent().getParent()).scrollTo(0, begin.getBottom());
        Rect seen = new Rect();
        assertTrue(begin.getGlobalVisibleRect(seen));
        // Equal heights mean no part of the button is clipped.
        assertEquals(begin.getHeight(), seen.height());
        ((EditText) room.findViewById(R.id.create_room_name)).setText("茶叶专场");
        room.findViewById(R.id.create_room_begin_live).performClick();

        // A one-slot array because the lambda needs an effectively final variable; it keeps the
        // last answer for the failure message.
        JsonObject[] rooms = new JsonObject[1];
        MainLooper.runUntil(() -> (rooms[0] = TestMember.erp(activity, "com_cmall_familyhas_api_ApiForGetLiveRoomList",
                new LivePlayingRequest())).toString().contains("茶叶专场"));
        // The uploaded cover's path, not the local file, is stored with the room.
        assertTrue(rooms[0].toString(), rooms[0].toString().contains("/files/IMG"));
    }

    @Test
    public void typingOverAFullRoomNameReplacesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009111");
        CreateRoomActivity room = Robolectric.buildActivity(CreateRoomActivity.class,
                new Intent(activity, CreateRoomActivity.class)).setup().get();
        EditText name = room.findViewById(R.id.create_room_name);
        name.setText("西湖龙井绿茶云南普洱熟茶饼专场");
        // Replaces the whole current text, the way typing over a full selection does.
        name.getText().replace(0, name.length(), "茶叶专场");
        assertEquals("茶叶专场", name.getText().toString());
    }

    /**
     * Searches the keyword on the goods selection screen, waits until the two goods named are shown, ticks the
     * first two goods of the grid and hands the choice back to the room.
     */
    public static void goodsThroughSelection(CreateRoomActivity room, String keyword, String first, String second) {
        // The room starts the goods selection screen; its intent is reused so the result can be
        // handed back.
        room.findViewById(R.id.create_room_selecte_goods).performClick();
        Intent select = shadowOf(room).getNextStartedActivity();
        SelectLiveGoodsActivity goods = Robolectric.buildActivity(SelectLiveGoodsActivity.class, select).setup().get();
        EditText search = goods.findViewById(R.id.select_live_goods_edit);
        search.setText(keyword);
        // Gives the screen a focused view, the way a keyboard search has one.
        shadowOf(goods).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView grid = goods.findViewById(R.id.select_live_goods_gridview);
        // The search answer arrives asynchronously; both named goods must be in the grid before
        // anything is ticked.
        MainLooper.runUntil(() -> TestMember.find(grid, first) != null && TestMember.find(grid, second) != null);
        // The first two cells are taken to be the two goods named, as the wait above only checks
        // that both are present.
        grid.getChildAt(0).findViewById(R.id.imageview_sellect).performClick();
        grid.getChildAt(1).findViewById(R.id.imageview_sellect).performClick();
        goods.findViewById(R.id.select_live_goods_sure).performClick();
        // Delivers the selection screen's result to the room as its activity result for the
        // selection request.
        shadowOf(room).receiveResult(select, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
    }

    /** Picks one picture in the album as the room's cover and saves it on the crop screen, which it returns. */
    public static CropBgActivity coverThroughCrop(CreateRoomActivity room) throws IOException {
        // Choice 1 of the photo sheet starts the album pick.
        room.onPhotosActionSheetClick(1);
        Intent album = shadowOf(room).getNextStartedActivity();
        File picture = new File(room.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small 8 x 8 PNG is enough for the crop screen to load and save.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's result hands the picture path under "userheadphoto"; the room then starts
        // the crop screen.
        shadowOf(room).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("userheadphoto", picture.getPath()));
        Intent cut = shadowOf(room).getNextStartedActivity();
        CropBgActivity crop = Robolectric.buildActivity(CropBgActivity.class, cut).setup().get();
        crop.findViewById(R.id.title_save).performClick();
        // The crop result goes back to the room under the crop intent, so the room sets it as the
        // cover.
        shadowOf(room).receiveResult(cut, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return crop;
    }
}
