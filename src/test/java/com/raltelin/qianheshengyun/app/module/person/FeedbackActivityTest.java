package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.TestRoutes;

/** The user centre's tools, as the server lists them: sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	/** The tool cell whose label is this text. */
	public static View tool(View v, String label) {
		// Matches the text exactly, and only in views with this label id. The cell is the label's
		// parent.
		if (v instanceof TextView && v.getId() == R.id.id_num && label.contentEquals(((TextView) v).getText())) {
			return (View) v.getParent();
		}
		// Searches depth first, so the first match in child order wins. A tree without the label
		// yields null, which callers wait past by scrolling.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = tool(((ViewGroup) v).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void feedbackFromTheToolsIsSentAndBlankTextIsNot() throws InterruptedException {
		LoginNativeActivityTest.logIn("13800000071");
		HomeActivity home = UserCenterFragmentTest.openMe();
		// the tools come below the user's header: scroll down to them
		RecyclerView list = home.findViewById(R.id.recyclerView_all);
		waitFor(() -> {
			list.scrollBy(0, 100);
			return tool(home.getWindow().getDecorView(), "意见反馈") != null;
		});
		FeedbackActivity feedback = AccountActivityTest.tapAndOpen(home,
				tool(home.getWindow().getDecorView(), "意见反馈"), FeedbackActivity.class);

		// Only spaces, which count as blank text.
		type(feedback, R.id.feedback_edittext, "   ");
		// Clears older toasts so that the null check below concerns only this tap.
		ShadowToast.reset();
		feedback.findViewById(R.id.title_save).performClick();
		// Runs everything the tap posted, so a toast or finish would already have shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(latestToast());
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.feedback_edittext, "页面卡顿");
		Thread.sleep(600); // past the double-tap guard (500 ms of the real clock)
		feedback.findViewById(R.id.title_save).performClick();
		// The success toast comes after the shop's answer, and the screen closes after that.
		waitFor(() -> feedback.getString(R.string.feedback_send_success).equals(latestToast()));
		waitFor(feedback::isFinishing);
	}
}
