/*
 * Hosts the three review-centre tabs, each a CompleteCenterFragment for state "1", "2" or "3", in
 * a ViewPager driven by a sliding tab strip. The intent supplies from, actType and actParam. When
 * actType is "2", actParam is parsed as JSON for the award amount, back URL and task code, and the
 * task code and from are handed to every tab. The starting tab comes from the optional "tagType"
 * extra. updateData, called by a tab after a returned result, reloads the tabs and, when from is
 * set, shows or hides the countdown bar. Page timing is reported in onResume and onPause.
 */
package com.raltelin.qianheshengyun.app.module.evaluation;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.guide.GuideUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置完成中心列表
 */
public class CompleteCenterListActivity extends BaseActivity implements
		ANSAutoPageTracker {

	private Activity mActivity;
	private ViewPager mViewPager;// 评价列表
	private PagerSlidingTabStrip pstStrip;// 顶部滑动条

	private TabFragmentPagerAdapter adapter;
	/**
	 * Tab titles, in the same order as the fragments built by setFragmentView.
	 */
	private ArrayList<String> tags = new ArrayList<String>();
	private List<Fragment> fragments;
	private String mFrom;
	private String mActType;
	private String mActParam;
	private String mAwardWaterNum;
	private String mBackUrl;
	private String mTaskCode;
	private CountDownTimer mTimer;
	private LinearLayout ll_countDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_center);

		ll_countDown = (LinearLayout) findViewById(R.id.ll_countDown);

		mActivity = this;
		mFrom = getIntent().getStringExtra("from");
		mActType = getIntent().getStringExtra("actType");
		mActParam = getIntent().getStringExtra("actParam");

		// A null or malformed actParam, or a missing key, is caught here and hides the countdown
		// bar. Fields read before the failing key keep their values.
		if ("2".equals(mActType)) {
			try {
				JSONObject json = new JSONObject(mActParam);
				mAwardWaterNum = json.getString("awardWaterNum");
				mBackUrl = json.getString("backUrl");
				mTaskCode = json.getString("taskCode");
			} catch (Exception e) {
				ll_countDown.setVisibility(View.GONE);
			}
		}

		fragments = new ArrayList<>();

		setHeadTiltil(R.id.title_complete_center, 0,
				getResources().getString(R.string.complete_center), this);
		tags.add(getResources().getString(R.string.wait_complete));
		tags.add(getResources().getString(R.string.wait_uploading_pictures));
		tags.add(getResources().getString(R.string.had_complete));
		// 顶部条目
		pstStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_complete_center_pstStrip);
		// 评价列表 中心页面
		mViewPager = (ViewPager) findViewById(R.id.activity_complete_center_viewpager);
		// This must run after parsing, because each fragment receives mTaskCode and mFrom when it
		// is created.
		initTab();
	}

	private void webBrowerProduct() {
		// The countdown bar is shown only when both the award amount and the task code are
		// non-empty. Tapping it closes this screen.
		if (!TextUtils.isEmpty(mAwardWaterNum)
				&& !TextUtils.isEmpty(mTaskCode)) {
			ll_countDown.setVisibility(View.VISIBLE);

			ll_countDown.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 待评价-配置完成中心列表-倒计时
					finish();
				}
			});

		} else {
			ll_countDown.setVisibility(View.GONE);
		}
	}

	private GuideUtils guideUtils;

	/**
	 * 初始化
	 */
	private void initTab() {
		// For example, a 1080 px wide screen gives 360 px per tab. At density 3, dip2px(15) is 45,
		// so the underline is (360 - 135) / 2 = 112 px.
		int tabScrollWidth = DeviceUtils.getWindowWidth(this) / 3;
		pstStrip.setRadioButtonWidth(tabScrollWidth);
		pstStrip.setUnderLineWidth((tabScrollWidth -
				DensityUtil.dip2px(mActivity, 15) * 3) / 2);

		// On the first call there is no adapter, so the three fragments are built here. Otherwise
		// the pager's existing adapter is reused.
		if (adapter == null) {
			// 设置fragment视图
			fragments = setFragmentView();
			adapter = new TabFragmentPagerAdapter(
					getSupportFragmentManager(), fragments, tags);
		} else {
			adapter = (TabFragmentPagerAdapter) mViewPager.getAdapter();
		}
		mViewPager.setAdapter(adapter);
		if (getIntent().hasExtra("tagType")) {
			// "tagType" is the index of the tab to open, and it defaults to the first tab.
			pstStrip.setViewPager(mViewPager, getIntent().getIntExtra(
					"tagType", 0), 1, false);
		} else {
			pstStrip.setViewPager(mViewPager, 0, 1, false);
		}

		guideUtils = new GuideUtils();
		pstStrip.setOnClickCurrentItem(new PagerSlidingTabStrip.IClickCurrentItem() {
			@Override
			public void onClick(int tag, View item) {
				// 待评价-配置完成中心列表-TAB
				switch (tag) {
					case 0:
						guideUtils.showFloatingLayer(mActivity, pstStrip,
								R.layout.floating_layer_home_maybe_love, R.drawable.img_daipingjia,
										"CompleteCenterListActivity_floatingLayer111");
						RecordAgent.onEvent(mActivity, "1952");
						break;
					case 1:
						guideUtils.showFloatingLayer(mActivity, pstStrip,
								R.layout.floating_layer_home_maybe_love, R.drawable.img_daishaidan,
								"CompleteCenterListActivity_floatingLayer222");
						RecordAgent.onEvent(mActivity, "1954");
						break;
					case 2:
						guideUtils.showFloatingLayer(mActivity, pstStrip,
								R.layout.floating_layer_home_maybe_love, R.drawable.img_yipingjia,
										"CompleteCenterListActivity_floatingLayer333");
						RecordAgent.onEvent(mActivity, "1956");
						break;
				}
			}
		});
	}

	public void updateData() {
		// lazyLoad refetches only tabs that have already loaded once. Tabs never shown stay
		// untouched until they become visible.
		for (int i = 0; i < fragments.size(); i++) {
			((CompleteCenterFragment) fragments.get(i)).lazyLoad();
		}
		if (!TextUtils.isEmpty(mFrom)) {
			webBrowerProduct();

		}
	}

	/**
	 * The list index is the tab position, and it matches the order of the titles in tags.
	 */
	private List<Fragment> setFragmentView() {
		List<Fragment> fragments = new ArrayList<>();

		fragments.add(CompleteCenterFragment
				.getOrderInstance("1", mTaskCode, mFrom));
		fragments.add(CompleteCenterFragment
				.getOrderInstance("2", mTaskCode, mFrom));
		fragments.add(CompleteCenterFragment
				.getOrderInstance("3", mTaskCode, mFrom));

		return fragments;
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordAgent.onResume(this, "1118");
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordAgent.onPause(this, "1118");
	}

	@Override
	public String registerPageUrl() {
		// No page URL is registered. Tracking uses only the properties below.
		return null;
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().
				getPageProperties(CompleteCenterListActivity.class.getSimpleName());
	}

}
