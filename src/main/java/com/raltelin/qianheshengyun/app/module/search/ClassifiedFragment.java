/*
 * Fragment that shows a fixed grid of goods categories under a search bar. Its view is inflated
 * once in onCreate and returned again from each onCreateView after being detached from any earlier
 * parent. Grid clicks go to ClassifiedItemClickListener and search bar clicks to
 * ClassifiedSearchClickListener. onResume and onPause report page start and end to analytics with
 * pageId.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import adapter.GoodsMenuAdapter;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

/**
 * 分类
 */
@SuppressLint("ValidFragment")
public class ClassifiedFragment extends BaseCommonFragment {

	/**
	 * 二搜名称
	 * */
	String query = "";
	/**
	 * GridView的Adapter
	 * */
	private GoodsMenuAdapter menuAdapter;
	// 搜索Layout
	private LinearLayout searchLayout;
	Handler handler = new ClassifiedHandler(this);
	/**
	 * GridView
	 * */
	private GridView gridView;

	private View rootView;

	/**
	 * Menu的item文字
	 * */
	String[] menuItems = new String[] { "厨房用品", "生活家居", "厨房电器", "家纺用品", "服装服饰", "美容护肤", "生活电器", "箱包配饰", "运动健康", "食品饮料" };
	/**
	 * Page id reported to AnalyticsUtil in onResume and onPause, so both calls must use the same
	 * value.
	 */
	private final String pageId = "1011";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated here rather than in onCreateView so the same view, adapter and listeners
		// survive each time the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goodslistmenu, null, false);
		gridView = (GridView) rootView.findViewById(R.id.gv_goodslistmenu_view);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_serachLay);
		menuAdapter = new GoodsMenuAdapter(getActivity());
		gridView.setAdapter(menuAdapter);
		initViews(rootView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
		// A view can have only one parent, and adding one that still has a parent throws, so the
		// cached root is detached from its old container before being returned.
		ViewGroup vg = (ViewGroup) rootView.getParent();
		if (vg != null) {
			vg.removeAllViewsInLayout();
		}
		return rootView;
	}

	/**
	 * 绑定监听
	 * */
	private void initViews(View view) {
		bindListeners();
	}

	private void bindListeners() {

		gridView.setOnItemClickListener(new ClassifiedItemClickListener(this));
		searchLayout.setOnClickListener(new ClassifiedSearchClickListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.onPageStart(getActivity(), pageId);
	}

	@Override
	public void onPause() {
		// Page end is reported before super.onPause, mirroring onResume, which reports the start
		// after super.onResume.
		AnalyticsUtil.onPageEnd(getActivity(), pageId);
		super.onPause();
	}
}
