/*
 * Binds search-result rows in which each row carries two products, filling a left and a right cell
 * with image, name, tags, stock status and prices, and hiding a cell whose item is null. Row 0
 * also gets a spacer of the configured top padding and, when the empty-data flag is set, a no-data
 * view. Tapping a cell opens product detail through the event bus, and a long press asks the
 * owning fragment to show the cell's gray overlay. The collect button either posts a collect
 * request or, when logged out, stores the product code and opens login so that sendCollectRequest
 * can replay it later. isCollectting blocks overlapping collect requests until the request
 * listener reports completion.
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

import androidx.cardview.widget.CardView;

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

/**
 * 搜索结果页面
 *
 */
public class SearchDataGridAdapter_New extends BasePagingFrameAdapter<SearchDataFragment.GridItemBean> {
    /**
     * Used for resources, preferences and requests, and cast to Activity for image and label
     * loading, so it must be an Activity.
     */
    private Context mContext;
    //TOP_PADING为int 类型,用来拉抬listview到顶部
    //TOP_PADING MUST be int type ,used to pull up the list to top
    private int mTopPadding;
    /**
     * Set through isEmptyData; it shows the no-data view on row 0 and picks which click event is
     * recorded.
     */
    private boolean emptyData;
    /**
     * Cleared only in requestListener's onHttpRequestComplete.
     */
    private boolean isCollectting = false;//正在收藏 防止多次请求
    /**
     * Created by showFloatingLayer; dismissPopupWindow reads it without a null check.
     */
    private PopupWindow mPopupWindowAbove;
    private boolean isShowingPop = false;
    /**
     * Receives the overlay view on long press and on tap, so the fragment can show or hide it.
     */
    private SearchDataFragment mSearchDataFragment;
    public SearchDataGridAdapter_New(Context context, List<SearchDataFragment.GridItemBean> list, SearchDataFragment searchDataFragment) {
        super(context, list);
        mContext = context;
        mSearchDataFragment = searchDataFragment;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater layoutInflater, ViewGroup parent) {

        // Passing the parent with attachToRoot false lets the row take layout params from the list
        // without being added to it here.
        return layoutInflater.inflate(R.layout.adapter_searchdata_grid_layout, parent, false);
    }

    /**
     * 设置listview距离顶部的距离
     *
     * @param topPadding
     */
    public void setTopPadding(int topPadding) {
        // The value is read only when row 0 is bound, so a change shows the next time that row is
        // bound.
        mTopPadding = topPadding;
    }

    /**
     * Stores the flag read by onViewAttach and by the cell click handler.
     */
    public void isEmptyData(boolean isEmptyData) {
        this.emptyData = isEmptyData;
    }

