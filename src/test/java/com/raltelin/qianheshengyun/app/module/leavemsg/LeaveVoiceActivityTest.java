package com.raltelin.qianheshengyun.app.module.leavemsg;

import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The voice message from the text message page's "语音留言" link: tapping record on a device whose recorder cannot start. */
@RunWith(RobolectricTestRunner.class)
public class LeaveVoiceActivityTest {

	@Test
	public void aRecorderThatCannotStartLeavesThePageReadyToRecord() {
		// The message pages are opened by a logged-in member.
		TestMember.login(RuntimeEnvironment.getApplication(), "13800000041");
		LeaveTextMsgShowActivity text = Robolectric.buildActivity(LeaveTextMsgShowActivity.class).setup().get();
		// The title's save button on the text message page is the "语音留言" link.
		LeaveVoiceActivity voice = tapAndOpen(text, text.findViewById(R.id.leavemsg_title).findViewById(R.id.title_save), LeaveVoiceActivity.class);

		voice.findViewById(R.id.iv_record).performClick();
		// 2 s on the looper's clock, during which a recorder that had started would count up its
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("no elapsed time counts", "", ((TextView) voice.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("点击留言", ((TextView) voice.findViewById(R.id.tv_make_record)).getText().toString());
		// The save area never shows, since nothing was recorded.
		assertEquals(View.INVISIBLE, voice.findViewById(R.id.ll_save_record).getVisibility());
	}
}
