package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * The live-room list asks the shop server for its rooms (ApiForGetLiveRoomList); with no room on
 * air the loading spinner goes away, the list stays empty and the "no data" page shows; once a room
 * is on air, pulling to refresh lists it and the "no data" page goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayingFragmentTest {

    @Test
    public void noRoomOnAirShowsTheNoDataPage() {
        // With no reset here, this relies on other tests leaving the server's room list empty.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View spinner = root.findViewById(R.id.twoball_loading);

        // Waiting for GONE alone could pass before loading begins. So wait for the spinner to
        // appear first, then to go.
        MainLooper.runUntil(() -> spinner.getVisibility() == View.VISIBLE);
        MainLooper.runUntil(() -> spinner.getVisibility() == View.GONE);

        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data_layout).getVisibility());
        // One page request, even one returning no rooms, leaves curPage at 2.
        assertEquals(2, fragment.curPage);
    }

    @Test
    public void refreshAfterAnEmptyListShowsTheRoomWithoutTheNoDataPage() {
        // Clears rooms left by other tests, so the list starts empty and the no-data page shows.
        TestRoutes.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View noData = root.findViewById(R.id.no_data_layout);
        MainLooper.runUntil(() -> noData.getVisibility() == View.VISIBLE);

        try {
            // an anchor opens a room meanwhile
            TestMember.login(activity, "13700009041");
            // Binding the phone number gives the member code that the room calls need.
            String memberCode = TestMember.second(activity, "tls/bind.htm", Map.of("mobile", "13700009041")).get("memberCode").getAsString();
            // addRoom only reserves a room id. resetRoom names it and puts it on air. The name
            // travels as Base64 of its UTF-8 bytes.
            String roomId = TestMember.second(activity, "room/addRoom.htm", Map.of("memberCode", memberCode)).get("room_id").getAsString();
            TestMember.second(activity, "room/resetRoom.htm", Map.of("roomId", roomId, "memberCode", memberCode,
                    "roomName", Base64.getEncoder().encodeToString("女装专场".getBytes(StandardCharsets.UTF_8)), "cover", ""));

            ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // Exactly one room must appear after the refresh; any leftover room breaks the count.
            MainLooper.runUntil(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, noData.getVisibility());
        } finally {
            // the room list is the whole test JVM's: leave it empty for the others
            TestRoutes.reset();
        }
    }
}
