package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live-room list asks the shop server for its rooms (ApiForGetLiveRoomList); with no room on
 * air the loading spinner goes away, the list stays empty and the "no data" page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayingFragmentTest {

    @Test
    public void noRoomOnAirShowsTheNoDataPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View spinner = root.findViewById(R.id.twoball_loading);

        MainLooper.runUntil(() -> spinner.getVisibility() == View.VISIBLE);
        MainLooper.runUntil(() -> spinner.getVisibility() == View.GONE);

        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(2, fragment.curPage);
    }
}
