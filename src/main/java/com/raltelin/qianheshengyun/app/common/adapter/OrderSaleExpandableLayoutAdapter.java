/*
 * Binds one sale group's goods into an order expandable layout. The goods list sets the row count.
 * Each row shows an image, the name, the price, the quantity, either the properties or an alert,
 * and the first authority logo. The footer shows the freight, and there is no header. Label images
 * load asynchronously: loadLableImageMulti fetches the first one and, when both a classify tag and
 * a flag picture exist, chains into loadLableImage for the second, so the name text is set only
 * after both finish. Every callback first compares the item tagged on the name view, so a recycled
 * row ignores stale downloads.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.VerticalImageSpan;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.PlusModelAuthorityLogo;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayoutBaseAdapter;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.List;

public class OrderSaleExpandableLayoutAdapter implements OrderExpandableLayoutBaseAdapter {

	private final static String TAG = "OrderSaleExpandableLayo";
	private List<SkuGoodsInfoEntity> mSkuGoodsList;
	/**
	 * Negative means no footer, zero shows the free-freight text, and a positive value shows the
	 * freight prefix followed by the value.
	 */
	private double freight = 0;
	/**
	 * Every image load casts this to Activity, so the context passed in must be an Activity or
	 * binding throws ClassCastException.
	 */
	private Context mContext;

	public OrderSaleExpandableLayoutAdapter(Context context, List<SkuGoodsInfoEntity> list, double freight) {
		this.mSkuGoodsList = list;
		this.freight = freight;
		this.mContext = context;
	}

	@Override
	public int getContentViewCount() {
		// A null list reports zero rows; getContentView itself does not check the list for null.
		if (mSkuGoodsList != null) {
			return mSkuGoodsList.size();
		}
		return 0;
	}

	@Override
	public View getFooterView(Context context, View footer) {
		// A negative freight returns null, and the passed footer view is ignored.
		if (freight < 0) {
			return null;
		}

		// The passed footer is reused as is; inflation happens only when there is nothing to
		// reuse.
		if (footer == null) {
			footer = View.inflate(context, R.layout.adapter_order_sale_foot_item, null);
		}
		TextView tvFreight = (TextView) footer.findViewById(R.id.textview_freight);
		// Concatenating the double prints its Java form, so 8 shows as 8.0 and 12.5 stays 12.5.
		String freight_str = "运费：" + freight;
		tvFreight.setText(freight == 0 ? "免运费" : freight_str);
		return footer;
	}

	@Override
	public View getHeaderView(Context context, View header) {
		return null;
	}

	/**
	 * Shared by every row and every pending image callback, so the last callback to run decides
	 * what it holds.
	 */
	private Drawable lableDrawable = null;

	@Override
	public View getContentView(final Context context, int position, View content) {
		// Rows are inflated only when no view is offered for reuse, so every field below is reset
		// on each bind.
		if (content == null) {
			content = View.inflate(context, R.layout.order_item, null);
		}

		ImageView icon = BaseViewHolder.get(content, R.id.iv_orderlistitem_goodsicon);
		ImageView iv_orderlistitem_overseas_purchase = (ImageView) BaseViewHolder.get(content, R.id.iv_orderlistitem_overseas_purchase);
		ImageView ivTopRight = BaseViewHolder.get(content, R.id.iv_topRight);
		ImageView ivBottomLeft = BaseViewHolder.get(content, R.id.iv_bottomLeft);
		ImageView ivBottomRight = BaseViewHolder.get(content, R.id.iv_bottomRight);
		TextView tvGoodsName = BaseViewHolder.get(content, R.id.tv_orderlistitem_goodsname);
		PriceTextView tvPrice = BaseViewHolder.get(content, R.id.tv_orderlistitem_goodsprice);
		TextView tvNum = BaseViewHolder.get(content, R.id.order_tv_number);
		TextView tvStyle = BaseViewHolder.get(content, R.id.order_tv_style);
		TextView tvSize = BaseViewHolder.get(content, R.id.order_tv_size);
		TextView tvAlert = (TextView) ViewHolder.get(content, R.id.order_item_alert);
		RelativeLayout rlIcon = (RelativeLayout) ViewHolder.get(content, R.id.rl_icon);
		View vDeliver = ViewHolder.get(content, R.id.item_deliver);
		LinearLayout llSevenDays = BaseViewHolder.get(content, R.id.view_tags);

		// For a null item the view is returned untouched and keeps whatever an earlier bind put in
		// it.
		SkuGoodsInfoEntity item = mSkuGoodsList.get(position);
		if (item != null) {
			if (!TextUtils.isEmpty(item.getPic_url())) {
				ImageLoadManager.getInstance().getFrame().loadImage((Activity)mContext,item.getPic_url(), icon, R.drawable.bg_loading_index);

			} else {
				icon.setImageResource(R.drawable.bg_loading_index);
			}

			// With no label images the plain name is shown at once; with a label the plain name is
			// shown until the download callback sets the labelled text.
			tvGoodsName.setTag(R.id.tv_orderlistitem_goodsname, item);
			tvGoodsName.setText(item.getSku_name());
			if (!TextUtils.isEmpty(item.getProClassifyTag()) && (TextUtils.isEmpty(item.getJjgFlagPic()))) {
				loadLableImageMulti((Activity) mContext, item.getProClassifyTag(), item.getSku_name(), tvGoodsName, item,false);
			} else if (TextUtils.isEmpty(item.getProClassifyTag()) && (!TextUtils.isEmpty(item.getJjgFlagPic()))) {
				loadLableImageMulti((Activity) mContext, item.getJjgFlagPic(), item.getSku_name(), tvGoodsName, item,false);
			} else if ((!TextUtils.isEmpty(item.getProClassifyTag()) && (!TextUtils.isEmpty(item.getJjgFlagPic())))) {
				loadLableImageMulti((Activity) mContext, item.getProClassifyTag(), item.getSku_name(), tvGoodsName, item,true);
			}

			// Three cases: price 59 with 0 points shows only the currency sign and the string
			// "59.0" passed through removeZero; price 0 with 200 points shows only the points;
			// price 59 with 200 points shows both, joined by a plus sign.
			if (item.getIntegral() == 0) {
				tvPrice.setText("¥" + RemoveZeroUtils.removeZero(item.getSku_price()+""));
			} else {
				if (item.getSku_price() == 0) {
					tvPrice.setText(item.getIntegral() + "积分");
				} else {
					tvPrice.setText("¥" + RemoveZeroUtils.removeZero(item.getSku_price()+"") + "+" + item.getIntegral() + "积分");
				}
			}
			tvNum.setText("x " + item.getSku_num());
			// A non-empty alert replaces both property lines.
			if (TextUtils.isEmpty(item.alert)) {
				tvAlert.setVisibility(View.GONE);
				tvStyle.setVisibility(View.VISIBLE);
				tvSize.setVisibility(View.VISIBLE);
				// Cleared first so that a recycled row whose item has fewer properties shows no
				// stale text.
				tvStyle.setText("");
				tvSize.setText("");
				tvStyle.setTextColor(context.getResources().getColor(R.color.text_color_999999));
				List<GoodsPropertyEntity> goodsPropertyList = item.getSku_property();
				if (goodsPropertyList != null && goodsPropertyList.size() > 0) {
					GoodsPropertyEntity proEntity = null;
					// The first property goes to the style line, and each later one overwrites the
					// size line. With three properties, the first and third are shown.
					for (int i = 0; i < goodsPropertyList.size(); i++) {
						proEntity = goodsPropertyList.get(i);
						if (i == 0) {
							tvStyle.setText(proEntity.getPropertyKey() + " : " + proEntity.getPropertyValue());

						} else {
							tvSize.setText(proEntity.getPropertyKey() + " : " + proEntity.getPropertyValue());
						}

					}
				}
			} else {
				tvAlert.setVisibility(View.VISIBLE);
				tvAlert.setText(item.alert);
				tvStyle.setVisibility(View.GONE);
				tvSize.setVisibility(View.GONE);
			}
			// Cleared on every bind because rows are reused and tags would otherwise pile up.
			llSevenDays.removeAllViews();
			if (item.getAuthorityLogo() != null && item.getAuthorityLogo().size() > 0) {
				// Only the first logo in the list is shown, even when more exist.
				PlusModelAuthorityLogo logo = item.getAuthorityLogo().get(0);
				if (logo != null) {
					View tagsView = View.inflate(context, R.layout.item_goods_tag_seven_day, null);
					ImageView logo_pic = tagsView.findViewById(R.id.iv_seven_day_pic);
					TextView logo_content = tagsView.findViewById(R.id.tv_seven_day_detail);

					if (!TextUtils.isEmpty(logo.getLogoPic())) {
						ImageLoadManager.getInstance().getFrame().loadImage((Activity)mContext,logo.getLogoPic(), logo_pic, R.drawable.bg_loading_index);
					} else {
						logo_pic.setImageResource(R.drawable.bg_loading_index);
					}

					if (!TextUtils.isEmpty(logo.getLogoContent())) {
						logo_content.setText(logo.getLogoContent());
					}

					// A 10dp-wide spacer follows the tag.
					View views = new View(context);
					views.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10), ViewGroup.LayoutParams.MATCH_PARENT));
					llSevenDays.addView(tagsView);
					llSevenDays.addView(views);
				}
			}
			// Only the last row hides the deliver divider.
			if (position == mSkuGoodsList.size() - 1) {
				vDeliver.setVisibility(View.GONE);
			}
		}
		return content;
	}

	/**
	 * Downloads the first label image, scales it to 15dp high while keeping its aspect ratio, and
	 * places it over a six-character placeholder in front of the name. With isloadNextTag the text
	 * carries two placeholders: this image takes the second one, and loadLableImage later fills
	 * the first.
	 */
	private void loadLableImageMulti(final Activity activity, final String url, final String productName, final TextView textView, final SkuGoodsInfoEntity item,final boolean isloadNextTag) {
		ImageLoadManager.getInstance().getFrame().downLoadImage(activity, url, new ImageLoadListener() {
			@Override
			public void onLoadingFailed(String imageUri, Object view, String failReason) {
				// If the name view has since been bound to another item, the callback drops out
				// here.
				if (textView.getTag(R.id.tv_orderlistitem_goodsname) != item) {
					return;
				}

				// On failure the plain name is shown; an empty name leaves the current text
				// unchanged.
				if (!TextUtils.isEmpty(productName)) {
					textView.setText(new SpannableString(productName));
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
				if (textView.getTag(R.id.tv_orderlistitem_goodsname) != item) {
					return;
				}
				lableDrawable = new BitmapDrawable(loadedImage);
				// Dividing both sides by 3 cancels out, so the width is the aspect ratio times 15.
				// For example, a 90x30 bitmap gives 30/10*15 = 45, so the bounds are 45dp by 15dp.
				float dw = lableDrawable.getIntrinsicWidth() / 3f;
				float dh = lableDrawable.getIntrinsicHeight() / 3f;
				float ww = dw / dh * 15f;
				lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, ww), DensityUtil.dip2px(activity, 15f));
				SpannableString spannable;
				if(isloadNextTag){
					spannable = new SpannableString("[活动标签] [自营标签] " + productName);

					VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
					// Indices 7 to 13 cover the second bracketed placeholder: six characters after
					// the first placeholder (0 to 6) and a space.
					spannable.setSpan(imageSpan, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}else{
					spannable = new SpannableString("[活动标签] " + productName);
					VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
					// Indices 0 to 6 cover the single bracketed placeholder.
					spannable.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				// The second image is set on this spannable inside loadLableImage, so the
				// text is only set there once both downloads finish.
				if(!TextUtils.isEmpty(item.getProClassifyTag()) && isloadNextTag){
					loadLableImage(activity, item.getJjgFlagPic(), productName, textView, spannable, item);
				}else{
					textView.setText(spannable);
				}
			}
		});

	}

	/**
	 * The chained second download: text is the two-placeholder text loadLableImageMulti built,
	 * owner the item the view was bound to when it started; callbacks for a view now bound to
	 * another item do nothing.
	 */
	private void loadLableImage(final Activity activity, final String url, final String productName, final TextView textView,
			final SpannableString text, final Object owner) {
		ImageLoadManager.getInstance().getFrame().downLoadImage(activity, url, new ImageLoadListener() {

			@Override
			public void onLoadingFailed(String imageUri, Object view, String failReason) {
				// When the second download fails, the first label is discarded too and only the
				// plain name is shown.
				if (textView.getTag(R.id.tv_orderlistitem_goodsname) != owner) {
					return;
				}
				if (!TextUtils.isEmpty(productName)) {
					textView.setText(new SpannableString(productName));
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
				if (textView.getTag(R.id.tv_orderlistitem_goodsname) != owner) {
					return;
				}
				lableDrawable = new BitmapDrawable(loadedImage);
				// The same sizing as in loadLableImageMulti gives a width equal to the aspect
				// ratio times 15dp.
				float dw = lableDrawable.getIntrinsicWidth() / 3f;
				float dh = lableDrawable.getIntrinsicHeight() / 3f;
				float ww = dw / dh * 15;
				// The bounds start 5dp in, so for a 3:1 image the drawable spans 5dp to 45dp: 40dp
				// wide and 15dp tall.
				lableDrawable.setBounds(DensityUtil.dip2px(activity, 5), 0, DensityUtil.dip2px(activity, ww), DensityUtil.dip2px(activity, 15f));
				VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
				// Uses text, the spannable that loadLableImageMulti built just before this download
				// was started.
				text.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				textView.setText(text);
			}
		});
	}

}
