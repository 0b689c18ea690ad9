package com.raltelin.qianheshengyun.app.module.giftcard;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.person.AccountActivityTest;
import com.raltelin.qianheshengyun.app.module.person.FeedbackActivityTest;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.TestRoutes;

/**
 * The gift card page as the user centre opens it (its "礼品卡" tool): a wrong password shows the
 * shop's message, a card's password binds it and the balance shows what it holds; a card binds only once.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardActivityTest {

	@Test
	public void bindACardAndSeeTheBalance() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// Resets the server's routes so the card is unbound; otherwise the bind that should
		// succeed gets the error.
		TestRoutes.reset();
		TestMember.login(context, "13800000076");
		HomeActivity home = UserCenterFragmentTest.openMe();
		RecyclerView list = home.findViewById(R.id.recyclerView_all);
		// Rows are only built as they scroll into view, so the list moves 100 px at a time until
		// the tool appears.
		waitFor(() -> {
			list.scrollBy(0, 100);
			return FeedbackActivityTest.tool(home.getWindow().getDecorView(), "礼品卡") != null;
		});
		GiftCardActivity screen = AccountActivityTest.tapAndOpen(home,
				FeedbackActivityTest.tool(home.getWindow().getDecorView(), "礼品卡"), GiftCardActivity.class);
		TextView balance = screen.findViewById(R.id.tv_gift_card_total_number);
		// A new member starts with no card balance.
		MainLooper.runUntil(() -> "0.0".equals(balance.getText().toString()));

		bind(screen, "12345678");
		MainLooper.runUntil(() -> "卡号或密码错误".equals(toast()));
		bind(screen, "20260101");
		MainLooper.runUntil(() -> "100.0".equals(balance.getText().toString()));
		assertEquals("绑定成功", toast());
		// A second bind of the same card gets the same message as a wrong password and leaves the
		// balance unchanged.
		bind(screen, "20260101");
		MainLooper.runUntil(() -> "卡号或密码错误".equals(toast()));
		assertEquals("100.0", balance.getText().toString());
	}

	private static String toast() {
		// Null when no toast was shown since the last reset; the toast's view is taken to be a
		// TextView.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static void bind(GiftCardActivity screen, String password) {
		// Without the reset the previous bind's toast could end the next wait early.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_gift_card_password)).setText(password);
		screen.findViewById(R.id.btn_binding).performClick();
	}
}
