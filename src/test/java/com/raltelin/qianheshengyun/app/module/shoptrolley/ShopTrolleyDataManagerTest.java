package com.raltelin.qianheshengyun.app.module.shoptrolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;
import com.raltelin.qianheshengyun.app.module.ShopLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cart as the SKU pop-up and the cart tab use it: a SKU added with quantity 2 is stored in the
 * local trolley table and counted; the sync with the server (APiShopCartForCache) gives the total
 * of the ticked goods, which follows quantity changes and unticking; a deleted line leaves the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTrolleyDataManagerTest {

    private static final String SKU = "8019000001"; // 西湖龙井 250g, 128.0 on the stand-in server
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
    private final ShopTrolleyDataManager cart = ShopTrolleyDataManager.getInstance();

    @Test
    public void addChangeTickSyncAndDelete() {
        ShopLogin.login(app, "13800000041");
        // Registered before the wait so no event of the syncs is missed.
        cart.registerShopCarEventListener(events::add);
        // the application loads the cart at start (SHOPPING_CART_INIT); a second load racing it
        // could answer after a later sync and replace its data
        MainLooper.runUntil(() -> cart.getNewsetNetData() != null);

        SkuGoodsInfoEntity goods = new SkuGoodsInfoEntity();
        goods.setSku_code(SKU);
        goods.setProduct_code("8016000001");
        goods.setSku_name("西湖龙井 250g 罐装");
        goods.setSku_price(128.0);
        goods.setSku_num(2);
        goods.setFlag_product("1");
        // addSkuGoods returns true when the SKU is taken in.
        assertTrue(cart.addSkuGoods(goods));
        // Storing is asynchronous, so this waits for quantity 2 in the local table.
        MainLooper.runUntil(() -> stored(SKU) == 2);
        // 128.0 × 2 = 256.0.
        assertEquals(256.0, sync().allPayMoney, 0.001);
        assertEquals(2, cart.getAllGoodsNum());

        assertTrue(cart.setSkuGoodsNum(SKU, 3));
        // 128.0 × 3 = 384.0.
        assertEquals(384.0, sync().allPayMoney, 0.001);
        assertEquals(3, cart.getAllGoodsNum());
        // "0" unticks the SKU, so the ticked total drops to 0.0.
        cart.setGoodsforCheked(SKU, "0");
        assertEquals(0.0, sync().allPayMoney, 0.001);

        assertTrue(cart.deleteAbleList(Collections.singletonList(goods)));
        // stored gives 0 once the row is gone.
        MainLooper.runUntil(() -> stored(SKU) == 0);
    }

    private com.raltelin.qianheshengyun.app.entity.responseentity.NewCarResponseEntity sync() {
        // Cleared first, so an event from an earlier sync cannot end this wait.
        events.clear();
        cart.syncNetAndDb(app, 1);
        MainLooper.runUntil(() -> events.contains(105) || events.contains(106));
        // The wait ends on either 105 or 106, but only 105 passes. The events are the message.
        assertTrue(events.toString(), events.contains(105));
        return cart.getNewsetNetData();
    }

    private int stored(String sku) {
        SkuGoodsInfoEntity e = new ShopCarDao(app).querySkuBySkuCode(sku);
        // A missing row counts as quantity 0.
        return e == null ? 0 : e.getSku_num();
    }
}
