package com.raltelin.qianheshengyun.app.module.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonObject;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleFragment;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import shopserver.TestRoutes;

/**
 * The return waybill: once the shop's staff approve a return (test route), its row in the after-sale
 * list offers "填写退货物流", which opens the waybill form; the express company comes from the
 * server's companies (ChooseExpressActivity), and the submitted waybill is stored with the return.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseExpressActivityTest {

	@Test
	public void anApprovedReturnTakesItsWaybillFromTheAfterSaleList() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000034");
		String order = TestMember.order(host, true);
		String code = TestMember.erp(host, "com_cmall_familyhas_api_ApiForReturnGoods", Map.of("order_code", order,
				"orderSeq", "1", "produceNum", 1, "reimburseReason", "R02")).get("afterCode").getAsString();
		// Approval happens only through the test route; without it the row offers no waybill.
		assertEquals(true, TestRoutes.approveAfterSale(code));

		AfterSaleListActivity list = Robolectric.buildActivity(AfterSaleListActivity.class).setup().get();
		((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
		// The row only appears after laidOut makes the page ask for its first page of data. It is
		// then clicked on the whole window.
		MainLooper.runUntil(() -> TestMember.find(laidOut(list), "填写退货物流") != null);
		TestMember.find(list.getWindow().getDecorView(), "填写退货物流").performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), started.getComponent().getClassName());

		LogisticsActivity form = Robolectric.buildActivity(LogisticsActivity.class, started).setup().get();
		form.findViewById(R.id.express_layout).performClick();
		// The picker is started for a result, and its intent is reused both to build it and to
		// hand the result back.
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		ChooseExpressActivity screen = Robolectric.buildActivity(ChooseExpressActivity.class, pick.intent).setup().get();
		ListView companies = screen.findViewById(R.id.lv_shipment_checkpress);
		// The server offers two companies; position 1 is the second one.
		MainLooper.runUntil(() -> companies.getAdapter().getCount() == 2);
		shadowOf(companies).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The pick's result is handed to the form by hand, with the picker's own result intent.
		shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

		((EditText) form.findViewById(R.id.et_express)).setText("YT1234567890");
		form.findViewById(R.id.logistics_button).performClick();
		MainLooper.runUntil(form::isFinishing);
		JsonObject stored = TestMember.erp(host, "com_cmall_familyhas_api_ApiForAfterSaleDetail", Map.of("afterCode", code));
		// The picked company's code and the typed waybill are stored together, e.g. "退货物流：YTO
		// YT1234567890".
		assertEquals("退货物流：YTO YT1234567890", stored.get("checkInfo").getAsString());

		// the list reloads on the form's result: the sent return (已寄回) no longer offers the waybill
		shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
		MainLooper.runUntil(() -> TestMember.find(laidOut(list), "已寄回") != null);
		TextView fill = TestMember.find(list.getWindow().getDecorView(), "填写退货物流");
		// Either the waybill text is gone or it is no longer shown.
		assertTrue(fill == null || !fill.isShown());
	}

	/** The list asks for its first page when it lays out its rows. */
	private static View laidOut(AfterSaleListActivity list) {
		for (Fragment f : list.getSupportFragmentManager().getFragments()) {
			// Only the page the user sees, and only once it has a view.
			if (f instanceof AfterSaleFragment && f.getUserVisibleHint() && f.getView() != null) {
				View rows = f.getView().findViewById(R.id.after_sale_listview);
				// A 1000 x 4000 px layout lets the ListView create child rows, so text lookups can
				// find them.
				rows.measure(0, 0);
				rows.layout(0, 0, 1000, 4000);
			}
		}
		return list.getWindow().getDecorView();
	}
}
