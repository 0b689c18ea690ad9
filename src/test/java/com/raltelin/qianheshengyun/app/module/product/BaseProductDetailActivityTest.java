/*
 * Tests the product page with each test opening it by goods code, as the program does. The page's
 * load is followed through MainLooper.runUntil until its fields or views change. The checks cover
 * the name and hidden offers, the favourite heart, the SKU sheet and its buy limits, and a seckill
 * countdown. They also cover comments, the error state, the replay float window's volume and
 * coupons set before the first layout. Cart results are read from the local cart database through
 * stored, and favourites are read back from the server.
 */
package com.raltelin.qianheshengyun.app.module.product;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static com.raltelin.qianheshengyun.app.module.person.AccountActivityTest.tapAndOpen;
import static com.raltelin.qianheshengyun.app.module.person.UserCenterFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.params.ProductParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponEntity;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;
import com.raltelin.qianheshengyun.app.module.video.MediaPlayManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/** The product page as the program opens it: through PRODUCT_DETAIL_MANAGER with a goods code. */
@RunWith(RobolectricTestRunner.class)
public class BaseProductDetailActivityTest {

    /**
     * The application context is shared by the server calls, the cart database and the audio
     * service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens a product the way the program does: a plain activity posts OPEN_GOODS_DETAIL to the
     * bus, and the page is built from the intent that this produces.
     */
    public static BaseProductDetailActivity open(String goodsNum) {
        // A started activity is needed as the source, because the started intent is read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("goodsNum", goodsNum);
        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", from, null);
        params.setDalsazaIntent(new DalsazaIntent(TestMember.source(from), intent, goodsNum));
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        // The bus starts the page asynchronously, so this spins the main looper until a start
        // appears.
        MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseProductDetailActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BaseProductDetailActivity.class, started).setup().get();
    }

    /**
     * Reads the member's favourites back from the server, so the heart is checked by its effect
     * and not by its icon.
     */
    private int favourites() {
        return TestMember.erp(app, "com_cmall_familyhas_api_APiGetMyCollectionProduct", Map.of())
                .getAsJsonArray("collectionProductList").size();
    }

    @Test
    public void showsTheProductTogglesTheHeartAndPutsTwoOfASkuInTheCart() {
        TestRoutes.reset();
        TestMember.login(app, "13800000061");
        BaseProductDetailActivity page = open("8016000001");
        // productDate is set once the product's data has arrived, which is the signal that the
        // page has finished loading.
        MainLooper.runUntil(() -> page.goodsDeta.productDate != null);
        assertEquals("西湖龙井绿茶 250g", ((TextView) page.findViewById(R.id.tv_goodsdetail_goodsname)).getText().toString());
        // no orange-card saving (the server sends ifShow 0) and no points exchange for a plain product
        assertTrue(!page.findViewById(R.id.tv_discount_money).isShown() && !page.findViewById(R.id.btn_exchange).isShown());

        page.findViewById(R.id.ll_collect).performClick();
        // One tap on an empty list of favourites must leave exactly one entry.
        MainLooper.runUntil(() -> favourites() == 1);

        page.findViewById(R.id.btn_putincar).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        View sheet = pop.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        ((TagListView) sheet).getChildAt(0).performClick();
        pop.findViewById(R.id.increase_goods_num).performClick();
        pop.findViewById(R.id.btn_goodsdetailpop_ok).performClick();
        // The cart is written to the local database asynchronously, so this waits for the row of
        // 2.
        MainLooper.runUntil(() -> stored("8019000001") == 2);
        // The cart badge shows the same 2.
        MainLooper.runUntil(() -> "2".equals(((TextView) page.findViewById(R.id.textview_shopping_count)).getText().toString()));
    }

    @Test
    public void aSkusQuantityStopsAtItsBuyLimit() {
        // No reset and no login: the limit is checked on the sheet alone, before anything reaches
        // the cart.
        BaseProductDetailActivity page = open("8016000001");
        MainLooper.runUntil(() -> page.goodsDeta.productDate != null);
        page.findViewById(R.id.btn_putincar).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        ((TagListView) pop.findViewById(R.id.tlv_goodsdetailpop_propertytag)).getChildAt(1).performClick();
        for (int i = 0; i < 5; i++) {
            // Five taps from 1 would give 6, but the second size stops at 3.
            pop.findViewById(R.id.increase_goods_num).performClick();
        }
        assertEquals("3", ((TextView) pop.findViewById(R.id.num_count)).getText().toString());
    }

    @Test
    public void confirmingACountAboveTheChosenSkusLimitPutsNothingInTheCart() {
        BaseProductDetailActivity page = open("8016000001");
        MainLooper.runUntil(() -> page.goodsDeta.productDate != null);
        page.findViewById(R.id.btn_putincar).performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        TagListView sizes = pop.findViewById(R.id.tlv_goodsdetailpop_propertytag);
        sizes.getChildAt(0).performClick();
        // Four increases from 1 give 5 of the first size.
        for (int i = 0; i < 4; i++) {
            pop.findViewById(R.id.increase_goods_num).performClick();
        }
        // 5 of the 250g tin, then the 500g gift box, which allows at most 3
        sizes.getChildAt(1).performClick();
        // This first confirm, with 5 above the gift box's limit, must put nothing in the cart.
        pop.findViewById(R.id.btn_goodsdetailpop_ok).performClick();
        pop.findViewById(R.id.decrease_goods_num).performClick();
        pop.findViewById(R.id.btn_goodsdetailpop_ok).performClick();
        // The wait ends once anything is stored, so the check below sees the first amount written.
        MainLooper.runUntil(() -> stored("8019000002") > 0);
        // Exactly 3, the gift box's limit, must end up in the cart.
        assertEquals(3, stored("8019000002"));
    }

    @Test
    public void aSeckillProductCountsDownOnItsSeckillButtonInsteadOfTheCart() {
        BaseProductDetailActivity page = open("8016000009");
        View seckill = page.findViewById(R.id.btn_seckill);
        MainLooper.runUntil(() -> {
            // Each poll moves the clock on by 200 ms so the countdown timer gets its ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return seckill.isShown() && TestMember.find(seckill, "距离结束还剩") != null;
        });
        // The seckill price of 39.0 is read from the loaded SKU data.
        assertEquals("39.0", page.goodsDeta.skuDate.getSkus().get(0).getSellPrice());
        assertTrue(!page.findViewById(R.id.btn_putincar).isShown());
    }

    @Test
    public void aProductWithACommentShowsItUnderItsTabsOnTheCommentPage() throws InterruptedException {
        TestRoutes.reset();
        TestMember.login(app, "13800000062");
        // A new order is marked as received so that the comment centre lists it as ready for a
        // comment.
        TestMember.erp(app, "com_cmall_familyhas_api_ApiConfirmReceiveForFamily", Map.of("order_code", TestMember.order(app, true)));
        // the buyer comments on the received tea in the comment centre
        CompleteCenterListActivity centre = Robolectric.buildActivity(CompleteCenterListActivity.class).setup().get();
        // The comment centre loads its list from the server, so this waits for the item's picture
        // before tapping it.
        waitFor(() -> find(centre.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic) != null);
        CompleteCenterActivity write = tapAndOpen(centre,
                find(centre.getWindow().getDecorView(), R.id.fragment_complete_center_item_complete_content_pic), CompleteCenterActivity.class);
        ((RatingBar) write.findViewById(R.id.activity_complete_center_ratingbar)).setRating(5);
        ((EditText) write.findViewById(R.id.activity_complete_center_edit_content)).setText("茶叶很香");
        find(write.getWindow().getDecorView(), R.id.tv_text).performClick();
        // The write screen finishes itself once the comment has been sent.
        waitFor(write::isFinishing);

        BaseProductDetailActivity page = open("8016000001");
        MainLooper.runUntil(() -> page.goodsDeta.productDate != null);
        page.findViewById(R.id.layout_product_comment).performClick();
        View comments = page.findViewById(R.id.commentview);
        // The tab labels appear only once the comment list has loaded.
        MainLooper.runUntil(() -> TestMember.find(comments, "全部(") != null);
        // One comment in all and none with pictures, since this comment has text only.
        assertEquals("全部(1)", ((TextView) comments.findViewById(R.id.layout_productcomment_allcommit)).getText().toString().trim());
        assertEquals("有图(0)", ((TextView) comments.findViewById(R.id.layout_productcomment_photocommit)).getText().toString().trim());
        ListView list = comments.findViewById(R.id.productcomment_listview);
        assertEquals("茶叶很香", ((CdogProductComment) list.getAdapter().getItem(0)).commentContent);
        View comment = TestMember.find(comments, "茶叶很香");
        // The comment must be both in the adapter and laid out with a height, not just held as
        // data.
        assertTrue(comment.isShown() && comment.getHeight() > 0);
    }

    @Test
    public void anUnknownCodeShowsTheErrorState() {
        BaseProductDetailActivity page = open("8016999999");
        // An unknown code must bring up the error view; the test passes once that view is visible.
        MainLooper.runUntil(() -> page.findViewById(R.id.in_goodsdetail_nonte).getVisibility() == View.VISIBLE);
    }

    @Test
    public void closingTheReplayFloatWindowAfterAReloadGivesTheMusicVolumeBack() throws InterruptedException {
        Thread.sleep(1100); // past the screen bus's guard against a quick repeat of the same product
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known volume of 6 lets the test see whether the music volume is given back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A page address is passed so that the page has a replay float window for this test to
        // close.
        IntentUtil.startGoodDetail(from, "8016000001", "", System.getProperty("shop.server.url") + "web/index.html");
        MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        BaseProductDetailActivity page = Robolectric.buildActivity(BaseProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The test waits for a player to exist, since the float window's sound goes through it.
        MainLooper.runUntil(() -> page.mediaPlayManager2 != null);
        // the product is loaded again (as after a login), then the float window is closed
        MediaPlayManager2 first = page.mediaPlayManager2;
        RxBus.getInstance().send(20002, new RxBusBaseMessage(102, ""));
        // A new player instance shows that the reload really replaced the first one.
        MainLooper.runUntil(() -> page.mediaPlayManager2 != first);
        RxBus.getInstance().send(20002, new RxBusBaseMessage(123, ""));
        MainLooper.runUntil(() -> page.mediaPlayManager2 == null);
        // The volume must be back to 6 after a reload followed by a close.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void couponNamesThatArriveBeforeTheFirstLayoutShowOnceThePageIsLaidOut() throws InterruptedException {
        Thread.sleep(1100); // past the screen bus's guard against a quick repeat of the same product
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startGoodDetail(from, "8016000001", "", null);
        MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        ActivityController<BaseProductDetailActivity> controller = Robolectric.buildActivity(BaseProductDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).create();
        BaseProductDetailActivity page = controller.get();
        // The coupon row turning GONE shows that the page's own load has finished and will not
        // overwrite the coupons set next.
        MainLooper.runUntil(() -> page.findViewById(R.id.rl_get_coupons).getVisibility() == View.GONE);
        ProductEnableCouponsResp coupons = new ProductEnableCouponsResp();
        coupons.couponForGetList = List.of(new ProductEnableCouponEntity());
        coupons.couponNames = List.of("满99减10");
        // The coupons are set while the page still has no layout.
        page.mProductHeaderHelper.updateView(page.goodsDeta.productDate, page.goodsDeta.skuDate, null, coupons);
        // The remaining lifecycle steps make the page laid out and visible.
        controller.start().resume().visible();
        ViewGroup row = page.findViewById(R.id.ll_get_coupons);
        MainLooper.runUntil(() -> row.getWidth() > 0);
        // One coupon name must give exactly one child in the row once it has a width.
        assertEquals(1, row.getChildCount());
    }

    /**
     * Reads the amount of one SKU from the local cart database; a null result is treated as empty,
     * and 0 means the SKU is not there.
     */
    private int stored(String sku) {
        List<SkuGoodsInfoEntity> rows = new ShopCarDao(app).queryAll();
        for (SkuGoodsInfoEntity e : rows == null ? new ArrayList<SkuGoodsInfoEntity>() : rows) {
            if (sku.equals(e.getSku_code())) {
                return e.getSku_num();
            }
        }
        return 0;
    }
}
