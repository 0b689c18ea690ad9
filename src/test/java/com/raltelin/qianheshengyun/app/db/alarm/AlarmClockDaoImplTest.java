/*
 * Exercises AlarmClockDaoImpl over the Robolectric application's database. Three flash-sale
 * reminders are inserted, then removed by a local-time cutoff and by product code together with
 * start time. A created AlarmClockService is expected, through clearData, to clear a reminder that
 * the DAO inserted for the same start time.
 */
package com.raltelin.qianheshengyun.app.db.alarm;

import static org.junit.Assert.assertEquals;

import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.service.AlarmClockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The sale reminders the alarm services keep in the local database and clear once past. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockDaoImplTest {

	private static AlarmClockEntity alarm(String goods, String start, String startLocal) {
		AlarmClockEntity entity = new AlarmClockEntity();
		entity.setProductCode(goods);
		entity.setStartTime(start);
		entity.setStartTimeLocal(startLocal);
		entity.setType(AlarmClockEntity.FLASH_SALES);
		return entity;
	}

	@Test
	public void keepsRemindersAndDropsPastAndCancelledOnes() {
		AlarmClockDaoImpl dao = new AlarmClockDaoImpl(RuntimeEnvironment.getApplication());
		// Each reminder's start time equals its local start time, so either time column would give
		// the same result.
		dao.insert(alarm("8016001", "2026-12-12 10:00", "2026-12-12 10:00"));
		dao.insert(alarm("8016002", "2026-12-13 10:00", "2026-12-13 10:00"));
		dao.insert(alarm("8016003", "2026-12-14 10:00", "2026-12-14 10:00"));
		assertEquals(3, dao.findAll().size());

		// The cutoff of 12:00 on the 12th is later than only the first reminder's 10:00, so
		// exactly one row goes.
		assertEquals(1, dao.deleteLessThanLocalTime("2026-12-12 12:00"));
		// The product code matches but the start time does not, so nothing is removed; both must
		// match.
		assertEquals(0, dao.deleteOnGoodsId("8016002", "2026-12-14 10:00"));
		assertEquals(1, dao.deleteOnGoodsId("8016002", "2026-12-13 10:00"));

		List<AlarmClockEntity> left = dao.findAll();
		assertEquals(1, left.size());
		assertEquals("8016003", left.get(0).getProductCode());
		assertEquals(AlarmClockEntity.FLASH_SALES, left.get(0).getType());
	}

	@Test
	public void theSeckillServiceClearsTheRemindersOfAStartTime() {
		AlarmClockDaoImpl dao = new AlarmClockDaoImpl(RuntimeEnvironment.getApplication());
		dao.insert(alarm("8016004", "2026-12-15 10:00", "2026-12-15 10:00"));
		// The service is built and created by Robolectric. The test expects clearData to reach the
		// rows that the separate DAO instance wrote.
		AlarmClockService service = Robolectric.buildService(AlarmClockService.class).create().get();
		service.clearData("2026-12-15 10:00");
		assertEquals(0, dao.findAll().size());
	}
}
