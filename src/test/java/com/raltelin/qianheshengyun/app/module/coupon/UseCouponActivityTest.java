package com.raltelin.qianheshengyun.app.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CouponInfoEntity;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.coupon.entity.GetOrderCouponsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import shopserver.TestRoutes;

/** The coupons offered at checkout (opened by the order confirmation through CouponManager): the member's usable ones. */
@RunWith(RobolectricTestRunner.class)
public class UseCouponActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestRoutes.reset();
		TestMember.login(context, "13800000033");
	}

	@Test
	public void listsTheMembersCouponsForTheGoods() {
		// One unit of the test SKU. The same entity is sent to the server below to count the
		// coupons the screen should offer.
		GetOrderCouponsEntity goods = new GetOrderCouponsEntity();
		SkuCodeEntity sku = new SkuCodeEntity();
		sku.sku_code = TestMember.SKU;
		sku.sku_num = "1";
		List<SkuCodeEntity> list = new ArrayList<>();
		list.add(sku);
		goods.goods = list;
		Intent intent = new Intent(context, UseCouponActivity.class);
		intent.putExtra("getOrderCouponsEntity", goods);
		// An empty list, so the screen starts with no coupon already in use.
		intent.putExtra("useCoupon", new ArrayList<CouponInfoEntity>());
		UseCouponActivity screen = Robolectric.buildActivity(UseCouponActivity.class, intent).setup().get();
		StickyListHeadersListView coupons = screen.findViewById(R.id.user_coupon_listview);
		// Coupons load asynchronously. Rows in the adapter mean the answer has been bound.
		MainLooper.runUntil(() -> coupons.getAdapter().getCount() > 0);

		// Asked with the same goods as the screen, so both counts come from the same input.
		int usable = TestMember.erp(context, "com_cmall_familyhas_api_TeslaOrderAvailableCoupon", goods)
				.getAsJsonArray("couponList").size();
		assertTrue(usable > 0);
		assertEquals(View.GONE, screen.findViewById(R.id.no_user_coupons_layout).getVisibility());

		// a code redeemed here adds a second usable coupon: each has its row, and the second can be ticked
		((EditText) screen.findViewById(R.id.et_use_coupon_input_coupon)).setText("HJY2026");
		// The redeem box is on the checkout screen itself, so the list refreshes in place.
		screen.findViewById(R.id.tv_use_coupon_exchange).performClick();
		// The sticky wrapper's own children are not the rows. The wrapped ListView holds the row
		// views.
		ListView rows = coupons.getWrappedList();
		MainLooper.runUntil(() -> TestMember.find(rows, "兑换券 无门槛5元") != null);
		// Non-zero heights show both rows are laid out and visible, not collapsed.
		assertTrue(rows.getChildAt(0).getHeight() > 0 && rows.getChildAt(1).getHeight() > 0);
		// The redeemed coupon is expected at position 1; the assertion on the chosen coupon
		// depends on that order.
		shadowOf(rows).performItemClick(1);
		screen.findViewById(R.id.btn_use_coupon_make_sure).performClick();
		// The result holds the library's CouponInfoEntity, not the app one imported above. The two
		// share a simple name, hence the full name. The cast is unchecked.
		List<com.raltelin.library.common.entity.CouponInfoEntity> chosen = (List<com.raltelin.library.common.entity.CouponInfoEntity>)
				shadowOf(screen).getResultIntent().getSerializableExtra("checkedCouponCode");
		assertEquals("兑换券 无门槛5元", chosen.get(0).getUseLimit());
	}
}
