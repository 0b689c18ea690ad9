/*
 * Shows a list of suggested terms for the typed keyword. Binding the views registers this fragment
 * as Search's keyword listener, so typing reaches onKeywordChanged. That method stores the text
 * and posts message 0 to AssociateHandler after 500 ms, dropping any earlier pending one.
 * requestAssociate sends the keyword Base64-encoded to the suggestion endpoint and hands the reply
 * to AssociateResponseListener. Each onCreateView also sends a request for the current keyword.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import adapter.SearchWordsAdapter;
import http.HttpRequester;
import http.ResponseListener;
import http.SearchWordsParams;
import config.ApiConfig;
import request.RequestBuilder;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Base64Util;
import com.raltelin.qianheshengyun.app.entity.SearchAssociate;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchWordsRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchWordsResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class SearchWords extends BaseCommonFragment
		implements Search.OnKeywordListener {

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	String keyword = "";
	private View rootView;
	SearchWordsResponseEntity response;
	List<SearchAssociate> associates;
	SearchWordsAdapter adapter;
	private ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.serachwords, null);
		bindViews(rootView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		requestAssociate();
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
		// The view is inflated once in onCreate, so detach it from any previous parent
		ViewGroup mParent = ((ViewGroup) rootView.getParent());
		if (mParent != null) {
			mParent.removeAllViewsInLayout();
		}
		return rootView;
	}

	private void bindViews(View rootView) {
		associates = new ArrayList<>();
		listView = (ListView) rootView.findViewById(R.id.lv_serach_serachwords);
		bindListeners();
		adapter = new SearchWordsAdapter(getActivity(), associates, keyword);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new AssociateItemClickListener(this));
		((Search) getActivity()).setKeywordListener(this);
	}

	final void requestAssociate() {
		SearchWordsRequestEntity params = new SearchWordsRequestEntity();
		// getBytes uses the platform default charset, which is UTF-8 on Android, before Base64
		// encoding; the "base64" value below marks the keyword as encoded.
		String keywordBase64Value = Base64Util.encode(keyword.getBytes());
		params.setKeyword(keywordBase64Value);
		params.setNum(10);
		params.setBaseValue("base64");
		HttpRequester requester = new HttpRequester(getActivity());
		RequestParams requestParams = RequestBuilder.build(getActivity(), params,
				"com_cmall_productcenter_service_api_ApiSearchAssociate");
		SearchWordsParams userParams = new SearchWordsParams();
		// The plain, unencoded keyword goes to the requester separately from the encoded request
		// parameters.
		userParams.setKeyword(keyword);
		requester.setParams(userParams);
		requester.request(ApiConfig.BASE_URL + "com_cmall_productcenter_service_api_ApiSearchAssociate", requestParams,
				SearchWordsResponseEntity.class, responseCallback);
	}

	/**
	 * Field initializers run before onCreate, so the handler and responseCallback exist before the
	 * first request.
	 */
	private Handler handler = new AssociateHandler(this);

	@Override
	public void onKeywordChanged(String keyword) {
		// The keyword is stored at once so a delayed message works with the latest text. Typing
		// "a", "ab" and "abc" less than 500 ms apart leaves one message, delivered 500 ms after
		// "abc".
		this.keyword = keyword;
		// Debounce typing: only request suggestions after 500 ms without further changes
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 500);
	}
	ResponseListener responseCallback = new AssociateResponseListener(this);
}
