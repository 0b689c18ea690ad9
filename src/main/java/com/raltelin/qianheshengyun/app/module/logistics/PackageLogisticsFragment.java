/*
 * Shows the logistics trace of one package as a list, with the carrier name and waybill number in
 * a list header, the tracking entries as rows, and a placeholder in place of the list when nothing
 * is known. getOrderInstance stores the package as a serializable argument. onCreateView inflates
 * and wires the views once, and onViewCreated then reads the argument, attaches the adapter and
 * fills it. setViewShow must be called before the view is created, because its flag is read only
 * in onViewCreated.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.TakeApartLogistDetailAdapter;
import com.raltelin.qianheshengyun.app.entity.trace.KJTExpressDetailInfo;
import com.raltelin.qianheshengyun.app.entity.trace.OrderTraceInfo;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PackageLogisticsFragment extends BaseDialogFragment {
	private View view;
	private ListView listView;
	private List<KJTExpressDetailInfo> mArrayList;
	private RelativeLayout noNetLayout;
	private TextView noNetWarn;
	private ImageView tv_account_icon;
	/**
	 * Package read from the arguments in onViewCreated; when it is null, the no-information
	 * placeholder is shown.
	 */
	private OrderTraceInfo logisticaMsgEntities;
	private RelativeLayout mLayoutTitle;
	private TakeApartLogistDetailAdapter mAdapter;
	/**
	 * Controls the divider under the header; it stays false unless setViewShow(true) runs before
	 * onViewCreated.
	 */
	private boolean mShowFlag = false;
	private View headView;
	private TextView logistic_compname;
	private TextView logistic_code;
	private View line;
	private View footView;

	/**
	 * Stores the package under "info" and the type string under "orderState" in the fragment's
	 * argument bundle.
	 */
	public static PackageLogisticsFragment getOrderInstance(String type,OrderTraceInfo info) {
		PackageLogisticsFragment fragment = new PackageLogisticsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderState", type);
		fragment.setArguments(bundle);
		bundle.putSerializable("info", info);
		return fragment;
	}
	
	public void setViewShow(boolean flag){
		mShowFlag = flag;
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused, so later calls return it without
		// inflating again, and the header and footer are added to the list only once.
		if (view == null) {
			view = inflater.inflate(R.layout.person_logistical, container,
					false);
			initView(inflater);
		}
		return view;
	}

	private void initView(LayoutInflater inflater) {
		mLayoutTitle = (RelativeLayout) view.findViewById(R.id.logisticslook_head);
		noNetLayout = (RelativeLayout) view
				.findViewById(R.id.in_order_logictis_nonte);

		noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
		tv_account_icon = (ImageView) noNetLayout.findViewById(R.id.tv_account_icon);
		listView = (ListView) view.findViewById(R.id.order_logist_list);
		
		// Both are inflated without a parent and added to the list here, before onViewCreated sets
		// the adapter.
		headView = inflater.inflate(R.layout.logist_detail_headview, null);
		footView = inflater.inflate(R.layout.logist_detail_footview, null);
		
		logistic_compname = (TextView)headView.findViewById(R.id.logistic_compname);
		logistic_code = (TextView)headView.findViewById(R.id.logistic_code);
		line = headView.findViewById(R.id.line);
		listView.addHeaderView(headView);
		listView.addFooterView(footView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLayoutTitle.setVisibility(View.GONE);
		logisticaMsgEntities = (OrderTraceInfo) getArguments().getSerializable(
				"info");
		
		// The activity passes false when the order has a single package, so the divider is hidden
		// in that case.
		if (mShowFlag) {
			line.setVisibility(View.VISIBLE);
		}else{
			line.setVisibility(View.GONE);
		}
		mArrayList = new ArrayList<KJTExpressDetailInfo>();
		mAdapter = new TakeApartLogistDetailAdapter(getActivity(), mArrayList);
		listView.setAdapter(mAdapter);
		// The list is made visible first; setDateInfomation may then switch to the placeholder.
		showHaveNet();
		setDateInfomation();
	}

	private void showHaveNet() {

		listView.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
	}

	private void showNoLogtics(String error) {

		listView.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.VISIBLE);
		tv_account_icon.setBackgroundResource(R.drawable.image_no_data);
		noNetWarn.setText(error);
	}
	
	@Override
	public void onResume() {
		// Uses the same page id as onPause so the two statistics calls pair up.
		RecordAgent.onResume(this.getActivity(), "1051"); // 页面统计
		super.onResume();
	}
	
	@Override
	public void onPause() {
		RecordAgent.onPause(this.getActivity(), "1051"); // 页面统计
		super.onPause();
	}

	private void setDateInfomation() {
		if (logisticaMsgEntities != null) {
			mArrayList.clear();
			if (logisticaMsgEntities.getExpressList() != null) {
				mArrayList.addAll(logisticaMsgEntities.getExpressList());
			}
			String logisticse_name = logisticaMsgEntities.getLogisticse_name();
			String Waybill = logisticaMsgEntities.getWaybill();
			// The list stays visible when any one of tracking entries, carrier name or waybill is
			// present. For example, no entries but a carrier name gives a header with that name
			// above an empty list. An empty name or waybill leaves that header text as the layout
			// set it.
			if ((mArrayList != null && mArrayList.size() > 0) || (!TextUtils.isEmpty(logisticse_name)) || !TextUtils.isEmpty(Waybill)) {
				if (!TextUtils.isEmpty(Waybill)) {
					logistic_code.setText(Waybill);
				}
				if (!TextUtils.isEmpty(logisticse_name)) {
					logistic_compname.setText(logisticse_name);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// Reached when the package exists but has no entries, no carrier name and no
				// waybill.
				showNoLogtics(getResources().getString(
						R.string.no_logistics_info));
			}
		} else {

			showNoLogtics(getResources().getString(R.string.no_logistics_info));
		}
	}
}
