/*
 * Builds a home-page row that shows TV broadcast entries as an auto-scrolling pager. Each content
 * entry gets one page with an inline video player, product name and prices, a buy button and a
 * programme-schedule link. onModelCreate must run first, since it stores the context and the dot
 * layout parameters the other methods use. onGroupViewAttach then rebuilds the page list, calling
 * createImage per entry and adding one indicator dot per entry, and passes both to
 * setViewPagerInfo. A player's playing state pauses and resumes the carousel, any page scroll
 * releases all players, and clicks record an analytics event before posting an EventSubBus task or
 * starting an activity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.ProgrammeScheduleActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandardTvNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 上电视模版
 */
public class ModelTvBuyNew  implements AdapterGroupModel<HomeModelEntity> {

	private static final String TAG = "ModelTvBuy";
	private Context mContext;
	private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
	private int mDeveiceWidth;
	private List<HomeRowContentEntity> homeRowContentEntities;
	/**
	 * Pages handed to the pager adapter; replaced by a fresh list on every attach and filled by
	 * createImage.
	 */
	private List<View> mListViewPagerContaier;
	/**
	 * Index of the last selected dot; written by the page listener and kept across attaches so a
	 * rebuilt pager reopens at the same page.
	 */
	private int oldPosition;
	private HomeModelEntity data;
	private LinearLayout.LayoutParams params;
	/**
	 * Player of the most recently built page; each createImage call reassigns it.
	 */
	private JCVideoPlayerWindowStandardTvNew mJc_video;
	private BaseViewPagerAdapter pagerAdapter;
	/**
	 * Parsed video URLs gathered by the parser callbacks; cleared at the start of each attach.
	 */
	List<String> mVideoUrls = new ArrayList<>();
	boolean hasUpdate = false;
	private HomeNavListBeanEntity homeNavListBean;//整个tab的信息

	public ModelTvBuyNew(HomeNavListBeanEntity homeNavListBean,GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
		this.homeNavListBean = homeNavListBean;
		this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
		hasUpdate = false;
	}

	@Override
	public void onModelCreate(Context context) {
		mContext = context;
		mDeveiceWidth = DeviceUtils.getWindowWidth(mContext);
		int pointSize = DensityUtil.dip2px(mContext, 11);
		// 点位参数
		params = new LinearLayout.LayoutParams(pointSize, pointSize);
		// The dot size is converted from dp, but this margin is a raw pixel value, so the gap
		// between dots does not scale with screen density.
		params.leftMargin = 10;
	}

