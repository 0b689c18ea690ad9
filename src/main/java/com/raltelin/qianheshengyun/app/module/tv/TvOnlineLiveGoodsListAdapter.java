/*
 * Binds each TodayProduct to one row of a paged list of TV live-broadcast goods. onViewCreate
 * inflates the row and caches the inflater, which onViewAttach later passes to getTagView.
 * onViewAttach then fills the row in a fixed sequence: the picture area size, the image, the name,
 * the tag chips, the price, the play-state colour, icon and time range, the stock flag and the
 * video marker. Each visibility is set on both branches, so a recycled row never keeps the
 * previous item's state.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankTVListUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TvOnlineLiveGoodsListAdapter
 * @Description: 正在直播列表广告适配器
 */
public class TvOnlineLiveGoodsListAdapter extends BasePagingFrameAdapter<TodayProduct> {

	/**
	 * Holds the inflater from the latest onViewCreate call; onViewAttach hands it to getTagView,
	 * so it is null until at least one row has been created.
	 */
	private LayoutInflater inflater;

	/**
	 * Used for screen size, dp conversion and colours, and cast to Activity when a classify tag is
	 * drawn, so that case needs an Activity context.
	 */
	private Context context;

	public TvOnlineLiveGoodsListAdapter(Context context, List<TodayProduct> list) {
		super(context, list);
		this.context = context;
	}

	@Override
	protected View onViewCreate(int position, LayoutInflater inflater,
			ViewGroup parent) {
		this.inflater=inflater;
		// Passing attachToRoot false applies the parent's layout params but leaves attaching to
		// the list.
		return inflater.inflate(R.layout.item_tv_online_live, parent, false);
	}

