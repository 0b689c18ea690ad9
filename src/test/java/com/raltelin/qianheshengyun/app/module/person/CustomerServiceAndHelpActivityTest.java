package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.leavemsg.LeaveTextMsgShowActivity;
import com.raltelin.qianheshengyun.app.module.leavemsg.LeaveVoiceActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopserver.TestRoutes;

/** Customer service and help from the user centre's tools: the help categories, questions and answers, a message left, the invite page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceAndHelpActivityTest {

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	/** Opens the "me" tab and taps the tool with this label. */
	private static <T extends Activity> T openTool(String label, Class<T> screen) throws InterruptedException {
		HomeActivity home = UserCenterFragmentTest.openMe();
		RecyclerView list = home.findViewById(R.id.recyclerView_all);
		waitFor(() -> {
			list.scrollBy(0, 100);
			return FeedbackActivityTest.tool(home.getWindow().getDecorView(), label) != null;
		});
		// Looks the cell up again because the wait keeps only a true/false result.
		return tapAndOpen(home, FeedbackActivityTest.tool(home.getWindow().getDecorView(), label), screen);
	}

	/**
	 * Climbs from the view to the nearest ancestor with a click listener, since a row's text view
	 * need not carry the listener itself. An ancestor with one must exist: above the root the
	 * parent is not a View and the cast fails.
	 */
	private static View clickable(View v) {
		return v.hasOnClickListeners() ? v : clickable((View) v.getParent());
	}

	@Test
	public void aHelpQuestionOpensItsAnswer() throws Exception {
		LoginNativeActivityTest.logIn("13700008521");
		CustomerServiceAndHelpActivity help = openTool("客服与帮助", CustomerServiceAndHelpActivity.class);
		// The first category title appearing means the categories have arrived from the shop.
		waitFor(() -> "物流问题>".equals(shown(help, R.id.tv_itemTitle)));
		// every category the server sends is a row of its own; the page scrolls down to the last one
		ScrollView page = (ScrollView) help.findViewById(R.id.recyclerView_customService).getParent();
		// Scrolling by the content's full height lands at the bottom because ScrollView clamps the
		// offset.
		page.scrollTo(0, page.getChildAt(0).getHeight());
		// Lets the scroll settle before visibility is measured.
		shadowOf(Looper.getMainLooper()).idle();
		// getGlobalVisibleRect is true only if part of the view is on screen. This proves the last
		// category can be reached.
		assertTrue(TestMember.find(help.getWindow().getDecorView(), "支付问题>").getGlobalVisibleRect(new Rect()));
		// Back to the top, so the question is on screen before it is tapped.
		page.scrollTo(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		View question = TestMember.find(help.getWindow().getDecorView(), "多久能发货？");
		assertTrue(question.getGlobalVisibleRect(new Rect()));
		HelpDetailWebActivity detail = tapAndOpen(help, clickable(question), HelpDetailWebActivity.class);
		// The WebView only records the URL. The answer page is fetched from that URL here and its
		// text checked.
		String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("付款后48小时内发货。"));
		}
	}

	@Test
	public void withNoStaffOnlineATextMessageIsLeftAndAVoiceOneCannotBeRecorded() throws InterruptedException {
		LoginNativeActivityTest.logIn("13700008522");
		// the shop's settings, as the splash asks for them, say online service is offered
		boolean[] set = {false};
		new GlobalSettingManager().requestSetting(Robolectric.setupActivity(Activity.class), new GlobalSettingManager.Handler() {
			public void onSuccess(Object response) {
				set[0] = true;
			}

			public void onFailure(String errorMessage) {
			}
		});
		// The settings are stored before the help screen opens. The online-service row checked
		// below depends on them.
		waitFor(() -> set[0]);
		CustomerServiceAndHelpActivity help = openTool("客服与帮助", CustomerServiceAndHelpActivity.class);
		assertEquals(View.VISIBLE, help.findViewById(R.id.ll_onlineCustomer).getVisibility());
		help.findViewById(R.id.ll_onlineCustomer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no staff online, the tap shows this dialog offering to leave a message.
		Dialog noStaff = ShadowDialog.getLatestDialog();
		LeaveTextMsgShowActivity text = tapAndOpen(help, noStaff.findViewById(R.id.tv_service_leave), LeaveTextMsgShowActivity.class);

		LeaveVoiceActivity voice = tapAndOpen(text, text.findViewById(R.id.title_save), LeaveVoiceActivity.class);
		voice.findViewById(R.id.iv_record).performClick();
		// Runs what the record tap posted. No recording file results from it, which the save below
		// relies on.
		shadowOf(Looper.getMainLooper()).idle();
		voice.findViewById(R.id.ll_save_record).performClick();
		waitFor(() -> "录音文件不存在！".equals(latestToast()));

		// Back on the text screen, which stays open under the voice screen.
		type(text, R.id.et_advice, "请回电");
		text.findViewById(R.id.tv_submit).performClick();
		waitFor(text::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
	}

	@Test
	public void theInvitePageShowsTheMembersShareRules() throws InterruptedException {
		LoginNativeActivityTest.logIn("13700008523");
		InvitePersonActivity invite = openTool("邀请有礼", InvitePersonActivity.class);
		// Waits for the server's title before checking the rule text that arrives with it.
		waitFor(() -> "邀请好友注册".equals(shown(invite, R.id.tv_inviteTitle)));
		assertEquals("好友通过您的链接注册即为邀请成功", shown(invite, R.id.tv_recommendRuleInfo));
	}
}
