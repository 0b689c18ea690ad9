/*
 * Renders an after-sale review history as a list of message rows, each with a time. A row shows a
 * 管家 bubble, with the logged-in user's avatar, text and an optional grid of proof pictures. It can
 * instead show a 客服 bubble, whose background and divider colour follow a status code and which may
 * offer a logistics link. Views are looked up once per inflated row and kept as a ViewHolder tag.
 * Taps on pictures or on the link post a wrapped Intent to the LOGISTICS_MANAGER task on
 * EventSubBus rather than starting an activity directly.
 */
package com.raltelin.qianheshengyun.app.module.aftersale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.LogisticsParams;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleList;
import com.raltelin.qianheshengyun.app.module.logistics.LogisticsActivity;
import com.raltelin.qianheshengyun.app.module.order.ImagePagerActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.GridViewAdapter;

import java.util.List;

public class AfterSaleExamineDetailAdapter extends BaseAdapter {

	private List<AfterSaleList> mData;

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * After-sale code given at construction; every row's logistics link sends this same value.
	 */
	protected String afterCode;
	public AfterSaleExamineDetailAdapter(Context context, List<AfterSaleList> data,String code) {
		this.mContext = context;
		this.mData = data;
		mInflater = LayoutInflater.from(mContext);
		this.afterCode=code;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows before data arrives.
		return mData == null ? 0 : mData.size();
	}

