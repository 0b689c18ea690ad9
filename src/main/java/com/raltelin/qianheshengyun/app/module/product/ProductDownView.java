/*
 * Shows three tabbed web pages for a product and keeps one of them visible at a time. init
 * inflates the layout, caches its child views in a ViewVariable holder and selects the first tab.
 * updateView hands goods and SKU data to the picture-text page and stores the three page addresses
 * through updateProductCodeAndUrl; loadUrl later pushes those addresses into the pages, so it must
 * run after updateView to load anything. Tab clicks record an event and call changeWebPage, which
 * recolors the labels, moves the underline and swaps page visibility. isReadyToUp reports whether
 * the selected page is scrolled to its top, and video-start events from the first page are passed
 * on to an outside listener.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;

/**
 * Acts as its own click listener for the three tab labels and as the start listener of the
 * picture-text page, so both kinds of events are handled by this instance.
 */
public class ProductDownView extends LinearLayout implements View.OnClickListener, IDownView, ProductTwWebviewLayout.onStartListener {
	public static final String TAG = ProductDownView.class.getSimpleName();
	/**
	 * Page indexes used by changeWebPage and isReadyToUp; any other value leaves the tab state
	 * unchanged in changeWebPage and makes isReadyToUp return false.
	 */
	public static final int TWXQ_PAGE = 0;
	public static final int GGCS_PAGE = 1;
	public static final int CJWT_PAGE = 2;

	/**
	 * Selected page; written only by changeWebPage and read by isReadyToUp to choose whose scroll
	 * position is checked.
	 */
	private int curentPage = TWXQ_PAGE;

	private Context mContext;
	public ViewVariable viewVariable;
	private String mProductCode;
	// 图文详情
	private String TWXQ_Url;
	// 规格参数
	private String GGCS_Url;
	// 常见问题
	private String CJWT_Url;
	/**
	 * Filled once by each init call; a repeat init builds a new holder that replaces the public
	 * viewVariable reference.
	 */
	public class ViewVariable {
		private TextView mGoodsInfoTextView;// 商品详情
		private TextView mGoodsFormatTextView;// 规格参数
		private RelativeLayout mGoodsFAQLayout;	// FAQ
		private TextView mGoodsFAQTextView;// 常见问题
		private View mGoodsInfoLine;// 商品详情 - 分隔线
		private View mGoodsFormatLine;// 规格参数 - 分隔线
		private View mGoodsFAQLine;// 常见问题 - 分隔线

		/**
		 * Hover layer handed to the picture-text page in updateView.
		 */
		RelativeLayout layoutHoverTag;

		public ProductTwWebviewLayout TWXQ_View;
		private ProductWebviewLayout GGCS_View;
		private ProductWebviewLayout CJWT_View;

		FrameLayout fl_container;
	}

	private GoodsResponseEntity mGoodsData;
	private SKUGoodsResponseEntity mSkuDate;

	public ProductDownView(Context context) {
		super(context);
		init(context);
	}

	public ProductDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProductDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * 高度值:底部高度60
	 */
	private int bottomViewCurrHeihgt = 60;
	/**
	 * Called by every constructor; it removes any existing children before adding the freshly
	 * inflated layout, so a repeat call rebuilds the content instead of stacking a second copy.
	 */
	public void init(Context context) {

		mContext = context;
		viewVariable = new ViewVariable();
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.product_down_layout,
		        null);
		removeAllViews();
		addView(convertView);

		viewVariable.mGoodsInfoTextView = (TextView) BaseViewHolder.get(convertView, R.id.tv_goodsdetail_info);
		viewVariable.mGoodsFormatTextView = (TextView) BaseViewHolder.get(convertView, R.id.tv_goodsdetail_format);
		viewVariable.mGoodsFAQLayout = (RelativeLayout) BaseViewHolder.get(convertView, R.id.rl_goodsdetail_faq);
		viewVariable.mGoodsFAQTextView = (TextView) BaseViewHolder.get(convertView, R.id.tv_goodsdetail_faq);
		viewVariable.mGoodsInfoLine = BaseViewHolder.get(convertView, R.id.view_goodsdetail_info_line);
		viewVariable.mGoodsFormatLine = BaseViewHolder.get(convertView, R.id.view_goodsdetail_format_line);
		viewVariable.mGoodsFAQLine = BaseViewHolder.get(convertView, R.id.view_goodsdetail_faq_line);

		// 浮动层
		viewVariable.layoutHoverTag = (RelativeLayout) BaseViewHolder.get(convertView, R.id.layout_hover_tag);

