/*
 * A dialog fragment that shows one package's courier, waybill number and tracking entries, taken
 * from an OrderTraceInfo passed in the arguments. The list layout and its header and footer views
 * are built once in onCreateView. onViewCreated then reads the trace, applies the divider flag,
 * attaches an adapter over a local list and calls bindData. bindData either fills the header text
 * and refreshes the list or swaps the list for a "no logistics" placeholder.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.annotation.SuppressLint;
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
import com.raltelin.qianheshengyun.app.common.adapter.ExpressDetailAdapter;
import com.raltelin.qianheshengyun.app.entity.trace.KJTExpressDetailInfo;
import com.raltelin.qianheshengyun.app.entity.trace.OrderTraceInfo;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品物流详情
 */
public class PackageLogisticsFragment extends BaseDialogFragment{
	//列表
	private ListView expressListView;
	//头部布局
	private View headView;
	//尾部布局
	private View footView;
	//列表头部标题
	private RelativeLayout headerLayout;
	//物流公司名字
	private TextView companyNameText;
	//物流单号
	private TextView waybillText;
	//分割线
	private View lineView;
	//快递列表
	private List<KJTExpressDetailInfo> expressList;
	//快递数据
	private OrderTraceInfo traceInfo;
	//是否显示头部分割线的标志
	private boolean showLine = false;
	//显示列表
	private ExpressDetailAdapter expressAdapter;
	//无网络或无数据布局
	private RelativeLayout noNetLayout;
	private TextView noNetText;
	private ImageView noNetIcon;

	private View rootView;

	public static PackageLogisticsFragment newInstance(String orderState, OrderTraceInfo traceInfo) {
		PackageLogisticsFragment newFragment = new PackageLogisticsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderState", orderState);
		newFragment.setArguments(bundle);
		// Written into the same Bundle already handed to setArguments; onViewCreated reads it back
		// under "info".
		bundle.putSerializable("info", traceInfo);
		return newFragment;
	}


	/**
	 * Read only in onViewCreated, so it must be called before the view is created to take effect.
	 */
	public void setShowLine(boolean line) {
		this.showLine = line;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.person_logistical, container, false);
			// Runs after rootView is assigned because every lookup inside initViews searches
			// rootView.
			initViews(inflater);
		}
		return rootView;
	}



	@SuppressLint("InflateParams")
	private void initViews(LayoutInflater inflater){
		//获取控件
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.logisticslook_head);
		noNetLayout = (RelativeLayout) rootView.findViewById(R.id.in_order_logictis_nonte);
		noNetText = (TextView)noNetLayout.findViewById(R.id.tv_nonet_text);
		noNetIcon = (ImageView) noNetLayout.findViewById(R.id.tv_account_icon);
		expressListView = (ListView) rootView.findViewById(R.id.order_logist_list);
		// 头部布局 及其控件
		headView = inflater.inflate(R.layout.logist_detail_headview, null);
		footView = inflater.inflate(R.layout.logist_detail_footview,null);
		companyNameText = (TextView) headView.findViewById(R.id.logistic_compname);
		waybillText =(TextView) headView.findViewById(R.id.logistic_code);
		lineView = headView.findViewById(R.id.line);
		//添加头部和尾部
		expressListView.addHeaderView(headView);
		expressListView.addFooterView(footView);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		headerLayout.setVisibility(View.GONE);

		// May be null if no trace was supplied; bindData handles that by showing the empty
		// placeholder.
		traceInfo = (OrderTraceInfo) getArguments().getSerializable("info");
		if(showLine){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}

		// The adapter keeps this list, so bindData updates it in place and then calls
		// notifyDataSetChanged.
		expressList = new ArrayList<KJTExpressDetailInfo>();
		expressAdapter = new ExpressDetailAdapter(getActivity(),expressList);
		expressListView.setAdapter(expressAdapter);
		// The list is shown by default; bindData hides it again through showEmpty when there is
		// nothing to display.
		showList();
		bindData();
	}

	private void showList(){
		expressListView.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
	}

	/**
	 * 没有物流信息时显示的页面
	 * @param message 提示文字
	 */
	private void showEmpty(String message){
		expressListView.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetIcon.setBackgroundResource(R.drawable.image_no_data);
		noNetText.setText(message);
	}

	@Override
	public void onResume() {
		RecordAgent.onResume(getActivity(),"1051");
		super.onResume();
	}

	@Override
	public void onPause() {
		RecordAgent.onPause(getActivity(),"1051");
		super.onPause();
	}
	/**
	 * 邦定数据
	 */
	private void bindData(){

		if (traceInfo != null) {
			// Cleared before copying so repeated binding does not duplicate entries; a null
			// express list leaves it empty.
			expressList.clear();
			if(traceInfo.getExpressList()!=null){
				expressList.addAll(traceInfo.getExpressList());
			}

            String logisticseName = traceInfo.getLogisticse_name();
            String waybill = traceInfo.getWaybill();

            // The list is kept visible if any one of entries, courier name or waybill is present.
            // For example, zero entries with a non-empty waybill still show the header with that
            // waybill.
            if ((expressList != null && expressList.size() > 0) || !TextUtils.isEmpty(logisticseName) || !TextUtils.isEmpty(waybill)) {
                // Empty values leave the header text as the layout defines it instead of blanking
                // it.
                if (!TextUtils.isEmpty(waybill)) {
                    waybillText.setText(waybill);
                }
                if (!TextUtils.isEmpty(logisticseName)) {
                    companyNameText.setText(logisticseName);
                }
                expressAdapter.notifyDataSetChanged();
            } else {
                // 没有物流信息
                showEmpty(getResources().getString(R.string.no_logistics_info));
            }
        } else {
            // 没有物流信息
            showEmpty(getResources().getString(R.string.no_logistics_info));
        }
	}


}
