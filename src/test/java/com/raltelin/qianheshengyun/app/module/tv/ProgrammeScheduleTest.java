package com.raltelin.qianheshengyun.app.module.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.ProgrammeScheduleActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The TV programme, opened from the home screen's programme button: today's programmes from the
 * shop server (ApiForGetTVData), each marked by the clock (on air, to come, played); tapping one
 * opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeScheduleTest {

	@Test
	public void homeProgrammeButtonOpensTodaysScheduleWithTheOnAirOneMarked() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Runs the home screen's queued start-up work, so the programme button is in place and
		// answers the tap.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.rl_tv_programme).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ProgrammeScheduleActivity.class.getName(), opened.getComponent().getClassName());

		ProgrammeScheduleActivity screen = Robolectric.buildActivity(ProgrammeScheduleActivity.class, opened).setup().get();
		RecyclerView list = screen.findViewById(R.id.recyclerView_live_goods);
		// The schedule reaches the adapter asynchronously, so wait until it holds at least one
		// programme.
		MainLooper.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// RecyclerView only creates the rows that fit its height. A 100000 px tall layout binds
		// every programme, so collect finds all of them and not just the first screenful.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		List<View> times = new ArrayList<>();
		collect(list, R.id.rb_time_play, times);
		assertFalse("no programme shown", times.isEmpty());
		// the stand-in's schedule puts one programme an hour from 08:00
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		for (View v : times) {
			String text = ((TextView) v).getText().toString();
			// The start hour is the text between the first and second colon. In "X:09:00 - 10:00"
			// that is "09", which gives 9.
			int start = Integer.parseInt(text.substring(text.indexOf(':') + 1, text.indexOf(':', text.indexOf(':') + 1)).trim());
			// Programmes are compared by hour only. The same hour as now is on air, a later hour
			// is to come and an earlier hour has played.
			String state = start == hour ? "正在播出" : start > hour ? "即将播出" : "播出时间";
			assertTrue(text, text.startsWith(state));
		}

		List<View> goods = new ArrayList<>();
		collect(list, R.id.ll_goToGoodsDetail, goods);
		goods.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The product page is started from the application context, so it is read from the
		// application's shadow and not the schedule screen's.
		Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(String.valueOf(product), product != null && product.getComponent().getClassName().contains("ProductDetail"));
	}

	/**
	 * Depth-first search that includes v itself. Matches are added in layout order, so the first
	 * match is the topmost row.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}
}
