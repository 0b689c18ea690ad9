/*
 * Backs a list of goods rows built from the after_sale_details_item layout, each showing a
 * picture, name, up to two spec pairs and a price. Although the adapter is generic, getView casts
 * every element to GoodsEntity, so the list must hold only GoodsEntity objects or a
 * ClassCastException is thrown.
 */
package com.raltelin.qianheshengyun.app.module.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.aftersale.entity.GoodsEntity;

import java.util.List;

public class AfterSaleAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> list;
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so later changes show only after the owner calls
	 * notifyDataSetChanged; a null list makes getCount throw.
	 */
	public AfterSaleAdapter(Context mContext, List<T> list) {
		super();
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the adapter offers no distinct item ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters declared on the row's root are
			// not applied.
			convertView = inflater.inflate(R.layout.after_sale_details_item, null);
		}
		GoodsEntity goodsEntity = (GoodsEntity) list.get(position);
		ImageView iv_goods_icon = (ImageView) ViewHolder.get(convertView, R.id.iv_goods_icon);
		TextView tv_goods_name = (TextView) ViewHolder.get(convertView, R.id.tv_goods_name);
		TextView tv_goods_style = (TextView) ViewHolder.get(convertView, R.id.tv_goods_style);
		PriceTextView ptv_price = (PriceTextView) ViewHolder.get(convertView, R.id.ptv_price);
		// At most the first two spec pairs are shown, as "key：value  key：value". With one pair,
		// only that pair is shown; with none, the text is cleared. The list is read at index 0
		// only when it is not empty.
		if (goodsEntity.getStandardAndStyleList().size() > 1) {
			tv_goods_style.setText(goodsEntity.getStandardAndStyleList().get(0).getStandardAndStyleKey() + "：" + goodsEntity.getStandardAndStyleList().get(0).getStandardAndStyleValue() + "  " +
					goodsEntity.getStandardAndStyleList().get(1).getStandardAndStyleKey() + "：" + goodsEntity.getStandardAndStyleList().get(1).getStandardAndStyleValue());
		} else if (goodsEntity.getStandardAndStyleList().size() == 1) {
			tv_goods_style.setText(goodsEntity.getStandardAndStyleList().get(0).getStandardAndStyleKey() + "：" + goodsEntity.getStandardAndStyleList().get(0).getStandardAndStyleValue());
		} else {
			tv_goods_style.setText("");
		}

		// Glide shows bg_logo while the picture loads.
		Glide.with(mContext).load(goodsEntity.getPicUrl()).placeholder(R.drawable.bg_logo).into(iv_goods_icon);
		tv_goods_name.setText(goodsEntity.getGoodsName());
		// The same 16dp value, converted to pixels, is passed for all three size arguments of
		// PriceTextView.
		ptv_price.setPriceText(goodsEntity.getPrice(), DensityUtil.dip2px(mContext, 16f), DensityUtil.dip2px(mContext, 16f), DensityUtil.dip2px(mContext, 16f), false);
		return convertView;
	}
}
