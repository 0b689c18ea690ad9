/*
 * Drives the bottom action bar of a product detail screen. It looks up its views once from the
 * hosting activity, which must be a BaseProductDetailActivity. Clicks go either to listeners the
 * activity supplies through the setters or to built-in behavior: calling customer service and
 * toggling the favorite. After data loads, setDate stores the goods, SKU and price, then sets the
 * call icon, the favorite icon and which buy, cart, seckill, group-buy or exchange controls show,
 * based on the SKU's button-control value. A favorite toggle runs from onCollectGoodsClick through
 * collectGoods to a POST, whose shared listener updates the icons, the cached entity and
 * analytics; isCollectting blocks overlapping requests.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.ObtarenAgent;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ActivityBuyingMinPriceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillButton;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.cilentservice.GoodsOrOderGoodsData;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps only what setDate and the setters hand it. The click handlers installed in init read the
 * listener fields at click time, so listeners may be set before or after construction.
 */
public class ProductFootBarViewHelper {
	private Activity mActivity;
	private FromDeta mFromDeta;
	private String mSkuCode;
	private SKUGoodsResponseEntity mSkuData;
	private String mSellPrice;
	public LinearLayout mBottomLayout;
	private LinearLayout ll_groupbuying_bottom;
	private TextView tv_groupbuying_sale_out;
	private LinearLayout ll_groupbuying_collet, ll_groupbuying_open, ll_groupbuying_buy;
	private ImageView mCallBuyImageView, iv_groupbuying_collect, iv_groupbuying_call;
	private GoodsResponseEntity mGoodsResponseEntity;
	private Button mBuyButton;
	private Button mPutInCarButton;
	private ImageView mCollectImg;
	/**
	 * Operation type of the latest collectGoods call, 1 to favorite and 0 to cancel. The response
	 * listener reads it to pick the icon, toast and result code, so it must be assigned before the
	 * request is sent.
	 */
	private int collectType = 0;
	private View.OnClickListener mCallClickListenter;
	private View.OnClickListener mBuyButtonClickListener;
	private View.OnClickListener mSeckillButtonClickListener;
	private View.OnClickListener mPutInCarButtonClickListener;
	private BaseProductDetailActivity activity;
	SeckillButton seckill_bt;
	private PriceTextView tv_sale_price;
	private PriceTextView tv_groupbuying_price;
	private LinearLayout mCallBuyImageView_ll;
	private LinearLayout ll_call_collection;
	private LinearLayout collectLayout;
	private Button btn_exchange;
	private String integralDetailId;
	/**
	 * Price from the last setDate call, copied into the goods card sent to the online
	 * customer-service line.
	 */
	private String productPrice;

	/**
	 * The cast to BaseProductDetailActivity throws for any other activity. init looks views up
	 * immediately, so the activity's layout must already be set when this runs.
	 */
	public ProductFootBarViewHelper(Activity mActivity, String integralDetailId) {
		super();
		this.mActivity = mActivity;
		activity = ((BaseProductDetailActivity) mActivity);
		this.integralDetailId = integralDetailId;
		init();
	}

