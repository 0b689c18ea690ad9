/*
 * Shows a fixed section header titled "猜你喜欢" with the images on both sides made visible. When the
 * title view is visible, it sends an empty message to the Handler given at construction.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;

public class ModelRecomendTitle implements AdapterGroupModel<HomeModelEntity> {
	private Context mContext;
	/**
	 * Receives an empty message with what = 100 from onGroupViewAttach.
	 */
	private android.os.Handler layerHandler;

	public ModelRecomendTitle(Handler layerHandler){
		this.layerHandler=layerHandler;
	}
	@Override
	public String getGroupModelID() {
		return "4497471600010033";
	}

	@Override
	public void onModelCreate(final Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater mInflater, ViewGroup vg) {
		View view;
		// Only inflates the layout; all setup is done in onGroupViewAttach.
		view = mInflater.inflate(R.layout.item_model_seventeen, null);
		return view;
	}

	@Override
	public void onGroupViewAttach(int position, HomeModelEntity data, View view) {
		View mHomePageSectionView = ViewHolder.get(view, R.id.maybelove_section);
		ImageView iv_title_left=(ImageView)ViewHolder.get(view,R.id.iv_title_left);
		ImageView iv_title_right=(ImageView)ViewHolder.get(view,R.id.iv_title_right);
		// The title TextView is found inside the section view rather than in the row root.
		TextView name=mHomePageSectionView.findViewById(R.id.textview_section_name);
		name.setText("猜你喜欢");
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.VISIBLE);
		// Checked on every attach, so each time the row is bound with a visible title the handler
		// gets another message.
		if(name.getVisibility()== View.VISIBLE){
				layerHandler.sendEmptyMessage(100);
		}
	}

	/**
	 * Always returns null.
	 */
	public ViewGroup getParentview() {
		return null;
	}
}
