/*
 * Shows logistics tracking steps as a timeline, one row per item held by this ArrayAdapter.
 * getView inflates logistical_item itself, so the resource id 0 passed to the superclass is not
 * used for layout. Row 0 is drawn in red with a red dot and the other rows in gray. The connecting
 * line under the last row is hidden when there is more than one row.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.common.view.AutoPhoneTextView;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;

/**
 * 物流查看详情Adapter
 */
public class LogistDetailAdapter extends ArrayAdapter<LogisticaMsgEntity> {
	
	private static final String TAG = LogistDetailAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Overwritten by each getView call with the item being bound. It carries no meaning between
	 * calls.
	 */
	private LogisticaMsgEntity entity;

	public LogistDetailAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		entity = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.logistical_item, parent, false);
		}
		
		// A null item returns the inflated or recycled view with nothing bound.
		if (entity == null) {
			return convertView;
		}
		
		TextView tv_time = 		 BaseViewHolder.get(convertView, R.id.tv_logisticslook_time);
		AutoPhoneTextView tv_detail = BaseViewHolder.get(convertView, R.id.tv_logisticslook_detail);
		ImageView iv_point = 	 BaseViewHolder.get(convertView, R.id.iv_logisticslook_pointimg);
		View singleline = 		 BaseViewHolder.get(convertView, R.id.view_singleline);
		
		tv_time.setText(entity.getOrderTrackTime());
		// Logs each bound track time under the class's simple name.
		LogUtils.i(TAG, "entity.getOrderTrackTime()="+entity.getOrderTrackTime());
		tv_detail.setText(entity.getOrderTrackContent());
		
		// The line is only updated for rows with content, so an empty-content row keeps the
		// visibility its recycled view had. With a single item the line stays visible.
		if (!TextUtils.isEmpty(entity.getOrderTrackContent())) {
			if (getCount() > 1 && position == getCount()-1) {
				singleline.setVisibility(View.GONE);
			} else {
				singleline.setVisibility(View.VISIBLE);
			}
		}
		
		
		// Position 0 is highlighted. Every other position is set back to gray, which also undoes
		// the red of a recycled first row.
		if (position == 0) {
			tv_time.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
			tv_detail.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
			iv_point.setImageResource(R.drawable.dot_red_follow_adds);
		} else {
			tv_time.setTextColor(context.getResources().getColor(R.color.text_color_666666));
			tv_detail.setTextColor(context.getResources().getColor(R.color.text_color_666666));
			iv_point.setImageResource(R.drawable.dot_gray_follow_adds);
		}
		return convertView;
	}
	
}
