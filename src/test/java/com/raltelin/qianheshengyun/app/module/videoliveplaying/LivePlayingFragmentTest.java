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
 * The live-room list asks the shop server for its rooms (ApiForGetLiveRoomList); the stand-in
 * server has none and answers with a failure: the loading spinner goes away and the list stays
 * empty, without the "no data" page that an empty answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayingFragmentTest {

    @Test
    public void roomListFailureHidesTheSpinnerAndLeavesTheListEmpty() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LivePlayingFragment fragment = LivePlayingFragment.getInStance(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        View spinner = root.findViewById(R.id.twoball_loading);

        MainLooper.runUntil(() -> spinner.getVisibility() == View.VISIBLE);
        MainLooper.runUntil(() -> spinner.getVisibility() == View.GONE);

        RecyclerView list = root.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(1, fragment.curPage);
    }
}
