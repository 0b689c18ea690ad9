/*
 * Robolectric tests of the buyer-show list and its comment pop-up, run against the shop server
 * that TestMember reaches. first() reads the server's first show before and after each action, so
 * the screen's labels and the server's counters are checked against the same record. Network
 * replies arrive asynchronously, so each check waits in MainLooper.runUntil until the expected
 * view or text appears. Two refresh tests change shared state, the connectivity shadow and the
 * static OkHttp client, and the second puts the client back in a finally block.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.net.http.okhttp.OkhttpProvidede;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivityTest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowCommentRep;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

/**
 * The buyer show as the home feed opens it: the home's buyer-show module opens BuyerShowActivity
 * with the server's shows; a like and a comment are stored by the server and their counts rise.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerShowTest {

	/**
	 * The Robolectric application, shared by every test here for logins, server calls and the
	 * shadow that records started activities and pop-ups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends a fresh request for page 1 on every call, so calling it after a like or a comment
	 * returns the server's updated counters; an empty list fails at get(0).
	 */
	private JsonObject first() {
		return TestMember.erp(app, "com_cmall_familyhas_api_ApiForGetBuyerShowList", Map.of("page", 1))
				.getAsJsonArray("buyerShowList").get(0).getAsJsonObject();
	}

	/** The view with this id in the list row that shows the given text. */
	private static View inRow(View root, String text, int id) {
		// Climbs from the view showing the text to the nearest ancestor that holds the id, which
		// is that text's own row, so the id is not matched in some other row of the list.
		View v = TestMember.find(root, text);
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	@Test
	public void homeModuleOpensTheShowsWhereALikeAndACommentCount() {
		// Logs in before the first request, so the list read here and the screen's later requests
		// run for the same member.
		TestMember.login(app, "13700004001");
		JsonObject show = first();
		String name = show.get("nickname").getAsString();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View module = HomeActivityTest.modules(home).findViewById(R.id.rl_item_all);
		// HomeActivity may start activities during setup; clearing the record makes the next read
		// return the intent from this click.
		shadowOf(app).clearNextStartedActivities();
		module.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(BuyerShowActivity.class.getName(), opened.getComponent().getClassName());

		// Built from the captured intent, so the screen receives exactly the extras the home
		// module sent.
		BuyerShowActivity screen = Robolectric.buildActivity(BuyerShowActivity.class, opened).setup().get();
		View root = screen.getWindow().getDecorView();
		// The list loads asynchronously; the show's nickname in a row marks the moment it has
		// arrived.
		MainLooper.runUntil(() -> TestMember.find(root, name) != null);
		assertEquals(show.get("orderAssessment").getAsString(), ((TextView) inRow(root, name, R.id.tv_comment_content)).getText().toString());

		inRow(root, name, R.id.tv_praise).performClick();
		// Waits for the row's like label to read "1", then asks the server directly, so the test
		// expects the show to start with no likes.
		MainLooper.runUntil(() -> "1".equals(((TextView) inRow(root, name, R.id.tv_praise)).getText().toString()));
		assertEquals("1", first().get("approveNum").getAsString());
		assertEquals("1", first().get("isApprove").getAsString());

		inRow(root, name, R.id.tv_comment_num).performClick();
		// the home screen may show a pop-up of its own meanwhile: wait for the comment pop-up itself
		MainLooper.runUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()
				&& shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.et_comment_msg) != null);
		// Read only after the wait has shown this pop-up contains the comment input, so it cannot
		// be the home screen's pop-up.
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.et_comment_msg)).setText("颜色正，很喜欢");
		pop.getContentView().findViewById(R.id.tv_send_msg).performClick();
		// This label belongs to the pop-up, not the row, and shows the count in brackets: "(1)"
		// after the first comment.
		TextView count = pop.getContentView().findViewById(R.id.tv_comment_num);
		MainLooper.runUntil(() -> "(1)".equals(count.getText().toString()));
		MainLooper.runUntil(() -> TestMember.find(pop.getContentView(), "颜色正，很喜欢") != null);
		assertEquals("1", first().get("evaluationNum").getAsString());
	}

	@Test
	public void pullingUpForMoreCommentsKeepsTheHalfTypedComment() {
		// A bare Activity hosts the pop-up, so the test does not depend on the buyer-show screen;
		// it starts from an empty page with a count of "0".
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BuyerShowCommentRep rep = new BuyerShowCommentRep();
		rep.setBuyerShowList(new ArrayList<>());
		rep.setEvaluationNum("0");
		// A real show id from the server gives the load-more request an existing show to page
		// through; the result callback does nothing.
		BuyerShowCommentPopWindow comments = new BuyerShowCommentPopWindow(activity, first().get("buyerShowUid").getAsString(), rep, null, boo -> { });
		comments.show(activity.getWindow().getDecorView());
		View root = shadowOf(app).getLatestPopupWindow().getContentView();
		EditText input = root.findViewById(R.id.et_comment_msg);
		input.setText("颜色");
		// pull up on the list's refresh layout until it loads the next page
		View refresh = root.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		// A synthetic drag sharing one timestamp: down at y 2000, a small move to 1950, then a
		// jump to 0, an upward pull of 2000 pixels that goes far past the footer before release.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1950, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		MainLooper.runUntil(() -> {
			// Each poll moves the main looper clock on by 200 ms, so the refresh layout's timed
			// animations and the loader's reply can finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return TestMember.find(root, "没有更多数据了") != null;
		});
		// The half-typed text must still be in the input after the next page has loaded.
		assertEquals("颜色", input.getText().toString());
	}

	/** The screen with its first page of shows listed. */
	private static BuyerShowActivity listed() {
		// Returns only once the adapter has rows and the loading animation is hidden, so a later
		// refresh starts from a settled screen.
		BuyerShowActivity screen = Robolectric.buildActivity(BuyerShowActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView);
		MainLooper.runUntil(() -> list.getAdapter().getCount() > 0 && screen.twoball_loading.getVisibility() == View.GONE);
		return screen;
	}

	@Test
	public void aClosedScreenNoLongerHearsTheBus() {
		// Opened with actType "2"; the back button is read before teardown.
		Intent intent = new Intent(app, BuyerShowActivity.class).putExtra("actType", "2");
		ActivityController<BuyerShowActivity> controller = Robolectric.buildActivity(BuyerShowActivity.class, intent).setup();
		View back = controller.get().findViewById(R.id.iv_backtree);
		// After destroy, a message sent on the bus must leave the button hidden, which shows the
		// screen no longer acts on it.
		controller.pause().stop().destroy();
		RxBus.getInstance().send(10203, new RxBusBaseMessage(102, ""));
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void aPullToRefreshWithoutNetworkEndsTheRefresh() {
		BuyerShowActivity screen = listed();
		// A null active network makes the device look offline to the screen.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
		// autoRefresh returns true only when the layout actually started refreshing.
		assertTrue(refresh.autoRefresh());
		// Three seconds of simulated time let the refresh layout's finishing animation run to its
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_net_layout).getVisibility());
		// The state field is private, so it is read by reflection; None means the refresh ended
		// instead of spinning.
		assertEquals(RefreshState.None, ReflectionHelpers.getField(refresh, "mState"));
	}

	@Test
	public void aPullToRefreshWhoseRequestFailsEndsTheRefresh() {
		BuyerShowActivity screen = listed();
		OkHttpClient client = ReflectionHelpers.getStaticField(OkhttpProvidede.class, "okHttpClient");
		AtomicBoolean asked = new AtomicBoolean();
		// the connection drops while the page is asked for
		ReflectionHelpers.setStaticField(OkhttpProvidede.class, "okHttpClient", client.newBuilder().addInterceptor(chain -> {
			asked.set(true);
			throw new IOException("connection dropped");
		}).build());
		try {
			SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
			assertTrue(refresh.autoRefresh());
			// the failure has come back once the page's loader is hidden again
			MainLooper.runUntil(() -> asked.get() && screen.twoball_loading.getVisibility() == View.GONE);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(RefreshState.None, ReflectionHelpers.getField(refresh, "mState"));
		} finally {
			// Restores the shared static client so later tests send real requests again.
			ReflectionHelpers.setStaticField(OkhttpProvidede.class, "okHttpClient", client);
		}
	}
}
