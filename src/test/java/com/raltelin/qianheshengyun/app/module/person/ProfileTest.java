package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.open;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.BindAccountActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoAlbumActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoOperateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.TestRoutes;

/** The account screen (user centre header): nickname, avatar, password, account deletion, third-party accounts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	private static AccountActivity account(String phone) throws InterruptedException {
		LoginNativeActivityTest.logIn(phone);
		HomeActivity home = UserCenterFragmentTest.openMe();
		return tapAndOpen(home, UserCenterFragmentTest.find(home.getWindow().getDecorView(), R.id.rl_islogin), AccountActivity.class);
	}

	/** Opens the screen the caller started for a result; done() hands its result back to the caller. */
	private static <T extends Activity> T forResult(Activity caller, Class<T> screen, Intent[] asked) {
		asked[0] = shadowOf(caller).peekNextStartedActivity();
		return open(caller, screen);
	}

	private static void done(Activity caller, Intent asked, Activity screen) throws InterruptedException {
		// Delivers the result only after the screen has finished and set it. This is what runs the
		// caller's onActivityResult.
		waitFor(screen::isFinishing);
		shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The device's pictures as the media store lists them to the album: one picture. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static, so it must be set before the album queries. All instances share it.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				// The DATA column gets the picture's path and _id gets 1. Any other requested
				// column is an empty string.
				row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? path : columns[i].equals("_id") ? 1 : "";
			}
			cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// true marks the provider as created.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void nicknameAndAvatarFromTheAlbumAreSaved() throws InterruptedException, IOException {
		AccountActivity account = account("13700008011");
		IndividualAccountActivity info = tapAndOpen(account, account.findViewById(R.id.my_account_individual_layout),
				IndividualAccountActivity.class);
		TextView name = info.findViewById(R.id.my_account_name);
		// The masked name appears once the account info has loaded.
		waitFor(() -> name.getText().toString().contains("****"));

		Intent[] asked = new Intent[1];
		info.findViewById(R.id.my_account_name_layout).performClick();
		ModifyUserNameActivity modify = forResult(info, ModifyUserNameActivity.class, asked);
		type(modify, R.id.modify_username_edit, "小明");
		modify.findViewById(R.id.title_save).performClick();
		done(info, asked[0], modify);
		assertEquals("小明", name.getText().toString());

		// the album: the sheet explains the storage permission first; the album hands back one picture
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		info.findViewById(R.id.my_account_photo_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photoalbum).performClick();
		// This tap starts the album. It is read from the queue after the picture exists.
		info.getWindow().getDecorView().findViewById(R.id.tv_target).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The file is written before the album opens, so the row it lists points at a readable
		// JPEG (60 × 60, quality 90).
		Pictures.path = new File(info.getCacheDir(), "album.jpg").getPath();
		try (FileOutputStream out = new FileOutputStream(Pictures.path)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Registered under the media store's authority, so the album's media queries reach this
		// provider.
		Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
		PhotoAlbumActivity album = forResult(info, PhotoAlbumActivity.class, asked);
		GridView grid = album.findViewById(R.id.gridview);
		// One row in the provider gives one grid cell.
		waitFor(() -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The album's result goes back to the account page, which then starts the crop screen.
		// That is why the next start is read from info again.
		done(info, asked[0], album);
		PhotoOperateActivity crop = forResult(info, PhotoOperateActivity.class, asked);
		crop.findViewById(R.id.title_save).performClick();
		done(info, asked[0], crop);
		String photo = shadowOf(crop).getResultIntent().getStringExtra("userheadphoto");
		assertTrue(photo, photo.contains("/files/"));

		// both are on the server: a new account page shows the name, the user centre takes the photo
		IndividualAccountActivity again = Robolectric.buildActivity(IndividualAccountActivity.class).setup().get();
		waitFor(() -> "小明".equals(((TextView) again.findViewById(R.id.my_account_name)).getText().toString()));
		// Opening "me" refreshes the stored login info. The photo is checked there, not on the
		// page.
		UserCenterFragmentTest.openMe();
		waitFor(() -> photo.equals(LoginUtils.getLoginMsg(again).userheadphoto));
	}

	@Test
	public void changedPasswordLogsIn() throws InterruptedException {
		String phone = "13700008012";
		AccountActivity account = account(phone);
		ModifyPasswordActivity change = tapAndOpen(account, account.findViewById(R.id.rl_modifyPwd_person), ModifyPasswordActivity.class);
		change.findViewById(R.id.tv_reset_get_code).performClick();
		waitFor(() -> TestRoutes.smsCode(phone) != null);
		type(change, R.id.et_reset_password_code, TestRoutes.smsCode(phone));
		type(change, R.id.et_reset_password_new_pwd, "newpass88");
		change.findViewById(R.id.tv_confirm_reset_password).performClick();
		waitFor(change::isFinishing);

		LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class).setup().get();
		// Switches to password login, so the new password can be entered.
		login.findViewById(R.id.tv_login_switch_mode).performClick();
		type(login, R.id.et_login_phone_number, phone);
		type(login, R.id.et_login_password, "newpass88");
		login.findViewById(R.id.tv_login_button).performClick();
		// The login screen finishes only on a successful login.
		waitFor(login::isFinishing);
	}

	@Test
	public void aCodeDeletedInOneStepDisablesTheConfirm() throws InterruptedException {
		AccountActivity account = account("13700008015");
		ModifyPasswordActivity change = tapAndOpen(account, account.findViewById(R.id.rl_modifyPwd_person), ModifyPasswordActivity.class);
		// No SMS is requested. Only the button state is under test, and the typed code never
		// reaches the shop.
		type(change, R.id.et_reset_password_code, "123456");
		type(change, R.id.et_reset_password_new_pwd, "newpass88");
		View confirm = change.findViewById(R.id.tv_confirm_reset_password);
		assertTrue(confirm.isClickable());

		type(change, R.id.et_reset_password_code, ""); // the whole code selected and deleted
		assertFalse(confirm.isClickable());
		// performClick still runs the listener on a view that is not clickable. The tap therefore
		// gets the incomplete-input toast, and the screen does not close.
		confirm.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(change.getString(R.string.input_complete_phone_sms_pwd_code), latestToast());
		assertFalse(change.isFinishing());
	}

	@Test
	public void deletingTheAccountSendsTheReasonAndConfirms() throws InterruptedException {
		AccountActivity account = account("13700008013");
		account.findViewById(R.id.tv_cancellation).performClick();
		// The sheet's button is found among the account window's views, not in a dialog.
		CancellationAccountActivity cancel = tapAndOpen(account,
				account.getWindow().getDecorView().findViewById(R.id.tv_go_to_use), CancellationAccountActivity.class);
		type(cancel, R.id.et_text, "不再使用了");
		cancel.findViewById(R.id.bt_sure).performClick();
		View decor = cancel.getWindow().getDecorView();
		waitFor(() -> decor.findViewById(R.id.tv_cancel) != null); // the staff will delete it after review
		decor.findViewById(R.id.tv_cancel).performClick();
		// Checked without a wait: the tap finishes the screen at once.
		assertTrue(cancel.isFinishing());
	}

	private static String state(RecyclerView rows, int row) {
		// Uses a child index as the row. That matches the adapter position only while all three
		// rows are laid out unscrolled.
		return ((TextView) rows.getChildAt(row).findViewById(R.id.tv_bindState)).getText().toString();
	}

	@Test
	public void aBoundWeChatAccountIsShownAndUnbound() throws InterruptedException {
		AccountActivity account = account("13700008014");
		ThirdLoginBindOrNotActivity binding = tapAndOpen(account, account.findViewById(R.id.tv_bindAccount),
				ThirdLoginBindOrNotActivity.class);
		RecyclerView rows = binding.findViewById(R.id.rv_third_login);
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals("去绑定", state(rows, 2)); // QQ, 微博, 微信
		rows.getChildAt(2).performClick(); // the WeChat sign-in can't start here: nothing opens
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(binding).peekNextStartedActivity());

		// after a WeChat sign-in, the screen hands its account to the bind screen, which checks the phone
		Intent signedIn = new Intent(binding, BindAccountActivity.class).putExtra("platformType", "13")
				.putExtra("platformUnionID", "wx-union-8014").putExtra("canEditPhoneNum", "false");
		BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, signedIn).setup().get();
		bind.findViewById(R.id.tv_bind_get_code).performClick();
		waitFor(() -> TestRoutes.smsCode("13700008014") != null);
		type(bind, R.id.et_bind_code, TestRoutes.smsCode("13700008014"));
		bind.findViewById(R.id.tv_bind_button).performClick();
		waitFor(bind::isFinishing);

		// A new binding screen reads the bound state again from the shop.
		ThirdLoginBindOrNotActivity again = tapAndOpen(account, account.findViewById(R.id.tv_bindAccount),
				ThirdLoginBindOrNotActivity.class);
		RecyclerView bound = again.findViewById(R.id.rv_third_login);
		// Waits for both the rows and the bound state, since the rows can show before the shop's
		// answer.
		waitFor(() -> bound.getChildCount() == 3 && "解除绑定".equals(state(bound, 2)));
		bound.getChildAt(2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind).performClick();
		waitFor(() -> "去绑定".equals(state(bound, 2)));
	}
}
