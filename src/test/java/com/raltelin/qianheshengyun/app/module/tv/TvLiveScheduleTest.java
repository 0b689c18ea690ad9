package com.raltelin.qianheshengyun.app.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.RecordingListener;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV programme: today's schedule comes from the shop server through TvLiveController
 * (ApiForGetTVData) and the list adapter marks each programme by its state against the clock:
 * the one on air, those played and those to come.
 */
@RunWith(RobolectricTestRunner.class)
public class TvLiveScheduleTest {

    @Test
    public void todaysScheduleMarksTheProgrammeOnAir() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Today in the server's date format, for example "2000-01-31". The request asks for that
        // day's schedule.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        RecordingListener listener = new RecordingListener();
        TvLiveController.getInstance().sendRequest(activity, today, 0, "", "", listener);
        // Waits for the listener's last callback. The calls list then tells success from failure.
        MainLooper.runUntil(listener::done);
        assertTrue(listener.calls.toString(), listener.calls.contains("success"));
        List<TodayProduct> products = ((TvLiveListResponseEntity) listener.context.getResponseObject()).getProducts();
        assertFalse(products.isEmpty());

        // The adapter is driven directly with getView, without any list around it.
        TvOnlineLiveGoodsListAdapter adapter = new TvOnlineLiveGoodsListAdapter(activity, products);
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        for (int i = 0; i < products.size(); i++) {
            TodayProduct p = products.get(i);
            // With no recycled view, each call inflates a fresh row. The FrameLayout gives the row
            // its layout parameters.
            View row = adapter.getView(i, null, new FrameLayout(activity));
            String time = ((TextView) row.findViewById(R.id.rb_time_play)).getText().toString();
            assertEquals(p.getName(), ((TextView) row.findViewById(R.id.tv_goodslist_goodsname)).getText().toString());
            long start = full.parse(p.getPlayTime()).getTime();
            long end = full.parse(p.getEndTime()).getTime();
            // The start time counts as on air and the end time does not. A programme whose end
            // equals now has played.
            String state = start <= now && now < end ? "正在直播" : now < start ? "即将播出" : "播出时间";
            assertTrue(time, time.startsWith(state));
            // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are HH:mm. A programme from 08:00:00 to
            // 09:00:00 ends its row with "08:00 - 09:00".
            assertTrue(time, time.endsWith(p.getPlayTime().substring(11, 16) + " - " + p.getEndTime().substring(11, 16)));
        }
    }
}
