package com.raltelin.qianheshengyun.app.module.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.TestRoutes;

/** The return waybill's express company: the server's companies are listed and the picked one goes back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExpressActivityTest {

	@Test
	public void picksAnExpressCompanyOfTheServer() {
		Context context = RuntimeEnvironment.getApplication();
		TestRoutes.reset();
		TestMember.login(context, "13800000034");
		ChooseExpressActivity screen = Robolectric.buildActivity(ChooseExpressActivity.class).setup().get();
		ListView companies = screen.findViewById(R.id.lv_shipment_checkpress);
		MainLooper.runUntil(() -> companies.getAdapter().getCount() == 2);

		shadowOf(companies).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ExpressCompany picked = (ExpressCompany) shadowOf(screen).getResultIntent().getSerializableExtra("resultData");
		assertEquals("YTO", picked.getCompanyCode());
	}
}
