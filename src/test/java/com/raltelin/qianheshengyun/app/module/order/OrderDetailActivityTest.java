/*
 * Robolectric tests of the order detail screen against the shop server reached through TestMember
 * and TestRoutes. Before each test the routes are reset and a member logs in, and each test
 * creates its own order, paid or unpaid according to the flag passed to TestMember.order. open()
 * builds the screen and waits until the order's data has loaded. Cancelling and confirming receipt
 * go through the screen's own buttons and pop-ups, and the results are checked both on the screen
 * and by reading the order back from the shop.
 */
package com.raltelin.qianheshengyun.app.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.aftersale.CancelResultActivity;
import com.raltelin.qianheshengyun.app.module.person.CancelResaonPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * The order detail as a row of the order list opens it ("ordercode"): an unpaid order counts down
 * to its payment deadline; a paid one is cancelled with a reason from the reason pop-up, which
 * opens the cancel result with that reason and cancels the order at the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	@Before
	public void setUp() {
		// Resets the routes and logs in again, so each test's orders belong to the same member and
		// start from the same server state.
		TestRoutes.reset();
		TestMember.login(RuntimeEnvironment.getApplication(), "13800000074");
	}

	@Test
	public void unpaidOrderCountsDown() {
		OrderDetailActivity screen = open(TestMember.order(RuntimeEnvironment.getApplication(), false));
		// An unpaid order shows the countdown block.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_remind_time).getVisibility());
	}

	@Test
	public void paidOrderIsCancelledWithAReason() {
		String code = TestMember.order(RuntimeEnvironment.getApplication(), true);
		OrderDetailActivity screen = open(code);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_remind_time).getVisibility());
		TestMember.find(screen.getWindow().getDecorView(), "取消订单").performClick();
		// The reason pop-up is a dialog fragment tagged "cancelPop" and added asynchronously, so
		// the test waits for it.
		MainLooper.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("cancelPop") != null);
		CancelResaonPop pop = (CancelResaonPop) screen.getSupportFragmentManager().findFragmentByTag("cancelPop");
		RecyclerView reasons = pop.getDialog().findViewById(R.id.rv_reason);
		// The dialog's list has not been laid out, so it has no view holders; measuring and laying
		// it out by hand creates the rows that findViewHolderForAdapterPosition needs.
		reasons.measure(0, 0);
		reasons.layout(0, 0, 1000, 2000);
		// Position 1, the second reason, is the one the result screen is expected to receive.
		reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
		pop.getDialog().findViewById(R.id.btn_confirm).performClick();
		MainLooper.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(CancelResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("地址填错了", result.getStringExtra("reason"));
		// Reads the order back from the shop; the status it holds after the cancel must equal this
		// code.
		assertEquals("4497153900010006", TestMember.erp(screen, "com_cmall_familyhas_api_ApiOrderDetails",
				Map.of("order_code", code)).get("order_status").getAsString());
	}

	@Test
	public void reasonPopWithNoReasonsStillOpensAndCloses() {
		OrderDetailActivity screen = open(TestMember.order(RuntimeEnvironment.getApplication(), true));
		// Built by hand with an empty reason list, so the pop-up is shown without a server reason
		// list.
		CancelResaonPop pop = new CancelResaonPop();
		Bundle args = new Bundle();
		args.putSerializable("reasonList", new ArrayList<CancelReasonPopItemBean>());
		pop.setArguments(args);
		pop.show(screen.getSupportFragmentManager(), "cancelPop");
		// Fragment transactions commit on the main looper, so it is idled after show and again
		// after dismiss before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pop.getDialog().isShowing());
		pop.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.getSupportFragmentManager().findFragmentByTag("cancelPop"));
	}

	@Test
	public void refusedConfirmReceiptOpensNoSuccessScreen() {
		String code = TestMember.order(RuntimeEnvironment.getApplication(), true);
		OrderDetailActivity screen = open(code);
		// The order is received elsewhere meanwhile, so the shop refuses this screen's confirmation.
		TestMember.erp(screen, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", code));
		// Clears any earlier toast, so only a toast from this confirmation can end the wait.
		ShadowToast.reset();
		TestMember.find(screen.getWindow().getDecorView(), "确认收货").performClick();
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
		// Waits for whichever comes first, a toast or a started activity, and then checks that it
		// was the toast.
		MainLooper.runUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);

		assertNull(shadowOf(screen).peekNextStartedActivity());
		assertEquals("该订单不能确认收货", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	private static OrderDetailActivity open(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		// The order code goes in the "ordercode" extra, the key the screen reads.
		intent.putExtra("ordercode", code);
		OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		TextView name = screen.findViewById(R.id.order_detail_head_name);
		// Returns once the header shows the name from the order's data, which means the detail
		// request has completed.
		MainLooper.runUntil(() -> "张三".equals(name.getText().toString()));
		return screen;
	}
}
