/*
 * Adapts a list of search-result products to a RecyclerView. Position 0 is always a no-data row
 * (view type 2), and each later position shows mDataList at position - 1 with the view type held
 * in typeFlag (0 staggered, 1 grid). Binding fills the name, prices, stock hint, tags, corner
 * labels and image. In staggered mode it also sizes the picture to half the screen width and,
 * after layout, sizes the long-press overlay to fit the card. A tap on the collect button either
 * sends a collect request through the shared requestListener or saves the product code and posts a
 * login task. After login, sendCollectRequest sends the saved code, and the isCollectting flag
 * lets only one request run at a time.
 */
package com.raltelin.qianheshengyun.app.module.search.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView下的瀑布布局适配器。
 * 在RecyclerView中onCreateViewHolder中通过getItemViewType中返回的viewType来区分到底创建哪种View。
 */
public class StaggeredGridAdapter<T> extends RecyclerView.Adapter<StaggeredGridAdapter.MyViewHolder> {

	private Context mContext;
	OnItemClickListener onItemClickListener;
	private int mTopPadding;
	private List<T> mDataList;
	/**
	 * Shared across onCreateViewHolder calls and overwritten by each one; the listeners below
	 * capture the local holder, not this field, so they stay tied to their own row.
	 */
	View convertView;
	private PopupWindow mPopupWindowAbove;
	/**
	 * Set when a collect request starts and cleared in requestListener.onHttpRequestComplete;
	 * while true, sendCollectProductRequest ignores new calls.
	 */
	private boolean isCollectting = false;
	private boolean isShowingPop = false;

	/**
	 * Read only when row 0 is bound; it decides whether the empty view inside that row is shown.
	 */
	private boolean emptyData;// 无数据

	/**
	 * View type returned for every row after position 0: 0 selects the staggered card layout and 1
	 * the grid layout.
	 */
	private int typeFlag = 0;
	private SearchDataFragment mSearchDataFragment;

	/**
	 * 构造器
	 */
	public StaggeredGridAdapter(Context context, List<T> dataList, SearchDataFragment fragment) {
		mContext = context;
		mDataList = dataList;
		mSearchDataFragment = fragment;
	}

	/**
	 * 创建
	 */
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		final MyViewHolder holder;