	public void setData(List<AfterSaleList> data){
		// Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
		// redraw.
		this.mData = data;
	}
	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_aftersale_detail, parent, false);
			// Each holder owns one GridViewAdapter for its picture grid, which is given new data
			// whenever the row view is recycled.
			viewHolder.mAdapter = new GridViewAdapter(mContext);
			// 公共
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			// 管家
			viewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.tv_msgtitle = (TextView) convertView.findViewById(R.id.tv_msgtitle);
			viewHolder.tv_msgcontent = (TextView) convertView.findViewById(R.id.tv_msgcontent);
			viewHolder.tv_proof = (TextView) convertView.findViewById(R.id.tv_proof);
			viewHolder.gv_pic = (GridView) convertView.findViewById(R.id.gv_pic);
			// 客服
			viewHolder.kefu_item_layout = (RelativeLayout) convertView.findViewById(R.id.kefu_item_layout);
			viewHolder.kefu_tv_msgtitle = (TextView) convertView.findViewById(R.id.kefu_tv_msgtitle);
			viewHolder.kefu_tv_msgcontent = (TextView) convertView.findViewById(R.id.kefu_tv_msgcontent);
			viewHolder.tv_goto_logistics = (TextView) convertView.findViewById(R.id.tv_goto_logistics);
			viewHolder.kefu_content_layout= (LinearLayout) convertView.findViewById(R.id.kefu_content_layout);
			viewHolder.ll_returndetail_foot = (LinearLayout) convertView.findViewById(R.id.ll_returndetail_foot);
			viewHolder.line=convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listeners created below can read this row's picture list.
		final AfterSaleList entity = mData.get(position);
		viewHolder.time.setText(entity.getTime());
		//给管家布局赋值
		if ("4497477800070002".equals(entity.getIdentity())) {//管家标识
			viewHolder.item_layout.setVisibility(View.VISIBLE);
			viewHolder.kefu_item_layout.setVisibility(View.GONE);
			// The avatar comes from the stored login record, not from the row. The context is cast
			// to Activity, so the adapter must be built with an Activity context.
			ImageLoadManager.getInstance().getFrame()
					.loadImage((Activity) this.mContext, MyPreferences.getLoginMsg(mContext).userheadphoto, viewHolder.icon, R.drawable.personal_picture);
			viewHolder.tv_msgtitle.setText(entity.getTitle());
			viewHolder.tv_msgcontent.setText(entity.getContent());
			viewHolder.tv_proof.setText(entity.getPicTitle());

			// Pictures appear only for a non-null, non-empty list; otherwise the whole footer
			// holding the grid is hidden.
			if (entity.getPicUrl()!=null && entity.getPicUrl().size()>0) {
				viewHolder.ll_returndetail_foot.setVisibility(View.VISIBLE);
				viewHolder.gv_pic.setVisibility(View.VISIBLE);
				viewHolder.mAdapter.setData(entity.getPicUrl());
				viewHolder.gv_pic.setAdapter(viewHolder.mAdapter);
				viewHolder.gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Here position is the tapped picture's index within the grid, not the row's
					// position, and it is sent as pagerPosition.
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 查看退货详情中的大图
						Intent intent = new Intent(mContext, ImagePagerActivity.class);
						// 图片选择信息列表
						intent.putExtra("pagerPosition", position);
						intent.putExtra("fileList", entity.getPicUrl());
						// The picture Intent is wrapped under LogisticsActivity's class name and
						// handed to the LOGISTICS_MANAGER task on the event bus, the same route
						// the logistics link uses.
						DalsazaIntent dalsazaIntent = new DalsazaIntent(LogisticsActivity.class.getName(), intent, null);
						LogisticsParams logisticsParams = new LogisticsParams("LOGISTICS_MANAGER", "LOGISTICSMANAGER_LOGISTICSEVENT_ADDEXPRESS", mContext, null);
						logisticsParams.setDalsazaIntent(dalsazaIntent);
						EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", logisticsParams);
					}
				});
			} else {
				viewHolder.ll_returndetail_foot.setVisibility(View.GONE);
			}
		} else if ("4497477800070001".equals(entity.getIdentity())) { //客服标识
			viewHolder.item_layout.setVisibility(View.GONE);
			viewHolder.kefu_item_layout.setVisibility(View.VISIBLE);
			// Each of the four bgColor codes sets a bubble drawable and a divider colour together,
			// so the two always match.
			if ("4497477800100004".equals(entity.getBgColor())) { //审核不通过颜色
				viewHolder.kefu_content_layout.setBackgroundResource(R.drawable.dialogue_receiver_bg_fail);
				viewHolder.line.setBackgroundColor(Color.parseColor("#dcd1d4"));
			} else if ("4497477800100003".equals(entity.getBgColor())) {//审核完成颜色
				viewHolder.kefu_content_layout.setBackgroundResource(R.drawable.dialogue_receiver_bg_success);
				viewHolder.line.setBackgroundColor(Color.parseColor("#f2899a"));
			} else if ("4497477800100002".equals(entity.getBgColor())) {//审核中颜色
				viewHolder.kefu_content_layout.setBackgroundResource(R.drawable.dialogue_receiver_bg_process);
				viewHolder.line.setBackgroundColor(Color.parseColor("#f5ca8b"));
			} else if ("4497477800100001".equals(entity.getBgColor())) {//审核提交中颜色
				viewHolder.kefu_content_layout.setBackgroundResource(R.drawable.dialogue_sender_bg);
				viewHolder.line.setBackgroundColor(Color.parseColor("#dadada"));
			}
			viewHolder.kefu_tv_msgtitle.setText(entity.getTitle());
			viewHolder.kefu_tv_msgcontent.setText(entity.getContent());
			// Status 001 hides the logistics link and 002 shows it; the click listener is set
			// again each time the row is bound.
			if ("001".equals(entity.getStatusType())) {
				viewHolder.tv_goto_logistics.setVisibility(View.GONE);
			} else if ("002".equals(entity.getStatusType())) {
				viewHolder.tv_goto_logistics.setVisibility(View.VISIBLE);
				viewHolder.tv_goto_logistics.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Records event 1833 before posting the logistics Intent that carries
						// afterCode.
						RecordAgent.onEvent(mContext, "1833");
						Intent intent = new Intent(mContext, LogisticsActivity.class);
						intent.putExtra("afterCode", afterCode);
						DalsazaIntent dalsazaIntent = new DalsazaIntent(LogisticsActivity.class.getName(), intent, null);
						LogisticsParams logisticsParams = new LogisticsParams("LOGISTICS_MANAGER", "LOGISTICSMANAGER_LOGISTICSEVENT_ADDEXPRESS", mContext, null);
						logisticsParams.setDalsazaIntent(dalsazaIntent);
						EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", logisticsParams);
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Holds one row's views for both bubble types, since every row uses the same layout and only
	 * visibility decides which bubble shows.
	 */
	private class ViewHolder {
		// 公共
		private TextView time;
		// 管家
		private RelativeLayout item_layout;
		private GridViewAdapter mAdapter;
		private ImageView icon;
		private TextView tv_msgtitle;
		private TextView tv_msgcontent;
		private TextView tv_proof;
		private GridView gv_pic;
		// 客服
		private RelativeLayout kefu_item_layout;
		private TextView kefu_tv_msgtitle;
		private TextView kefu_tv_msgcontent;
		private TextView tv_goto_logistics;
		private LinearLayout ll_returndetail_foot;
		private LinearLayout kefu_content_layout;
		private View line;
	}
}
