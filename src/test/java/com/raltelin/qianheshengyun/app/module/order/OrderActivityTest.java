package com.raltelin.qianheshengyun.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import shopserver.TestRoutes;

/**
 * The order list as "Me" opens it (ORDER_MANAGER / ORDERMANAGER_ORDEREVENT_ORDERMODULE) on a tab:
 * each order with the buttons of its state; confirming receipt or cancelling asks first, then the
 * shop has the order received or cancelled; a cancelled order is bought again into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	private FragmentActivity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000073");
	}

	@Test
	public void confirmReceiptFromTheList() {
		String code = TestMember.order(host, true);
		// jumpId picks the opening tab; the paid order with its "确认收货" button is looked for on tab
		// "2".
		OrderActivity screen = open("2");
		ListView list = list(screen);
		assertNotNull(TestMember.find(list, code));
		TestMember.find(list, "确认收货").performClick();
		// "是" confirms the dialog the button opened; without it nothing is sent.
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
		// Peek leaves the intent in place for getNextStartedActivity below.
		MainLooper.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(ConfirmReceiptSuccessedActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The status is read from the server, not from the list.
		assertEquals("4497153900010005", status(code));
	}

	@Test
	public void cancelAnUnpaidOrderThenBuyItAgain() {
		String code = TestMember.order(host, false);
		OrderActivity unpaid = open("1");
		TestMember.find(list(unpaid), "取消订单").performClick();
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
		// Waits on the server's status, since the list gives no sign that the cancel is done.
		MainLooper.runUntil(() -> "4497153900010006".equals(status(code)));

		OrderActivity all = open("0");
		TestMember.find(list(all), "再次购买").performClick();
		MainLooper.runUntil(() -> shadowOf(all).peekNextStartedActivity() != null);
		// "再次购买" ends on the home screen, and the order's SKU becomes the first line in the
		// member's cart.
		assertEquals(HomeActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		assertEquals(TestMember.SKU, TestMember.erp(host, "com_cmall_familyhas_api_APiShopCartForCache", Map.of())
				.getAsJsonArray("shoppingCartList").get(0).getAsJsonObject().getAsJsonArray("goods")
				.get(0).getAsJsonObject().get("sku_code").getAsString());
	}

	@Test
	public void orderDeletedInItsDetailLeavesTheShownTab() {
		String code = TestMember.order(host, true);
		// Receipt is confirmed through the API, so the order shows on the list of the page chosen
		// below.
		TestMember.erp(host, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", code));
		OrderActivity screen = open("3");
		((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(4);
		ListView done = list(screen);
		row(done, code).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());

		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
		MainLooper.runUntil(() -> TestMember.find(detail.getWindow().getDecorView(), "删除订单") != null);
		TestMember.find(detail.getWindow().getDecorView(), "删除订单").performClick();
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
		MainLooper.runUntil(detail::isFinishing);
		// The detail's result is handed back by hand, with the detail's own code and data.
		shadowOf(screen).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Laid out again after the reload, because row() searches only child views and a stale row
		// would still match.
		done.measure(0, 0);
		done.layout(0, 0, 1000, 4000);

		assertNull(row(done, code));
	}

	/** The list row that shows the given order. */
	private static View row(ListView list, String code) {
		// Only child views are searched, not adapter items, so the rows must be laid out first.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestMember.find(list.getChildAt(i), code) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private OrderActivity open(String tab) {
		Intent intent = new Intent();
		intent.putExtra("jumpId", tab);
		OrderParams params = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", host, null);
		// TestMember.source(this) is the intent's source, as the app's screens give theirs.
		params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, null));
		EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
		// Posting to the bus makes the host start OrderActivity, which is then built from that
		// intent.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(OrderActivity.class, started).setup().get();
	}

	/** The shown tab's list, laid out once its orders are in. */
	private static ListView list(OrderActivity screen) {
		// Waits for the visible page to hold at least one order, then lays it out so rows exist.
		MainLooper.runUntil(() -> visibleList(screen) != null && visibleList(screen).getAdapter().getCount() > 0);
		ListView list = visibleList(screen);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list;
	}

	private static ListView visibleList(OrderActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			// The first fragment that is visible, meant for the user and has a view; null if there
			// is none yet.
			if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null) {
				return f.getView().findViewById(R.id.order_listview);
			}
		}
		return null;
	}

	private String status(String code) {
		return TestMember.erp(host, "com_cmall_familyhas_api_ApiOrderDetails", Map.of("order_code", code))
				.get("order_status").getAsString();
	}
}
