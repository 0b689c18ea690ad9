package com.raltelin.qianheshengyun.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import shopserver.TestRoutes;

/**
 * The order list as "Me" opens it (ORDER_MANAGER / ORDERMANAGER_ORDEREVENT_ORDERMODULE) on the
 * "to ship" tab: the paid order is listed with its buttons, and confirming receipt asks first, then
 * opens the receipt page and the shop has the order received.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	@Test
	public void confirmReceiptFromTheList() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000073");
		String code = TestMember.order(host, true);
		Intent intent = new Intent();
		intent.putExtra("jumpId", "2");
		OrderParams params = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", host, null);
		params.setDalsazaIntent(new DalsazaIntent(getClass().getName(), intent, null));
		EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());

		OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, started).setup().get();
		MainLooper.runUntil(() -> visibleList(screen) != null && visibleList(screen).getAdapter().getCount() > 0);
		ListView list = visibleList(screen);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		assertNotNull(TestMember.find(list, code));
		TestMember.find(list, "确认收货").performClick();
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
		MainLooper.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(ConfirmReceiptSuccessedActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("4497153900010005", TestMember.erp(host, "com_cmall_familyhas_api_ApiOrderDetails",
				Map.of("order_code", code)).get("order_status").getAsString());
	}

	private static ListView visibleList(OrderActivity screen) {
		for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f.isVisible() && f.getUserVisibleHint() && f.getView() != null) {
				return f.getView().findViewById(R.id.order_listview);
			}
		}
		return null;
	}
}
