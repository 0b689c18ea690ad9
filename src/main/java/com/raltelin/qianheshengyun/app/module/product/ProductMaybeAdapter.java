/*
 * Feeds a RecyclerView with recommended products, one card each showing a label picture, main
 * image, name and price. onCreateViewHolder looks up the card's views once and stores them on the
 * holder, and onBindViewHolder fills them from the item at that position. An optional listener is
 * told each time a card is bound and when it is tapped.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.List;

public class ProductMaybeAdapter extends RecyclerView.Adapter<ProductMaybeAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<RecommendProduce> mList;
	private OnItemClickLitener mOnItemClickLitener;
	private Activity activity;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public ProductMaybeAdapter(Context context, List<RecommendProduce> mList) {
		mInflater = LayoutInflater.from(context);
		this.mList = mList;
		// The context must be an Activity or this cast throws; the image and label helpers are
		// given this activity.
		activity = (Activity) context;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mGoodsImg;
		PriceTextView mGoodsPrice;
		TextView mGoodsName;
		ImageView mGoodOverseasImg;

		public ViewHolder(View itemView) {
			super(itemView);
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = mInflater.inflate(R.layout.item_product_gallery, viewGroup,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mGoodsImg = (ImageView) view
				.findViewById(R.id.imageview_goodsimg);
		viewHolder.mGoodOverseasImg = (ImageView) view
				.findViewById(R.id.iv_overseas_purchase);
		viewHolder.mGoodsPrice = (PriceTextView) view
				.findViewById(R.id.textview_goodsprice);
		viewHolder.mGoodsName = (TextView) view
				.findViewById(R.id.textview_goodsname);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		if (mList != null && mList.size() > 0) {
			RecommendProduce recommendProduce = mList.get(position);
			// A null entry returns early without touching the holder's views.
			if (recommendProduce == null) {
				return;
			}
			LableUtils.setLablePic(activity, recommendProduce.labelsPic,
					viewHolder.mGoodOverseasImg,
					22);
			ImageLoadManager
					.getInstance()
					.getFrame()
					.loadImage(activity, recommendProduce.mainpic_url,
							viewHolder.mGoodsImg, R.drawable.bg_loading_index);
			viewHolder.mGoodsName.setText(recommendProduce.productNameString);
			// The three sizes are 12, 16 and 16 dp, converted to pixels for the current screen.
			viewHolder.mGoodsPrice.setPriceText(
					recommendProduce.productPrice,
					DensityUtil.dip2px(activity, 12),
					DensityUtil.dip2px(activity, 16),
					DensityUtil.dip2px(activity, 16), false);
			if (mOnItemClickLitener != null) {
				// This fires on every bind rather than on scroll events, so it runs again each
				// time a card is recycled back into view.
				mOnItemClickLitener.onScrolled(viewHolder.itemView, position);
				// The click handler is set only if a listener was given before binding; cards
				// bound earlier get one only when rebound, and the captured position is the one at
				// bind time.
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mOnItemClickLitener.onItemClick(viewHolder.itemView,
								position, mList.get(position));
					}
				});
			}
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position, RecommendProduce product);

		void onScrolled(View view, int position);
	}

}
