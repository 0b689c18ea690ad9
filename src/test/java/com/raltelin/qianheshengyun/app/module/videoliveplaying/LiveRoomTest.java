package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetRoomIdRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitRoomInfoRequestEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Live shopping: a room an anchor opened (the room/addRoom and room/resetRoom calls of
 * CreateRoomActivity) is on the live tab's list; entering it opens the audience screen, whose goods
 * button lists the room's products, and buying one opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void roomOnAirIsListedEnteredAndItsGoodsBought() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMember.login(activity, "13700009031");
        GetRoomIdRequestEntity add = new GetRoomIdRequestEntity();
        add.memberCode = MyPreferences.getLoginMsg(activity).getMem_code();
        SubmitRoomInfoRequestEntity open = new SubmitRoomInfoRequestEntity();
        open.roomId = TestMember.second(activity, "room/addRoom.htm", add).get("room_id").getAsString();
        open.memberCode = add.memberCode;
        open.roomName = Base64.encodeToString("茶叶专场".getBytes(), Base64.DEFAULT);
        open.cover = "";
        open.pcArr = "8016000002,8016000001";
        TestMember.second(activity, "room/resetRoom.htm", open);

        TestMember.login(activity, "13700009032");
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rooms = fragment.getView().findViewById(R.id.recyclerView);
        MainLooper.runUntil(() -> rooms.getChildCount() == 1);
        assertEquals("茶叶专场", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rooms.getChildAt(0).performClick();
        Intent[] entered = new Intent[1];
        MainLooper.runUntil(() -> (entered[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TCAudienceActivity.class.getName(), entered[0].getComponent().getClassName());
        TCAudienceActivity room = Robolectric.buildActivity(TCAudienceActivity.class, entered[0]).setup().get();
        assertEquals("茶叶专场", ((TextView) room.findViewById(com.tencent.qcloud.xiaozhibo.R.id.tv_room_title)).getText().toString());

        room.findViewById(com.tencent.qcloud.xiaozhibo.R.id.btn_goods).performClick();
        MainLooper.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow goods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = goods.getContentView().findViewById(com.tencent.qcloud.xiaozhibo.R.id.recyclerView);
        View panel = goods.getContentView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent product = shadowOf(room).getNextStartedActivity();
        assertEquals(BaseProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("8016000002", product.getStringExtra("goodsNum"));
    }
}