	/**
	 * Every id below must exist in the activity's layout, because most views get a listener or a
	 * state change without a null check.
	 */
	private void init() {
		mCallBuyImageView = (ImageView) mActivity.findViewById(R.id.iv_call);
		// Stays disabled until setDate receives SKU data and re-enables it.
		mCallBuyImageView.setEnabled(false);
		mCallBuyImageView_ll = (LinearLayout) mActivity.findViewById(R.id.iv_call_ll);
		mBottomLayout = (LinearLayout) mActivity.findViewById(R.id.rl_goodsdetail_bottom);
		ll_groupbuying_bottom = (LinearLayout) mActivity.findViewById(R.id.ll_groupbuying_bottom);
		tv_groupbuying_sale_out = (TextView) mActivity.findViewById(R.id.tv_groupbuying_sale_out);
		ll_groupbuying_collet = (LinearLayout) mActivity.findViewById(R.id.ll_groupbuying_collet);
		ll_groupbuying_open = (LinearLayout) mActivity.findViewById(R.id.ll_groupbuying_open);
		ll_groupbuying_buy = (LinearLayout) mActivity.findViewById(R.id.ll_groupbuying_buy);
		iv_groupbuying_collect = (ImageView) mActivity.findViewById(R.id.iv_groupbuying_collect);
		iv_groupbuying_call = (ImageView) mActivity.findViewById(R.id.iv_groupbuying_call);
		tv_sale_price = (PriceTextView) mActivity.findViewById(R.id.tv_sale_price);
		tv_groupbuying_price = (PriceTextView) mActivity.findViewById(R.id.tv_groupbuying_price);
		seckill_bt = (SeckillButton) mActivity.findViewById(R.id.btn_seckill);
		collectLayout = (LinearLayout) mActivity.findViewById(R.id.ll_collect);
		btn_exchange = (Button) mActivity.findViewById(R.id.btn_exchange);
		ll_call_collection = (LinearLayout) mActivity.findViewById(R.id.ll_callcollection);
		mCollectImg = (ImageView) mActivity.findViewById(R.id.iv_collect);
		mBuyButton = (Button) mActivity.findViewById(R.id.btn_buy);
		mPutInCarButton = (Button) mActivity.findViewById(R.id.btn_putincar);
		mCallBuyImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codes exactly six characters long go to the activity's call listener, matching
				// the phone icon chosen in setDate. Any other code opens the online service with a
				// goods card, throttled against double taps.
				if (mGoodsResponseEntity != null) {
					if (mGoodsResponseEntity.getProductCode().length() == 6) {
						if (mCallClickListenter != null) {
							mCallClickListenter.onClick(v);
						}
					} else {
						if (!FastDoubleClickUtil.isFastDoubleClick()) {
							RecordAgent.onEvent(mActivity, "1887");
							GoodsOrOderGoodsData goodsOrOderGoodsData = new GoodsOrOderGoodsData();
							goodsOrOderGoodsData.goodsId = mGoodsResponseEntity.getProductCode();
							// Assumes the entity's main picture object is present, since it is
							// dereferenced without a check.
							goodsOrOderGoodsData.productPic = mGoodsResponseEntity.getMainpicUrl().getPicNewUrl();
							goodsOrOderGoodsData.productName = mGoodsResponseEntity.getProductName();
							goodsOrOderGoodsData.price = productPrice;
							PhoneUtils.CallLineService(mActivity, "goods", goodsOrOderGoodsData);
						}

					}
				} else {
					if (mCallClickListenter != null) {
						mCallClickListenter.onClick(v);
					}
				}
			}
		});
		// Same routing as the main call icon, for the call button on the separate group-buying
		// bar.
		iv_groupbuying_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGoodsResponseEntity != null) {
					if (mGoodsResponseEntity.getProductCode().length() == 6) {
						if (mCallClickListenter != null) {
							mCallClickListenter.onClick(v);
						}
					} else {
						if (!FastDoubleClickUtil.isFastDoubleClick()) {
							RecordAgent.onEvent(mActivity, "1887");
							RecordAgent.onEvent(mActivity, "1887");
							GoodsOrOderGoodsData goodsOrOderGoodsData = new GoodsOrOderGoodsData();
							goodsOrOderGoodsData.goodsId = mGoodsResponseEntity.getProductCode();
							goodsOrOderGoodsData.productPic = mGoodsResponseEntity.getMainpicUrl().getPicNewUrl();
							goodsOrOderGoodsData.productName = mGoodsResponseEntity.getProductName();
							goodsOrOderGoodsData.price = productPrice;
							PhoneUtils.CallLineService(mActivity, "goods", goodsOrOderGoodsData);
						}
					}
				} else {
					if (mCallClickListenter != null) {
						mCallClickListenter.onClick(v);
					}
				}
			}
		});
		// Taps are ignored until setDate has cached a goods entity. The group-buying bar's
		// favorite button below behaves the same way.
		collectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGoodsResponseEntity != null) {
					onCollectGoodsClick(mGoodsResponseEntity);
				}
			}
		});
		ll_groupbuying_collet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mGoodsResponseEntity != null) {
					onCollectGoodsClick(mGoodsResponseEntity);
				}
			}
		});
		// Buying alone from the group-buying bar. The two static flags are written before
		// delegating, so the shared buy listener sees this choice when it runs.
		ll_groupbuying_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(mActivity, "2015");
				BaseProductDetailActivity.collageFlag = "0";// 1:是拼 ；0：不是拼
															// 常量，方便购买时使用

				BaseProductDetailActivity.isOriginal = "1";
				if (mBuyButtonClickListener != null) {
					mBuyButtonClickListener.onClick(v);
				}
			}
		});
		// Starting a group order sets the opposite flags and clears collageCode, so no earlier
		// group code carries into this purchase.
		ll_groupbuying_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(mActivity, "2016");
				BaseProductDetailActivity.collageFlag = "1";// 1:是拼 ；0：不是拼
															// 常量，方便购买时使用
				BaseProductDetailActivity.isOriginal = "0";
				BaseProductDetailActivity.collageCode = "";
				if (mBuyButtonClickListener != null) {
					mBuyButtonClickListener.onClick(v);
				}
			}
		});
		// The seckill button has its own listener because setBottomHeight shows it only in the
		// button-control 5 layout.
		seckill_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mSeckillButtonClickListener != null) {
					mSeckillButtonClickListener.onClick(v);
				}
			}
		});
		mBuyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBuyButtonClickListener != null) {
					mBuyButtonClickListener.onClick(v);
				}
			}
		});

		// Integral exchange reuses the buy listener; setDate decides whether this button or the
		// buy button is visible.
		btn_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBuyButtonClickListener != null) {
					mBuyButtonClickListener.onClick(v);
				}
			}
		});
		mPutInCarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPutInCarButtonClickListener != null) {
					mPutInCarButtonClickListener.onClick(v);
				}
			}
		});

	}

	/**
	 * Null fromDeta or data keeps the previously stored values, while productPrice is always
	 * overwritten. The layout step needs mFromDeta to be non-null by then, from this call or an
	 * earlier one, because its anchorId is read directly.
	 */
	public void setDate(FromDeta fromDeta, GoodsResponseEntity data, SKUGoodsResponseEntity mSkuData,
			String productPrice) {
		this.productPrice = productPrice;
		if (fromDeta != null) {
			mFromDeta = fromDeta;
		}
		if (data != null) {
			mGoodsResponseEntity = data;
			// Refreshes the favorite icon from the server's collection flag whenever new goods
			// data arrives.
			setCollectView(data.getCollectionProduct());
		}
		// 6位商品编码显示电话图标，否则显示客服图标
		if (data != null) {
			if (data.getProductCode().length() == 6) {
				mCallBuyImageView.setImageResource(R.drawable.icon_bottom_phone_bg);
				iv_groupbuying_call.setImageResource(R.drawable.icon_bottom_phone_bg);
			} else {
				mCallBuyImageView.setImageResource(R.drawable.icon_bottom_kefu_bg);
				iv_groupbuying_call.setImageResource(R.drawable.icon_bottom_kefu_bg);
			}
		}

		// A non-empty anchorId marks an anchor product, which setFootButton reduces to a single
		// buy button.
		if (data != null && mSkuData != null) {
			setFootButton(data, mSkuData, !TextUtils.isEmpty(mFromDeta.anchorId));
		}
		if (mSkuData != null) {
			this.mSkuData = mSkuData;
			// The first SKU's code and price become the defaults that collectGoods attaches to its
			// request; later SKUs are not considered here.
			List<PlusModelSkuInfo> skus = mSkuData.getSkus();
			if (skus != null && skus.size() > 0) {
				PlusModelSkuInfo plusModelSkuInfo = skus.get(0);
				mSkuCode = plusModelSkuInfo.skuCode;
				mSellPrice = plusModelSkuInfo.getSellPrice();
				LogUtils.e("ProductFootBarViewHelper", "skuCode===" + mSkuCode + ",skuPrice ====" + mSellPrice);
			}
			// Re-enables the call icon disabled in init, then applies the call and collection
			// visibility rules for the same SKU data.
			mCallBuyImageView.setEnabled(true);
			setCallButtonVisiable(mSkuData);
		}
		// 积分兑换商品只显示兑换按钮
		if (!TextUtils.isEmpty(integralDetailId)) {
			btn_exchange.setVisibility(View.VISIBLE);
			mBuyButton.setVisibility(View.GONE);
			mPutInCarButton.setVisibility(View.GONE);
			seckill_bt.setVisibility(View.GONE);
			ll_call_collection.setVisibility(View.GONE);
		}
		// Requires getEvents to return a non-null list. With no events, the price labels keep
		// their existing text.
		if (mSkuData == null || mSkuData.getEvents().size() <= 0)
			return;
		// Only the first event's type is checked. On a match, the sale label shows the minimum SKU
		// price and the group-buying label shows the minimum sell price, each at 14dp converted to
		// pixels for every size argument.
		if ("4497472600010024".equals((mSkuData.getEvents().get(0))
				.getEventType())) {
			tv_sale_price.setPriceText(
					String.valueOf(ActivityBuyingMinPriceUtils.getMinSkuPrice(mSkuData,
							"4497472600010024")),
					DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14),
					DensityUtil.dip2px(mActivity, 14), false);
			tv_groupbuying_price.setPriceText(
					String.valueOf(ActivityBuyingMinPriceUtils.getMinSellPrice(mSkuData,
							"4497472600010024")),
					DensityUtil.dip2px(mActivity, 14), DensityUtil.dip2px(mActivity, 14),
					DensityUtil.dip2px(mActivity, 14), false);
		}
	}

	/**
	 * Maps the SKU's button-control value to the call and collection containers. Cases 2 and 3 are
	 * identical. Case 4 hides the call button and shows the favorite unless this is an integral
	 * item. Case 5 hides both, and unknown values show both.
	 */
	private void setCallButtonVisiable(SKUGoodsResponseEntity mSkuData) {
		switch (mSkuData.getButtonControl()) {
		case 1:
			mCallBuyImageView_ll.setVisibility(View.VISIBLE);
			break;
		case 2:
			mCallBuyImageView_ll.setVisibility(View.VISIBLE);
			ll_call_collection.setVisibility(View.VISIBLE);
			break;
		case 3:
			mCallBuyImageView_ll.setVisibility(View.VISIBLE);
			ll_call_collection.setVisibility(View.VISIBLE);
			break;
		case 4:
			if (!TextUtils.isEmpty(integralDetailId)) {
				collectLayout.setVisibility(View.GONE);
				ll_call_collection.setVisibility(View.GONE);
			} else {
				collectLayout.setVisibility(View.VISIBLE);
				// Marks the favorite as shown so isNeedGoneLL keeps the container visible at the
				// narrower width.
				isCollectionShow = true;
			}
			mCallBuyImageView_ll.setVisibility(View.GONE);
			isNeedGoneLL();
			break;
		case 5:
			mCallBuyImageView_ll.setVisibility(View.GONE);
			ll_call_collection.setVisibility(View.GONE);
			break;
		default:
			mCallBuyImageView_ll.setVisibility(View.VISIBLE);
			ll_call_collection.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * When shown, narrows the call/collection container to 82dp because only the favorite icon
	 * remains in it. The LayoutParams cast requires the container's parent to be a LinearLayout.
	 */
	private void isNeedGoneLL() {
		if (!isCollectionShow) {
			ll_call_collection.setVisibility(View.GONE);
		} else {
			ll_call_collection.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_call_collection.getLayoutParams();
			layoutParams.width = DensityUtil.dip2px(mActivity, 82);
			ll_call_collection.setLayoutParams(layoutParams);
		}
	}

	/**
	 * All three must hold: the product status counts as on sale, buy status is 1 or 6, and total
	 * SKU stock is positive. For example, buy status 2 with stock 10 yields false.
	 */
	private boolean isGoodsStatusOk(GoodsResponseEntity data, SKUGoodsResponseEntity mSkuData) {
		return ProductHelper.isSale(data.getProductStatus())
				&& (mSkuData.getBuyStatus() == 1 || mSkuData.getBuyStatus() == 6)
				&& ProductHelper.computeStockNumSum(mSkuData) > 0;
	}

	/**
	 * Order matters: off-sale is checked before stock, and both show the gray no-stock text.
	 * Otherwise the item is on sale with stock but a blocked buy status, for instance 3. The
	 * buttons then look normal, with the cart hidden only for control 4, but setFootButton has
	 * already disabled them.
	 */
	private void setBottomLayoutStatus(GoodsResponseEntity data, SKUGoodsResponseEntity mSkuData) {
		if (!ProductHelper.isSale(data.getProductStatus())) {
			mBuyButton.setVisibility(View.VISIBLE);
			mBuyButton.setBackgroundResource(R.drawable.gray_corners_bg_20);
			mPutInCarButton.setVisibility(View.GONE);
			mBuyButton.setText(mActivity.getResources().getString(R.string.goodsnostock));
			btn_exchange.setText(mActivity.getResources().getString(R.string.goodsnostock));

		} else if (ProductHelper.computeStockNumSum(mSkuData) <= 0) {
			mBuyButton.setVisibility(View.VISIBLE);
			mBuyButton.setBackgroundResource(R.drawable.gray_corners_bg_20);
			mPutInCarButton.setVisibility(View.GONE);
			mBuyButton.setText(mActivity.getResources().getString(R.string.goodsnostock));
			btn_exchange.setText(mActivity.getResources().getString(R.string.goodsnostock));
		} else {
			mBuyButton.setVisibility(View.VISIBLE);

			if (mSkuData.getButtonControl() == 4) {
				mPutInCarButton.setVisibility(View.GONE);
				mBuyButton.setBackgroundResource(R.drawable.orange_corners_bg_20);
			} else {
				mPutInCarButton.setVisibility(View.VISIBLE);
				// With the cart beside it, the buy button uses the right-rounded background;
				// alone, it gets the fully rounded one.
				mBuyButton.setBackgroundResource(R.drawable.orange_right_corners_bg_20);
			}
			mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
			btn_exchange.setText(mActivity.getResources().getString(R.string.exchange_right_now));
		}

	}

	/**
	 * Enabled state is settled first for buy, exchange and cart, and the branches below only
	 * change visibility, text and backgrounds. Trace: on sale, stock 5, buy status 3, control 1
	 * gives disabled buttons, then setBottomLayoutStatus shows cart and buy with normal text.
	 */
	protected void setFootButton(final GoodsResponseEntity data, final SKUGoodsResponseEntity mSkuData,
			boolean isAnchorProduct) {
		if (isGoodsStatusOk(data, mSkuData)) {
			mBuyButton.setEnabled(true);
			btn_exchange.setEnabled(true);
			mPutInCarButton.setEnabled(true);
		} else {
			mBuyButton.setEnabled(false);
			btn_exchange.setEnabled(false);
			mPutInCarButton.setEnabled(false);
		}
		// Anchor products skip the button-control switch entirely and always get one full-width
		// buy button with no seckill.
		if (isAnchorProduct) {
			mPutInCarButton.setVisibility(View.GONE);
			mBuyButton.setVisibility(View.VISIBLE);
			mBuyButton.setBackgroundResource(R.drawable.orange_corners_bg_20);
			mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
			setBottomHeight(false, mSkuData);
		} else {
			switch (mSkuData.getButtonControl()) {
			case 1:
				if (isGoodsStatusOk(data, mSkuData)) {
					mPutInCarButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.VISIBLE);
					mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
				} else {
					setBottomLayoutStatus(data, mSkuData);
				}
				setBottomHeight(false, mSkuData);
				break;
			// Same as case 1: cart and buy side by side when purchasable.
			case 2:
				if (isGoodsStatusOk(data, mSkuData)) {
					mPutInCarButton.setVisibility(View.VISIBLE);
					mBuyButton.setVisibility(View.VISIBLE);
					mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
				} else {
					setBottomLayoutStatus(data, mSkuData);
				}
				setBottomHeight(false, mSkuData);
				break;
			// Cases 3 and 4 both hide the cart and give the buy button the fully rounded
			// background.
			case 3:
				if (isGoodsStatusOk(data, mSkuData)) {
					mPutInCarButton.setVisibility(View.GONE);
					mBuyButton.setVisibility(View.VISIBLE);
					mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
					mBuyButton.setBackgroundResource(R.drawable.orange_corners_bg_20);
				} else {
					setBottomLayoutStatus(data, mSkuData);
				}
				setBottomHeight(false, mSkuData);

				break;
			case 4:
				if (isGoodsStatusOk(data, mSkuData)) {
					mPutInCarButton.setVisibility(View.GONE);
					mBuyButton.setVisibility(View.VISIBLE);
					mBuyButton.setBackgroundResource(R.drawable.orange_corners_bg_20);
					mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
				} else {
					setBottomLayoutStatus(data, mSkuData);
				}
				setBottomHeight(false, mSkuData);
				break;
			// The only branch that passes true to setBottomHeight, which shows the seckill button
			// and may enlarge the bar.
			case 5:
				mPutInCarButton.setVisibility(View.GONE);
				mBuyButton.setVisibility(View.GONE);
				setBottomHeight(true, mSkuData);
				break;
			case 6:
				// 拼团商品使用单独的底部栏
				ll_groupbuying_bottom.setVisibility(View.VISIBLE);
				mBottomLayout.setVisibility(View.GONE);
				// Group-buying availability looks only at sale status and stock, not at buy
				// status. When unavailable, both group actions give way to the sold-out text.
				if (ProductHelper.isSale(data.getProductStatus()) && ProductHelper.computeStockNumSum(mSkuData) > 0) {
					ll_groupbuying_buy.setVisibility(View.VISIBLE);
					ll_groupbuying_open.setVisibility(View.VISIBLE);
					tv_groupbuying_sale_out.setVisibility(View.GONE);
				} else {
					ll_groupbuying_open.setVisibility(View.GONE);
					ll_groupbuying_buy.setVisibility(View.GONE);
					tv_groupbuying_sale_out.setVisibility(View.VISIBLE);
				}
				break;
			// Unknown control values only reveal the buy button and leave cart, seckill and bar
			// height as they were.
			default:
				mBuyButton.setVisibility(View.VISIBLE);
				mBuyButton.setText(mActivity.getResources().getString(R.string.buy_right_now));
				break;
			}
		}

	}

	/**
	 * 设置秒杀高度
	 * 
	 * @param NoPopMessage 是否显示秒杀按钮
	 * @param mSkuData
	 */
	private void setBottomHeight(boolean NoPopMessage, SKUGoodsResponseEntity mSkuData) {
		BaseProductDetailActivity activity = (BaseProductDetailActivity) mActivity;

		if (NoPopMessage) {
			seckill_bt.setVisibility(View.VISIBLE);
		} else {
			seckill_bt.setVisibility(View.GONE);
		}
		if (NoPopMessage && (mSkuData.getBuyStatus() == 1 || mSkuData.getBuyStatus() == 2)) {
			android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mBottomLayout
					.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(mActivity, 77);
			mBottomLayout.setLayoutParams(layoutParams);
			mBottomLayout.setBackgroundResource(R.drawable.transparent);
		} else {
			android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mBottomLayout
					.getLayoutParams();
			layoutParams.height = DensityUtil.dip2px(mActivity, 47);
			mBottomLayout.setLayoutParams(layoutParams);
			mBottomLayout.setBackgroundResource(R.drawable.one_line_top_bg);
		}

	}

	/**
	 * A logged-out user always sees unchecked icons, whatever the server flag says. When logged
	 * in, 1 checks and 0 unchecks, and any other value leaves both icons unchanged.
	 */
	private void setCollectView(int collectionProduct) {
		if (!LoginUtils.isLoginIn(mActivity)) {
			mCollectImg.setImageResource(R.drawable.icon_collet_unchecked);
			iv_groupbuying_collect.setImageResource(R.drawable.icon_collet_unchecked);
		} else {

			if (1 == collectionProduct) {
				mCollectImg.setImageResource(R.drawable.icon_collet_checked);
				iv_groupbuying_collect.setImageResource(R.drawable.icon_collet_checked);
			}
			if (collectionProduct == 0) {
				mCollectImg.setImageResource(R.drawable.icon_collet_unchecked);
				iv_groupbuying_collect.setImageResource(R.drawable.icon_collet_unchecked);
			}
		}
	}

	/**
	 * Applied only after the server confirms. Writing the new flag into the cached entity makes
	 * the next tap in onCollectGoodsClick request the opposite operation. Nothing changes if the
	 * views were never found.
	 */
	private void changeCollectStatud(int collectionProduct) {
		if (mCollectImg != null) {
			if (1 == collectionProduct) {
				mCollectImg.setImageResource(R.drawable.icon_collet_checked);
				iv_groupbuying_collect.setImageResource(R.drawable.icon_collet_checked);
			} else if (collectionProduct == 0) {
				mCollectImg.setImageResource(R.drawable.icon_collet_unchecked);
				iv_groupbuying_collect.setImageResource(R.drawable.icon_collet_unchecked);
			}
			if (mGoodsResponseEntity != null) {
				mGoodsResponseEntity.setCollectionProduct(collectionProduct);
			}
		}

	}

	/**
	 * Set when a favorite request is sent and cleared only in the listener's
	 * onHttpRequestComplete, so further taps are dropped while a request is in flight.
	 */
	private boolean isCollectting = false;

	/**
	 * Sends the favorite (1) or cancel (0) request for one product code. When opened from the
	 * favorites page, result 0 is set up front, and a successful response may replace it.
	 */
	public void collectGoods(int operationType, String productCode) {
		collectType = operationType;
		if (isCollectting) {
			return;
		}
		if (GlobalValue.FROM_COLLECT.equals(mFromDeta.fromWhere)) {
			// 从收藏页进入时回传结果
			mActivity.setResult(0);

		}
		isCollectting = true;
		DgUtils.collectGoods(productCode);
		HttpHelper httpHelper = new HttpHelper(mActivity);
		GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
		// SKU code and price are attached only when setDate found both on the first SKU; otherwise
		// the request carries just the product code.
		if (!TextUtils.isEmpty(mSkuCode) && !TextUtils.isEmpty(mSellPrice)) {
			entity.skuCode = mSkuCode;
			entity.skuPrice = mSellPrice;
		}
		entity.setOperateType(String.valueOf(operationType));
		List<String> list = new ArrayList<String>();
		list.add(productCode);
		entity.setProductCode(list);
		// The same API name both signs the request parameters and completes the endpoint URL, so
		// the two must stay in step.
		RequestParams request = JYHttpHandler.getRequest(mActivity, entity,
				"com_cmall_familyhas_api_APiCollectionProduct");
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", request,
				BaseResponse.class, requestListener);
	}

	/**
	 * Chooses which pair of analytics event ids onCollectGoodsClick records.
	 */
	private boolean isCommnetPage = false;
	private boolean isCollectionShow = true;

	public void curentIsComment(boolean isCommnetPage) {
		this.isCommnetPage = isCommnetPage;
	}

	/**
	 * One listener instance serves every favorite request, relying on collectType and the cached
	 * entity as they stand when the response arrives.
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String arg0, HttpContext arg1) {

			// An empty body or a missing parsed object ends handling without a toast or icon
			// change.
			if (TextUtils.isEmpty(arg0) || arg1 == null || arg1.getResponseObject() == null) {
				return;
			}
			BaseResponse data = (BaseResponse) arg1.getResponseObject();

			// Result code 1 means success; any other code shows the server's message and leaves
			// the icons as they were.
			if (data.getResultCode() == 1) {
				changeCollectStatud(collectType);
				HashMap<String, Object> map = new HashMap<>();
				map.put("product_id", mGoodsResponseEntity.getProductCode());
				map.put("product_name", mGoodsResponseEntity.getProductName());
				if (mGoodsResponseEntity.getArgInfo() != null) {
					map.put("product_type", mGoodsResponseEntity.getArgInfo().getProduct_type());
					map.put("product_first", mGoodsResponseEntity.getArgInfo().getProduct_first());
					map.put("product_second", mGoodsResponseEntity.getArgInfo().getProduct_second());
					map.put("product_third", mGoodsResponseEntity.getArgInfo().getProduct_third());
					map.put("desc", mGoodsResponseEntity.getArgInfo().getDesc());
				}
				if (mSkuData != null) {
					// Market and sell prices must be numeric strings, because parseDouble throws
					// on anything else.
					map.put("product_original_price", Double.parseDouble(mSkuData.getMarketPrice()));
					map.put("product_present_price", Double.parseDouble(mSkuData.getSellPrice()));
				}
				if (RecordAgent2FZ.getInstance().getFromPageResourceName() != null) {
					map.put("resource_name_referrer", RecordAgent2FZ.getInstance().getFromPageResourceName());
				}
				if (RecordAgent2FZ.getInstance().getPreviousClassName() != null
						&& !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
					map.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());
				}
				map.put("live_id", "");
				// Cancelling sets result 1004 for the favorites page instead of 0, so that page
				// can tell a removal from an addition.
				if (collectType == 1) {
					if (GlobalValue.FROM_COLLECT.equals(mFromDeta.fromWhere)) { // 从收藏页进入时回传结果
						mActivity.setResult(0);

					}
					ToastUtils.showToast(mActivity.getApplicationContext(), mActivity.getString(R.string.collect_success));
					map.put("collect_desc", "收藏");
				} else {
					if (GlobalValue.FROM_COLLECT.equals(mFromDeta.fromWhere)) {// 从收藏页进入时回传结果
						mActivity.setResult(1004);

					}
					ToastUtils.showToast(mActivity.getApplicationContext(),
							mActivity.getString(R.string.collect_cancel));
					map.put("collect_desc", "取消收藏");
				}
				// Reports the collected properties under the "collect" event only on success.
				ObtarenAgent.track(mActivity, "collect", map);
			} else {
				ToastUtils.showToast(mActivity.getApplicationContext(), data.getResultMessage());
			}
		}

		@Override
		public void onHttpRequestFailed(String arg0, HttpContext arg1) {
			super.onHttpRequestFailed(arg0, arg1);
		}

		@Override
		public void onHttpRequestComplete(String arg0, HttpContext arg1) {
			// Clearing the guard here lets the next favorite tap send a new request.
			isCollectting = false;
		}

		@Override
		public void onHttpRequestCancel(String arg0, HttpContext arg1) {

		}

		@Override
		public void onHttpRequestBegin(String arg0) {

		}

	};

	/**
	 * Receives taps from both call icons when the product code is six characters long or no goods
	 * data has arrived yet.
	 */
	public void setCallClickListenter(View.OnClickListener mCallClickListenter) {
		this.mCallClickListenter = mCallClickListenter;
	}

	public void setSeckillButtonClickListener(View.OnClickListener seckillButtonClickListener) {
		this.mSeckillButtonClickListener = seckillButtonClickListener;
	}

	/**
	 * Shared by the buy button, the exchange button and both group-buying actions, which set
	 * static purchase flags before calling it.
	 */
	public void setBuyButtonClickListener(View.OnClickListener mBuyButtonClickListener) {
		this.mBuyButtonClickListener = mBuyButtonClickListener;
	}

	public void setPutInCarButtonClickListener(View.OnClickListener mPutInCarButtonClickListener) {
		this.mPutInCarButtonClickListener = mPutInCarButtonClickListener;
	}

	/**
	 * A logged-in user toggles based on the cached flag: 1 sends a cancel, and any other value
	 * sends a favorite. Analytics ids depend on isCommnetPage and read mFromDeta.productCode. A
	 * logged-out user instead gets a login task with request code 199 that returns to the product
	 * detail activity.
	 */
	private void onCollectGoodsClick(GoodsResponseEntity mGoodsResponseEntity) {
		if (mGoodsResponseEntity != null) {
			// 设置收藏
			LogUtils.d("111", "collectLayout  3");
			if (LoginUtils.isLoginIn(mActivity)) {
				if (1 == mGoodsResponseEntity.getCollectionProduct()) {
					collectGoods(0, mGoodsResponseEntity.getProductCode());// 0:取消收藏

					if (isCommnetPage) {
						RecordAgent.recode_5003(mActivity.getApplicationContext(), "1804", mFromDeta.productCode);
					} else {
						RecordAgent.recode_5003(mActivity.getApplicationContext(), "1506", mFromDeta.productCode);
					}
				} else {
					collectGoods(1, mGoodsResponseEntity.getProductCode());// 1:收藏

					if (isCommnetPage) {
						RecordAgent.recode_5003(mActivity.getApplicationContext(), "1803", mFromDeta.productCode);
					} else {
						RecordAgent.recode_5003(mActivity.getApplicationContext(), "1505", mFromDeta.productCode);
					}
				}
			} else {
				LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
						"OPEN_LOGIN", mActivity, null);
				Intent intent = new Intent();
				intent.putExtra("from", "ProductDetailCollect");// 重新登陆请传from
				DalsazaIntent dalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, null);
				loginParams.setRequestCode(199);
				loginParams.setLoginDalsazaIntent(dalsazaIntent);
				EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
			}
		}
	}
}
