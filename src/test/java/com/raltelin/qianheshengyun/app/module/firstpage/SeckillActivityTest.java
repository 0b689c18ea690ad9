package com.raltelin.qianheshengyun.app.module.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.service.AlarmClockService;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SpSaveListUtil;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seckill list as the jump rule SECKILL_LIST opens it from HomeActivity: the day's sessions
 * from the shop server, the running one's goods, a row opens the product page, and "remind me" on
 * the upcoming session stores the reminder and hands the alarm (three minutes before the start)
 * to the alarm service's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SeckillActivityTest {

	private static final String PRODUCT = "8016000009";
	private static final String NAME = "纯棉男士衬衫";

	@Test
	public void theListShowsTheSessionsGoodsOpensTheProductAndStoresAReminder() throws InterruptedException {
		// the sessions follow the clock's hour: don't start in the last half minute of one
		long toHour = 3_600_000L - System.currentTimeMillis() % 3_600_000L;
		if (toHour < 30_000L) {
			Thread.sleep(toHour + 1_000L);
		}
		JumpRules rules = new JumpRules();
		rules.type = JumpRules.SECKILL_LIST_INFO;
		rules.from = "push";
		Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("jumpRules", rules)).setup();
		// HomeActivity handles the jump rule on the main looper, so it must run before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = HomeActivityTest.started();
		assertEquals(SeckillActivity.class.getName(), opened.getComponent().getClassName());

		SeckillActivity screen = Robolectric.buildActivity(SeckillActivity.class, opened).setup().get();
		Intent service;
		// Skips other services the screen starts; null means the queue ran out without the alarm
		// service.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (service != null && !AlarmClockService.class.getName().equals(service.getComponent().getClassName()));
		assertTrue("the alarm service that keeps the reminders is started", service != null);
		View root = screen.getWindow().getDecorView();
		MainLooper.runUntil(() -> HomeActivityTest.texts(root).contains("马上抢 >"));
		List<String> shown = HomeActivityTest.texts(root);
		// The texts run in screen order: index 1 is the running session, index 2 the upcoming one.
		assertTrue(shown.toString(), shown.contains(NAME) && shown.get(1).endsWith("抢购中") && shown.get(2).endsWith("即将开抢"));

		HomeActivityTest.tap(screen, NAME);
		Intent product = HomeActivityTest.started();
		assertEquals(BaseProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(PRODUCT, product.getStringExtra("goodsNum"));

		// the upcoming session: "remind me" stores the product under the session and sends the alarm
		View upcoming = ((LinearLayout) screen.findViewById(R.id.ll_seckill_time)).getChildAt(1);
		// The reminders are stored under this event code, so it is read before the tap.
		String eventCode = ((SeckillTimeListItemBean) upcoming.getTag()).eventCode;
		upcoming.performClick();
		HomeActivityTest.tap(screen, "提醒我 >");
		List<SeckillStateBean> stored = new SpSaveListUtil(screen).getDataList(eventCode);
		assertEquals(PRODUCT, stored.get(0).productCode);
		assertEquals("1", stored.get(0).switchStatus);
		// The tap's alarm is the latest broadcast; earlier ones may come from the screen's start.
		Intent alarm = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals("alarm_clock_broadcast_action", alarm.getAction());
		SeckillStateBean bean = (SeckillStateBean) alarm.getSerializableExtra("alarmSaveParams");
		// The alarm time is three minutes before the start: a 12:00:00 start gives 11:57:00,
		// 180,000 ms apart.
		assertEquals(3 * 60 * 1000L, DateUtil.getTime(bean.startTime) - DateUtil.getTime(bean.startTimeLocal));
		// Holds only because the hour guard keeps the upcoming session in the future.
		assertTrue(DateUtil.getTime(bean.startTime) > System.currentTimeMillis());

		// tapped again, the reminder is taken back
		HomeActivityTest.tap(screen, "取消提醒 >");
		assertTrue(new SpSaveListUtil(screen).getDataList(eventCode).isEmpty());
	}
}
