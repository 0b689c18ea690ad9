package com.raltelin.qianheshengyun.app.module.evaluation;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.person.AccountActivityTest;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.TestRoutes;

/** The comment centre from the user centre: comment a received order, and the comment is on the product. */
@RunWith(RobolectricTestRunner.class)
public class CompleteCenterActivityTest {

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	@Test
	public void commentAReceivedOrderWithStars() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		LoginNativeActivityTest.logIn("13800000061");
		String order = TestMember.order(app, true);
		TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", order));

		HomeActivity home = UserCenterFragmentTest.openMe();
		CompleteCenterListActivity list = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		waitFor(() -> find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
		CompleteCenterActivity write = AccountActivityTest.tapAndOpen(list,
				find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);
		((RatingBar) write.findViewById(R.id.activity_complete_center_ratingbar)).setRating(5);
		((EditText) write.findViewById(R.id.activity_complete_center_edit_content)).setText("茶叶很香，包装完好");
		find(write.getWindow().getDecorView(), R.id.tv_text).performClick();
		waitFor(write::isFinishing);

		JsonArray comments = TestMember.erp(app, "com_cmall_familyhas_api_ApiGetProductCommentListCf",
				Map.of("productCode", "8016000001")).getAsJsonArray("productComment");
		assertEquals(1, comments.size());
		JsonObject c = comments.get(0).getAsJsonObject();
		assertEquals("茶叶很香，包装完好", c.get("commentContent").getAsString());
		assertEquals("5", c.get("grade").getAsString());
		assertTrue(TestMember.erp(app, "com_cmall_familyhas_api_ApiForOrderComment", Map.of()).getAsJsonArray("productItemList").size() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