	@Override
	public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater inflater,
			ViewGroup parentgroup) {
		return inflater.inflate(R.layout.item_model_tv_buy_new, null);
	}

	@Override
	public void onGroupViewAttach(int position, HomeModelEntity mData, View convertView) {
		data = mData;
		mListViewPagerContaier = new ArrayList<View>();
		mListViewPagerContaier.clear();
		View view_modeTvBuyEdge = ViewHolder.get(convertView, R.id.view_modeTvBuyEdge);
		final AutoHeightViewPager mAutoScrollViewPager = ViewHolder.get(convertView, R.id.viewpager_hometitle);
		HomePageSectionView video_auto_play_list_section = ViewHolder.get(convertView, R.id.video_auto_play_list_section);

		ModelSettingsUtil.settingModelTitleVisible(mData, video_auto_play_list_section, null);

		LinearLayout mViewPageIntercepet = ViewHolder.get(convertView, R.id.ll_goodsdetail_points);
		ModelSettingsUtil.settingModelTopEdge(mData, view_modeTvBuyEdge);
		if (mData != null && mData.getContentList() != null && mData.getContentList().size() > 0 ) {
			if (mData.getContentList() != null && mData.getContentList().size() > 0) {
				homeRowContentEntities = mData.getContentList();
				pagerAdapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
				// 设置点
				mViewPageIntercepet.removeAllViews();
				mVideoUrls.clear();
				if (homeRowContentEntities != null && homeRowContentEntities.size() > 0) {
					// 图片视图
					for (int i = 0; i < homeRowContentEntities.size(); i++) {
						// Builds page i and appends it to the adapter's list; dot i is created
						// alongside it, so n entries give n dots.
						createImage(pagerAdapter, i, homeRowContentEntities.get(i),mData,position,mAutoScrollViewPager);
						//轮播点
						ImageView imageView = new ImageView(mContext);
						imageView.setBackgroundResource(R.drawable.point_background);
						imageView.setLayoutParams(params);
						imageView.setEnabled(false);
						// A single entry keeps its dot as a child, so indexing still works, but
						// hides it.
						if (homeRowContentEntities.size() == 1) {
							ViewUtil.setViewVisibility(View.GONE, imageView);
						}
						mViewPageIntercepet.addView(imageView);
					}
					// With exactly two entries both are built a second time, giving four pages but
					// two dots; onPageSelected maps page 3 to dot 3 % 2 = 1.
					if (homeRowContentEntities.size() == 2) {
						createImage(pagerAdapter, 0, homeRowContentEntities.get(0),mData,position,mAutoScrollViewPager);
						createImage(pagerAdapter, 1, homeRowContentEntities.get(1),mData,position,mAutoScrollViewPager);
					}
					// Must run after all pages and dots exist, since it enables the saved dot by
					// index.
					setViewPagerInfo(pagerAdapter, mAutoScrollViewPager, mViewPageIntercepet, mJc_video);
				}
			}
		}
	}

	/**
	 * 设置ViewPager的数据及监听
	 * 
	 * @param adapter
	 * @param mAutoScrollViewPager
	 * @param mViewPageIntercepet
	 */
	private void setViewPagerInfo(BaseViewPagerAdapter adapter, final AutoHeightViewPager mAutoScrollViewPager,
			final LinearLayout mViewPageIntercepet, final JCVideoPlayerWindowStandardTvNew mJc_video) {
		mAutoScrollViewPager.setAdapter(adapter);
		// Restores the previous page; the null check below covers a saved index past the current
		// dot count, e.g. oldPosition 3 after the row shrinks to two entries.
		mAutoScrollViewPager.setCurrentItem(oldPosition);
		if ((mViewPageIntercepet.getChildAt(oldPosition) != null)) {
			mViewPageIntercepet.getChildAt(oldPosition).setEnabled(true);
		}
		// Auto-scroll advances every 3000 ms.
		mAutoScrollViewPager.setInterval(3000);
		// Let the user's touch events override autoscrolling behavior
		mAutoScrollViewPager.setStopScrollWhenTouch(true);
		// 开始轮播
		mAutoScrollViewPager.startAutoScroll();

		// This single listener keeps the dots in step; the listeners that createImage adds through
		// addOnPageChangeListener are called alongside it.
		mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mViewPageIntercepet.getChildCount() > 0) {
					// The page index is folded onto the dot count so duplicated pages light their
					// entry's dot; afterwards exactly one dot is enabled.
					position = position % mViewPageIntercepet.getChildCount();
					for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
						if (i == position) {
							oldPosition = position;
							mViewPageIntercepet.getChildAt(i).setEnabled(true);
						} else {
							mViewPageIntercepet.getChildAt(i).setEnabled(false);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	/**
	 * Builds one pager page for a content entry: wires its player, name and price texts and click
	 * handlers, starts the fragment's TV timer, then appends the page to the shared list and
	 * refreshes the adapter. position is the entry index and parentPosition the row's position in
	 * the home list; both go into analytics events.
	 */
	private void createImage(BaseViewPagerAdapter adapter, final int position, final HomeRowContentEntity homeRowContentEntity,final  HomeModelEntity data,final int parentPosition, final AutoHeightViewPager mAutoScrollViewPager) {
		View view = View.inflate(mContext, R.layout.item_home_tv_buy_new, null);
		final ImageView iv_online = ViewHolder.get(view, R.id.iv_online);
		final RelativeLayout rl_video = ViewHolder.get(view, R.id.rl_video);
		final PriceTextView mMarketPrice = ViewHolder.get(view, R.id.tv_marketPrice);
		final PriceTextView mSellPrice = ViewHolder.get(view, R.id.tv_sellPrice);
		final TextView mProductName = ViewHolder.get(view, R.id.tv_productName);
		final TextView tv_buyNow = ViewHolder.get(view, R.id.tv_buyNow);
		LinearLayout ll_programme = ViewHolder.get(view, R.id.ll_programme);
		final LinearLayout ll_bottomContent = ViewHolder.get(view, R.id.ll_bottomContent);
		Glide.with(mContext).asGif().load(R.drawable.tv_online_playing).centerCrop().into(iv_online);
		mJc_video = ViewHolder.get(view, R.id.jc_video);
		mJc_video.setOnClickFullScreenListener(new JCVideoPlayer.OnClickFullScreenListener() {
			@Override
			public void click() {
				// Logs event 2082 with this entry's link data and page index; as in every event
				// here, the tab label falls back to the tab's remark when its name is empty.
				RecordAgent.collectAgent(mContext, "2082", parentPosition, homeRowContentEntity.getShowmoreLinktype(),
						homeRowContentEntity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
						TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(),
						position);
				// Stops inline playback and resumes the carousel that the playing state paused,
				// then opens the full-screen player with the unparsed TV URL.
				JCVideoPlayer.releaseAllVideos();
				mAutoScrollViewPager.startAutoScroll();
				openVideoActivity(homeRowContentEntity.getVideoUrlTV());
			}
		});
		// A 16:9 ratio for the player, matching the container height set below.
		mJc_video.widthRatio = 16;
		mJc_video.heightRatio = 9;
		mJc_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The thumbnail shows the entry's picture, with the tv drawable as placeholder.
		ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, homeRowContentEntity.getPicUrl(), mJc_video.thumbImageView,
				R.drawable.tv);

		// Copied to a final local so the parser callback sets up this page's player even after a
		// later createImage call has replaced the field.
		final JCVideoPlayerWindowStandardTvNew jcVideo = mJc_video;
		UrlParser.parserUrl(mContext, homeRowContentEntity.getVideoUrlTV(), new UrlParser.ParserHandler() {

			@Override
			public void onParser(String url) {
				LogUtils.e("TAG", "视频链接： " + url);
				mVideoUrls.add(url);
				// The player of this page is set up with this page's parsed URL.
				jcVideo.setUp(url, 0, "", "", "", "");
			}
		});
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		linearParams.width = screenWidth;// 设置当前控件布局的宽度
		// 0.5625 is 9/16; a 1080 px screen gives (int) 607.5 = 607 px.
		linearParams.height = (int) (screenWidth * 0.5625);// 设置当前控件布局的高度

		rl_video.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件中
		mAutoScrollViewPager.startAutoScroll();

		// Stopping the carousel matters here: otherwise auto-scroll would move the pager, and the
		// scroll listener below would release the playing video.
		mJc_video.setOnStateChangeListenerr(new JCVideoPlayer.OnStateChangeListener() {
			// 状态为1、2、3时停止轮播并隐藏底部内容
			@Override
			public void currentState(int state) {
				if (state == 2 || state == 3 || state == 1) {
					mAutoScrollViewPager.stopAutoScroll();
					ll_bottomContent.setVisibility(View.GONE);//底部全部隐藏
				} else {
					mAutoScrollViewPager.startAutoScroll();
					ll_bottomContent.setVisibility(View.VISIBLE);
				}
			}
		});

		// Each built page adds one more listener to the same pager.
		mAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Any scroll movement, manual or automatic, releases every player, so no video
				// keeps playing on a page that has moved away.
				if (mJc_video != null) {
					JCVideoPlayer.releaseAllVideos();
				}
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		ll_programme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs event 2095 with the row's link data rather than the entry's, and uses the
				// row position as the index.
				RecordAgent.collectAgent(mContext, "2095", parentPosition, data.getShowmoreLinktype(),
						data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
						TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(),
						parentPosition);
				Intent intent = new Intent(mContext, ProgrammeScheduleActivity.class);
				// The schedule screen receives the row's getFutureProgram value, not anything from
				// this entry.
				intent.putExtra("futureProgram", data.getFutureProgram());
				mContext.startActivity(intent);
			}
		});
		final HomeGoodsEntity homeGoodsEntity = homeRowContentEntity.getProductInfo();
		// Without product info the name and price views keep their layout defaults.
		if (null != homeGoodsEntity) {
			String productName = homeGoodsEntity.getProductName();
			if (!TextUtils.isEmpty(productName)) {
				mProductName.setVisibility(View.VISIBLE);
				mProductName.setText(productName);
			}else {
				mProductName.setVisibility(View.GONE);
			}
			String marketPrice = homeGoodsEntity.getMarkPrice();
			if (!TextUtils.isEmpty(marketPrice)) {
				mMarketPrice.setVisibility(View.VISIBLE);
				// Market price uses 12 dp for all three sizes with the final flag true; the sell
				// price below uses 12/18/18 dp with false.
				mMarketPrice.setPriceText(marketPrice,DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12),true);
			}else {
				mMarketPrice.setVisibility(View.GONE);
			}
			String sellPrice = homeGoodsEntity.getSellPrice();
			if (!TextUtils.isEmpty(sellPrice)) {
				mSellPrice.setVisibility(View.VISIBLE);
				mSellPrice.setPriceText(sellPrice,DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18),false);
			}else {
				mSellPrice.setVisibility(View.GONE);
			}
		}

		tv_buyNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns without logging or navigating when the entry has no product.
				if (homeGoodsEntity == null) {
					return;
				}
				// Event 2094 is logged before the detail task is posted and 1299 after it; only
				// 1299 carries this entry's link data and page index.
				RecordAgent.collectAgent(mContext, "2094", parentPosition, data.getShowmoreLinktype(),
						data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName(),
						TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(),
						parentPosition);
				Intent intent = new Intent();
				intent.putExtra("goodsNum", homeGoodsEntity.getProductCode());
				intent.putExtra("from", GlobalValue.FROM_HOME);
				// Product detail opens by posting an OPEN_GOODS_DETAIL task to the
				// PRODUCT_DETAIL_MANAGER subscriber, carrying the product code and the FROM_HOME
				// origin.
				ProductParams productParam = new ProductParams("PRODUCT_DETAIL_MANAGER",
						"OPEN_GOODS_DETAIL", mContext, null);
				DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent,
						data.getShowmoreLinkvalue());
				productParam.setDalsazaIntent(dalsazaIntent);
				EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParam);
				RecordAgent.collectAgent(mContext, "1299", parentPosition,
						homeRowContentEntity.getShowmoreLinktype(), homeRowContentEntity.getShowmoreLinkvalue(),
						data.getColumnType(), data.getColumnName(),
						TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(),
						position);
			}
		});
		// Each built page passes its entry's end time, run through TimeUtils.addSecond with 2, to
		// the fragment's TV timer, so the fragment gets one call per page.
		String endTime = TimeUtils.addSecond(homeRowContentEntity.getEndTime(), 2);
		mGroupAdapterHomeFragment.startTVTimer(endTime);
		// The adapter was built over this list, so the new page appears once the adapter is
		// notified.
		mListViewPagerContaier.add(view);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the video screen by posting OPEN_VIDEO_ACTIVITY to VIDEO_MANAGER with the URL and type
	 * 1.
	 */
	private void openVideoActivity(String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("type", 1);
		DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, url);
		VideoParams videoParams = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mContext,
				null);
		videoParams.setDalsazaIntent(dalsazaIntent);
		EventSubBus.getInstance().postTask("VIDEO_MANAGER", videoParams);
	}

	@Override
	public String getGroupModelID() {
		return "4497471600010036";
	}
}
