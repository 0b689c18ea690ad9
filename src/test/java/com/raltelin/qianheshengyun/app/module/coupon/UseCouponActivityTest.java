package com.raltelin.qianheshengyun.app.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
		GetOrderCouponsEntity goods = new GetOrderCouponsEntity();
		SkuCodeEntity sku = new SkuCodeEntity();
		sku.sku_code = TestMember.SKU;
		sku.sku_num = "1";
		List<SkuCodeEntity> list = new ArrayList<>();
		list.add(sku);
		goods.goods = list;
		Intent intent = new Intent(context, UseCouponActivity.class);
		intent.putExtra("getOrderCouponsEntity", goods);
		intent.putExtra("useCoupon", new ArrayList<CouponInfoEntity>());
		UseCouponActivity screen = Robolectric.buildActivity(UseCouponActivity.class, intent).setup().get();
		StickyListHeadersListView coupons = screen.findViewById(R.id.user_coupon_listview);
		MainLooper.runUntil(() -> coupons.getAdapter().getCount() > 0);

		int usable = TestMember.erp(context, "com_cmall_familyhas_api_TeslaOrderAvailableCoupon", goods)
				.getAsJsonArray("couponList").size();
		assertTrue(usable > 0);
		assertEquals(View.GONE, screen.findViewById(R.id.no_user_coupons_layout).getVisibility());
	}
}
