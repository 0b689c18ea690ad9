/*
 * Builds the home-page flash-sale module from one HomeModelEntity when its view is created: a
 * countdown timer, a horizontal goods gallery, a title, a "more" link and an optional background
 * image. onModelCreate must run first, because Glide, resources and navigation all read mContext.
 * While the background is resolved, the hasBg field is written and then handed to the timer.
 * onGroupViewAttach stores parentPosition, which the "more" click reads later for analytics.
 * Gallery taps and the "more" link both navigate through HomePageSectionView.setNextPageInfo.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.RushBuyCountDownTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.FlashBuyGalleryAdapter;

import java.util.List;

/**
 * 首页模板模块   （首页-模板-限时抢购）
 * 属性：模型ID	Model_ID	4497471600010011
 */

public class ModelFlashBuy implements AdapterGroupModel<HomeModelEntity> {

	/**
	 * 所属activity上下文
	 */
	private Context mContext;
	private int visibleCount = 0;

	/**
	 * Rewritten by every getGroupViewCreate call before it reaches timerView.setTimerBg, so it
	 * holds the result for the view built most recently.
	 */
	boolean hasBg = false;
	private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
	private HomeNavListBeanEntity homeNavListBean;
	private int position;

	public ModelFlashBuy(int position, HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment){
		this.position = position;
		this.homeNavListBean = homeNavListBean;
		this.mGroupAdapterHomeFragment = groupAdapterHomeFragment;
	}

	@Override
	public void onModelCreate(Context context) {
		this.mContext = context;
	}

	@Override
	public View getGroupViewCreate(int groupPosition, HomeModelEntity entity, LayoutInflater layoutInflater, ViewGroup parent) {
		View itemView = layoutInflater.inflate(R.layout.item_model_nine, null);
		final RushBuyCountDownTimerView timerView = ViewHolder.get(itemView, R.id.flash_buy_timer);

		// The timer is seeded with start, end and system time from the entity and starts counting
		// at once, so entity must be non-null from this point on.
		timerView.setTime(entity.getStartTime(), entity.getEndTime(), entity.getSysTime());
		timerView.start();

		RecyclerView recycleView = ViewHolder.get(itemView, R.id.recyclerView_goods);

		// A horizontal, non-reversed layout makes the goods scroll sideways; it is built from the
		// application instance rather than mContext.
		LinearLayoutManager linearlayoutManager = new LinearLayoutManager(AppApplication.instance, RecyclerView.HORIZONTAL, false);
		recycleView.setLayoutManager(linearlayoutManager);

		final ImageView bgImageView = ViewHolder.get(itemView, R.id.iv_bg);
		final RelativeLayout layout = ViewHolder.get(itemView, R.id.rl_root);
		View viewModeFlashBuyEdge = ViewHolder.get(itemView, R.id.view_modeFlashBuyEdge);
		final TextView titleView = ViewHolder.get(itemView, R.id.tv_title);
		final TextView tvMoreDetail = ViewHolder.get(itemView, R.id.tv_more);

		List<HomeRowContentEntity> contentList = entity.getContentList();

		// The adapter receives the row list and the module's show-more link value, plus the
		// fragment, alongside the context.
		FlashBuyGalleryAdapter flashBuyGalleryAdapter = new FlashBuyGalleryAdapter(mContext, contentList,
				entity.getShowmoreLinkvalue(),mGroupAdapterHomeFragment);
		recycleView.setAdapter(flashBuyGalleryAdapter);



		if (entity != null) {
			String hasEdgeDistance = entity.getHasEdgeDistance();
			if (hasEdgeDistance != null) {
				// Only this exact code shows the top edge spacer; any other non-null value hides
				// it, and null leaves the layout's own default visibility.
				if (hasEdgeDistance.equals("4497479100010002")) {
					viewModeFlashBuyEdge.setVisibility(View.VISIBLE);
				} else {
					viewModeFlashBuyEdge.setVisibility(View.GONE);
				}
			}
		}
		PicInfo columnBgpic = entity.getColumnBgpic();
		if (columnBgpic != null) {
			String picNewUrl = columnBgpic.getPicNewUrl();
			if (!TextUtils.isEmpty(picNewUrl)) {
				hasBg = true;
				Glide.with(mContext).load(picNewUrl).into(bgImageView);
				// MeasureSpec 0 is UNSPECIFIED, so the layout reports its natural height before it
				// is laid out. The background is then made 20dp taller than that: for example, a
				// measured height of 500px gives 500 plus dip2px(20).
				layout.measure(0, 0);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
				layoutParams.height = layout.getMeasuredHeight() + DensityUtil.dip2px(mContext, 20);
				bgImageView.setLayoutParams(layoutParams);
			} else {
				hasBg = false;
			}
		} else {
			hasBg = false;
		}

		// Color.parseColor throws for malformed strings such as "red1". The catch falls back to
		// the default title colour and #A1A1A1 for the link, the same result as when no colour is
		// given.
		String color = entity.getColumnNameColor();
		if (!TextUtils.isEmpty(color)) {
			try {
				titleView.setTextColor(Color.parseColor(color));
				tvMoreDetail.setTextColor(Color.parseColor(color));
			} catch (Exception e) {
				Log.e("颜色值出错！！！！", "颜色值出错:");
				titleView.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
				tvMoreDetail.setTextColor(Color.parseColor("#A1A1A1"));
			}
		}else {
			titleView.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
			tvMoreDetail.setTextColor(Color.parseColor("#A1A1A1"));
		}
		setSectionName(titleView, entity.getColumnName());
		// "1080" is the page code passed on to setNextPageInfo when the "more" link is tapped.
		setMoreDetailText(entity,"1080",tvMoreDetail);




		// Both click callbacks navigate with the module-level entity, so pos and rowEntity are not
		// consulted. Scroll events are ignored.
		flashBuyGalleryAdapter.setOnItemClickListener(new FlashBuyGalleryAdapter.OnItemClickListener() {


			@Override
			public void onItemClick(View itemView, int pos, HomeRowContentEntity rowEntity) {
				HomePageSectionView.setNextPageInfo(entity,mContext,null);
			}

			@Override
			public void onMoreItemClick(int pos) {
				HomePageSectionView.setNextPageInfo(entity,mContext,null);
			}

			@Override
			public void onScrolled(View v, int pos) {

			}
		});

		// The timer's background style follows whether a non-empty background image URL was found
		// above.
		timerView.setTimerBg(hasBg);
		return itemView;
	}

