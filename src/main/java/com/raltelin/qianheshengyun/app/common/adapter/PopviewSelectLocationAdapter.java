/*
 * Lists plain strings in a popup, putting each string into the city TextView of popview_cityitem.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class PopviewSelectLocationAdapter extends BaseFrameAdapter<String>{

	public PopviewSelectLocationAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
		
		// Inflating with the parent but without attaching keeps the item's layout parameters from
		// its XML.
		return inflater.inflate(R.layout.popview_cityitem, parent, false);
	}

	@Override
	protected void onViewAttach(int position, String item, View view) {
		TextView city = (TextView) ViewHolder.get(view, R.id.city);
		city.setText(item);
	}
	

}
