package com.raltelin.qianheshengyun.app.module.logistics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/** The tracking screen an order opens (OrderListUtils / OrderDetailsUtils): carrier, waybill and the order's steps. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsLookActivityTest {

	/**
	 * The application context, so the login and orders outlive any one screen.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestRoutes.reset();
		// Each test's order is placed by a member logged in after the routes were reset.
		TestMember.login(context, "13800000031");
	}

	@Test
	public void showsTheStepsOfThePaidOrder() {
		String orderCode = TestMember.order(context, true);
		Intent intent = new Intent(context, LogisticsLookActivity.class);
		intent.putExtra(LogisticsLookActivity.ORDER_CODE, orderCode);
		LogisticsLookActivity screen = Robolectric.buildActivity(LogisticsLookActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.order_logist_list);
		// More than 2 items, because the header and footer alone already count 2.
		MainLooper.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

		// header, the two steps (newest first), footer
		assertEquals(4, list.getAdapter().getCount());
		// Index 0 is the header, so the steps start at 1.
		assertEquals("订单已支付，等待商家发货", ((LogisticaMsgEntity) list.getAdapter().getItem(1)).getOrderTrackContent());
		assertEquals("订单已提交，等待付款", ((LogisticaMsgEntity) list.getAdapter().getItem(2)).getOrderTrackContent());
		assertEquals("示例快递", ((TextView) screen.findViewById(R.id.logistic_compname)).getText().toString());
		// The waybill is "SF" before the order code: order "123" shows "SF123".
		assertEquals("SF" + orderCode, ((TextView) screen.findViewById(R.id.logistic_code)).getText().toString());
	}

	@Test
	public void aPassedCarrierWithoutStepsIsShownThenTheOrdersStepsOnce() {
		String orderCode = TestMember.order(context, true);
		LogisticaMsgResponseEntity passed = new LogisticaMsgResponseEntity();
		// A passed carrier with resultCode 1 but no steps; the screen still fetches the order's
		// steps.
		passed.setResultCode(1);
		passed.setYc_delivergoods_user_name("示例快递");
		Intent intent = new Intent(context, LogisticsLookActivity.class);
		intent.putExtra(LogisticsLookActivity.ORDER_CODE, orderCode);
		intent.putExtra(LogisticsLookActivity.ORDER_LOGISTTICENTITY, passed);
		LogisticsLookActivity screen = Robolectric.buildActivity(LogisticsLookActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.order_logist_list);
		MainLooper.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

		// One header and one footer, and 4 items rather than 6, so the passed data did not add
		// them a second time.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(4, list.getAdapter().getCount());
	}
}
