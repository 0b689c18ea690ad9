package com.raltelin.qianheshengyun.app.module.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.params.ProductParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.db.trolley.ShopCarDao;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The full-cut promotion list as the product page reaches it: the page's promotion tag, then the
 * promotion in the tag list, opens EventListActivity with the promotion's goods; the cart button
 * of one and the SKU pop-up's OK (its only SKU chosen) put it in the local cart.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aProductsFullCutTagListsThePromotionsGoodsAndOneGoesIntoTheCart() {
		TestMember.login(app, "13700004002");
		// A bare activity hosts the bus task. The product page is started from it.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", from, null);
		params.setDalsazaIntent(new DalsazaIntent(null, new Intent().putExtra("goodsNum", "8016000003"), "8016000003"));
		EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
		// The bus task starts the product page asynchronously, so the wait is for its intent.
		MainLooper.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		BaseProductDetailActivity page = Robolectric.buildActivity(BaseProductDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		// The sale area shows once the product's promotion info has arrived. Only then can its tag
		// be tapped.
		MainLooper.runUntil(() -> page.findViewById(R.id.ll_expand_sale).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.etv_salecontent).performClick();
		View tag = TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "满300减30");
		// The text is inside the tag view. The loop climbs to the nearest ancestor that takes
		// taps.
		while (!tag.hasOnClickListeners()) {
			tag = (View) tag.getParent();
		}
		// Earlier starts are cleared, so the next intent read is the one this tap starts.
		shadowOf(app).clearNextStartedActivities();
		tag.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(EventListActivity.class.getName(), opened.getComponent().getClassName());

		EventListActivity screen = Robolectric.buildActivity(EventListActivity.class, opened).setup().get();
		View root = screen.getWindow().getDecorView();
		// The promotion's goods as the server lists them for activity MJ0001.
		JsonArray goods = TestMember.erp(app, "com_cmall_familyhas_api_ApiEventFullCutProdcut", Map.of("activityCode", "MJ0001"))
				.getAsJsonArray("fullCutProduct");
		ListView list = screen.findViewById(R.id.event_list_listview);
		// The list must hold at least one row per good before the names are checked.
		MainLooper.runUntil(() -> list.getCount() >= goods.size());
		// A height of 100000 px lays out and binds every row, so each name can be found. At screen
		// height, rows past the first few would have no views.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		for (JsonElement g : goods) {
			assertNotNull(g.toString(), TestMember.find(root, g.getAsJsonObject().get("commodityName").getAsString()));
		}
		// A product outside the promotion must not be listed.
		assertNull("a product outside the promotion", TestMember.find(root, "西湖龙井"));

		View row = TestMember.find(root, "每日坚果");
		// Climbs from the name to the row that holds the cart button.
		while (row.findViewById(R.id.event_list_item_cart) == null) {
			row = (View) row.getParent();
		}
		// The tag dialog is still the latest one. It is kept so the wait below can tell the SKU
		// pop-up apart from it.
		Dialog tags = ShadowDialog.getLatestDialog();
		row.findViewById(R.id.event_list_item_cart).performClick();
		MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() != tags && ShadowDialog.getLatestDialog().isShowing());
		Dialog pop = ShadowDialog.getLatestDialog();
		pop.findViewById(R.id.btn_goodsdetailpop_ok).performClick();
		// OK puts one unit of the promotion good's SKU in the local cart.
		MainLooper.runUntil(() -> stored("8019000004") == 1);
	}

	private int stored(String sku) {
		SkuGoodsInfoEntity e = new ShopCarDao(app).querySkuBySkuCode(sku);
		// A SKU missing from the cart counts as 0.
		return e == null ? 0 : e.getSku_num();
	}
}
