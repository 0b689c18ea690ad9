/*
 * Fills an order detail list in which each row is one goods entry. A row shows an optional
 * promotion header and a body built fresh by addViewToLinerout. The body holds the picture, name,
 * price, quantity, up to two property lines, tip and gift tags, and at most one after-sale button.
 * That button either opens the after-sale review detail screen or posts an after-sale task to the
 * event bus, and a tap on the body reports the row position through OnAlertListener. orderCode and
 * mIsChangeGoods are read only when the button is clicked, so their setters must run before any
 * click.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.common.entity.GoodTips;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderButton;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGiftEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.module.aftersale.AfterSaleExamineDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseFrameAdapter<OrderDetailGoodsInfoEntity> {

	private int childCount;
    private String orderCode;
    /**
     * Passed on unchanged as the "isChangeGoods" extra when the after-sale request task is posted.
     */
    private String mIsChangeGoods;
    public void setIsChangeGoods(String isChangeGoods) {
        mIsChangeGoods = isChangeGoods;
    }
    private Activity activity;

	public OrderDetailAdapter(Context context, List<OrderDetailGoodsInfoEntity> list) {
		super(context, list);
        // The Context must be an Activity, or this cast throws a ClassCastException.
        activity = (Activity)context;
	}

	@Override
	protected View onViewCreate(int i, LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.order_detail_item, parent, false);

	}

	@Override
	protected void onViewAttach(final int position, OrderDetailGoodsInfoEntity data, View view) {
		LinearLayout ll_body = (LinearLayout) ViewHolder.get(view, R.id.ll_body);
		TextView textView = (TextView) ViewHolder.get(view, R.id.tv_orderlistitem_ordername);
		TextView tv_orderlistietm_orderstatus = (TextView) ViewHolder.get(view, R.id.tv_orderlistietm_orderstatus);
		RelativeLayout rl_orderlistitem_tittle = (RelativeLayout) ViewHolder.get(view, R.id.rl_orderlistitem_tittle);
		// The header is hidden when the promotion type is null, empty or the literal text "null";
		// otherwise it shows the type and its description.
		if (data.getPromotionType() == null || "".equals(data.getPromotionType()) || "null".equals(data.getPromotionType())) {
			rl_orderlistitem_tittle.setVisibility(View.GONE);
		} else {
			rl_orderlistitem_tittle.setVisibility(View.VISIBLE);
			textView.setText(data.getPromotionType());
			tv_orderlistietm_orderstatus.setText(data.getPromotionDescribe());
		}
		if (ll_body != null) {
			// Row views may be recycled, so the old body is cleared before a new one is added.
			ll_body.removeAllViews();
			boolean isLast = false;
			// isLast is set only for the final row, and only when it has at most one detail entry.
			// For example, in a 3-row list, row 2 with one gift gets true, but with two gifts it
			// gets false. A true value hides the item_deliver divider.
			if (data.getDetailsList() == null || data.getDetailsList().size() <= 1) {
				if (position == getCount() - 1) {
					isLast = true;
				}
			}

			ll_body.addView(addViewToLinerout(getItem(position), data.getDetailsList(), position, "1", isLast));

		}

	}

	public interface OnAlertListener {
		void alert(int position);
	}

	public OnAlertListener onAlertListener;
	/**
	 * Starts as an empty string, so names and prices use the darker colours unless this field
	 * equals the specific status code tested below.
	 */
	private String mOrderStatus = "";

	public void setOnAlertListener(OnAlertListener mOnAlertListener) {
		this.onAlertListener = mOnAlertListener;
	}

	private LinearLayout addViewToLinerout(final OrderDetailGoodsInfoEntity item, final List<OrderDetailGiftEntity> giftList, final int position, final String type,
			boolean isLast) {
		LinearLayout linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.order_item, null);
		ImageView iv_orderlistitem_goodsicon = (ImageView) ViewHolder.get(linearLayout, R.id.iv_orderlistitem_goodsicon);
		ImageView iv_orderlistitem_overseas_purchase = (ImageView) ViewHolder.get(linearLayout, R.id.iv_orderlistitem_overseas_purchase);
		ImageView iv_top_right = (ImageView) ViewHolder.get(linearLayout, R.id.iv_topRight);
		ImageView iv_bottomLeft = (ImageView) ViewHolder.get(linearLayout, R.id.iv_bottomLeft);
		ImageView iv_bottomRight = (ImageView) ViewHolder.get(linearLayout, R.id.iv_bottomRight);
		TextView tv_orderlistitem_goodsname = (TextView) ViewHolder.get(linearLayout, R.id.tv_orderlistitem_goodsname);
		TextView tv_giftLable = (TextView) ViewHolder.get(linearLayout, R.id.order_giftlabel);
		PriceTextView tv_orderlistitem_goodsprice = (PriceTextView) ViewHolder.get(linearLayout, R.id.tv_orderlistitem_goodsprice);
		TextView tv_number = (TextView) ViewHolder.get(linearLayout, R.id.order_tv_number);
		TextView tv_order_tv_style = (TextView) ViewHolder.get(linearLayout, R.id.order_tv_style);
		TextView tv_order_tv_size = (TextView) ViewHolder.get(linearLayout, R.id.order_tv_size);
		ImageView iv_valid_Id_number_image = (ImageView) ViewHolder.get(linearLayout, R.id.valid_Id_number_image);
		LinearLayout button_layout = (LinearLayout) ViewHolder.get(linearLayout, R.id.button_layout);
		RelativeLayout rl_icon = (RelativeLayout) ViewHolder.get(linearLayout, R.id.rl_icon);
		View item_deliver = ViewHolder.get(linearLayout, R.id.item_deliver);
		LinearLayout llGoodTips = (LinearLayout) ViewHolder.get(linearLayout, R.id.ll_good_tips);
		RelativeLayout rl_root = (RelativeLayout) ViewHolder.get(linearLayout, R.id.rl_root);
		final ArrayList<OrderButton> orderButtonList = item.orderButtonList;
		// The tips container is cleared before tips are added. Tip rows come first, each as
		// "[type]" plus its text, and gift rows are appended after them.
		llGoodTips.removeAllViews();
		List<GoodTips> tipsList = item.getGoodTips();
		if (tipsList != null && tipsList.size() > 0) {
			for (GoodTips tipBean : tipsList) {
				LinearLayout addedView = new LinearLayout(getContext());
				addedView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				addedView.setOrientation(LinearLayout.HORIZONTAL);
				View viewChild = View.inflate(getContext(), R.layout.item_goods_giveway_tag, null);
				TextView tvTag = (TextView) viewChild.findViewById(R.id.tv_tag);
				TextView tvTagDescrible = (TextView) viewChild.findViewById(R.id.tv_tag_describe);
				tvTag.setText("[" + tipBean.tipsTypeString + "]");
				tvTagDescrible.setText(tipBean.tips);
				addedView.addView(viewChild);
				llGoodTips.addView(addedView);
			}
		}

		button_layout.removeAllViews();
		if ((orderButtonList != null && orderButtonList.size() > 0)) {
			// Only the first button in the list is read, and its code decides the text colour, the
			// click action and whether the button is shown at all.
			final String buttonCode = orderButtonList.get(0).buttonCode;
			ViewUtil.setViewVisibility(View.VISIBLE, button_layout);
			final TextView tv_apply_after_sale = new TextView(activity);
			tv_apply_after_sale.setTextSize(11);
			tv_apply_after_sale.setGravity(Gravity.CENTER);
			if(buttonCode.equals("4497477800080011")){
				tv_apply_after_sale.setTextColor(activity.getResources().getColor(R.color.color_d10e4c));
			}else{
				tv_apply_after_sale.setTextColor(activity.getResources().getColor(R.color.text_color_666666));
			}
			tv_apply_after_sale.setBackgroundResource(R.drawable.order_btn_gray_bg);

			// The button is 61 by 23 dp with a 5 dp left margin, converted to pixels for this
			// activity's display density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(activity,61),
					DensityUtil.dip2px(activity,23));
			layoutParams.leftMargin = DensityUtil.dip2px(activity, 5);
			tv_apply_after_sale.setLayoutParams(layoutParams);
			tv_apply_after_sale.setText(orderButtonList.get(0).buttonTitle);
			tv_apply_after_sale.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The first code records an event and opens the review detail screen with
					// afterCode. The second wraps order code, sku code, sequence and isChangeGoods
					// in a DalsazaIntent and posts an OrderParams task on "ORDER_MANAGER". Any
					// other code does nothing.
					if(buttonCode.equals("4497477800080011")){// 申请审核通过详情页面
						RecordAgent.onEvent(activity,"1830");
						intent.putExtra("afterCode",  item.afterCode);
						intent.setClass(activity, AfterSaleExamineDetailActivity.class );
						activity.startActivity(intent);
					}else if (buttonCode.equals("4497477800080008")) {
						RecordAgent.onEvent(activity,"1829");
						intent.putExtra("orderCode", orderCode);
						intent.putExtra("productCode", item.skutCode);
						intent.putExtra("orderSeq", item.orderSeq);
						intent.putExtra("isChangeGoods", mIsChangeGoods);
						DalsazaIntent backDalsazaIntent = new DalsazaIntent(OrderDetailAdapter.class.getName(), intent,null);

						OrderParams params = new OrderParams("ORDER_MANAGER", "APPLICATION_AFTER_SALE", activity, null);
						params.setDalsazaIntent(backDalsazaIntent);

						EventSubBus.getInstance().postTask("ORDER_MANAGER",params);
					}
				}
			});

			// The button is added only for the two handled codes. For any other first-button code
			// the whole button layout is hidden, even when the list is not empty.
			if (buttonCode.equals("4497477800080008")||buttonCode.equals("4497477800080011")) {
				button_layout.addView(tv_apply_after_sale);
			} else {
				ViewUtil.setViewVisibility(View.GONE, button_layout);
			}
		} else {
			ViewUtil.setViewVisibility(View.GONE, button_layout);
		}
		// The ID-number image is visible only when noPassCustom is exactly "1".
		ViewUtil.setViewVisibility("1".equals(item.noPassCustom)?View.VISIBLE:View.GONE,iv_valid_Id_number_image);
		tv_giftLable.setVisibility(View.GONE);
		// A tap anywhere on the body records an event and passes the adapter position captured at
		// bind time to onAlertListener, if one is set.
		linearLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RecordAgent.onEvent(getContext(), "1133");
				if (onAlertListener != null) {
					onAlertListener.alert(position);
				}
			}
		});
		// A null or empty picture URL shows the default icon directly and starts no image load.
		if (!TextUtils.isEmpty(item.getMainpicUrl()))
			ImageLoadManager.getInstance().getFrame().loadImage(((Activity) getContext()), item.getMainpicUrl(), iv_orderlistitem_goodsicon, R.drawable.icon_default);
		else {
			iv_orderlistitem_goodsicon.setImageResource(R.drawable.icon_default);
		}
		if (mOrderStatus.equals("4497153900010006")) {
			tv_orderlistitem_goodsname.setTextColor(getContext().getResources().getColor(R.color.text_color_666666));
			tv_orderlistitem_goodsprice.setTextColor(getContext().getResources().getColor(R.color.text_color_999999));
		} else {
			tv_orderlistitem_goodsname.setTextColor(getContext().getResources().getColor(R.color.text_color_333333));
			tv_orderlistitem_goodsprice.setTextColor(getContext().getResources().getColor(R.color.text_color_333333));
		}

		tv_orderlistitem_goodsname.setText(item.getProductName());

		// Price text examples: integral 0 gives "¥" plus the trimmed price. Integral 200 with a
		// price that parses to 0 gives "200积分". Integral 200 with any other price gives "¥" plus
		// the trimmed price, then "+200积分". When integral is non-zero, price must be a numeric
		// string, since Double.parseDouble throws on null or non-numeric text.
		if (item.getIntegral() == 0) {
			tv_orderlistitem_goodsprice.setText("¥" + RemoveZeroUtils.removeZero(item.getPrice()));
		} else {
			if (Double.parseDouble(item.getPrice()) == 0) {
				tv_orderlistitem_goodsprice.setText(item.getIntegral() + "积分");
			} else {
				tv_orderlistitem_goodsprice.setText("¥" + RemoveZeroUtils.removeZero(item.getPrice()) + "+" + item.getIntegral() + "积分");
			}
		}

		tv_number.setText("x " + item.getNumber());

		// The first property fills the style line, and each later one overwrites the size line.
		// With three properties, the size line ends up showing the third.
		List<OrderGoodsProperty> appProductStandardAndStyle = item.getStandardAndStyleList();
		if (appProductStandardAndStyle != null && appProductStandardAndStyle.size() > 0) {
			String key;
			String value;
			for (int i = 0; i < appProductStandardAndStyle.size(); i++) {
				key = appProductStandardAndStyle.get(i).getStandardAndStyleKey();
				value = appProductStandardAndStyle.get(i).getStandardAndStyleValue();
				if (i == 0) {
					tv_order_tv_style.setText(key + " : " + value);
				} else {
					tv_order_tv_size.setText(key + " : " + value);
				}
			}
		}
		// Each gift gets its own row under the tips. The "[赠品]" tag is shown only on the first
		// gift; later rows keep the tag INVISIBLE, not GONE, so their names stay aligned under the
		// first.
		if (giftList != null && giftList.size() > 0) {
			for (int giftIndex = 0; giftIndex < giftList.size(); giftIndex++) {
				OrderDetailGiftEntity detailGiftEntity = giftList.get(giftIndex);
				LinearLayout addedView = new LinearLayout(getContext());
				addedView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				addedView.setOrientation(LinearLayout.HORIZONTAL);
				View viewChild = View.inflate(getContext(), R.layout.item_goods_giveway_tag, null);
				TextView tvTag = (TextView) viewChild.findViewById(R.id.tv_tag);
				TextView tvTagDescrible = (TextView) viewChild.findViewById(R.id.tv_tag_describe);
				tvTag.setText("[赠品]");
				if(giftIndex > 0){
					tvTag.setVisibility(View.INVISIBLE);
				}
				tvTagDescrible.setText( detailGiftEntity.getDetailsName());
				addedView.addView(viewChild);
				llGoodTips.addView(addedView);
			}
		}
		if (isLast) {
			item_deliver.setVisibility(View.GONE);
		}

		return linearLayout;
	}
	public void setOrderCode(String orderCode){
		this.orderCode = orderCode;
	}
}
