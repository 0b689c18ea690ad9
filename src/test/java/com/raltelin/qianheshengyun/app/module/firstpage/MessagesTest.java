package com.raltelin.qianheshengyun.app.module.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.module.TestMember;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre: the home's message entry (shown when the start-up settings say so) opens the
 * message classes with the member's unread count; "clear read" marks them read on the server and
 * hides the count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void messageEntryShowsTheUnreadOrderMessageAndClearingMarksItRead() {
		Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
		TestMember.login(splash, "13800000051");
		// The count of "1" asserted below rests on this order being the member's only unread
		// message.
		TestMember.order(splash, false);
		// the start-up settings (as the splash asks for them) say whether the home shows the entry
		List<Object> settings = new ArrayList<>();
		new GlobalSettingManager().requestSetting(splash, new GlobalSettingManager.Handler() {
			@Override
			public void onSuccess(Object response) {
				settings.add(response);
			}

			@Override
			public void onFailure(String errorMessage) {
				settings.add(errorMessage);
			}
		});
		// Success and failure both end the wait; the home reads whatever the settings left, so the
		// entry may stay hidden.
		MainLooper.runUntil(() -> !settings.isEmpty());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View entry = home.findViewById(R.id.rl_msg);
		// The entry is shown only once the home has applied the settings, so the click waits for
		// it.
		MainLooper.runUntil(entry::isShown);
		entry.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(MsgInfoActivity.class.getName(), opened.getComponent().getClassName());

		MsgInfoActivity messages = Robolectric.buildActivity(MsgInfoActivity.class, opened).setup().get();
		View root = messages.getWindow().getDecorView();
		MainLooper.runUntil(() -> HomeActivityTest.texts(root).contains("订单消息"));
		// Searching from the list takes the first row's count, the order-message class.
		View count = messages.findViewById(R.id.recyclerView).findViewById(R.id.tv_msgCount);
		assertTrue(count.isShown());
		assertEquals("1", ((TextView) count).getText().toString());

		messages.findViewById(R.id.ll_clearMsg).performClick();
		MainLooper.runUntil(() -> !count.isShown());
		// Asks the server directly, so the check covers the stored state and not only the hidden
		// badge.
		JsonObject classes = TestMember.erp(messages, "com_cmall_groupcenter_account_api_ApiHomeMessageClassInfo", new JsonObject());
		assertEquals("0", classes.getAsJsonArray("apiHomeCustTrackingListResult").get(0).getAsJsonObject().get("count").getAsString());
		// Runs what the clear left queued before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
