package com.raltelin.qianheshengyun.app.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.TestRoutes;

/** Redeeming a coupon code: a valid code adds a coupon to the member's list, a wrong one shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCouponActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Each class logs in its own phone number, so coupons redeemed in other tests do not
		// change these counts.
		TestRoutes.reset();
		TestMember.login(context, "13800000032");
	}

	private int usableCoupons() {
		return TestMember.erp(context, "com_cmall_familyhas_api_ApiGetAllCoupon", Map.of("couponLocation", 0))
				.getAsJsonArray("couponInfoList").size();
	}

	/**
	 * Each call builds a new screen, fills in the code and submits it. The answer arrives later,
	 * through the main looper.
	 */
	private ExchangeCouponActivity exchange(String code) {
		ExchangeCouponActivity screen = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_exchange_coupon)).setText(code);
		screen.findViewById(R.id.btn_exchange_coupon).performClick();
		return screen;
	}

	@Test
	public void validCodeAddsACouponAndClosesWithTheResult() {
		int before = usableCoupons();
		ExchangeCouponActivity screen = exchange("HJY2026");
		// The screen finishes only after a successful redemption, so finishing is the signal to
		// wait for.
		MainLooper.runUntil(screen::isFinishing);
		assertEquals(10, shadowOf(screen).getResultCode());
		assertEquals(before + 1, usableCoupons());
	}

	@Test
	public void wrongCodeKeepsTheScreenWithTheServersMessage() {
		ExchangeCouponActivity screen = exchange("NOSUCHCODE");
		// A failed code never finishes the screen, so the wait is on the response being set
		// instead.
		MainLooper.runUntil(() -> screen.response != null);
		assertEquals("兑换码无效", screen.response.getResultMessage());
		assertFalse(screen.isFinishing());
	}
}