    /**
     * Each bean holds two Items, so one list position draws two grid cells.
     */
    @Override
    protected void onViewAttach(final int position, SearchDataFragment.GridItemBean t, View view) {
        SearchDataFragment.GridItemBean item = t;
        final View item_left = view.findViewById(R.id.view_left);
        final View item_right = view.findViewById(R.id.view_right);
        View[] viewItems = {item_left, item_right};
        Item[] itemTexts = {item.leftItem, item.rightItem};
        View topView = ViewHolder.get(view, R.id.view_top);
        // Row 0 sizes its spacer to mTopPadding; other rows must hide it explicitly because row
        // views are reused.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mTopPadding);
            topView.setLayoutParams(layoutParams);
            ViewUtil.setViewVisibility(View.VISIBLE, topView);
        } else {
            ViewUtil.setViewVisibility(View.GONE, topView);
        }
        View view_nodata = ViewHolder.get(view, R.id.view_nodata);
        // The no-data view only appears on row 0, and only while emptyData is true.
        if (position == 0 && emptyData) {
            ViewUtil.setViewVisibility(View.VISIBLE, view_nodata);
        } else {
            ViewUtil.setViewVisibility(View.GONE, view_nodata);
        }
        for (int i = 0; i < viewItems.length; i++) {
            View curItem = viewItems[i];
            final Item itemText = itemTexts[i];
            // Flat index of the cell in the two-column grid, e.g. row 3, right cell gives 3 * 2 +
            // 1 = 7; it is used only in the long-press log.
            final int childPostion = position * viewItems.length + i;

            ImageView goodsIcon = ViewHolder.get(curItem, R.id.iv_goodslistitem_goodsicon);       //商品图片
            ImageView overseasPurchaseIcon = ViewHolder.get(curItem, R.id.iv_goodslistitem_overseas_purchase);
            TextView goodsName = ViewHolder.get(curItem, R.id.tv_goodslist_goodsname);
            PriceTextView priceText = ViewHolder.get(curItem, R.id.tv_goodslistitem_vipuserprice);    //VIP钻石价格
            PriceTextView normal_priceText = ViewHolder.get(curItem, R.id.tv_goodslistitem_normalprice);//原价
            ImageView salesStatus = ViewHolder.get(curItem, R.id.sales_status);//有货or团购正在进行中
            TextView tv_sales_status = ViewHolder.get(curItem, R.id.tv_sales_status);
            TextView tv_sales_volume = ViewHolder.get(curItem, R.id.tv_sales_volume);//销量
            TextView tvGroupNum = ViewHolder.get(curItem, R.id.tv_groupNum);//几人团
            RelativeLayout rlGroupCount = ViewHolder.get(curItem, R.id.rl_groupCount);
            RelativeLayout rlTags = ViewHolder.get(curItem, R.id.rl_tags);
            RelativeLayout rlPrice = ViewHolder.get(curItem, R.id.rl_price);
            GoodsListTags goodsListTags = ViewHolder.get(curItem, R.id.goods_list_tag);
            CardView cardView = ViewHolder.get(curItem, R.id.cardView);
            final RelativeLayout rl_long_click_layout=ViewHolder.get(curItem,R.id.rl_long_click_layout);//长按灰色布局
            // Made visible on every bind; the tag check further down hides it again when the item
            // has no tags.
            goodsListTags.setVisibility(View.VISIBLE);
            //listView 默认两列
            int listViewGridWindowWidth = (DeviceUtils.getWindowWidth(getContext()) - DensityUtil.dip2px(getContext(), 4)) / 2;
            RelativeLayout.LayoutParams layoutParamLeft = new RelativeLayout.LayoutParams(
                    listViewGridWindowWidth, listViewGridWindowWidth);
            goodsIcon.setLayoutParams(layoutParamLeft);
          final ImageView iv_collect_product_button = ViewHolder.get(curItem, R.id.iv_collect_product_button);//收藏商品

            // A null item, such as the right slot of a last row with an odd count, is made
            // INVISIBLE so it still takes its half of the row.
            if (itemText != null) {
                curItem.setVisibility(View.VISIBLE);
                //商品标签
                List<String> tags = itemText.getTagList();
                if (tags != null && tags.size() > 0) {
                    goodsListTags.setVisibility(View.VISIBLE);
                    setTags(goodsListTags, mInflater, tags, false);
                } else {
                    goodsListTags.setVisibility(View.GONE);
                }
                // The overlay height is the image height plus the measured name, tags and price
                // heights plus 5dp. measure(0,0) uses an UNSPECIFIED spec, so each height is the
                // unconstrained content height rather than the height at the cell width.
                int goods_icon_height = goodsIcon.getLayoutParams().height;
                goodsName.measure(0,0);
                rlPrice.measure(0,0);
                rlTags.measure(0,0);
                int nameHeight = goodsName.getMeasuredHeight();//名字的高度
                int priceHeight = rlPrice.getMeasuredHeight();//价格的高度
                int tagsHeight = rlTags.getMeasuredHeight();//标签的高度
               rl_long_click_layout.setLayoutParams(new RelativeLayout.LayoutParams(listViewGridWindowWidth, goods_icon_height + nameHeight+ tagsHeight+priceHeight+ DensityUtil.dip2px(mContext, 5)));
                // The stock label shows only when the stock text is non-empty and differs from the
                // in-stock value "有货".
                if (!TextUtils.isEmpty(itemText.getStockNum()) && !"有货".equals(itemText.getStockNum())) {
                    salesStatus.setVisibility(View.VISIBLE);
                    tv_sales_status.setVisibility(View.VISIBLE);
                    tv_sales_status.setText(itemText.getStockNum());
                } else {
                    salesStatus.setVisibility(View.GONE);
                    tv_sales_status.setVisibility(View.GONE);
                }
                // With a classify tag, TextImgRankUtils draws a label image together with the
                // name; mContext is cast to Activity for this.
                if (!TextUtils.isEmpty(itemText.getProClassifyTag())) {
                    TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                    textImgRankUtils.loadLableImage((Activity) (mContext), itemText.getProClassifyTag(), itemText.getProductName(), goodsName);//带有图片的 标签,商品
                } else {
                    goodsName.setText(itemText.getProductName());
                }
                String productType = itemText.getProductType();
                // Three price layouts: the one product type code named here shows the current
                // price with the struck-through SKU price hidden; any other non-empty type shows
                // the group-buy price, a visible struck-through SKU price and the group size when
                // above 0; an empty type shows the current price and SKU price.
                if (!TextUtils.isEmpty(productType)) {
                    if ("4497472000050002".equals(productType)) {
                        rlGroupCount.setVisibility(View.GONE);
                        priceText.setPriceText(itemText.getCurrentPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 16f), DensityUtil.dip2px(getContext(), 16f), false);
                        normal_priceText.setPriceText(itemText.getSkuPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 14f), DensityUtil.dip2px(getContext(), 14f), true);
                        // setFlags replaces the paint's whole flag set with the strike-through
                        // flag rather than adding to it.
                        normal_priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        normal_priceText.setVisibility(View.GONE);
                    } else {
                        int collagePersonCount = itemText.getCollagePersonCount();
                        // The group badge shows only for a positive count; 0 or less hides it.
                        if (collagePersonCount > 0) {
                            rlGroupCount.setVisibility(View.VISIBLE);
                            tvGroupNum.setText(collagePersonCount + "");
                        } else {
                            rlGroupCount.setVisibility(View.GONE);
                        }
                        normal_priceText.setVisibility(View.VISIBLE);
                        priceText.setPriceText(itemText.getGroupBuyingPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 16f), DensityUtil.dip2px(getContext(), 16f), false);
                        normal_priceText.setPriceText(itemText.getSkuPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 14f), DensityUtil.dip2px(getContext(), 14f), true);
                        normal_priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    // This branch does not set normal_priceText's visibility, so it keeps whatever
                    // state the reused view had.
                    rlGroupCount.setVisibility(View.GONE);
                    priceText.setPriceText(itemText.getCurrentPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 16f), DensityUtil.dip2px(getContext(), 16f), false);
                    normal_priceText.setPriceText(itemText.getSkuPrice(), DensityUtil.dip2px(getContext(), 12f), DensityUtil.dip2px(getContext(), 14f), DensityUtil.dip2px(getContext(), 14f), true);
                    normal_priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (!TextUtils.isEmpty(itemText.getImgUrl())) {
                    // An empty URL sets the default icon directly; otherwise the same icon is the
                    // placeholder while the image loads.
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), itemText.getImgUrl(), goodsIcon, R.drawable.defaulticon_mid);
                } else {
                    goodsIcon.setImageResource(R.drawable.defaulticon_mid);
                }
                setGoodsFlag(itemText.getTagList());
                LableUtils.setLablePic((Activity) getContext(), itemText.labelsPic, overseasPurchaseIcon, 60);
            } else {
                curItem.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind, replacing the old ones, so the captured item
            // always matches the data now shown in the reused cell.
            curItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /** 计算点击事件次数
                     搜索结果为空时使用不同的统计事件
                     */
                    if (itemText != null) {
                        // Results shown for an empty search record a different event id from
                        // normal results.
                        if (emptyData){
                            RecordAgent.onEvent(getContext(), "1218");
                        }else {
                            RecordAgent.onEvent(getContext(), "1030");
                        }
                        Intent intent = new Intent();

                        intent.putExtra("goodsNum", itemText.getProductCode());
                        // The product code goes both in the intent extra "goodsNum" and as the
                        // DalsazaIntent argument before the detail task is posted.
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(SearchDataFragment.class.getName(), intent, itemText.getProductCode());
                        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(), null);
                        params.setDalsazaIntent(dalsazaIntent);

                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                       // After opening detail, the fragment is told to hide this cell's overlay.
                       mSearchDataFragment.setLongClickLayout(rl_long_click_layout,false);

                    }
                }
            });
            // Returning true consumes the long press, so the click listener does not also run for
            // it.
            curItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("TAG","=====长按Grid======="+childPostion);
                    mSearchDataFragment.setLongClickLayout(rl_long_click_layout,true);
                    return true;
                }
            });
            // Tapping the overlay itself only hides it.
            rl_long_click_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_long_click_layout.setVisibility(View.GONE);
                }
            });

            iv_collect_product_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The event is recorded on every tap, even when the cell has no item.
                    RecordAgent.onEvent(mContext, "1966");

                    if (itemText != null) {
                        // When logged out, the product code is saved to preferences and login is
                        // opened with a search-grid collect request code; sendCollectRequest later
                        // reads that saved code.
                        if (isLogin()) {
                            sendCollectProductRequest(itemText.getProductCode());
                        } else {
                            MyPreferences.setCollectProductCode(mContext, itemText.getProductCode());
                            LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                            Intent intent = new Intent();
                            intent.putExtra("from", "SearchDataGridAdapter");
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(SearchActivity.class.getName(), intent, null);
                            params.setRequestCode(LoginConstants.LOGIN_REQUEST_SEARCH_DATA_GRID_COLLECT);//登录请求码
                            params.setLoginDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                        }
                        // The overlay is hidden after either path.
                        rl_long_click_layout.setVisibility(View.GONE);//隐藏
                    }
                }
            });
        }
    }

    /**
     * Re-sends a collect for the code saved before login; the request listener clears that saved
     * code on completion.
     */
    public void sendCollectRequest() {
        sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
    }

    /**
     * 收藏商品
     *
     * @param productCode
     */
    private void sendCollectProductRequest(String productCode) {
        // Drops the call while a request is in flight; the flag is reset only in
        // onHttpRequestComplete.
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity collectProductRequest = new GoodsDetailCollectEntity();
        collectProductRequest.setOperateType(String.valueOf(1));//1收藏
        List<String> productCodes = new ArrayList<>();
        productCodes.add(productCode);
        collectProductRequest.setProductCode(productCodes);
        // The same API name both builds the signed request and is appended to the base URL.
        RequestParams request = JYHttpHandler.getRequest(mContext, collectProductRequest, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", request, BaseResponse.class, requestListener);
    }

    /**
     * Shows the success toast only for result code 1; otherwise it shows the server message when
     * there is one. Nothing is shown when the tag is empty, the context is null or no response
     * object was parsed.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(final String tag, final HttpContext context) {
            if (!TextUtils.isEmpty(tag) && context != null) {
                if (context.getResponseObject() != null) {
                    BaseResponse response = (BaseResponse) context.getResponseObject();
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
        public void onHttpRequestComplete(final String tag, final HttpContext context) {
            // Completion resets the in-flight flag and clears the saved product code.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Joins the flags with "、", skipping entries that are blank or read "null"; the last index
     * gets no separator.
     */
    private void setGoodsFlag(List<String> productFlagList) {
        int productFlagCount = 0;
        if (productFlagList != null && productFlagList.size() > 0) {
            productFlagCount = productFlagList.size();
        }

        StringBuilder goodFlagText = new StringBuilder();
        for (int j = 0; j < productFlagCount; j++) {
            // Concatenating with "" turns a null element into "null", so the "null" test also
            // catches null elements before the later null check runs.
            if (!"".equals((productFlagList.get(j) + "").trim())
                    && productFlagList.get(j) != null
                    && !"null".equals((productFlagList.get(j) + "").trim())) {
                if (j == (productFlagCount - 1)) {
                    goodFlagText.append(productFlagList.get(j));
                    goodFlagText.append("");
                } else {
                    goodFlagText.append(productFlagList.get(j));
                    goodFlagText.append("、");
                }
            }

        }
    }

    /**
     * A null or empty list leaves the view as it is; onViewAttach hides it itself in that case.
     */
    public void setTags(GoodsListTags mLinearLayout, LayoutInflater mInflater, List<String> tagList, boolean isrecommand) {
        if (tagList != null && tagList.size() > 0) {
            mLinearLayout.setTags(getTagView(mInflater, tagList), isrecommand);
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty strings are skipped, so the returned list can be shorter than tagList; each tag gets
     * its own inflated view.
     */
    private List<View> getTagView(LayoutInflater mInflater, List<String> tagList) {
        List<View> tags = new ArrayList<>();
        if (tagList == null) {
            return tags;
        }
        for (int i = 0; i < tagList.size(); i++) {
            String str = tagList.get(i);
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            View v = mInflater.inflate(R.layout.item_goods_tag_tv, null);
            TextView tv = (TextView) v.findViewById(R.id.textview_label);
            tv.setText(str);
            tags.add(v);
        }
        return tags;
    }

    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }


    private void showFloatingLayer(View view) {
        // Shows the layer only while the stored flag is not 1 and the app version equals one fixed
        // version string.
        if (mContext != null && MyPreferences.getFloatingLayerFlag(mContext, "SearchDataGridAdapter_New_floatingLayer") != 1 && AppUtils.getAppVersion(mContext).equals("5.0.6")) {
            LayoutInflater mLinearLayout = LayoutInflater.from(mContext);
            View upView = mLinearLayout.inflate(R.layout.user_center_floating_layer_above, null);
            mPopupWindowAbove = makePopupWindow(mContext, upView);
            mPopupWindowAbove.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Builds a full-window popup with a 378dp top area and a tinted background; tapping anywhere
     * on the content dismisses it.
     */
    private PopupWindow makePopupWindow(Context context, View view) {
        PopupWindow popupWindow = new PopupWindow(context);
        RelativeLayout top_layout = (RelativeLayout) view.findViewById(R.id.user_center_layer_top_layout);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 378));
        top_layout.setLayoutParams(topLayoutParams);
        popupWindow.setContentView(view);
        popupWindow.setHeight(DeviceUtil.getWindowHeight(context));
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.color_dialog_99000000));
        popupWindow.setWidth(DeviceUtil.getWindowWidth(context));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                isShowingPop = false;
            }
        });
        return popupWindow;
    }

    /**
     * The flag is written only when the popup was actually showing, which keeps the layer from
     * showing again.
     */
    private void dismissPopupWindow() {
        if (mPopupWindowAbove.isShowing()) {
            mPopupWindowAbove.dismiss();
            MyPreferences.setFloatingLayerFlag(mContext, 1, "SearchDataGridAdapter_New_floatingLayer");
        }
    }

    /**
     * Returning false stops the list from treating rows as selectable; cell taps are handled by
     * the listeners set on each cell.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
