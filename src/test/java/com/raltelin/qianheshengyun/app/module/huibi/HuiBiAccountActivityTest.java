package com.raltelin.qianheshengyun.app.module.huibi;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.latestToast;
import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shopserver.TestRoutes;

/** The wallet from the "me" tab: balance, income and expenses, the promoted orders, withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class HuiBiAccountActivityTest {

	/**
	 * The promoter whose wallet is shown; the buyer logs in with a different number.
	 */
	private static final String PHONE = "13700008501";

	@Before
	public void setUp() {
		// Clears earnings and withdrawals left by other tests, which would change the sums
		// asserted below.
		TestRoutes.reset();
	}

	@Test
	public void showsWhatThePromotedOrderEarnedLessTheWithdrawal() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		TestMember.login(app, "13700008502");
		// The buyer's order, which is then credited to the promoter.
		String bought = TestMember.order(app, true);
		LoginNativeActivityTest.logIn(PHONE);
		// 12.5 is credited for the order; the refused 20 changes nothing, and after the 5
		// withdrawal the available amount is 12.5 - 5 = 7.5.
		assertTrue(TestRoutes.promote(PHONE, bought, 12.5));
		assertFalse(TestRoutes.withdraw(PHONE, 20));
		assertTrue(TestRoutes.withdraw(PHONE, 5));

		HomeActivity home = UserCenterFragmentTest.openMe();
		HuiBiAccountActivity wallet = tapAndOpen(home, find(home.getWindow().getDecorView(), R.id.ll_huibi_account), HuiBiAccountActivity.class);
		waitFor(() -> "7.5".equals(shown(wallet, R.id.tv_actual_account)));
		assertEquals("5", shown(wallet, R.id.tv_total_account));
		find(wallet.getWindow().getDecorView(), R.id.tv_account_withdraw).performClick();
		// The withdraw button here opens no screen; it only shows this toast.
		waitFor(() -> "请去往示例特卖小程序提现！".equals(latestToast()));

		HuiBiIncomeExpensesActivity income = tapAndOpen(wallet, find(wallet.getWindow().getDecorView(), R.id.ll_income), HuiBiIncomeExpensesActivity.class);
		ListView records = income.findViewById(R.id.listView);
		// At least two records: the order's earning and the withdrawal.
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() >= 2);
		assertEquals("7.5", shown(income, R.id.tv_huibi_total_account));

		HuiBiOrderListActivity orders = tapAndOpen(wallet, find(wallet.getWindow().getDecorView(), R.id.ll_order), HuiBiOrderListActivity.class);
		waitFor(() -> ("订单号:" + bought).equals(shown(orders, R.id.tv_order_num)));

		HuiBiWithDrawActivity withdrawals = tapAndOpen(wallet, find(wallet.getWindow().getDecorView(), R.id.ll_withdraw), HuiBiWithDrawActivity.class);
		RecyclerView list = withdrawals.findViewById(R.id.recyclerView);
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		// Lets the bound withdrawal row's views settle before its status is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已提现", shown(withdrawals, R.id.tv_withdraw_status));
	}

	@Test
	public void pullingToRefreshTheRecordsOfflineEndsTheRefresh() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		TestMember.login(app, PHONE);
		HuiBiIncomeExpensesActivity income = Robolectric.buildActivity(HuiBiIncomeExpensesActivity.class).setup().get();
		// the list's header holds views of the same ids, so the page's own are read from its fields
		View loading = ReflectionHelpers.getField(income, "twoball_loading");
		// Waits for the first load to end, so the offline refresh below is not mixed up with it.
		waitFor(() -> loading.getVisibility() == View.GONE);

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SmartRefreshLayout refresh = ReflectionHelpers.getField(income, "smartRefreshLayout");
		assertTrue(refresh.autoRefresh());
		// 3 s on the main looper's clock, enough for the refresh to fail and end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(income, "no_net_layout")).getVisibility());
		// mState is private to the refresh layout; None means the header has gone back and no
		// refresh is running.
		assertEquals(RefreshState.None, ReflectionHelpers.getField(refresh, "mState"));
	}
}
