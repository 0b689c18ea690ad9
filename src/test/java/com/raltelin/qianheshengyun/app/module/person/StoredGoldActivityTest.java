/*
 * Tests stored value through the real screens: log in, open the stored-value page from the "me"
 * tab, and activate a card. A wrong password is tried first and must bring an error toast. The
 * right one must lead to the success screen and raise the balance. The balance is then checked
 * again on a freshly opened "me" tab and on the stored-value page.
 */
package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.type;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.open;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.TestRoutes;

/** Stored value from the user centre: activating a card adds to the balance; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class StoredGoldActivityTest {

	@Before
	public void setUp() {
		// Runs before each test so that a card activated in one test cannot already be used in the
		// next.
		TestRoutes.reset();
	}

	@Test
	public void activatingACardAddsItsAmountToTheStoredValue() throws InterruptedException {
		// The balance checked below assumes this member starts with nothing stored.
		LoginNativeActivityTest.logIn("13700008531");
		HomeActivity home = UserCenterFragmentTest.openMe();
		StoredGoldActivity stored = tapAndOpen(home, find(home.getWindow().getDecorView(), R.id.ll_storage_money), StoredGoldActivity.class);
		ActivateRalteLinCardActivity activate = tapAndOpen(stored, find(stored.getWindow().getDecorView(), R.id.btn_exchange), ActivateRalteLinCardActivity.class);
		type(activate, R.id.et_exchangeCode, "88000001");
		type(activate, R.id.et_pwd, "000000");
		activate.findViewById(R.id.btn_exchange).performClick();
		// The same card number is reused below, so the refused attempt must not use up the card.
		waitFor(() -> "卡号或密码错误".equals(latestToast()));
		type(activate, R.id.et_pwd, "123456");
		activate.findViewById(R.id.btn_exchange).performClick();
		waitFor(() -> shadowOf(activate).peekNextStartedActivity() != null);
		// Reaching the success screen confirms the activation; open also checks which screen was
		// started.
		open(activate, ExchangeRalteLinCardSuccessActivity.class);

		// A new home screen is built so the "me" tab loads the balance again instead of showing
		// its old value.
		HomeActivity again = UserCenterFragmentTest.openMe();
		// The balance 200.0 is the card's value added to an empty account.
		waitFor(() -> "200.0".equals(shown(again, R.id.tv_storage_money_num)));
		StoredGoldActivity after = tapAndOpen(again, find(again.getWindow().getDecorView(), R.id.ll_storage_money), StoredGoldActivity.class);
		// the list already counts its header row before the answer: the total and the records
		// come with the same answer
		ListView records = after.findViewById(R.id.activity_ji_fen_list_view);
		waitFor(() -> "200.0".equals(shown(after, R.id.ji_fen_total_number)));
		// The header row alone would make getCount equal getHeaderViewsCount, so a larger count
		// means at least one record row has arrived.
		assertTrue(records.getAdapter().getCount() > records.getHeaderViewsCount());
	}
}
