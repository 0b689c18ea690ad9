package com.raltelin.qianheshengyun.app.module.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.MainLooper;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.module.TestMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import shopserver.TestRoutes;

/**
 * After-sale as an order line's "apply" opens it (ORDER_MANAGER / APPLICATION_AFTER_SALE): a return
 * with a reason and a photo is submitted, the after-sale list shows it under review, and it is
 * cancelled from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

	@Test
	public void returnWithReasonAndPhotoIsListedUnderReview() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TestRoutes.reset();
		TestMember.login(host, "13800000075");
		// The after-sale request is made against a paid order.
		String code = TestMember.order(host, true);
		Intent intent = new Intent();
		intent.putExtra("orderCode", code);
		intent.putExtra("productCode", TestMember.SKU);
		intent.putExtra("orderSeq", "1");
		OrderParams params = new OrderParams("ORDER_MANAGER", "APPLICATION_AFTER_SALE", host, null);
		// A fresh source name, so the bus does not drop this start as a repeat.
		params.setDalsazaIntent(new DalsazaIntent(TestMember.source(this), intent, null));
		EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(ApplicationSaleActivity.class.getName(), started.getComponent().getClassName());

		ApplicationSaleActivity apply = Robolectric.buildActivity(ApplicationSaleActivity.class, started).setup().get();
		TextView type = apply.findViewById(R.id.application_sale_type);
		// Waits until the screen has loaded the order and set the type to 退货退款.
		MainLooper.runUntil(() -> "退货退款".equals(type.getText().toString()));
		apply.findViewById(R.id.application_sale_reason).performClick();
		// The reason is picked from the dialog the reason field opens.
		TestMember.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品质量问题").performClick();
		((EditText) apply.findViewById(R.id.application_sale_num)).setText("1");
		((EditText) apply.findViewById(R.id.application_sale_directions)).setText("开线了");
		File photo = File.createTempFile("return", ".jpg");
		Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		PhotoPickerView photos = apply.findViewById(R.id.application_sale_photopicker);
		// Sets the chosen photo paths directly instead of going through the photo picker.
		photos.mSelectMediaBitmapPathArray = new ArrayList<>();
		photos.mSelectMediaBitmapPathArray.add(photo.getPath());
		// Runs main-looper work due within the next two seconds before committing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		apply.findViewById(R.id.application_sale_commit).performClick();
		// The screen finishes only after the request has been submitted.
		MainLooper.runUntil(apply::isFinishing);

		AfterSaleListActivity list = Robolectric.buildActivity(AfterSaleListActivity.class).setup().get();
		((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
		MainLooper.runUntil(() -> rows(list) != null);
		ListView rows = rows(list);
		// the list asks for its first page when it lays out its rows
		MainLooper.runUntil(() -> {
			rows.measure(0, 0);
			// A 4000 px high box leaves room for the first row to be laid out.
			rows.layout(0, 0, 1000, 4000);
			return rows.getAdapter().getItem(0) != null;
		});
		// A null convertView makes the adapter build a new row view for item 0.
		View row = rows.getAdapter().getView(0, null, rows);
		assertNotNull(TestMember.find(row, "审核中"));

		// cancelled from the list: it moves to the finished ones
		TestMember.find(row, "取消申请").performClick();
		ShadowDialog.getLatestDialog().findViewById(com.dalsaza.core.library.R.id.jy_dialog_cancel).performClick();
		// Polls the server until the cancelled request shows under asale_status 1.
		MainLooper.runUntil(() -> TestMember.erp(list, "com_cmall_familyhas_api_ApiForAftermarketList",
				Map.of("asale_status", "1")).getAsJsonArray("orderList").size() == 1);
	}

	/**
	 * The visible after-sale fragment's list; null until that fragment exists and has its view.
	 */
	private static ListView rows(AfterSaleListActivity screen) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f instanceof AfterSaleFragment && f.getUserVisibleHint() && f.getView() != null) {
				return f.getView().findViewById(R.id.after_sale_listview);
			}
		}
		return null;
	}
}
