package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.os.Bundle;

import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.R;

/**
 * The cart's list of goods that can no longer be bought, opened from the cart's "expired goods" entry.
 */
public class ShopTrolleyDisableActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_fragment_layout);
		// Only on first creation; after recreation the fragment manager restores the fragment, and
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			ShopTrolleyDisableFragment fragment = new ShopTrolleyDisableFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_content_shop, fragment, "ShopTrolleyDisableFragment").commit();
		}
	}
}
