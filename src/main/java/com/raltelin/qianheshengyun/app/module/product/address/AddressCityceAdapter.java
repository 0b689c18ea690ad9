/*
 * Lists cities in a ListView and highlights at most one position with an accent text color and a
 * check icon on the right. mSelect starts at -1, so no row is marked. changeSelected redraws the
 * list only when the position actually changes.
 */
package com.raltelin.qianheshengyun.app.module.product.address;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.City;

import java.util.List;

class AddressCityceAdapter extends BaseFrameAdapter<City> {
	int mSelect = -1;

	public AddressCityceAdapter(Context context, List<City> list) {
		super(context, list);
	}

	public void changeSelected(int position) { // 刷新方法
		if (position != mSelect) {
			mSelect = position;
			notifyDataSetChanged();
		}
	}

	@Override
	protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.choose_address_item, parent, false);
	}

	@Override
	protected void onViewAttach(int position, City City, View view) {
		TextView text = ViewHolder.get(view, R.id.city);
		text.setText(City.getCityName());
		if (mSelect == position) {
			ColorStateList csl = getContext().getResources().getColorStateList(R.color.color_d10e4c);
			Drawable d = getContext().getResources().getDrawable(R.drawable.icon_opt);
			// setCompoundDrawables draws using the drawable's current bounds, so the bounds are
			// set to its minimum size first.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			text.setCompoundDrawables(null, null, d, null);
			text.setTextColor(csl);
		} else {
			ColorStateList csl = getContext().getResources().getColorStateList(R.color.text_color_333333);
			// Recycled rows must lose the icon and the accent color, or a previously selected look
			// would stay on an unselected city.
			text.setCompoundDrawables(null, null, null, null);
			text.setTextColor(csl);
		}
	}

}