		viewVariable.TWXQ_View = (ProductTwWebviewLayout) BaseViewHolder.get(convertView, R.id.tuwen_web);
		viewVariable.GGCS_View = (ProductWebviewLayout) BaseViewHolder.get(convertView, R.id.guige_web);
		viewVariable.CJWT_View = (ProductWebviewLayout) BaseViewHolder.get(convertView, R.id.changjianwenti_web);

		viewVariable.fl_container = (FrameLayout) BaseViewHolder.get(convertView, R.id.fl_container);
		// Starting visibility matches the first tab; INVISIBLE rather than GONE keeps the hidden
		// pages laid out inside the frame.
		viewVariable.TWXQ_View.setVisibility(VISIBLE);
		viewVariable.GGCS_View.setVisibility(INVISIBLE);
		viewVariable.CJWT_View.setVisibility(INVISIBLE);

		viewVariable.mGoodsInfoTextView.setOnClickListener(this);
		viewVariable.mGoodsFormatTextView.setOnClickListener(this);
		viewVariable.mGoodsFAQTextView.setOnClickListener(this);

		// Lets video starts inside the first page reach onVideoViewStartListener below.
		viewVariable.TWXQ_View.setOnVideoViewStartListener(this);

		// Applies the first tab's label color and underline so the tab bar matches the page shown
		// above.
		changeWebPage(TWXQ_PAGE);
	}

	/**
	 * Only non-null arguments overwrite stored values, so passing null keeps the earlier value; an
	 * empty string does overwrite, and loadUrl then skips that page.
	 */
	public void updateProductCodeAndUrl(String productCode, String TWXQ, String GGCS, String CJWT) {

		// 商品编码
		if (productCode != null) {
			mProductCode = productCode;
		}

		// 图文详情
		if (TWXQ != null) {
			this.TWXQ_Url = TWXQ;
		}
		// 规格参数
		if (GGCS != null) {
			this.GGCS_Url = GGCS;
		}
		// 常见问题
		if (CJWT != null) {
			this.CJWT_Url = CJWT;
		}
	}

	/**
	 * Loads every stored non-empty address into its page, whichever tab is selected, so all three
	 * pages start loading together; pages not found in the layout are skipped.
	 */
	public void loadUrl() {

		// 图文详情
		if (!TextUtils.isEmpty(this.TWXQ_Url)) {
			if(viewVariable.TWXQ_View != null){
				viewVariable.TWXQ_View.loadUrl(this.TWXQ_Url);
				LogUtils.d(TAG,"loadUrl:"+this.TWXQ_Url);
			}
		}
		// 规格参数
		if (!TextUtils.isEmpty(this.GGCS_Url)) {
			if(viewVariable.GGCS_View != null)viewVariable.GGCS_View.loadUrl(this.GGCS_Url);
		}
		// 常见问题
		if (!TextUtils.isEmpty(this.CJWT_Url)) {
			if(viewVariable.CJWT_View != null)viewVariable.CJWT_View.loadUrl(this.CJWT_Url);
		}
	}

	/**
	 * GONE hides the FAQ tab without reserving its space in the tab bar.
	 */
	public void setFAQvisibility(boolean visibility) {
		if (visibility) {
			viewVariable.mGoodsFAQLayout.setVisibility(VISIBLE);
		} else {
			viewVariable.mGoodsFAQLayout.setVisibility(GONE);
		}
	}

	/**
	 * 跨境购 新增 FAQ
	 * 
	 * @param mGoodsData
	 * @return
	 */
	private boolean issea(GoodsResponseEntity mGoodsData) {
		// True only when the flag is exactly the string "1"; null data, a null flag or any other
		// value gives false.
		if (mGoodsData != null) {
			return "1".equals(mGoodsData.getFlagTheSea());
		}
		return false;
	}

	/**
	 * 更新商品数据并设置各页面地址
	 * 
	 * @param goodsData
	 * @param mSkuDate
	 */
	public void updateView(GoodsResponseEntity goodsData, SKUGoodsResponseEntity mSkuDate) {
		// The picture-text page is initialized even when goodsData is null; the FAQ tab and stored
		// addresses change only for non-null data, and nothing is loaded here, so loadUrl has to
		// follow.
		this.mSkuDate = mSkuDate;
		this.mGoodsData = goodsData;

		viewVariable.TWXQ_View.init(mGoodsData, mSkuDate, viewVariable.layoutHoverTag);

		if (goodsData != null) {

			// FAQ跨境购
			if (issea(goodsData)) {
				setFAQvisibility(true);
			} else {
				setFAQvisibility(false);
			}

			updateProductCodeAndUrl(goodsData.getProductCode(), goodsData.tuwenUrl, goodsData.guigeUrl,
			        goodsData.fqaurl);
		}

	}

	/**
	 * 切换WebView页面
	 *
	 * @param curentPage
	 *
	 * 0：图文详情；1：规格参数；2：常见问题
	 */
	public void changeWebPage(int curentPage) {
		// Each case paints one label in the accent color, shows its underline and page, and hides
		// the other two; moving to the second or third page also pauses the first page's video and
		// shows its play icon, while returning to the first page does not resume playback.
		this.curentPage = curentPage;

		switch (this.curentPage) {
			case TWXQ_PAGE:
				viewVariable.mGoodsInfoTextView.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
				viewVariable.mGoodsFormatTextView.setTextColor(Color.BLACK);
				viewVariable.mGoodsFAQTextView.setTextColor(Color.BLACK);

				viewVariable.mGoodsInfoLine.setVisibility(VISIBLE);
				viewVariable.mGoodsFormatLine.setVisibility(INVISIBLE);
				viewVariable.mGoodsFAQLine.setVisibility(INVISIBLE);

				viewVariable.TWXQ_View.setVisibility(VISIBLE);
				viewVariable.GGCS_View.setVisibility(INVISIBLE);
				viewVariable.CJWT_View.setVisibility(INVISIBLE);
				break;
			case GGCS_PAGE:
				viewVariable.mGoodsInfoTextView.setTextColor(Color.BLACK);
				viewVariable.mGoodsFormatTextView.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));
				viewVariable.mGoodsFAQTextView.setTextColor(Color.BLACK);

				viewVariable.mGoodsInfoLine.setVisibility(INVISIBLE);
				viewVariable.mGoodsFormatLine.setVisibility(VISIBLE);
				viewVariable.mGoodsFAQLine.setVisibility(INVISIBLE);

				viewVariable.TWXQ_View.setVisibility(INVISIBLE);
				viewVariable.GGCS_View.setVisibility(VISIBLE);
				viewVariable.CJWT_View.setVisibility(INVISIBLE);

				if(viewVariable.TWXQ_View.videoView != null){
					viewVariable.TWXQ_View.videoView.pause();
					viewVariable.TWXQ_View.iv_play.setVisibility(View.VISIBLE);
				}
				break;
			case CJWT_PAGE:
				viewVariable.mGoodsInfoTextView.setTextColor(Color.BLACK);
				viewVariable.mGoodsFormatTextView.setTextColor(Color.BLACK);
				viewVariable.mGoodsFAQTextView.setTextColor(mContext.getResources().getColor(R.color.color_d10e4c));

				viewVariable.mGoodsInfoLine.setVisibility(INVISIBLE);
				viewVariable.mGoodsFormatLine.setVisibility(INVISIBLE);
				viewVariable.mGoodsFAQLine.setVisibility(VISIBLE);

				viewVariable.TWXQ_View.setVisibility(INVISIBLE);
				viewVariable.GGCS_View.setVisibility(INVISIBLE);
				viewVariable.CJWT_View.setVisibility(VISIBLE);

				if(viewVariable.TWXQ_View.videoView != null){
					viewVariable.TWXQ_View.videoView.pause();
					viewVariable.TWXQ_View.iv_play.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_goodsdetail_info:
				RecordAgent.recode_5003(mContext, "1035", mProductCode);
				changeWebPage(TWXQ_PAGE);
				break;
			case R.id.tv_goodsdetail_format:
				RecordAgent.recode_5003(mContext, "1036", mProductCode);
				changeWebPage(GGCS_PAGE);
				break;
			case R.id.tv_goodsdetail_faq:
				RecordAgent.recode_5003(mContext, "1588", mProductCode);
				changeWebPage(CJWT_PAGE);
				break;
		}
	}

	@Override
	public void onVideoViewStartListener() {
		if(mStartVideolistener!=null){
			mStartVideolistener.onStartListener();
		}
	}

	/**
	 * Callback for outside code that needs to react when the first page's video starts.
	 */
	public interface onStartListener{
		void onStartListener();
	}
	private onStartListener mStartVideolistener;
	public void setOnVideoViewStartListener(onStartListener listener){
		this.mStartVideolistener = listener;
	}

	@Override
	public boolean isReadyToUp() {
		LogUtils.d("ProductDownView","true");
		if(curentPage == ProductDownView.TWXQ_PAGE && (viewVariable.TWXQ_View.getIsTop())){
			LogUtils.d("ProductDownView","true");
			return true;
		}else if(curentPage == ProductDownView.GGCS_PAGE && (viewVariable.GGCS_View.getIsTop())){
			LogUtils.d("ProductDownView","true");
			return true;
		}else if(curentPage == ProductDownView.CJWT_PAGE && (viewVariable.CJWT_View.getIsTop())){
			LogUtils.d("ProductDownView","true");
			return true;
		}else{
			return false;
		}
	}
}