		// The type comes from getItemViewType, so position 0 always inflates the no-data layout
		// and the other rows inflate the layout chosen by typeFlag.
		switch (viewType) {

			case 1:// 正常宫格
				// The stored font scale defaults to "1", which keeps the normal grid layout; any
				// other stored value selects the large-text layout. onBindViewHolder reads the
				// same key to pick the price text sizes.
				if ("1".equals(SPUtilCore.getString(mContext, "HJY_FONTSCALE", "fontscale", "1"))) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.list_searchdata_layout, viewGroup, false);
				} else {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.list_big_searchdata_layout, viewGroup, false);
				}
				break;
			case 0:// 瀑布宫格
				convertView = LayoutInflater.from(mContext).inflate(R.layout.stagger_searchdata_layout, viewGroup, false);
				break;
			
			case 2:// 没数据
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_nodata_layout, viewGroup, false);
				break;

			default:
				break;
		}
		// 创建ViewHolder
		holder = new MyViewHolder(convertView);
		// Item 的点击事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The outside listener is told first. The overlay is then hidden through the
				// fragment, and the null check covers layouts that have no long-click overlay.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(view);
				}
				
				if(null != holder.rlLongClickLayout) {
					mSearchDataFragment.setLongClickLayout(holder.rlLongClickLayout, false);
				}
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				if (onItemClickListener != null) {
					onItemClickListener.onLongItemClick(view);
				}
				
				if(null != holder.rlLongClickLayout) {
					mSearchDataFragment.setLongClickLayout(holder.rlLongClickLayout, true);
				}

				// Returning true consumes the long press, so the plain click handler above does
				// not also run on release.
				return true;
			}
		});

		return holder;
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the leading no-data row, so an empty mDataList still gives a count of 1
		// and shows only that row.
		return mDataList.size() + 1;
	}

	/**
	 * 设置要显示到哪个布局
	 */
	public void setViewType(int typeFlag) {
		// The new type applies to rows bound or created afterwards, since getItemViewType reads
		// this field each time.
		this.typeFlag = typeFlag;
	}
	
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 2;
		} else {
			return typeFlag;
		}
	}

	public void setOnViewItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * 绑定
	 */
	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		if (holder.getItemViewType() == 2) {
			if (typeFlag == 0) {
				// The cast only works when the row is laid out by a StaggeredGridLayoutManager,
				// which is the staggered mode. Full span lets this row stretch across both columns
				// instead of taking one.
				StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.ll_nodata.getLayoutParams();
				p.setFullSpan(true);
			}
			
			if (emptyData) {
				holder.emptyView.setVisibility(View.VISIBLE);
			} else {
				holder.emptyView.setVisibility(View.GONE);
			}
		} else {
			holder.tags.setVisibility(View.VISIBLE);
			
			// Row 0 is the no-data row, so data index is position - 1; for example, position 3
			// shows mDataList.get(2). The cast means the list must hold Item objects.
			final Item good = (Item) mDataList.get(position - 1);

			if (good != null) {
				holder.itemView.setVisibility(View.VISIBLE);

				/******************* 标签 *******************/
				List<TagListInfoBean> tagInfoList = good.getTagInfoList();// 设置标签
				if (tagInfoList != null && tagInfoList.size() > 0) {
					holder.tags.setVisibility(View.VISIBLE);
					setTags(holder.tags, LayoutInflater.from(mContext), tagInfoList, false);
				} else {
					// Hidden here because setTags leaves the view unchanged for an empty list, and
					// a recycled holder may still show an earlier product's tags.
					holder.tags.setVisibility(View.GONE);
				}

				/******************* 页面布局大小控制 *****************/
				if (typeFlag == 0) {

					// 获取屏幕的宽度
					int screenWidth = DeviceUtils.getWindowWidth(getContext());

					//图片长宽
					int goodImageWidth = (screenWidth - DensityUtil.dip2px(getContext(),4))/2;
					// The picture is square, half of the screen width less 4dp. On a 1080 px
					// screen at density 3, 4dp is 12 px, so each side is (1080 - 12) / 2 = 534 px.
					int goodImagedHeight = goodImageWidth;
					holder.goodsIcon.setLayoutParams(new RelativeLayout.LayoutParams(goodImageWidth, goodImagedHeight));
					int iconHeight = holder.goodsIcon.getLayoutParams().height;

					// measure(0, 0) passes UNSPECIFIED specs, so these views report their natural
					// size before any layout pass has run.
					holder.goodsName.measure(0,0);
					holder.rl_price.measure(0,0);
					holder.rl_tags.measure(0,0);

					int priceHeight = holder.rl_price.getMeasuredHeight();
					int tagHeight = holder.rl_tags.getMeasuredHeight();

					final int[] nameHeight = {0};
					// The runnable runs after this bind returns, and so after the name text is set
					// further down, which makes the measured height follow the current product's
					// name. With icon 534, name 60, price 45 and no tags, the overlay height is
					// 534 + 60 + 0 + 45 + 5dp (15 px at density 3) = 654 px; any tag height
					// switches the padding to 19dp.
					holder.goodsName.post(new Runnable() {
						@Override
						public void run() {
							nameHeight[0] = holder.goodsName.getMeasuredHeight();
							LogUtils.i(StaggeredGridAdapter.class.getSimpleName(), "名称高度：" + nameHeight[0]);

							RelativeLayout.LayoutParams layoutParams = tagHeight == 0 ?
									new RelativeLayout.LayoutParams(goodImageWidth,
											iconHeight + nameHeight[0] + tagHeight + priceHeight +
													DensityUtil.dip2px(mContext, 5)) :
									new RelativeLayout.LayoutParams(goodImageWidth,
											iconHeight + nameHeight[0] + tagHeight + priceHeight +
													DensityUtil.dip2px(mContext, 19));
							holder.rlLongClickLayout.setLayoutParams(layoutParams);
						}
					});
				}

				// 销售状态
				if (TextUtils.isEmpty(good.getStockNum()) || "有货".equals(good.getStockNum())) {
					holder.iv_sales_status.setVisibility(View.GONE);
					holder.tv_sales_status.setVisibility(View.GONE);
				} else {
					holder.iv_sales_status.setVisibility(View.VISIBLE);
					holder.tv_sales_status.setVisibility(View.VISIBLE);
					holder.tv_sales_status.setText(good.getStockNum());
				}

				//图片等处理
				if (!TextUtils.isEmpty(good.getProClassifyTag())) {
					// A classify tag makes TextImgRankUtils draw a label image with the name; this
					// needs mContext to be an Activity because of the cast.
					TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
					textImgRankUtils.loadLableImage((Activity) mContext, good.getProClassifyTag(), good.getProductName(), holder.goodsName);
				} else {
					holder.goodsName.setText(good.getProductName());
				}

				String productType = good.getProductType();
            	 
				// 优惠价
				String currentPrice = good.getCurrentPrice();
				// 标准价
				String skuPrice = good.getSkuPrice();

				if (!TextUtils.isEmpty(currentPrice)) {
					// 优惠价
					if ("1".equals(SPUtilCore.getString(mContext, "HJY_FONTSCALE", "fontscale", "1"))) {
						holder.vipPrice.setPriceText(currentPrice, DensityUtil.dip2px(getContext(), 11), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), false);
					} else {
						holder.vipPrice.setPriceText(currentPrice, DensityUtil.dip2px(getContext(), 13), DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 18), false);
					}
					holder.vipPrice.setVisibility(View.VISIBLE);
				} else {
					holder.vipPrice.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(skuPrice)) {
					holder.normalPrice.setVisibility(View.VISIBLE);
					// 原价
					if ("1".equals(SPUtilCore.getString(mContext, "HJY_FONTSCALE", "fontscale", "1"))) {
						holder.normalPrice.setPriceText(skuPrice, DensityUtil.dip2px(getContext(), 11), DensityUtil.dip2px(getContext(), 11), DensityUtil.dip2px(getContext(), 11), true);
					} else {
						holder.normalPrice.setPriceText(skuPrice, DensityUtil.dip2px(getContext(), 13), DensityUtil.dip2px(getContext(), 13), DensityUtil.dip2px(getContext(), 13), true);
					}
					// The strike-through marks skuPrice as the original price next to the offer
					// price.
					holder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.normalPrice.setVisibility(View.GONE);
				}


				boolean isCornerLogo = false;

				/** 设置库存显示 */
				String stockNum = good.getAllSkuRealStock();
				// Only a parsed stock of 1 to 5 shows a hint. For example, "3" gives "还剩3件", hides
				// the indicator and sets isCornerLogo for the corner labels. A value of 0 or 6, or
				// text that does not parse such as "abc", hides the hint.
				if (!TextUtils.isEmpty(stockNum)) {
					try {
						int sku = Integer.parseInt(stockNum);
						if (sku > 0 && sku <= 5) {
							isCornerLogo = true;
							holder.iv_indicator.setVisibility(View.GONE);
							holder.tv_stock.setVisibility(View.VISIBLE);
							holder.tv_stock.setText("还剩"+sku+"件");
						} else {
							holder.tv_stock.setVisibility(View.GONE);
						}
					}catch (Exception e) {
						holder.tv_stock.setVisibility(View.GONE);
					}
				}else{
					holder.tv_stock.setVisibility(View.GONE);
				}

				/** 角标显示 */
				holder.rl_icon.measure(0,0);
				int pictureWeight = holder.rl_icon.getMeasuredWidth();  //获取图片宽度
				CornerLableUtil.setColumnLabelsWithStoke((Activity) mContext, good.getLabelsInfo(), holder.ll_label, holder.iv_indicator,pictureWeight,isCornerLogo,holder.rl_icon.getMeasuredHeight());

				/** 设置商品图片 */
				if (!TextUtils.isEmpty(good.getImgUrl())) {
					// The same default drawable is shown while loading and when loading fails, and
					// is set directly when there is no URL.
					Glide.with(mContext).load(good.getImgUrl()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(holder.goodsIcon);
				} else {
					holder.goodsIcon.setImageResource(R.drawable.defaulticon_mid);
				}

				// 商品标签
				List<String> tagList = good.getTagList();
				setGoodsFlag(tagList);

			} else {
				// INVISIBLE keeps the row's space in the grid for a null entry while showing
				// nothing.
				holder.itemView.setVisibility(View.INVISIBLE);
			}
			
			// Set on every bind because holders are recycled; a tap on the overlay only hides it.
			holder.rlLongClickLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder.rlLongClickLayout.setVisibility(View.GONE);
				}
			});
	
			// 点击收藏按钮
			holder.ivCollectProductButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View view) {
	
					// 收藏统计(1966)
					RecordAgent.onEvent(mContext, "1966");
	
					// 收藏至心愿单
					if (good != null) {
	
						// Without login, the product code is saved to preferences and a login task
						// is posted. Its return intent targets SearchActivity with the search-grid
						// collect request code, and sendCollectRequest later reads the saved code
						// back.
						if (isLogin()) {
							sendCollectProductRequest(good.getProductCode());
						} else {
							// 存入SP
							MyPreferences.setCollectProductCode(mContext, good.getProductCode());
							LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
							Intent intent = new Intent();
							intent.putExtra("from", "SearchDataGridAdapter");
							DalsazaIntent mIntent = new DalsazaIntent(SearchActivity.class.getName(), intent, null);
							params.setRequestCode(LoginConstants.LOGIN_REQUEST_SEARCH_DATA_GRID_COLLECT);
							params.setLoginDalsazaIntent(mIntent);
							EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
						}
	
						// 隐藏长按出现的收藏按钮
						holder.rlLongClickLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	private boolean isLogin() {
		return LoginUtils.isLoginIn(mContext);
	}

	/**
	 * A single listener serves every collect request. Result code 1 shows the success toast; any
	 * other code shows the server message only if it is non-empty.
	 */
	private RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String mResponseString, HttpContext mHttpContext) {
			if (!TextUtils.isEmpty(mResponseString)) {
				if (mHttpContext == null) {
					return;
				}
				BaseResponse response = (BaseResponse) mHttpContext.getResponseObject();
				if (response != null) {

					if (response.getResultCode() == 1) {
						ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
					} else {
						if (!TextUtils.isEmpty(response.getResultMessage())) {
							ToastUtils.showToast(mContext, response.getResultMessage());
						}
					}
				}
			}
		}

		@Override
		public void onHttpRequestComplete(String mResponseString, HttpContext mHttpContext) {
			// Clears the busy flag so the next collect can be sent, and drops the saved code so it
			// is not sent again after a later login.
			isCollectting = false;
			// 移除SP
			MyPreferences.cleanCollectProductCode(mContext);
		}
	};

	/**
	 * 登录成功后收藏操作时触发
	 */
	public void sendCollectRequest() {
		// Meant for after login: it sends whatever code was saved when the collect button was
		// tapped while logged out.
		String code = MyPreferences.getCollectProductCode(mContext);
		sendCollectProductRequest(code);
	}

	/**
	 * 发送收藏商品请求 0:取消收藏，1:收藏
	 */
	private void sendCollectProductRequest(String productCode) {

		// A tap while a request is still running is dropped, not queued.
		if (!isCollectting) {
			isCollectting = true;

			HttpHelper httpHelper = new HttpHelper(mContext);

			GoodsDetailCollectEntity collectEntity = new GoodsDetailCollectEntity();
			// Operate type 1 means collect, as the doc comment above states, and the single
			// product code is wrapped in a one-element list.
			collectEntity.setOperateType(String.valueOf(1));

			List<String> listCollect = new ArrayList<String>();
			listCollect.add(productCode);
			collectEntity.setProductCode(listCollect);

			// The same API name is used to build the signed request parameters and as the suffix
			// of the ERP URL.
			RequestParams params = JYHttpHandler.getRequest(mContext, collectEntity, "com_cmall_familyhas_api_APiCollectionProduct");

			httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class, requestListener);
		}
	}

	/**
	 * 商品标签
	 */
	private void setGoodsFlag(List<String> tagList) {

		int tag_num = 0;
		if (tagList != null && tagList.size() > 0) {
			tag_num = tagList.size();
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tag_num; i++) {

			if (!"".equals((("" + tagList.get(i)).trim()))
					&& tagList.get(i) != null
					&& !"null".equals(("" + tagList.get(i)).trim())) {
				
				if(i == tag_num - 1) {
					sb.append(tagList.get(i));
					sb.append("");
				} else {
					sb.append(tagList.get(i));
					sb.append("、");
				}
			}
		}

	}

	public void setTags(GoodsListTags mGoodsListTags, LayoutInflater inflater, List<TagListInfoBean> mList, boolean isPrivate) {
		// A null or empty list returns without touching the view, so the caller has to hide the
		// tag container itself.
		if (mList != null && mList.size() > 0) {
			mGoodsListTags.setTags(getTagView(inflater, mList), isPrivate);
			mGoodsListTags.setVisibility(View.VISIBLE);
		}
	}

	private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> mList) {
		List<View> mTagList = new ArrayList<View>();
		if (mList == null) {
			return mTagList;
		}
		for (int i = 0; i < mList.size(); i++) {
			TagListInfoBean mTagListInfoBean = mList.get(i);
			// Tags with an empty name are skipped. Style "1" gets the orange card background with
			// #a37b3a text, and every other style gets the default tag background with #ff5510
			// text.
			if (!TextUtils.isEmpty(mTagListInfoBean.name)) {
				// Inflated with no parent, so any layout params on the XML root are not applied;
				// GoodsListTags decides the placement.
				View tagView = inflater.inflate(R.layout.item_goods_tag_tv, null);
				TextView mGoodsTagTextView = (TextView) tagView.findViewById(R.id.textview_label);
				if ("1".equals(mTagListInfoBean.style)) {
					mGoodsTagTextView.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
					mGoodsTagTextView.setTextColor(Color.parseColor("#a37b3a"));
				} else {
					mGoodsTagTextView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
					mGoodsTagTextView.setTextColor(Color.parseColor("#ff5510"));
				}
				mGoodsTagTextView.setText(mTagListInfoBean.name);
				mTagList.add(tagView);
			}
		}
		return mTagList;
	}

	/**
	 * Holds view lookups for all three layouts. Binding uses only ll_nodata and emptyView for the
	 * no-data row and the product fields for the card rows.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		
		// 图标
		ImageView goodsIcon;
		// 名称
		TextView goodsName;
		TextView tv_stock;

		// 会员价
		PriceTextView vipPrice;
		// 原价
		PriceTextView normalPrice;

		ImageView iv_sales_status;
		// 销售状态
		TextView tv_sales_status;
		// 销量
		TextView tv_sales_volume;
		// 拼团
		TextView tv_groupNum;

		RelativeLayout rl_groupCount;

		// 标签
		RelativeLayout rl_tags;
		GoodsListTags tags;

		// 价格
		RelativeLayout rl_price;
		
		// 长按view
		RelativeLayout rlLongClickLayout;
		// 收藏按钮
		ImageView ivCollectProductButton;
		// 无数据
		LinearLayout ll_nodata;
		LinearLayout emptyView;

		RelativeLayout rl_icon;
		ImageView  iv_indicator;
		LinearLayout ll_label;
		
		
		LinearLayout ll_root;
		
		public MyViewHolder(final View itemView) {
			super(itemView);

			goodsIcon = (ImageView) ViewHolder.get(itemView, R.id.iv_goodslistitem_goodsicon);
			goodsName = (TextView) ViewHolder.get(itemView, R.id.tv_goodslist_goodsname);
			vipPrice = (PriceTextView) ViewHolder.get(itemView, R.id.tv_goodslistitem_vipuserprice);
			normalPrice = (PriceTextView) ViewHolder.get(itemView, R.id.tv_goodslistitem_normalprice);
			iv_sales_status = (ImageView) ViewHolder.get(itemView, R.id.sales_status);
			tv_sales_status = (TextView) ViewHolder.get(itemView, R.id.tv_sales_status);
			tv_sales_volume = (TextView) ViewHolder.get(itemView, R.id.tv_sales_volume);
			tv_groupNum = (TextView) ViewHolder.get(itemView, R.id.tv_groupNum);
			rl_groupCount = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_groupCount);
			rl_tags = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_tags);
			rl_price = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_price);
			tags = (GoodsListTags) ViewHolder.get(itemView, R.id.goods_list_tag);
			
			rlLongClickLayout = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_long_click_layout);
			ivCollectProductButton = (ImageView) ViewHolder.get(itemView, R.id.iv_collect_product_button);
			ll_nodata = (LinearLayout) ViewHolder.get(itemView, R.id.ll_nodata);
			emptyView = (LinearLayout) ViewHolder.get(itemView, R.id.view_nodata);
			tv_stock = (TextView) ViewHolder.get(itemView, R.id.tv_stock);

			rl_icon = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_icon);
			iv_indicator = (ImageView) ViewHolder.get(itemView, R.id.iv_indicator);
			ll_label = (LinearLayout) ViewHolder.get(itemView, R.id.ll_label);
		}
	}

	/**
	 * Receives plain and long clicks on whole rows before the adapter updates the long-click
	 * overlay through the fragment.
	 */
	public interface OnItemClickListener {

		void onItemClick(View view);

		void onLongItemClick(View view);
	}

	public void setTopPadding(int mTopPadding) {
		this.mTopPadding = mTopPadding;
	}

	// 设置是否无数据
	public void isEmptyData(boolean isEmpty) {
		// Changes show only when row 0 is rebound, since the flag is read in onBindViewHolder.
		this.emptyData = isEmpty;
	}

	/**
	 * Used by bind for screen width and dp conversion, and returns the same context given to the
	 * constructor.
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 显示顶部浮层
	 */
	private void showFloatingLayer(View view) {
		if (mContext == null || 1 == MyPreferences.getFloatingLayerFlag(mContext, "SearchDataGridAdapter_New_floatingLayer")) {
			return;
		}

		String currentVersion = AppUtils.getAppVersion(mContext);

		// 仅在此版本显示
		if (currentVersion.equals("5.0.6")) {
			mPopupWindowAbove = makePopupWindow(mContext, LayoutInflater.from(mContext).inflate(R.layout.user_center_floating_layer_above, null));
			mPopupWindowAbove.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		}

	}

	private PopupWindow makePopupWindow(Context context, View view) {
		PopupWindow pop = new PopupWindow(context);
		RelativeLayout rlTopLayout = (RelativeLayout) view.findViewById(R.id.user_center_layer_top_layout);
		android.widget.LinearLayout.LayoutParams topLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 378));
		rlTopLayout.setLayoutParams(topLayoutParams);
		pop.setContentView(view);
		pop.setHeight(DeviceUtil.getWindowHeight(context));
		pop.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_dialog_99000000));
		pop.setWidth(DeviceUtil.getWindowWidth(context));

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissPopupWindow();
				isShowingPop = false;
			}
		});

		return pop;
	}

	/**
	 * 关闭浮层
	 */
	private void dismissPopupWindow() {
		if (mPopupWindowAbove.isShowing()) {
			mPopupWindowAbove.dismiss();
			MyPreferences.setFloatingLayerFlag(mContext, 1, "SearchDataGridAdapter_New_floatingLayer");
		}
	}
}
