package com.raltelin.qianheshengyun.app.module.rushtobuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.params.CartParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;
import com.raltelin.qianheshengyun.app.module.ShopLogin;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The cart's add-on buy row (满199元加价购): below the bill it opens the goods that make up the rest
 * (凑单), one goes in the cart and the page's "去换购" then opens the add-on goods; once met the row
 * opens the add-on goods itself; the chosen one is kept with the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class RepurchaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Logs in with one of a SKU in the cart, opens the cart as the product page's icon does, adds one more, taps the add-on row. */
    private Intent cartRow(String phone, String sku, String product, double price) {
        // A fresh member per test, with one of the given SKU in the cart.
        ShopLogin.login(app, phone);
        ShopTrolleyDataManager trolley = ShopTrolleyDataManager.getInstance();
        trolley.init(app);
        SkuGoodsInfoEntity goods = new SkuGoodsInfoEntity();
        goods.setSku_code(sku);
        goods.setProduct_code(product);
        goods.setSku_price(price);
        goods.setSku_num(1);
        goods.setFlag_product("1");
        trolley.addSkuGoods(goods);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the cart through the bus, as the product page's cart icon does.
        CartParams params = new CartParams("SHOPPING_CART_MANAGER", "SHOPPING_CART_OPEN", from, null);
        params.setDalsazaIntent(new DalsazaIntent(from.getClass().getName(), new Intent(), null));
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
        MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        ShopTrolleyActivity cart = Robolectric.buildActivity(ShopTrolleyActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ListView rows = cart.findViewById(R.id.lv_onedollar_buy);
        // one more of the line: the cart syncs and the add-on row shows
        ExpandableListView lines = cart.findViewById(R.id.main_expandablelistview);
        // Cart lines load asynchronously; the plus can be tapped only once a group exists.
        MainLooper.runUntil(() -> lines.getExpandableListAdapter().getGroupCount() > 0);
        lines.getExpandableListAdapter().getChildView(0, 0, false, null, lines).findViewById(R.id.increase_goods_num).performClick();
        MainLooper.runUntil(() -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_head).performClick();
        // The row's head opens one page or the other depending on whether the bill is met.
        return shadowOf(cart).getNextStartedActivity();
    }

    @Test
    public void belowTheBillTheRowListsGoodsToMakeItUpThenTheAddOnGoodsOpen() throws InterruptedException {
        // Two at 89.0 make 178, 21 short of 199, as the tip says.
        Intent next = cartRow("13700006001", "8019000003", "8016000002", 89.0);
        assertEquals(OnedollarrushtobuyActivity.class.getName(), next.getComponent().getClassName());
        OnedollarrushtobuyActivity page = Robolectric.buildActivity(OnedollarrushtobuyActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.group_buy_listview);
        MainLooper.runUntil(() -> list.getChildCount() > 0);
        assertEquals("还差21元可以换购!", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("西湖龙井绿茶 250g", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_join_shoppingcar).performClick();
        MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pop = ShadowDialog.getLatestDialog();
        ((TagListView) pop.findViewById(R.id.tlv_goodsdetailpop_propertytag)).getChildAt(0).performClick();
        pop.findViewById(R.id.btn_goodsdetailpop_ok).performClick();
        // The make-up goods are the first size of the tea, 8019000001, now in the local cart.
        MainLooper.runUntil(() -> new ShopCarDao(app).queryAll().stream().anyMatch(g -> "8019000001".equals(g.getSku_code())));

        // the bill is met now: "去换购" lists the add-on goods, a ticked one is kept with the cart
        MainLooper.runUntil(() -> "已满足条件，快去换购吧!".equals(((TextView) page.findViewById(R.id.tv_tips)).getText().toString()));
        page.findViewById(R.id.tv_gobuy).performClick();
        OnedollarRepurchaseActivity addOns = Robolectric.buildActivity(OnedollarRepurchaseActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView goods = addOns.findViewById(R.id.group_buy_listview);
        // Two add-on goods are offered.
        MainLooper.runUntil(() -> goods.getChildCount() == 2);
        goods.getChildAt(0).findViewById(R.id.checkbox).performClick();
        Thread.sleep(600); // the next tap comes past the double-tap guard (it reads the wall clock)
        addOns.findViewById(R.id.tv_gobuy).performClick();
        MainLooper.runUntil(addOns::isFinishing);
        // After the choice the server answers "2" as the row's flag.
        assertEquals("2", repurchaseFlag());
    }

    /** The flag of the cart's add-on buy row as the server answers it. */
    private String repurchaseFlag() {
        return TestMember.erp(app, "com_cmall_familyhas_api_APiShopCartForCache", Map.of("goodsList", List.of()))
                .getAsJsonArray("repurchaseEventList").get(0).getAsJsonObject().get("flag").getAsString();
    }

    @Test
    public void aMetBillOpensTheAddOnGoodsAndTheChosenOneIsKeptWithTheCart() {
        // Two at 128.0 make 256, over 199, so the row opens the add-on goods directly.
        Intent next = cartRow("13700006002", "8019000001", "8016000001", 128.0);
        assertEquals(NewRepurchaseActivity.class.getName(), next.getComponent().getClassName());
        NewRepurchaseActivity page = Robolectric.buildActivity(NewRepurchaseActivity.class, next).setup().get();
        ViewPager cards = page.findViewById(R.id.viewPager);
        // The ViewPager holds only the created cards; two here.
        MainLooper.runUntil(() -> cards.getChildCount() == 2);
        cards.getChildAt(0).findViewById(R.id.iv_add).performClick();
        TextView confirm = page.findViewById(R.id.tv_confirm);
        // The confirm label counts the chosen goods: one.
        assertEquals("一键加购（1）", confirm.getText().toString());
        confirm.performClick();
        MainLooper.runUntil(page::isFinishing);
        assertEquals("2", repurchaseFlag());
    }

    @Test
    public void theAddButtonOfTheNeighbouringCardChoosesThatCardsGoods() {
        Intent next = cartRow("13700006004", "8019000001", "8016000001", 128.0);
        NewRepurchaseActivity page = Robolectric.buildActivity(NewRepurchaseActivity.class, next).setup().get();
        ViewPager cards = page.findViewById(R.id.viewPager);
        MainLooper.runUntil(() -> cards.getChildCount() == 2);
        // Child 0 is the centred card and child 1 its neighbour; their names differ, so the chosen
        // list shows which one was picked.
        String centred = ((TextView) cards.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString();
        String neighbour = ((TextView) cards.getChildAt(1).findViewById(R.id.tv_goods_name)).getText().toString();
        assertNotEquals(centred, neighbour);

        cards.getChildAt(1).findViewById(R.id.iv_add).performClick();
        ListView chosen = page.findViewById(R.id.lv_goods);
        assertEquals(neighbour, ((TextView) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.tv_goods_name)).getText().toString());
    }
}
