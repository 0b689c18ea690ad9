/*
 * Tests the cart screen, opened the way the product page's cart icon opens it. A listener on the
 * cart data manager's events is used to wait for the load at login, and again for the sync after
 * two lines are added. The screen is then checked for its total, ticking, quantity, settling and
 * deleting. Two more tests check how PriceTextView builds a price at the large font scale and
 * after a strikethrough.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.params.CartParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.ShopLogin;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The cart screen as the product page's cart icon opens it: lines, ticking, total, settle. */
@RunWith(RobolectricTestRunner.class)
public class ShopTrolleyActivityTest {

    /**
     * The application context is used for login, the cart sync, the server calls and the
     * font-scale setting.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds one cart line; flag_product is set to "1" on every line.
     */
    private static SkuGoodsInfoEntity goods(String sku, String product, double price, int num) {
        SkuGoodsInfoEntity goods = new SkuGoodsInfoEntity();
        goods.setSku_code(sku);
        goods.setProduct_code(product);
        goods.setSku_price(price);
        goods.setSku_num(num);
        goods.setFlag_product("1");
        return goods;
    }

    @Test
    public void listsTheCartAndTicksIntoTheTotal() {
        // The cart manager is a shared instance, so the same data is seen by the screen opened
        // below.
        ShopTrolleyDataManager cart = ShopTrolleyDataManager.getInstance();
        // the application loads the cart at start (SHOPPING_CART_INIT); its server answer replaces
        // the lists, so the goods go in once it has come
        List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
        // Event codes are collected from another thread, so the list is synchronized.
        ShopCarEventListener listener = events::add;
        cart.registerShopCarEventListener(listener);
        ShopLogin.login(app, "13800000062");
        // Any one of 101, 103 or 104 is taken as the end of the load that login starts.
        MainLooper.runUntil(() -> events.contains(101) || events.contains(103) || events.contains(104));
        // added as the product page adds: the goods, then a sync
        cart.addSkuGoods(goods("8019000001", "8016000001", 128.0, 2));
        cart.addSkuGoods(goods("8019000003", "8016000002", 89.0, 1));
        // Sends the lines to the server; 105 or 106 below marks the end of the sync.
        cart.syncNetAndDb(app, 1);
        MainLooper.runUntil(() -> events.contains(105) || events.contains(106));
        // The listener is removed so it does not keep collecting after this point.
        cart.unRegisterShopCarEventListener(listener);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CartParams params = new CartParams("SHOPPING_CART_MANAGER", "SHOPPING_CART_OPEN", from, null);
        params.setDalsazaIntent(new DalsazaIntent(from.getClass().getName(), new Intent(), null));
        // The bus starts the cart screen the same way the cart icon does.
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
        MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        ShopTrolleyActivity screen = Robolectric.buildActivity(ShopTrolleyActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        PriceTextView total = screen.findViewById(R.id.tv_total);
        // Both lines start ticked: 2 × 128 + 89 = 345.
        MainLooper.runUntil(() -> total.getText().toString().contains("345"));

        ExpandableListView list = screen.findViewById(R.id.main_expandablelistview);
        // Unticking the 89 line leaves 256.
        line(list, "8019000003").findViewById(R.id.check).performClick();
        MainLooper.runUntil(() -> total.getText().toString().contains("256"));
        // One more of the 128 line, ticked, gives 3 × 128 = 384.
        line(list, "8019000001").findViewById(R.id.increase_goods_num).performClick();
        MainLooper.runUntil(() -> total.getText().toString().contains("384"));

        screen.findViewById(R.id.tv_pay_or_delete).performClick();
        MainLooper.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Settling opens order confirmation; the class is named by string, so it need not be
        // imported.
        assertEquals("com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        line(list, "8019000003").findViewById(R.id.tv_delete).performClick();
        // Deleting the 89 line leaves one line in the first group.
        MainLooper.runUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        // The server cart must agree and hold just one item.
        assertEquals(1, TestMember.erp(app, "com_cmall_familyhas_api_APiShopCartForCache", Map.of("goodsList", List.of()))
                .getAsJsonArray("shoppingCartList").get(0).getAsJsonObject().getAsJsonArray("goods").size());
    }

    /** At the large font scale, a price part given size 0 (keep the view's own size) gets no size of its own. */
    @Test
    public void aPriceKeepsItsOwnSizeAtTheLargeFontScale() {
        // Sets the stored font scale to 1.15 before the view is created.
        SPUtilCore.putString(app, "HJY_FONTSCALE", "fontscale", "1.15");
        PriceTextView price = new PriceTextView(app);
        price.setPriceText("128.5", 0, 0, 0, false);
        Spanned text = (Spanned) price.getText();
        assertEquals("¥ 128.5", text.toString());
        // A size of 0 must add no size span, so the whole price keeps the view's text size.
        assertEquals(0, text.getSpans(0, text.length(), AbsoluteSizeSpan.class).length);
    }

    /** A price view struck out and then given a plain price keeps the paint flags it had (kerning and the like). */
    @Test
    public void aStruckPriceKeepsTheOtherPaintFlags() {
        PriceTextView price = new PriceTextView(app);
        // The flags are saved before any price is set, to compare with later.
        int flags = price.getPaintFlags();
        price.setPriceText("199", 12, 14, 14, true);
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        price.setPriceText("99", 12, 14, 14, false);
        // The plain price must remove only the strikethrough and leave the other flags as they
        // were.
        assertEquals(flags, price.getPaintFlags());
    }

    /** The cart line of a SKU, as the list's adapter binds it. */
    private static View line(ExpandableListView list, String sku) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Only group 0 is searched, which holds the lines in these tests.
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            if (sku.equals(((SkuGoodsInfoEntity) adapter.getChild(0, i)).getSku_code())) {
                // No view is passed to reuse, so the adapter binds a new view for the line.
                return adapter.getChildView(0, i, false, null, list);
            }
        }
        // A missing SKU fails the test with its code, instead of returning null.
        throw new AssertionError("no cart line for " + sku);
    }
}
