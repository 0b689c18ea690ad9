package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.os.Bundle;

import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.R;

/**
 * The standalone cart screen (opened by ShoppingCartManager.openShopCart and the old product
 * pages): the cart fragment with its back button.
 */
public class ShopTrolleyActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_fragment_layout);
		// Only on first creation; after recreation the fragment manager restores the fragment, and
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			ShopTrolleyFragment fragment = new ShopTrolleyFragment();
			// This screen stands alone, so the cart shows its own back button.
			fragment.setNeedBackMenu(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_content_shop, fragment, "ShopTrolleyFragment").commit();
		}
	}
}
