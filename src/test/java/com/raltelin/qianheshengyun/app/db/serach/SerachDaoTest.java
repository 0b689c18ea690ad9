package com.raltelin.qianheshengyun.app.db.serach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.entity.SerachHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The search history the search screen stores, read back as the search page lists it. */
@RunWith(RobolectricTestRunner.class)
public class SerachDaoTest {

	private static List<String> names(List<SerachHistory> items) {
		List<String> names = new ArrayList<>();
		for (SerachHistory item : items) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void storesKeysKeepsTenAndClears() throws Exception {
		DataDBHelper helper = DataDBHelper.getInstance(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		SerachDao dao = new SerachDao();
		// Eleven keys go into a history that holds ten, so the first one inserted has to make
		// room.
		for (int i = 0; i < 11; i++) {
			dao.insertItem(helper.getReadableDatabase(), db, "key" + i);
			// Keeps the inserts at least 2 ms apart, so the one inserted first is plainly the
			// oldest.
			Thread.sleep(2);
		}
		List<String> names = names(dao.queryAll(db));
		assertEquals(10, names.size());
		assertFalse("the oldest key makes room", names.contains("key0"));
		assertTrue(names.contains("key10"));
		// An empty key is not stored and insertItem returns 0.
		assertEquals(0, dao.insertItem(helper.getReadableDatabase(), db, ""));
		assertTrue(dao.clearSerachHistory(db));
		assertTrue(dao.queryAll(db).isEmpty());
	}
}
