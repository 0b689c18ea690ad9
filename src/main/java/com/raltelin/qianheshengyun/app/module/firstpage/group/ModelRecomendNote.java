/*
 * Shows a status footer for the recommendation list. It is a tall placeholder with a spinner while
 * loading, or a message on error or when there is no data, chosen by the entity's state code. Taps
 * on the message go to the RecomendNoteClickListenter given to the constructor. getGroupViewCreate
 * stores the views in fields and onGroupViewAttach updates those fields, so create must run before
 * attach.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;

public class ModelRecomendNote implements AdapterGroupModel<HomeModelEntity> {
	private Context mContext;
	private RecomendNoteClickListenter mRecomendNoteClickListenter;
	public ModelRecomendNote( RecomendNoteClickListenter clickListener) {
		this.mRecomendNoteClickListenter = clickListener;
	}

	/**
	 * Hold the views from the most recently inflated layout; onGroupViewAttach changes these, not
	 * the view passed to it.
	 */
	View mProgressBar;
	TextView mTextView;
	RelativeLayout layout;
	LayoutInflater mInflater;

	@Override
	public String getGroupModelID() {
		return "4497471600010031";
	}

	@Override
	public void onModelCreate(final Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View getGroupViewCreate(final int position, final HomeModelEntity data, LayoutInflater mInflater, ViewGroup vg) {
		final View view;
		view = mInflater.inflate(R.layout.item_model_recomend_note, null);
		this.mInflater = mInflater;
		layout = (RelativeLayout) view.findViewById(R.id.item_model_recomend_note_layout);
		mProgressBar = view.findViewById(R.id.loadding);
		mTextView = (TextView) view.findViewById(R.id.text);
		// The height is the window height minus 150 dp. For example, a 1920 px window at density 3
		// gives about 1920 - 450 = 1470 px.
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.getWindowHeight(mContext) - DensityUtil.dip2px(mContext, 150)));
		return view;
	}

	@Override
	public void onGroupViewAttach(final int position, final HomeModelEntity data, final View view) {
		// State 0, and any value not listed, leaves the spinner and text as they were.
		switch (data.getState()) {
			case 0:
				break;
			case 2: //加载中
				mProgressBar.setVisibility(View.VISIBLE);
				mTextView.setVisibility(View.GONE);
				mTextView.setText("");
				break;
			case 1: //错误
				mProgressBar.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText("没有网络或者加载失败！");
				break;
			case 3: //没有更多数据
				mProgressBar.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText("没有数据！");
				break;

		}

		// Set on every attach whatever the state. A null listener makes the tap do nothing.
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mRecomendNoteClickListenter!= null){
					mRecomendNoteClickListenter.onClick();
				}
			}
		});
	}

	/**
	 * Callback run when the status text is tapped.
	 */
	public interface RecomendNoteClickListenter{
		void onClick();
	}
}
