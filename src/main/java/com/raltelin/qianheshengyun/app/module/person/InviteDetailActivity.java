/*
 * Lists the friends the signed-in user has invited. On create it adds two header views, binds an
 * adapter to an empty list, and posts the user's phone number to the recommend-list API. A
 * successful reply with a non-empty mobile list is appended to that list and the adapter is
 * refreshed. The empty layout is attached as the list's empty view only once the request has
 * finished. The invite button just closes the screen, and the remaining overrides supply page
 * properties and a page code for tracking.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.WelfareInviteDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.ApiGetRecommendListResultModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.InviteFriendRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.InviteFriendListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友列表
 */
public class InviteDetailActivity extends BaseFrameSwipBackActivity implements ANSAutoPageTracker {
	private ListView mListView;
	private WelfareInviteDetailAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; rows change only after appending to it and calling
	 * notifyDataSetChanged.
	 */
	private List<ApiGetRecommendListResultModel> mDataList;
	/** listview 空视图区域布局 */
	private RelativeLayout mEmptyLayout;
	private Button mInviteBtn;

	private TextView mBannerTextView;
	private LinearLayout mTitltLayout;

	@Override
	protected int onLayoutInflate() {
		return R.layout.activity_invite_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		findView();
		setListener();
		navigationController.setTitle(getResources().getString(R.string.welfare_invite_detail_title));

		mDataList = new ArrayList<ApiGetRecommendListResultModel>();
		mAdapter = new WelfareInviteDetailAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		requestInviteDetail();
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.listview);
		mEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
		mInviteBtn = (Button) findViewById(R.id.btn_invite);
		mBannerTextView = (TextView) View.inflate(this, R.layout.invite_friend_banner, null);
		mTitltLayout = (LinearLayout) View.inflate(this, R.layout.invite_friend_title, null);

		// findView runs before setAdapter in init, since older Android versions reject
		// addHeaderView once an adapter is set.
		mListView.addHeaderView(mBannerTextView);
		mListView.addHeaderView(mTitltLayout);

	}

	private void setListener() {

		mInviteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 去邀请好友
				finish();
			}
		});

	}

	private void setBannerInfo(int phoneNum, int rtnCoupons) {
	}

	/** 取邀请好友列表 */
	private void requestInviteDetail() {
		HttpHelper httpHelper = new HttpHelper(this);

		InviteFriendRequestEntity entity = new InviteFriendRequestEntity();
		// The request is keyed by the phone number stored in the login information.
		entity.setMobile(LoginUtils.getLoginMsg(this.getApplicationContext()).getUser_phone());

		RequestParams requestParams = JYHttpHandler.getRequest(this, entity, "com_cmall_groupcenter_recommend_api_ApiGetRecommendList");

		httpHelper.doPost(ServiceConfig.ERP_URL
				+ "com_cmall_groupcenter_recommend_api_ApiGetRecommendList",
				requestParams, InviteFriendListResponseEntity.class,
				new RequestListener() {
					@Override
					public void onHttpRequestSuccess(String result, HttpContext context) {
						super.onHttpRequestSuccess(result, context);
						
						// A blank body or a missing parsed object leaves the list untouched.
						if (!TextUtils.isEmpty(result) && null != context && null != context.getResponseObject()) {
							InviteFriendListResponseEntity entity = (InviteFriendListResponseEntity) context.getResponseObject();
							
							// A null or empty mobile list adds nothing, so the empty view can
							// still appear after completion.
							if (entity.getMobileList() != null && entity.getMobileList().size() > 0) {
								setBannerInfo(entity.getMobileList().size(), entity.getRtnCoupons());
								
								mDataList.addAll(entity.getMobileList());
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onHttpRequestComplete(String result, HttpContext context) {
						super.onHttpRequestComplete(result, context);

						// Attaching the empty view only now avoids showing it during loading; it
						// is attached after success, failure or an empty reply alike.
						mListView.setEmptyView(mEmptyLayout);
					}

				});
	}


	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(InviteDetailActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		// No page URL is reported for tracking.
		return null;
	}

	@Override
	protected String initPageCode() {
		// Fixed page code for this screen.
		return "1083";
	}
}
