package com.raltelin.qianheshengyun.app.db.trolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart (table trolley) that the product page adds to and the cart tab reads. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarDaoTest {

	@Test
	public void addChangeAndDeleteGoods() {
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
		assertFalse("a row needs a sku code", dao.insertGoods(noSku));

		SkuGoodsInfoEntity removed = new SkuGoodsInfoEntity();
		removed.setSku_code("SKU1");
		removed.setSku_num(3);
		assertTrue("deleting takes the given quantity off", dao.deleteGoods(removed));
		assertEquals(2, dao.querySkuBySkuCode("SKU1").getSku_num());
	}
}
