package com.raltelin.qianheshengyun.app.module.person;

import static com.raltelin.qianheshengyun.app.module.login.LoginNativeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.TestMember;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import shopserver.TestRoutes;

/** Favourites and browse history, opened from the user centre's tools: list, remove one, clear. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndHistoryTest {

	/**
	 * Exactly three products. Both tests expect three rows and count down from there.
	 */
	private static final List<String> PRODUCTS = List.of("8016000001", "8016000002", "8016000003");

	@Before
	public void setUp() {
		TestRoutes.reset();
	}

	/**
	 * Logs in, favourites the products (the request the heart sends) or, with no target, views their
	 * product pages (the shop records a member's view from the page's product request), and opens the tool.
	 */
	private static <T extends android.app.Activity> T open(String phone, String target, String tool, Class<T> screen)
			throws InterruptedException {
		TestMember.login(RuntimeEnvironment.getApplication(), phone);
		// With a target, a single request favourites all three codes at once. No product page is
		// opened then, because the loop below runs over an empty list.
		if (target != null) {
			TestMember.erp(RuntimeEnvironment.getApplication(), target, Map.of("operateType", "1", "productCode", PRODUCTS));
		}
		for (String code : target == null ? PRODUCTS : List.<String>of()) {
			TextView name = BaseProductDetailActivityTest.open(code).findViewById(R.id.tv_goodsdetail_goodsname);
			// Waits for the product name, so the page's request has finished and the view is
			// recorded before the history is read.
			waitFor(() -> name.getText().length() > 0);
		}
		HomeActivity home = UserCenterFragmentTest.openMe();
		RecyclerView list = home.findViewById(R.id.recyclerView_all);
		waitFor(() -> {
			list.scrollBy(0, 100);
			return FeedbackActivityTest.tool(home.getWindow().getDecorView(), tool) != null;
		});
		return AccountActivityTest.tapAndOpen(home, FeedbackActivityTest.tool(home.getWindow().getDecorView(), tool), screen);
	}

	/**
	 * Asks the shop directly, so the asserts check the stored list and not only the rows on
	 * screen.
	 */
	private static int stored(String target, String list) {
		return TestMember.erp(RuntimeEnvironment.getApplication(), target, Map.of()).getAsJsonArray(list).size();
	}

	private static View row(RecyclerView rows, int position) throws InterruptedException {
		// A holder exists only for a laid-out row. Scrolling to it and waiting avoids a null
		// holder.
		rows.scrollToPosition(position);
		waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void favouritesAreListedRemovedOneByOneAndByTheEditBar() throws InterruptedException {
		MyCollectionActivity page = open("13700008001", "com_cmall_familyhas_api_APiCollectionProduct", "我的收藏",
				MyCollectionActivity.class);
		RecyclerView rows = page.findViewById(R.id.recyclerView);
		// The item count alone is not enough: the rows must also be laid out before row() is used.
		waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 0);

		row(rows, 0).findViewById(R.id.btnDelete).performClick();
		waitFor(() -> rows.getAdapter().getItemCount() == 2);
		assertEquals(2, stored("com_cmall_familyhas_api_APiGetMyCollectionProduct", "collectionProductList"));

		// In edit mode, a row tap selects the row. Both remaining rows, 0 and 1, are selected for
		// the bulk delete.
		page.findViewById(R.id.title_save).performClick(); // edit
		row(rows, 0).findViewById(R.id.rl_itemRoot).performClick();
		row(rows, 1).findViewById(R.id.rl_itemRoot).performClick();
		page.findViewById(R.id.ll_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick(); // 确定
		// The screen empties only after the shop's answer, and the shop's list is checked to be
		// empty too.
		waitFor(() -> rows.getAdapter().getItemCount() == 0);
		assertEquals("暂无收藏商品", ((TextView) page.findViewById(R.id.tv_nonet_text)).getText().toString());
		assertEquals(0, stored("com_cmall_familyhas_api_APiGetMyCollectionProduct", "collectionProductList"));
	}

	@Test
	public void browseHistoryIsListedRemovedOneByOneAndCleared() throws InterruptedException {
		BrowseHistoryDelActivity page = open("13700008002", null, "足记",
				BrowseHistoryDelActivity.class);
		ListView rows = page.findViewById(R.id.history_listview);
		BaseFrameAdapter<?> shown = (BaseFrameAdapter<?>) rows.getAdapter();
		// Three children are needed because getChildAt(0) below must be the first row. With no
		// scrolling, child 0 is position 0.
		waitFor(() -> shown.getData().size() == 3 && rows.getChildCount() >= 3);

		rows.getChildAt(0).findViewById(R.id.btnDelete).performClick();
		waitFor(() -> shown.getData().size() == 2);
		assertEquals(2, stored("com_cmall_familyhas_api_ApiGetBrowesHistory", "getBrowseHistory"));

		page.findViewById(R.id.tv_text).performClick(); // 清空
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_dialog_cancel).performClick(); // 确定
		waitFor(() -> page.findViewById(R.id.history_no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, shown.getData().size());
		assertEquals(0, stored("com_cmall_familyhas_api_ApiGetBrowesHistory", "getBrowseHistory"));
	}
}
