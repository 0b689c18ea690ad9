/*
 * Shows a shopping cart icon with a badge holding the item count. The constructor inflates the
 * layout into this view and only then looks up its children. setShoppingCatCount hides the badge
 * for zero or less and caps the shown number at maxShowNum.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class ShoppingCartView extends RelativeLayout {
	private TextView countView;
	private ImageView cartIcon;
	private RelativeLayout cartLayout;
	private int maxShowNum=99;

	public ShoppingCartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.shoppingcart, this);
		// Must follow inflation, since findViewById only finds the inflated children.
		initViews();
	}

	private void initViews() {
		countView = (TextView) findViewById(R.id.tv__shoppingcartcount);
		cartIcon = (ImageView) findViewById(R.id.iv_shoppingcarticon);
		cartLayout = (RelativeLayout) findViewById(R.id.rl_shoppingcarlay);
	}

	public void setShoppingCatCount(int count) {
		if (count > 0) {
			countView.setVisibility(View.VISIBLE);
			if(count>maxShowNum){
				// With the default cap of 99, a count of 150 shows as 99+.
				countView.setText(new StringBuilder(String.valueOf(maxShowNum)).append("+").toString());
			}else{
				countView.setText(new StringBuilder(String.valueOf(count)).toString());
			}
		} else {
			countView.setVisibility(View.GONE);
		}
	}
	/**
	 * Only affects later setShoppingCatCount calls; the shown text is not refreshed here.
	 */
	public void setShoppingCartMaxShowNum(int maxShowNum){
		this.maxShowNum=maxShowNum;
	}
}
