package com.raltelin.qianheshengyun.app.db.trolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart (table trolley) that the product page adds to and the cart tab reads. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarDaoTest {

	@Test
	public void addChangeAndDeleteGoods() throws InterruptedException {
		// Must run before the DAO opens its own helper on the same file.
		awaitStartUpCart();
		ShopCarDao dao = new ShopCarDao(RuntimeEnvironment.getApplication());
		SkuGoodsInfoEntity info = new SkuGoodsInfoEntity();
		info.setSku_code("SKU1");
		info.setProduct_code("P1");
		info.setSku_num(2);
		assertTrue(dao.insertGoods(info));
		assertEquals(1, dao.queryAll().size());
		assertEquals(2, dao.querySkuBySkuCode("SKU1").getSku_num());

		assertTrue(dao.changeGoodsNum("SKU1", 5));
		assertEquals(5, dao.querySkuBySkuCode("SKU1").getSku_num());

		SkuGoodsInfoEntity noSku = new SkuGoodsInfoEntity();
		// A line without a sku code is refused rather than stored.
		assertFalse("a row needs a sku code", dao.insertGoods(noSku));

		SkuGoodsInfoEntity removed = new SkuGoodsInfoEntity();
		removed.setSku_code("SKU1");
		removed.setSku_num(3);
		// deleteGoods subtracts the given quantity: 5 - 3 leaves the SKU1 row with 2.
		assertTrue("deleting takes the given quantity off", dao.deleteGoods(removed));
		assertEquals(2, dao.querySkuBySkuCode("SKU1").getSku_num());
	}

	@Test
	public void replacingTheCartKeepsTheLinesAfterAZeroQuantityLine() throws InterruptedException {
		awaitStartUpCart();
		ShopCarDao dao = new ShopCarDao(RuntimeEnvironment.getApplication());
		List<SkuGoodsInfoEntity> lines = new ArrayList<SkuGoodsInfoEntity>();
		for (String sku : new String[]{"SKU1", "SKU2", "SKU3"}) {
			SkuGoodsInfoEntity info = new SkuGoodsInfoEntity();
			info.setSku_code(sku);
			info.setSku_num("SKU2".equals(sku) ? 0 : 1);
			lines.add(info);
		}
		// SKU2 has quantity 0 and is not stored, but SKU3 after it still is, so two rows remain.
		dao.replaceAllGoods(lines);
		assertEquals(2, dao.queryAll().size());
		assertEquals(1, dao.querySkuBySkuCode("SKU1").getSku_num());
	}

	/**
	 * The application loads the cart at start on a background thread, which creates the table;
	 * a second helper opening the fresh file at the same moment would create it again.
	 */
	private static void awaitStartUpCart() throws InterruptedException {
		// Polls the cart database file until the start-up load has created it.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("huijiayou_shop_trolley.db");
		// At most 200 × 50 ms = 10 s; after that the test goes on and lets the DAO open the file
		// anyway.
		for (int i = 0; i < 200; i++) {
			if (file.exists()) {
				try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
					// The open helper writes the version in the same transaction that creates the
					// tables, so a version above 0 means the table exists.
					if (db.getVersion() > 0) {
						return;
					}
				} catch (SQLiteException busy) {
					// still being created
				}
			}
			// Opening while the file is still being created can fail; waits and tries again.
			Thread.sleep(50);
		}
	}
}
