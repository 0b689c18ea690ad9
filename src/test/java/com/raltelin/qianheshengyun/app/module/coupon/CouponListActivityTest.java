package com.raltelin.qianheshengyun.app.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.CouponParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import shopserver.TestRoutes;

/**
 * My coupons as "Me" opens them (COUPON_MANAGER / TO_MY_COUPON): the unused tab lists the member's
 * usable coupons, and a redeemed code adds one to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

	@Test
	public void unusedCouponsAndARedeemedCode() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The routes are reset before login, so the member is logged in on the reset server.
		TestRoutes.reset();
		TestMember.login(host, "13800000077");
		CouponParams params = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", host, null);
		params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), new Intent(), null));
		EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
		// Posting the task only asks the host to start the screen. The screen is built here from
		// the recorded intent.
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(CouponListActivity.class.getName(), started.getComponent().getClassName());

		CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, started).setup().get();
		// The unused tab is taken to be the fragment whose user-visible hint is set.
		CouponListFragment unused = (CouponListFragment) screen.getSupportFragmentManager().getFragments().stream()
				.filter(Fragment::getUserVisibleHint).findFirst().get();
		ListView list = unused.getView().findViewById(R.id.after_sale_listview);
		// The expected count is asked from the server, so the test follows whatever coupons this
		// member holds.
		int usable = TestMember.erp(host, "com_cmall_familyhas_api_ApiGetAllCoupon", Map.of("couponLocation", 0))
				.getAsJsonArray("couponInfoList").size();
		// The list loads asynchronously, so the count is polled, not read once.
		MainLooper.runUntil(() -> coupons(list) == usable);

		((EditText) unused.getView().findViewById(R.id.et_coupon_code)).setText("HJY2026");
		unused.getView().findViewById(R.id.tv_exchange_coupon).performClick();
		// One valid code adds exactly one row, so the count must reach usable + 1.
		MainLooper.runUntil(() -> coupons(list) == usable + 1);
	}

	/** The coupons the list shows once laid out (its first page is asked for then). */
	private static int coupons(ListView list) {
		// Measuring and laying out makes the ListView ask its adapter for rows. The 1000×4000 size
		// leaves room for the first page.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Null items are not counted as coupons.
			n += list.getAdapter().getItem(i) != null ? 1 : 0;
		}
		return n;
	}
}
