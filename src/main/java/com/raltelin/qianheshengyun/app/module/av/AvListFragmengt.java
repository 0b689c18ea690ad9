/*
 * Shows a two-tab live page ("直播" and "主播") in a ViewPager under a title bar, with one action
 * button whose role depends on login state. The view tree is built once in onCreate and handed
 * back by onCreateView. On each resume, a logged-out user gets a login button at once. A logged-in
 * user first triggers postBindRequest, and only a successful reply stores the AvLogin and calls
 * resetButtonType, which chooses between the start-live button and a hidden button. The first tab
 * shown comes from the "page" argument set by getAvListInstance.
 */
package com.raltelin.qianheshengyun.app.module.av;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.AvLogin;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.entity.MySelfInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.AvUserInfoResquestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AvUserInfoResultEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AvListFragmengt extends BaseCommonFragment {
	private static final String TAG = AvListFragmengt.class.getSimpleName();
	private Activity mActivity;
	private View contentView;
	private PagerSlidingTabStrip tabs;
	private TabFragmentPagerAdapter adapter;
	private ViewPager pager;
	private Button button;
	/**
	 * 当前频道
	 */
	private int curengtPage = 0;

	/**
	 * Tab titles fed to the pager adapter; the tab strip is laid out for exactly two of them, each
	 * half the window width.
	 */
	private ArrayList<String> tags = new ArrayList<String>();
	private ImageView back;
	private RelativeLayout titleBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();

		if (getArguments() != null) {
			curengtPage = getArguments().getInt("page", 0);
		}

		// Inflated with no parent and kept in a field, so the same view tree is reused for every
		// onCreateView call.
		contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_av_fragment, null);
		titleBar = (RelativeLayout) contentView.findViewById(R.id.rl_av_head);
		// isNeedBackMenu is read only here, so setNeedBackMenu must be called before onCreate to
		// have any effect; it is true by default.
		titleBar.setVisibility(isNeedBackMenu ? View.VISIBLE : View.GONE);
		back = (ImageView) contentView.findViewById(R.id.iv_back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mActivity != null) {
					mActivity.finish();
				}
			}
		});

		tags.add("直播");
		tags.add("主播");

		tabs = (PagerSlidingTabStrip) contentView.findViewById(R.id.av_tab_layout);
		button = (Button) contentView.findViewById(R.id.av_tab_button);
		// Two tabs share the window width, so each radio button gets half of it, e.g. 540 px on a
		// 1080 px wide screen.
		tabs.setRadioButtonWidth(DeviceUtils.getWindowWidth(getActivity()) / 2);
		pager = (ViewPager) contentView.findViewById(R.id.av_viewpager);

		adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), setFragmentView(), tags);
		pager.setAdapter(adapter);
		// curengtPage selects the tab shown first; it is 0 unless the "page" argument set it.
		tabs.setViewPager(pager, curengtPage, 2, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);

		// contentView outlives any one view hierarchy, so a parent it is still attached to is
		// emptied first; Android refuses to add a view that already has a parent.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private List<Fragment> setFragmentView() {
		return new ArrayList<Fragment>();
	}

	private boolean isNeedBackMenu = true;

	/**
	 * Sets the button from login state and the stored AvLogin. Logged out, it shows "登录" and posts
	 * an OPEN_LOGIN task to LOGIN_MANAGER carrying this class name. Logged in with identityType 1,
	 * it shows "开始直播", records an event and posts OPEN_CREATE_ROOM to AV_MANAGER. Any other
	 * identityType hides the button and clears its listener.
	 */
	private void resetButtonType() {
		MyPreferences.getLoginMsg(getActivity());
		AvLogin avLogin = MyPreferences.getAvLogin(getActivity());
		LogUtils.d(TAG, "setButtonType     identityType:" + avLogin.identityType);
		if (!LoginUtils.isLoginIn(getActivity())) {
			button.setVisibility(View.VISIBLE);
			button.setText("登录");
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转到登录页面
					LoginParams centerParam = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN",
							AvListFragmengt.this.getActivity(), null);
					Intent intent = new Intent();
					centerParam.setLoginDalsazaIntent(new DalsazaIntent(AvListFragmengt.class.getName(), intent, null));
					EventSubBus.getInstance().postTask("LOGIN_MANAGER", centerParam);

				}
			});
		} else {
			if (avLogin.identityType != 1) {
				button.setVisibility(View.GONE);
				button.setText("我不是主播");
				button.setOnClickListener(null);
			} else {
				button.setVisibility(View.VISIBLE);
				button.setText("开始直播");
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到创建直播房间页面
						RecordAgent.onEvent(AvListFragmengt.this.getActivity(), "1857");
						AvParams param = new AvParams("AV_MANAGER", "OPEN_CREATE_ROOM",
								AvListFragmengt.this.getActivity(), null);
						EventSubBus.getInstance().postTask("AV_MANAGER", param);
					}
				});
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		RecordAgent.onResume(getActivity(), "1104");
		// Logged-out users need no server data, so the button is set now; for logged-in users it
		// is set only after the bind reply succeeds.
		if (!LoginUtils.isLoginIn(getActivity())) {
			resetButtonType();
		} else {
			postBindRequest(getActivity());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page span opened with the same code in onResume.
		RecordAgent.onPause(getActivity(), "1104");
	}

	/**
	 * 登录绑定接口
	 */
	public void postBindRequest(final Activity context) {
		// Posts the stored user id as mobile to the bind endpoint; nothing is sent for a null or
		// finishing activity, or when no user id is stored.
		if (context == null) {
			return;
		}
		if (context.isFinishing()) {
			return;
		}

		RequestListener callBack = new RequestListener() {
			@Override
			public void onHttpRequestSuccess(String t, HttpContext httpContext) {
				super.onHttpRequestSuccess(t, httpContext);
			}

			@Override
			public void onHttpRequestComplete(String t, HttpContext httpContext) {
				super.onHttpRequestComplete(t, httpContext);
				AvUserInfoResultEntity resultEntity = (AvUserInfoResultEntity) httpContext.getResponseObject();

				// The reply can arrive after the activity starts finishing, so nothing is stored
				// or shown then.
				if (context.isFinishing()) {
					return;
				}

				if (resultEntity == null) {
					return;
				}

				// Result code 1 means success: identity type, sig, member code and nickname are
				// saved as the AvLogin that resetButtonType reads, and a non-empty nickname also
				// updates MySelfInfo. Any other code only shows the server message as a toast.
				if (resultEntity.getResultCode() == 1) {
					AvLogin avLogin = new AvLogin();
					avLogin.identityType = resultEntity.identityType;
					avLogin.sig = resultEntity.sig;
					avLogin.memberCode = resultEntity.memberCode;
					avLogin.nickName = resultEntity.nickName;
					MyPreferences.saveAvLogin(context, avLogin);
					if (!TextUtils.isEmpty(resultEntity.nickName)) {
						LogUtils.d(TAG, "getRequest:  resultEntity.nickName=" + resultEntity.nickName);
						MySelfInfo.getInstance().setNickName(resultEntity.nickName);
					}
					resetButtonType();
				} else {
					ToastUtils.showToast(context.getApplicationContext(), resultEntity.getResultMessage());
				}
			}

			@Override
			public void onHttpRequestFailed(String t, HttpContext httpContext) {
				super.onHttpRequestFailed(t, httpContext);
			}
		};

		// An empty user id means no request is made, so the button keeps whatever state it already
		// had.
		if (TextUtils.isEmpty(MyPreferences.getLoginMsg(context).getUserId())) {
			return;
		}
		HttpHelper helper = new HttpHelper(context);
		AvUserInfoResquestEntity parametersEntity = new AvUserInfoResquestEntity();
		parametersEntity.mobile = MyPreferences.getLoginMsg(context).getUserId();
		RequestParams params = JYHttpHandler.getRequest(context, parametersEntity, "tls/bind.htm");
		// The same path is passed to JYHttpHandler.getRequest and appended to the base URL.
		String url = ServiceConfig.SECOND_ERP_URL + "tls/bind.htm";
		helper.doPost(url, params, AvUserInfoResultEntity.class, callBack);
	}

	public void setNeedBackMenu(boolean isNeedBackMenu) {
		this.isNeedBackMenu = isNeedBackMenu;
	}

	/**
	 * Stores position under "page", which onCreate reads into curengtPage.
	 */
	public static AvListFragmengt getAvListInstance(int position) {
		AvListFragmengt fragment = new AvListFragmengt();
		Bundle bundle = new Bundle();
		bundle.putInt("page", position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
