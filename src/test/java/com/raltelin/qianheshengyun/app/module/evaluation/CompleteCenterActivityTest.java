package com.raltelin.qianheshengyun.app.module.evaluation;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import shopserver.TestRoutes;

/** The comment centre from the user centre: comment a received order, and the comment (and its photo, served back) is on the product. */
@RunWith(RobolectricTestRunner.class)
public class CompleteCenterActivityTest {

	@Before
	public void setUp() {
		// Every test here places orders and comments, so the routes are reset before each one.
		// Counts such as the single comment below rely on this.
		TestRoutes.reset();
	}

	@Test
	public void commentAReceivedOrderWithStars() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		// Each test logs in a different number so its orders and pending items are its own.
		LoginNativeActivityTest.logIn("13800000061");
		String order = TestMember.order(app, true);
		// Receipt is confirmed first. The comment centre lists only received orders for
		// commenting.
		TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", order));

		HomeActivity home = UserCenterFragmentTest.openMe();
		CompleteCenterListActivity list = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		// The pending list loads asynchronously. The item's picture must be present before it can
		// be tapped.
		waitFor(() -> find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
		CompleteCenterActivity write = AccountActivityTest.tapAndOpen(list,
				find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);
		((RatingBar) write.findViewById(R.id.activity_complete_center_ratingbar)).setRating(5);
		((EditText) write.findViewById(R.id.activity_complete_center_edit_content)).setText("茶叶很香，包装完好");
		// Rating and text must be set before this tap, since the comment is sent on it.
		find(write.getWindow().getDecorView(), R.id.tv_text).performClick();
		// The write screen finishes only once the comment is accepted.
		waitFor(write::isFinishing);

		JsonArray comments = TestMember.erp(app, "com_cmall_familyhas_api_ApiGetProductCommentListCf",
				Map.of("productCode", "8016000001")).getAsJsonArray("productComment");
		// Exactly one comment on the product, which holds only because setUp reset the routes.
		assertEquals(1, comments.size());
		JsonObject c = comments.get(0).getAsJsonObject();
		assertEquals("茶叶很香，包装完好", c.get("commentContent").getAsString());
		assertEquals("5", c.get("grade").getAsString());
		// After the only received item is commented, the server's list of items awaiting a comment
		// is empty.
		assertTrue(TestMember.erp(app, "com_cmall_familyhas_api_ApiForOrderComment", Map.of()).getAsJsonArray("productItemList").size() == 0);
		// Runs the tasks the finishing screen left queued, so none of them runs after the test
		// ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pastingPastTheLimitCutsTheCommentTo500() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		LoginNativeActivityTest.logIn("13700008542");
		String order = TestMember.order(app, true);
		TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", order));
		HomeActivity home = UserCenterFragmentTest.openMe();
		CompleteCenterListActivity list = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		waitFor(() -> find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
		CompleteCenterActivity write = AccountActivityTest.tapAndOpen(list,
				find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);
		EditText content = write.findViewById(R.id.activity_complete_center_edit_content);
		// 490 characters, 10 short of the 500 limit.
		content.setText("好".repeat(490));
		// The cursor sits at the end, where the appended text goes.
		content.setSelection(490);
		// Appending goes through the field's input filters, as a paste does. 490 + 20 would be
		// 510, so only 10 of the 20 are kept.
		content.getText().append("多".repeat(20));
		assertEquals("好".repeat(490) + "多".repeat(10), content.getText().toString());
		// The cursor follows the kept text to 490 + 10 = 500.
		assertEquals(500, content.getSelectionStart());
	}

	@Test
	public void theCommentedItemLeavesThePendingList() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		LoginNativeActivityTest.logIn("13700008543");
		String order = TestMember.order(app, true);
		TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", order));
		HomeActivity home = UserCenterFragmentTest.openMe();
		CompleteCenterListActivity list = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		waitFor(() -> find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
		CompleteCenterActivity write = AccountActivityTest.tapAndOpen(list,
				find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);
		((RatingBar) write.findViewById(R.id.activity_complete_center_ratingbar)).setRating(5);
		((EditText) write.findViewById(R.id.activity_complete_center_edit_content)).setText("茶叶很香");
		// Rating and text are set above. The tap sends them.
		find(write.getWindow().getDecorView(), R.id.tv_text).performClick();
		waitFor(write::isFinishing);

		// The pending tab's fragment is the one whose arguments hold orderState "1". Its view is
		// taken before the result arrives, because that view is the one that refreshes.
		View pending = list.getSupportFragmentManager().getFragments().stream()
				.filter(f -> "1".equals(f.getArguments().getString("orderState"))).findFirst().get().getView();
		// The list gets the write screen's result by hand. receiveResult finds the request code
		// from the intent that was started for a result; 102 is the result code.
		shadowOf(list).receiveResult(write.getIntent(), 102, null);
		// The no-data view shows once the refreshed pending list is empty.
		waitFor(() -> pending.findViewById(R.id.fragment_complete_center_nodata).getVisibility() == View.VISIBLE);
		assertNull(find(pending, R.id.fragment_complete_center_item_complete_content_pic));
	}

	@Test
	public void commentWithAPhotoAndReadItBackUnderCommented() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LoginNativeActivityTest.logIn("13700008541");
		String order = TestMember.order(app, true);
		TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", order));
		HomeActivity home = UserCenterFragmentTest.openMe();
		CompleteCenterListActivity list = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		waitFor(() -> find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
		CompleteCenterActivity write = AccountActivityTest.tapAndOpen(list,
				find(list.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);

		// Granted first, so tapping the photo box starts the picker and no permission request.
		shadowOf((Application) app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		// This tap starts a picker for a result. The result is supplied by hand below.
		find(write.getWindow().getDecorView(), R.id.shadow_layout).performClick();
		File photo = File.createTempFile("tea", ".jpg");
		// A small file of known bytes. The served photo is compared with it byte for byte.
		Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		// Answers the picker with the file's URI, as a gallery returns a chosen image.
		shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		((RatingBar) write.findViewById(R.id.activity_complete_center_ratingbar)).setRating(4);
		((EditText) write.findViewById(R.id.activity_complete_center_edit_content)).setText("茶叶很香");
		// Photo, rating and text are all set before the comment is sent.
		find(write.getWindow().getDecorView(), R.id.tv_text).performClick();
		waitFor(write::isFinishing);

		// A new list screen, so it loads the lists after the comment instead of showing the
		// earlier ones.
		CompleteCenterListActivity again = AccountActivityTest.tapAndOpen(home,
				find(home.getWindow().getDecorView(), R.id.ll_person_saled), CompleteCenterListActivity.class);
		((ViewPager) again.findViewById(R.id.activity_complete_center_viewpager)).setCurrentItem(2);
		// The read link shows on the third page, the one switched to just above.
		waitFor(() -> find(again.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_read) != null);
		ReadCompleteActivity read = AccountActivityTest.tapAndOpen(again,
				find(again.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_read), ReadCompleteActivity.class);
		CdogProductComment shown = (CdogProductComment) read.getIntent().getSerializableExtra("CdogProductComment");
		assertEquals("茶叶很香", shown.commentContent);
		assertEquals("4", shown.grade);
		// The photo is fetched from its served URL. The bytes must equal the uploaded file, so
		// they pass through unchanged.
		try (InputStream served = new URL(shown.commentPhotoList.get(0).bigPicInfo.picUrl).openStream()) {
			assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
		}
		assertTrue(TestMember.find(read.getWindow().getDecorView(), "茶叶很香") != null);
	}
}