	@Override
	protected void onViewAttach(int position, TodayProduct itemData, View view) {
		ImageView iv_goods = ViewHolder.get(view, R.id.iv_goods);
		TextView tvGoodsName = ViewHolder.get(view, R.id.tv_goodslist_goodsname);
		GoodsListTags tags = ViewHolder.get(view, R.id.goods_list_tag);
		TextView rbTimePlay = ViewHolder.get(view, R.id.rb_time_play);
		TextView tvSalesStatus = ViewHolder.get(view, R.id.tv_sales_status);
		PriceTextView tvPrice = ViewHolder.get(view, R.id.tv_price);
		/** 是否播出flag */
		ImageView iv_state = ViewHolder.get(view, R.id.iv_state);
		/** 特惠/新品/有货/已抢光 */
		ImageView salesFlag = ViewHolder.get(view, R.id.sales_status);
		/** 是否有视频 **/
		ImageView ivHasVideo = ViewHolder.get(view, R.id.has_video);

		RelativeLayout rl_pic = ViewHolder.get(view, R.id.rl_pic);
		// The cast requires rl_pic's parent in the layout to be a LinearLayout; the box is full
		// screen width and half as tall, for example 1080 by 540 pixels on a 1080-pixel-wide
		// screen.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_pic.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth(context);
		layoutParams.height= ScreenUtils.getScreenWidth(context)/2;
		rl_pic.setLayoutParams(layoutParams);

		// A non-null, non-empty product picture selects the loader path, which fetches the ad
		// picture with default_big_bg as placeholder; otherwise only the placeholder is set.
		if (itemData.getProductPic()!=null&&!"".equals(itemData.getProductPic())){
			ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), itemData.getAdPic(), iv_goods, R.drawable.default_big_bg);
		}else {
			iv_goods.setImageResource(R.drawable.default_big_bg);
		}

		// With a classify tag, TextImgRankTVListUtils renders the name together with the tag's
		// label image into tvGoodsName; otherwise the name is set as plain text.
		if (!TextUtils.isEmpty(itemData.getProClassifyTag())) {
			new TextImgRankTVListUtils().loadLableImage((Activity)context, itemData.getProClassifyTag(), itemData.getName(), tvGoodsName);
		} else {
			tvGoodsName.setText(itemData.getName());
		}
		/** 商品列表角标添加控件 */
		if (itemData.getTagInfoList()!=null&&itemData.getTagInfoList().size()>0){
			tags.setTags(getTagView(inflater, itemData.getTagInfoList()),false);
			tags.setVisibility(View.VISIBLE);
		}else{
			tags.setVisibility(View.GONE);
		}
		// Three text sizes given in dp are converted to pixels for the current screen density
		// before PriceTextView lays out the price.
		tvPrice.setPriceText(itemData.getSalePrice(),
				DensityUtil.dip2px(context, 17),
				DensityUtil.dip2px(context, 27),
				DensityUtil.dip2px(context, 27), false);
		String time = "";
		// PLAYING gets the tv_online colour and icon, WILLPLAY gets the tv_offline colour with the
		// at-once icon, and any other status falls to the outdated icon.
		if (itemData.getPlayStatus() == TodayProduct.PLAYING) {
			rbTimePlay.setTextColor(context.getResources().getColor(R.color.tv_online));
			iv_state.setBackgroundResource(R.drawable.tv_online);
			time = "正在直播: ";
		} else if (itemData.getPlayStatus() == TodayProduct.WILLPLAY) {
			rbTimePlay.setTextColor(ColorUtils.getColor(context, R.color.tv_offline));
			iv_state.setBackgroundResource(R.drawable.tv_online_at_once);
			time = "即将播出: ";
		} else {
			rbTimePlay.setTextColor(context.getResources().getColor(R.color.tv_offline));
			iv_state.setBackgroundResource(R.drawable.tv_outdate);
			time = "播出时间: ";
		}
		// The status prefix is followed by start and end times, each formatted through TimeUtils
		// with DateStyle.HH_MM and joined by " - ".
		time += TimeUtils.StringToString(itemData.getPlayTime(),DateStyle.HH_MM) + " - "
				+ TimeUtils.StringToString(itemData.getEndTime(),DateStyle.HH_MM);
		rbTimePlay.setText(time);

		// The flag icon and text show only for a non-empty stock flag other than "有货", and the raw
		// flag text is displayed, such as "已抢光".
		if (!TextUtils.isEmpty(itemData.getFlagStock())
				&& !"有货".equals(itemData.getFlagStock())) {
			salesFlag.setVisibility(View.VISIBLE);
			tvSalesStatus.setVisibility(View.VISIBLE);
			tvSalesStatus.setText(itemData.getFlagStock());
		} else {
			salesFlag.setVisibility(View.GONE);
			tvSalesStatus.setVisibility(View.GONE);
		}

		// Only a value of exactly 1 shows the video marker; any other value hides it.
		if (itemData.getHasVideo() == 1) {
			ivHasVideo.setVisibility(View.VISIBLE);
		} else {
			ivHasVideo.setVisibility(View.GONE);
		}

	}
	/**
	 * Makes the tag visible and shows the play date formatted as DateStyle.MM_DD_CN followed by
	 * "播出".
	 */
	private void showWillPlayTag(TodayProduct itemData, TextView tvPlayTag) {
		tvPlayTag.setVisibility(View.VISIBLE);
		tvPlayTag.setText(TimeUtils.StringToString(itemData.getPlayTime(), DateStyle.MM_DD_CN) + "播出");

	}
	
	/**
	 * Returns one view per entry whose name is non-empty, so a null or empty list yields an empty
	 * result. Style "1" gets the orange card background with #a37b3a text, and any other style,
	 * null included, gets the default background with #ff5510 text. Inflating with a null root
	 * ignores the XML root's layout params.
	 */
	private List<View> getTagView(LayoutInflater inflater,List<TagListInfoBean> taglist){
		List<View> tagsViewList = new ArrayList<>();
		if (taglist == null) {
			return tagsViewList;
		}
		if (taglist.size() > 0) {
			for (int i = 0; i < taglist.size(); i++) {
				TagListInfoBean tagListInfoBean = taglist.get(i);
				if (!TextUtils.isEmpty(tagListInfoBean.name)) {
					View view = inflater.inflate(
							R.layout.item_goods_tag_tv, null);
					TextView tag_view_label =(TextView) view.findViewById(R.id.textview_label);
					if ("1".equals(tagListInfoBean.style)) {
						tag_view_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
						tag_view_label.setTextColor(Color.parseColor("#a37b3a"));
					} else {
						tag_view_label.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
						tag_view_label.setTextColor(Color.parseColor("#ff5510"));
					}
					tag_view_label.setText(tagListInfoBean.name);
					tagsViewList.add(view);
				}
			}
		}
		return tagsViewList;
	}
}
