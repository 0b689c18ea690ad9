package com.raltelin.qianheshengyun.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CouponInfoEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.pay.PayListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * Checkout as the cart's "settle" opens it (ORDER_MANAGER / ORDERMANAGER_ORDEREVENT_ORDERCONFIRM):
 * the default address (province, city, district and street), the goods and the amount the server
 * works out (with the member's best coupon) are shown, "submit" creates an unpaid order and goes on to the payment list; dropping the coupon
 * raises the amount; with no address the screen asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

	private FragmentActivity host;
	/**
	 * One goods list is used for the screen's intent and for the direct server calls, so their
	 * amounts match.
	 */
	private final List<SkuCodeEntity> goods = new ArrayList<>();

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000071");
		SkuCodeEntity sku = new SkuCodeEntity();
		sku.sku_code = TestMember.SKU;
		// The count is a string here; the row shows it as "x 2".
		sku.sku_num = "2";
		goods.add(sku);
	}

	@Test
	public void submitCreatesAnUnpaidOrderAndOpensThePaymentList() {
		OrderConfirmActivity screen = open(true);
		// The areaCode from open() shows as province, city and district, with the street after
		// them.
		assertEquals("浙江省杭州市西湖区文三路 100 号 2 幢",
				((TextView) screen.findViewById(R.id.order_confirm_head_address)).getText().toString());
		View rows = screen.findViewById(R.id.order_detail_list);
		MainLooper.runUntil(() -> TestMember.find(rows, "西湖龙井 250g 罐装") != null);
		View line = (View) TestMember.find(rows, "西湖龙井 250g 罐装").getParent();
		assertEquals("x 2", ((TextView) line.findViewById(R.id.order_tv_number)).getText().toString());
		// Asked of the server directly with the same goods, so the expected amount does not come
		// from the screen itself.
		JsonObject confirm = TestMember.erp(host, "com_cmall_familyhas_api_TeslaOrderConfirm",
				Map.of("goods", goods, "autoSelectCoupon", 1));
		double due = confirm.get("pay_money").getAsDouble();
		// the member's welcome coupon is taken at once
		assertEquals(1, confirm.getAsJsonArray("coupons").size());
		// Due equals cost plus sent minus sub, e.g. 256 + 10 - 20 = 246.
		assertEquals(confirm.get("cost_money").getAsDouble() + confirm.get("sent_money").getAsDouble()
				- confirm.get("sub_money").getAsDouble(), due, 0.001);
		assertEquals(due, shownDue(screen), 0.001);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen.findViewById(R.id.order_gopay).performClick();
		// Submitting finishes the screen and starts the payment list with the new order's code.
		MainLooper.runUntil(screen::isFinishing);
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());

		// After the reset, the member's only order is the one just submitted.
		JsonObject order = TestMember.erp(host, "com_cmall_familyhas_api_ApiOrderListForAllChannel", Map.of())
				.getAsJsonArray("sellerOrderList").get(0).getAsJsonObject();
		assertEquals(pay.getStringExtra("orderCode"), order.get("order_code").getAsString());
		assertEquals(due, order.get("due_money").getAsDouble(), 0.001);
		assertEquals("4497153900010001", order.get("order_status").getAsString());
	}

	@Test
	public void droppingTheCouponRaisesTheAmountDue() {
		OrderConfirmActivity screen = open(true);
		double withCoupon = shownDue(screen);
		screen.findViewById(R.id.rl_coupon_order_confirm).performClick();
		ShadowActivity.IntentForResult coupons = shadowOf(screen).getNextStartedActivityForResult();
		// Result code 201 with an empty checked list hands back no coupon at all.
		shadowOf(screen).receiveResult(coupons.intent, 201,
				new Intent().putExtra("checkedCouponCode", new ArrayList<CouponInfoEntity>()));
		// Waits for the shown amount to rise, then matches it with the server's amount asked
		// without autoSelectCoupon.
		MainLooper.runUntil(() -> shownDue(screen) > withCoupon);

		JsonObject none = TestMember.erp(host, "com_cmall_familyhas_api_TeslaOrderConfirm", Map.of("goods", goods));
		assertEquals(none.get("pay_money").getAsDouble(), shownDue(screen), 0.001);
	}

	@Test
	public void withNoAddressTheAddressFormOpens() {
		OrderConfirmActivity screen = open(false);
		// The amount loads even with no address, so its arrival shows the screen is ready.
		MainLooper.runUntil(() -> shownDue(screen) > 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.order_confirm_noaddress).getVisibility());
		screen.findViewById(R.id.order_confirm_head_addressinfo).performClick();
		Intent form = shadowOf(screen).getNextStartedActivity();
		assertEquals(AddressActivity.class.getName(), form.getComponent().getClassName());
		// A default of -1 makes a missing extra fail.
		assertEquals(0, form.getIntExtra("address_status", -1));
	}

	private OrderConfirmActivity open(boolean withAddress) {
		// The address is added before the screen opens, so the screen loads it as the member's
		// address.
		if (withAddress) {
			Map<String, String> address = new HashMap<>();
			address.put("name", "张三");
			address.put("phone", "13800000000");
			address.put("areaCode", "330106");
			address.put("address", "文三路 100 号 2 幢");
			TestMember.erp(host, "com_cmall_newscenter_beauty_api_AddAddress", address);
		}
		Intent intent = new Intent();
		// The cast picks the Serializable putExtra overload for the list.
		intent.putExtra("goods", (Serializable) goods);
		intent.putExtra("ifFromShopCar", "1");
		intent.putExtra(GlobalValue.ORDER_FROM_PAGE, GlobalValue.ORDER_FROM_SHOPPINGCAT);
		OrderParams params = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERCONFIRM", host, null);
		params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, null));
		EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), started.getComponent().getClassName());

		OrderConfirmActivity screen = Robolectric.buildActivity(OrderConfirmActivity.class, started).setup().get();
		if (withAddress) {
			TextView name = screen.findViewById(R.id.order_confirm_head_name);
			// The name filling in shows the address has loaded before any test reads it.
			MainLooper.runUntil(() -> "张三".equals(name.getText().toString()));
		}
		return screen;
	}

	private static double shownDue(OrderConfirmActivity screen) {
		// Everything but digits and dots is stripped, e.g. "¥246.00" gives 246.0. Empty text gives
		// 0, so waits on "> 0" work before the load.
		String text = ((TextView) screen.findViewById(R.id.order_confirm_acturmoney)).getText().toString()
				.replaceAll("[^0-9.]", "");
		return text.isEmpty() ? 0 : Double.parseDouble(text);
	}
}
