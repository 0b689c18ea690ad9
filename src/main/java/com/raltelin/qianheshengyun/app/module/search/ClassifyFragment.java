/*
 * Shows a two-pane category browser: a root list of categories and a sub-list for the selected
 * one. The view tree is inflated once in onCreate and handed out again by every onCreateView,
 * which first detaches it from any earlier parent. Data come from the cache first and from the
 * category API only when the cache read returns null. The cached path ends in showCategories,
 * which builds both adapters on one list, selects the first root entry and swaps the no-network
 * layout for the category container. Tapping the header opens search, and tapping the no-network
 * image sends the request again.
 */
package com.raltelin.qianheshengyun.app.module.search;

import adapter.CategoryAdapter;
import adapter.SubCategoryAdapter;
import builder.RequestBuilder;
import cache.CacheManager;
import config.ApiConfig;
import http.HttpRequester;
import http.ResponseListener;
import navigation.GoodsDetailTask;
import navigation.Navigator;
import util.AppLogger;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.entity.ClassifyModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.SellerCategorySeInfo;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.socialize.utils.Log;

import java.util.List;

/**
 * 分类fragment
 */
@SuppressLint({"ValidFragment", "InflateParams"})
@SuppressWarnings("deprecation")
public class ClassifyFragment extends BaseCommonFragment implements
		View.OnClickListener {
	static final String TAG = ClassifyFragment.class.getSimpleName();

	CategoryAdapter rootAdapter;
	SubCategoryAdapter subAdapter;
	ListView rootListView;
	ListView subListView;
	ProgressDialog loadingDialog;
	private RelativeLayout headLayout;
	private View rootView;
	// 分类缓存key
	public static final String CACHE_KEY = "classify_reponse";

	// 二级分类列表高度
	int subListHeight;

	// 存储分类的服务器端原始数据
	List<SellerCategorySeInfo> categories = null;

	// 记录悬停页key
	private final String pageId = "1011";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once per fragment instance without a parent, so the same tree can be returned
		// by repeated onCreateView calls.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_classify, null, false);
		initViews(rootView);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager()
				.saveFragmentInstanceState(this);
		// A reused rootView may still sit in the container of an earlier view; adding a view that
		// already has a parent throws, so the old parent's children are cleared first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeAllViewsInLayout();
		return rootView;
	}

	private void initViews(View view) {
		loadingDialog = DeviceUtils.createLoadingDialog(
				getString(R.string.loading), getActivity(),false);
		headLayout = (RelativeLayout) view.findViewById(R.id.rl_home_head);
		rootListView = (ListView) view.findViewById(R.id.listview_root);
		rootListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		subListView = (ListView) view.findViewById(R.id.listview_sub);
		subListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		noNetLayout = (LinearLayout) view.findViewById(R.id.ll_no_net);
		noNetImage = (ImageView) view.findViewById(R.id.iv_no_net);
		classifyContainer = (LinearLayout) view
				.findViewById(R.id.ll_classify_container);

		bindListeners();

		// 优先使用缓存数据
		ClassifyModelEntityResponse data = CacheManager
				.getInstance().read(CACHE_KEY, ClassifyModelEntityResponse.class,
						getActivity().getApplicationContext());
		Log.d("data===",data+"===");
		// A null cache read triggers the network request; any cached response is shown at once
		// with no request.
		if (data == null) {
			requestCategories();
		} else {
			showCategories(data);
		}
	}

	private void switchNoNet(boolean has_net) {
		if (has_net) {
			classifyContainer.setVisibility(View.VISIBLE);
			noNetLayout.setVisibility(View.GONE);
		} else {
			classifyContainer.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindListeners() {
		headLayout.setOnClickListener(this);
		rootListView.setOnItemClickListener(new RootItemClickListener(this));
		noNetImage.setOnClickListener(this);
	}

	
	/*
	 * 点击一级分类栏，刷新二级分类栏
	 */
	public void selectCategory(int position) {
		// position must be within categories, and subAdapter must already exist; both are set up
		// by showCategories.
		SellerCategorySeInfo data = categories.get(position);
		subAdapter.setCategory(data);
		// The ad is shown only when the category's advPic is non-empty; a null or empty advPic
		// turns it off again.
		subAdapter.setShowAdv(true);

		if(TextUtils.isEmpty(data.advPic))
		{
			subAdapter.setShowAdv(false);
		}
	}



	@Override
	public void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(getActivity(), pageId);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart(getActivity(), pageId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Resets the selection to the first root category and shows its sub-categories. With no
	// categories it does nothing.
	final void refreshSubList() {
		if (categories.isEmpty()) {
			return;
		}

		// The root list highlights position 0 so it matches the sub-list that selectCategory(0)
		// fills.
		rootAdapter.setSelectedPosition(0);
		rootAdapter.notifyDataSetChanged();

		selectCategory(0);

		// The sub adapter is attached only after it holds the first category.
		subListView.setAdapter(subAdapter);
		subAdapter.notifyDataSetChanged();

		measureItemHeight();
	}

	int itemHeight = 0;

	private void measureItemHeight() {
		ListAdapter adapter = rootListView.getAdapter();
		// Measures the first root row with unspecified size (0 is an UNSPECIFIED measure spec) and
		// adds the divider; e.g. a 120 px row, a 2 px divider and 10 categories give subListHeight
		// 122 * 10 = 1220. The empty check in refreshSubList guarantees row 0 exists.
		View listItem = adapter.getView(0, null, rootListView);
		listItem.measure(0, 0);
		itemHeight = listItem.getMeasuredHeight()
				+ rootListView.getDividerHeight();
		// When the measured height is 0, subListHeight keeps its previous value.
		if (itemHeight != 0) {
			subListHeight = itemHeight * adapter.getCount();
		}

	}

	@Override
	public void onClick(View arg0) {
		NBSEventTrace.onClickEvent(arg0);
		switch (arg0.getId()) {
		case R.id.rl_home_head:
			// Opens Search through Navigator, with this fragment's class name recorded as the
			// task's source.
			Intent intent = new Intent(getActivity(), Search.class);
            GoodsDetailTask task = new GoodsDetailTask(
                    ClassifyFragment.class.getName(), intent, null);
            Navigator.getInstance().navigate((Context) getActivity(), task);
			break;
		case R.id.iv_no_net:
			// Sends the category request again from the no-network view.
			requestCategories();
			break;
		default:
			break;

		}
	}

	/*
	 * 请求网络数据
	 */
	private void requestCategories() {

		// The dialog is shown before posting; the request carries no entity, only the API name.
		loadingDialog.show();

		HttpRequester requester = new HttpRequester(getActivity());
		RequestParams request = RequestBuilder.build(getActivity(), null,
				"com_cmall_familyhas_api_APiForCategory");

		ResponseListener listener = new CategoryResponseListener(this);

		String url = ApiConfig.baseUrl
				+ "com_cmall_familyhas_api_APiForCategory";
		requester.request(url, request, ClassifyModelEntityResponse.class,
				listener);
	}

	
	/*
	 * 显示分类页数据
	 */
	@SuppressWarnings("unchecked")
	private void showCategories(ClassifyModelEntityResponse response) {
		AppLogger.info(TAG,
				"classifyModelResponse=" + response.toString());

		// Both adapters are built on this same list, so root and sub-lists follow the server's
		// order.
		categories = response.getScs();
		rootAdapter = new CategoryAdapter(getActivity(), categories);
		rootListView.setAdapter(rootAdapter);
		
		subAdapter = new SubCategoryAdapter(getActivity(),categories);
		refreshSubList();

		// Any response that reaches here, cached or fresh, hides the no-network layout and shows
		// the container.
		switchNoNet(true);
	}

	final int getContainerHeight() {
		// Returns 0 until the container has gone through a layout pass.
		return classifyContainer.getMeasuredHeight();
	}

	private LinearLayout classifyContainer;
	private LinearLayout noNetLayout;
	private ImageView noNetImage;
}
