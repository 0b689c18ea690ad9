package com.raltelin.qianheshengyun.app.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.order.OrderResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import shopserver.TestRoutes;

/**
 * Pay, as the order confirmation opens it (ONLINEPAY_MANAGER / ORDER_LIST_OPEN_PAY_LIST): the
 * payment ways are listed, the payment app answers unpaid and the result page says so; a payment
 * the shop records shows as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {

	@Test
	public void unpaidUntilTheShopRecordsThePayment() {
		// A bare activity is enough as the host the pay manager starts from. The started intent is
		// read back from it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000072");
		String code = TestMember.order(host, false);
		Intent intent = new Intent();
		intent.putExtra("from", "3");
		intent.putExtra("price", "128.0");
		intent.putExtra("orderCode", code);
		intent.putExtra("defultType", "449746280003");
		OnlinePayParams params = new OnlinePayParams("ONLINEPAY_MANAGER", "ORDER_LIST_OPEN_PAY_LIST", host, null);
		params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, null));
		// The bus starts the pay list right away: the next line reads the start without waiting.
		EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", params);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());

		// Built from the started intent, so the pay list gets the extras set above.
		PayListActivity screen = Robolectric.buildActivity(PayListActivity.class, started).setup().get();
		RadioButton alipay = screen.findViewById(R.id.rb_paylist_zhifupay);
		// Waits until the payment ways have loaded and Alipay is preselected, before tapping pay.
		MainLooper.runUntil(alipay::isChecked);
		screen.findViewById(R.id.bt_paylist_pay).performClick();
		// the payment app can't pay here: the shop keeps the order unpaid, its payment failed
		MainLooper.runUntil(() -> "11".equals(TestMember.erp(host, "com_cmall_familyhas_api_ApiOrderIfSuccess",
				Map.of("order_code", code)).get("orderPayStatue").getAsString()));
		// One intent, two fresh result pages. Each page asks the shop on creation, so the second
		// page sees the payment recorded in between.
		Intent result = new Intent(host, OrderResultActivity.class).putExtra("orderCode", code);
		assertEquals(screen.getString(R.string.order_title_pay_fail), title(result));

		// Must be true. Otherwise the second title would still read unpaid.
		assertTrue(TestRoutes.pay(code));
		assertEquals(screen.getString(R.string.order_title_pay_success), title(result));
	}

	/**
	 * Builds a new result page every time and waits until its title bar has text. An empty title
	 * means not yet loaded.
	 */
	private static String title(Intent intent) {
		OrderResultActivity page = Robolectric.buildActivity(OrderResultActivity.class, intent).setup().get();
		TextView title = page.findViewById(R.id.title).findViewById(R.id.tv_optionName);
		MainLooper.runUntil(() -> title.getText().length() > 0);
		return title.getText().toString();
	}
}
