/*
 * Binds search-result products into list rows for a paging adapter, filling each row with a stock
 * badge, title, prices, image, tags and monthly sales, and wiring its taps. A tap posts an
 * open-detail task on the event bus. A long press asks the owning SearchDataFragment to show the
 * row's overlay. The overlay's collect button sends a collect request, or saves the product code
 * and opens login when the user is signed out. The shared isCollectting flag drops overlapping
 * collect requests until the HTTP completion callback clears it along with the saved code.
 */
package com.raltelin.qianheshengyun.app.module.search.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchDataFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchDataListAdapter extends BasePagingFrameAdapter<Item> {

	private Context mContext;
	public static final String NO_STOCK = "售罄";
	
	/**
	 * Stock text equal to this hides the badge; any other non-empty stock text is shown as the
	 * badge label.
	 */
	private static final String HAS_STOCK = "有货";
	/**
	 * Set when a collect request is sent and cleared in onHttpRequestComplete; while it is true,
	 * further collect taps send nothing.
	 */
	private boolean isCollectting = false;
	private PopupWindow mPopupWindowAbove;
	private boolean isShowingPop = false;
	/**
	 * Height in pixels given to the first row's spacer view.
	 */
	private int mTopPadding;
	/**
	 * When true, the first row shows the no-data view and row taps record a different event code.
	 */
	private boolean emptyData;
	private SearchDataFragment searchDataFragment;
	
	/**
	 * The fragment must be non-null, because the click and long-press handlers call
	 * setLongClickLayout on it.
	 */
	public SearchDataListAdapter(Context context, List<Item> data,SearchDataFragment searchDataFragment) {
		super(context, data);
		this.mContext = context;
		this.searchDataFragment = searchDataFragment;
	}

	@Override
	protected View onViewCreate(int position, LayoutInflater inflater,
			ViewGroup parent) {
		return inflater.inflate(R.layout.search_goods_list_item, parent, false);
	}
	
	public void setTopPadding(int topPadding) {
		mTopPadding = topPadding;
	}

	/**
	 * Rows are recycled, so each branch below sets a view's visibility both ways; dropping one
	 * would let state from an earlier bound item show through.
	 */
	@Override
	protected void onViewAttach(final int position,final Item goods, View convertView) {
		View llParent = ViewHolder.get(convertView, R.id.list_view_content);
		ImageView ivHeader = (ImageView) ViewHolder.get(convertView, R.id.iv_goodslistitem_goodsicon);
		ImageView ivOverseasPurchase = (ImageView) ViewHolder.get(convertView, R.id.iv_goodslistitem_overseas_purchase);
		TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_goodslist_goodsname);
		PriceTextView tvSkuPrice = (PriceTextView) ViewHolder.get(convertView, R.id.tv_goodslistitem_vipuserprice);
		PriceTextView tvMarkPrice = (PriceTextView) ViewHolder.get(convertView, R.id.tv_goodslistitem_normalprice);
		ImageView ivSalesStatus = (ImageView) ViewHolder.get(convertView, R.id.sales_status);
		TextView tvSalesStatus = (TextView) ViewHolder.get(convertView, R.id.tv_sales_status);
		TextView tvSalesNumber = (TextView) ViewHolder.get(convertView, R.id.tv_sales_volume);
		GoodsListTags mGoodsListTags = (GoodsListTags) ViewHolder.get(convertView, R.id.goods_list_tag);
		View vTopPadding = ViewHolder.get(convertView, R.id.view_top);
		View vNoData = ViewHolder.get(convertView, R.id.view_nodata);
		RelativeLayout rl_groupCount = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_groupCount);
		TextView tv_groupNum = (TextView) ViewHolder.get(convertView, R.id.tv_groupNum);
		
		// Only the first row gets the spacer, so the padding appears once at the top of the list
		// rather than above every item.
		if (position == 0){
			vTopPadding.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mTopPadding));
			ViewUtil.setViewVisibility(View.VISIBLE, vTopPadding);
		}else{
			ViewUtil.setViewVisibility(View.GONE, vTopPadding);			
		}
		
		if (position == 0 && emptyData){
			ViewUtil.setViewVisibility(View.VISIBLE, vNoData);			
		}else{
			ViewUtil.setViewVisibility(View.GONE, vNoData);			
		}
		
		// The overlay is sized to the full window width and the product image's height so it
		// covers the row's content area.
		final RelativeLayout rlLongClickLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_long_click_layout);
		int width = DeviceUtils.getWindowWidth(getContext());
		int height = ivHeader.getLayoutParams().height;
		rlLongClickLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		final ImageView mAddCollectProductButton = (ImageView) ViewHolder.get(convertView, R.id.iv_collect_product_button);
		
		// With a null item the views keep whatever they showed before; the listeners are still
		// attached, and each one checks for null itself.
		if (goods != null) {
			
			// 售罄图标
			if (!TextUtils.isEmpty(goods.getStockNum()) && !HAS_STOCK.equals(goods.getStockNum())) {
				ivSalesStatus.setVisibility(View.VISIBLE);
				tvSalesStatus.setVisibility(View.VISIBLE);
				tvSalesStatus.setText(goods.getStockNum());
			}else{
				ivSalesStatus.setVisibility(View.GONE);
				tvSalesStatus.setVisibility(View.GONE);
			}
			
			//商品标题
			if (!TextUtils.isEmpty(goods.getProClassifyTag())) {
				TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
				textImgRankUtils.loadLableImage((Activity)mContext, goods.getProClassifyTag(), goods.getProductName(), tvTitle);
			}else {
				tvTitle.setText(goods.getProductName());
			}

			String productType = goods.getProductType();
			if (!TextUtils.isEmpty(productType)) {
				// Items with this exact type code show the current price and no group count. Other
				// non-empty types show the group-buying price and a count badge only when the
				// count is above zero, so a count of 3 shows "3". An empty type takes the same
				// path as the fixed code.
				if ("4497472000050002".equals(productType)) {

					rl_groupCount.setVisibility(View.GONE);
					tvSkuPrice.setPriceText(goods.getCurrentPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
					tvMarkPrice.setPriceText(goods.getSkuPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), true);
					tvMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
									
				}else{
					int groupBuyingHeadCount = goods.getCollagePersonCount();
					//商品拼团
					if (groupBuyingHeadCount > 0 ) {
						rl_groupCount.setVisibility(View.VISIBLE);
						tv_groupNum.setText(groupBuyingHeadCount+"");
					}else{
						rl_groupCount.setVisibility(View.GONE);
					}
					tvMarkPrice.setVisibility(View.VISIBLE);
					tvSkuPrice.setPriceText(goods.getGroupBuyingPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
					tvMarkPrice.setPriceText(goods.getSkuPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), true);
					tvMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线			
				}
			}else{
				rl_groupCount.setVisibility(View.GONE);
				tvSkuPrice.setPriceText(goods.getCurrentPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16), false);
				tvMarkPrice.setPriceText(goods.getSkuPrice(),DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 14), DensityUtil.dip2px(getContext(), 14), true);
				tvMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线			
			}
			
			//加载图片
			if (!TextUtils.isEmpty(goods.getImgUrl())) {
				// The same placeholder drawable is passed to the loader and set directly when
				// there is no image URL.
				ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), goods.getImgUrl(), ivHeader,R.drawable.icon_groupbuying_product_bg);
			}else {
				ivHeader.setImageResource(R.drawable.icon_groupbuying_product_bg);
			}
			
			//商品标签
			List<String> lableList = goods.getTagList();
			// Both checks are needed: a null list and an empty list each hide the tag strip.
			if (lableList != null && lableList.size() > 0) {
				mGoodsListTags.setVisibility(View.VISIBLE);
				setTags(mInflater, goods.getTagList(), mGoodsListTags, false);
			}else {
				mGoodsListTags.setVisibility(View.GONE);
			}
			
			//商品销量
			tvSalesNumber.setText("月销"+goods.getProductNumber()+"件");
			
			//海外购图标
			LableUtils.setLablePic((Activity)getContext(), goods.labelsPic, ivOverseasPurchase, 40);
		}
		
		// Records an event code, wraps the product code in an intent, posts an open-detail task to
		// the product detail manager, then has the fragment hide this row's overlay.
		llParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (goods != null) {
					//商品列表点击事件
					if(emptyData){
						RecordAgent.onEvent(getContext(), "1218");
					}else{
						RecordAgent.onEvent(getContext(), "1030");
					}					
					Intent intent = new Intent();
					intent.putExtra("goodsNum", goods.getProductCode());
					DalsazaIntent dalsazaIntent = new DalsazaIntent(SearchDataFragment.class.getName(), intent, goods.getProductCode());
					
					ProductParams productParams =  new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(), null);
					productParams.setDalsazaIntent(dalsazaIntent);
					EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
					searchDataFragment.setLongClickLayout(rlLongClickLayout,false);	
				}
			}
		});
		
		// Returning true consumes the long press, so the click listener does not also fire and
		// open the detail page.
		llParent.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				Log.e("TAG", "=====长按Grid======="+position);	
				searchDataFragment.setLongClickLayout(rlLongClickLayout,true);
				return true;
			}
		});
		
		// Tapping the overlay itself hides it without going through the fragment.
		rlLongClickLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rlLongClickLayout.setVisibility(View.GONE);
			}
		});
		mAddCollectProductButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(mContext, "1966");
				if (goods != null) {
					if (isLogin()) {
						sendCollectProductRequest(goods.getProductCode());
					} else {
						// This saved code is what sendCollectRequest reads. The login request is
						// posted with the search-list collect request code, and the intent is
						// marked as coming from this adapter.
						MyPreferences.setCollectProductCode(mContext, goods.getProductCode());
						LoginParams loginParams = new LoginParams("LOGIN_MANAGER","OPEN_LOGIN", mContext, null);
						Intent intentOne = new Intent();
						intentOne.putExtra("from","SearchDataListAdapter");
						DalsazaIntent startLoginIntent = new DalsazaIntent(SearchActivity.class.getName(),intentOne, null);
						loginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_SEARCH_DATA_LIST_COLLECT);
						loginParams.setLoginDalsazaIntent(startLoginIntent);
						EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
					}
					// The overlay is hidden whether the collect was sent or login was opened.
					rlLongClickLayout.setVisibility(View.GONE);
				}
			}
		});
		
	}

	/**
	 * A result code of 1 shows the collect-success toast; any other code shows the server message
	 * only if it is non-empty. An empty body or a missing response object shows nothing.
	 */
	private RequestListener requestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String sourceData, HttpContext httpContext) {
			if (!TextUtils.isEmpty(sourceData)&& httpContext != null && httpContext.getResponseObject() != null) {
				BaseResponse response = (BaseResponse) httpContext.getResponseObject();
				if (response.getResultCode() == 1) {
					ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
				} else {
					if (!TextUtils.isEmpty(response.getResultMessage())) {
						ToastUtils.showToast(mContext, response.getResultMessage());
					}
				}

			}
		}

		@Override
		public void onHttpRequestComplete(String actionUrl, HttpContext httpContext) {
			// Clearing both the flag and the saved code here lets the next collect go through and
			// stops the same code from being sent again.
			isCollectting = false;
			MyPreferences.cleanCollectProductCode(mContext);
		}

	};
	
	/**
	 * Sends a collect for the product code saved in preferences when the user was signed out at
	 * tap time.
	 */
	public void sendCollectRequest() {
		sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
	}

	/**
	 * The request carries operate type "1" and a one-element product code list. It is posted to
	 * the ERP base URL with the API name appended, and that name is also passed to the request
	 * builder.
	 */
	private void sendCollectProductRequest(String productCode) {
		if (isCollectting) {
			return;
		}
		isCollectting = true;
		HttpHelper httpHelper = new HttpHelper(mContext);
		GoodsDetailCollectEntity collectEntity = new GoodsDetailCollectEntity();
		collectEntity.setOperateType(String.valueOf(1));
		List<String> array = new ArrayList<String>();
		array.add(productCode);
		collectEntity.setProductCode(array);
		RequestParams params = JYHttpHandler.getRequest(mContext, collectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
		String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct";
		httpHelper.doPost(url, params, BaseResponse.class, requestListener);
	}
	


	private void setGoodsFlag(List<String> tag) {
		int count = 0;
		if (tag != null && tag.size() > 0) {
			count = tag.size();
		}

		StringBuilder goodsTag = new StringBuilder();

		for (int i = 0; i < count; i++) {
			if (!"".equals(("" + tag.get(i)).trim()) && tag.get(i) != null && !"null".equals(("" + tag.get(i)).trim())) {
				if (i == count - 1) {
					goodsTag.append(tag.get(i));
					goodsTag.append("");
				} else {
					goodsTag.append(tag.get(i));
					goodsTag.append("、");
				}
			}
		}

	}
	
	/**
	 * A non-empty list builds one view per tag and shows the strip. An empty or null list makes it
	 * INVISIBLE, so it keeps its space, unlike the GONE used in onViewAttach.
	 */
	public void setTags(LayoutInflater lc,List<String> tag,GoodsListTags mGoodsTags,boolean isScrolling){
		if (tag!=null&&tag.size()>0) {
			List<View> tagViews = getTagView(lc, tag);
			mGoodsTags.setTags(tagViews,isScrolling);
			mGoodsTags.setVisibility(View.VISIBLE);
		}else{
			mGoodsTags.setVisibility(View.INVISIBLE);

		}
	}
	/**
	 * Skips empty or null strings, so ["a", "", "b"] yields two label views; each is inflated
	 * without a parent and gets its layout from GoodsListTags.
	 */
	private List<View> getTagView(LayoutInflater lc,List<String> tag) {
		List<View> tagViews = new ArrayList<View>();

		for (int i = 0; i < tag.size(); i++) {
			String textLable = tag.get(i);
			if (!TextUtils.isEmpty(textLable)) {
				View convertView = lc.inflate(R.layout.item_goods_tag_tv,null);
				TextView tvLabel = (TextView) convertView.findViewById(R.id.textview_label);
				tvLabel.setText(textLable);
				tagViews.add(convertView);
			}
		}
		return tagViews;
	}
	
	/**
	 * Rows bound after this call use the new value; rows already on screen change only when they
	 * are rebound.
	 */
	public void isEmptyData(boolean isEmptyData) {
		this.emptyData = isEmptyData;
	}
	
	private boolean isLogin(){
		return LoginUtils.isLoginIn(mContext);
	}
	
	private void showFloatingLayer(View parentView){
		// Shows the guide layer only when the stored flag is not 1; dismissing the layer writes
		// that 1.
		if (mContext != null && MyPreferences.getFloatingLayerFlag(mContext, "SearchDataListAdapter_floatingLayer") != 1 && AppUtils.getAppVersion(mContext).equals("5.0.6")) {
			
				mPopupWindowAbove = makePopupWindow(mContext, LayoutInflater.from(mContext).inflate(R.layout.user_center_floating_layer_above, null));
				mPopupWindowAbove.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	/**
	 * Builds a window-sized popup with a translucent background and a top block fixed at 378dp. A
	 * tap anywhere on the content dismisses it and clears isShowingPop.
	 */
	private PopupWindow makePopupWindow(final Context context, View contentView) {
		PopupWindow pw = new PopupWindow(context);
		RelativeLayout rlLayout = (RelativeLayout)contentView.findViewById(R.id.user_center_layer_top_layout);
		rlLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 378)));
		
		pw.setContentView(contentView);
		pw.setHeight(DeviceUtil.getWindowHeight(context));
		pw.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_dialog_99000000));
		pw.setWidth(DeviceUtil.getWindowWidth(context));
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				isShowingPop = false;
			}
		});
		
		return pw;
	}
	
	/**
	 * The flag is persisted only if the popup was actually showing, so a dismiss on a hidden popup
	 * does not mark the guide as seen.
	 */
	private void dismissPopupWindow(){
		if (mPopupWindowAbove.isShowing()) {
			mPopupWindowAbove.dismiss();
			MyPreferences.setFloatingLayerFlag(mContext, 1, "SearchDataListAdapter_floatingLayer");
		}
	}
}
