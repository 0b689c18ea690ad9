package com.raltelin.qianheshengyun.app.module.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Seckill reminders: a reminder set for a session fires at the session's minute with the goods
 * reminded of; a reminder for a later session waits for its own time.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmControllerTest {

    private final AlarmController alarms = AlarmController.getInstance();

    @After
    public void release() {
        alarms.clear();
    }

    @Test
    public void reminderFiresAtItsMinuteWithItsGoods() throws InterruptedException {
        LinkedBlockingQueue<ArrayList<SeckillStateBean>> fired = new LinkedBlockingQueue<>();
        alarms.setOnTimeEndListener(fired::add);
        long now = System.currentTimeMillis();
        alarms.addAlarm(reminder("8016000002", new Date(now + 10 * 60 * 1000)));
        alarms.addAlarm(reminder("8016000001", new Date(now)));

        ArrayList<SeckillStateBean> due = fired.poll(10, TimeUnit.SECONDS);
        assertEquals(1, due.size());
        assertEquals("8016000001", due.get(0).productCode);
        assertNull(fired.poll(1, TimeUnit.SECONDS));
    }

    private static SeckillStateBean reminder(String productCode, Date start) {
        SeckillStateBean b = new SeckillStateBean();
        b.productCode = productCode;
        b.startTimeLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(start);
        return b;
    }
}
