package com.raltelin.qianheshengyun.app.module.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Flash-sale reminders: a stored alarm fires at its start time with every product due then. */
@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {

	/**
	 * Both start fields get the same text, so the firing time is the same whichever one the
	 * controller reads.
	 */
	private static SeckillStateBean reminder(String productCode, String startLocal) {
		SeckillStateBean bean = new SeckillStateBean();
		bean.productCode = productCode;
		bean.startTime = startLocal;
		bean.startTimeLocal = startLocal;
		bean.type = "1";
		bean.switchStatus = "1";
		return bean;
	}

	@After
	public void tearDown() {
		// The controller is a shared instance, so alarms left from one test would otherwise fire
		// in the next.
		AlarmController.getInstance().clear();
	}

	@Test
	public void storedReminderFiresAtItsTimeAndACancelledOneDoesNot() throws Exception {
		// Formatting to whole seconds cuts the fraction. At 10:00:00.700, 1.5 s later is
		// 10:00:02.200, written "10:00:02", which is 1.3 s away. The delay is always 0.5 to 1.5 s.
		String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() + 1500));
		final CountDownLatch fired = new CountDownLatch(1);
		final ArrayList<SeckillStateBean> due = new ArrayList<>();
		AlarmController controller = AlarmController.getInstance();
		controller.setOnTimeEndListener(new AlarmController.OnTimeEndListener() {
			@Override
			public void ontimeEnd(ArrayList<SeckillStateBean> all) {
				due.addAll(all);
				fired.countDown();
			}
		});
		controller.addAlarm(reminder("8016001", soon));
		controller.addAlarm(reminder("8016002", soon));
		// The bean removed is a new object, so the assertion below holds only if the controller
		// matches alarms by code and time, not by identity.
		controller.removeAlarm(reminder("8016002", soon));

		// Ten seconds is well over the 1.5 s delay at most.
		assertTrue("the reminder fires", fired.await(10, TimeUnit.SECONDS));
		assertEquals(1, due.size());
		assertNotNull(due.get(0));
		assertEquals("8016001", due.get(0).productCode);
	}
}