	@Override
	public void onGroupViewAttach(final int pos, final HomeModelEntity entity, View groupView) {
		// Kept for the analytics call in the "more" link's click listener, which reads it at click
		// time.
		parentPosition = pos;
	}
	/**
	 * An empty or null name hides the title view; the text is assigned in both cases.
	 */
	public void setSectionName(TextView secitonName, CharSequence name) {
		if (TextUtils.isEmpty(name)) {
			secitonName.setVisibility(View.GONE);
		} else {
			secitonName.setVisibility(View.VISIBLE);
		}
		secitonName.setText(name);
	}
	/**
	 * An empty show-more title hides the link and attaches no listener. Otherwise the text becomes
	 * the title plus " >" (for example "More" becomes "More >"). A click then navigates with
	 * UMPageCode and records event "1297" with parentPosition, the link and column fields, and the
	 * nav name, falling back to the nav remark when the name is empty.
	 */
	public void setMoreDetailText(final HomeModelEntity movie, final String UMPageCode, TextView mMoreDetailText) {
		if (TextUtils.isEmpty(movie.getShowmoreTitle())) {
			showMoreDetailView(false,mMoreDetailText);
		} else {
			showMoreDetailView(true,mMoreDetailText);
			mMoreDetailText.setText(movie.getShowmoreTitle() + " >");
			mMoreDetailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomePageSectionView.setNextPageInfo(movie, mContext,UMPageCode);
					RecordAgent.collectAgent(
							mContext,
							"1297",
							parentPosition,
							movie.getShowmoreLinktype(),
							movie.getShowmoreLinkvalue(),
							movie.getColumnType(),
							movie.getColumnName(),
							TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName()
					);
				}
			});
		}
	}

	public void showMoreDetailView(boolean visibale,TextView tvMoreDetail){
		tvMoreDetail.setVisibility(visibale ? View.VISIBLE : View.GONE);
	}

	/**
	 * Written by onGroupViewAttach and read when the "more" link is clicked.
	 */
	private int parentPosition;
	@Override
	public String getGroupModelID() {
		// Constant model identifier returned through AdapterGroupModel; it matches the ID in the
		// class comment.
		return "4497471600010011";
	}
}
