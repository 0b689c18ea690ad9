/*
 * Displays a two-column grid of recommended products inside a vlayout DelegateAdapter and handles
 * each card's taps. onBindViewHolder fills every card with its name, prices, corner labels, tags
 * and a square image, and sizes a long-press overlay to cover the card. A tap logs statistics and
 * posts an open-product-detail task carrying the fragment's activity type and a trimmed activity
 * parameter. The collect button sends a collection request when the user is logged in. Otherwise
 * it saves the product code and opens login, so sendCollectRequest can later send the request for
 * the saved code.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillListFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds RecommendProduce items to cards and returns the injected GridLayoutHelper, so vlayout
 * places the cards in a grid. The context is cast to Activity while binding and in click handling,
 * so it must be an Activity.
 */
public class SeckillListMayBeLikeItemDataAdapter extends
        com.alibaba.android.vlayout.DelegateAdapter.Adapter<SeckillListMayBeLikeItemDataAdapter.ViewHolder> {
    private static final String TAG = "MayBeLikeItemDataAdapte";
    /**
     * Passed unchanged into the resource-click statistics map built when a card is tapped.
     */
    protected String navigation_name;// 导航标识
    private int mMayBeHaveSectionPosition;// mayBeHaveSection 时的下标
    protected LayoutInflater mInflater;
    private Context mContext;
    private GridLayoutHelper mLayoutHelper;
    private int parentPosition;
    /**
     * The caller's list is stored by reference, so the item count and each bind read its current
     * contents.
     */
    private final List<RecommendProduce> mProductMaybeLove;
    /**
     * Supplies mActType and mActParam for the detail intent and shows or hides the long-press
     * overlay through setLongClickLayout.
     */
    private SeckillListFragment mSeckillListFragment;

    /**
     * The inflater is taken from the same context that binding later casts to Activity.
     */
    public SeckillListMayBeLikeItemDataAdapter(Context context, GridLayoutHelper layoutHelper,
            List<RecommendProduce> productLoveInfo, int mMayBeHaveSectionPosition, String mNavigation_name,
            SeckillListFragment mSeckillListFragment) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutHelper = layoutHelper;
        this.mProductMaybeLove = productLoveInfo;
        this.mSeckillListFragment = mSeckillListFragment;
        this.navigation_name = mNavigation_name;
    }

    @Override
    public int getItemCount() {
        // The count is read directly from the stored list; the null check happens only in
        // onBindViewHolder.
        return mProductMaybeLove.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Passing false for attachToRoot leaves attaching the view to RecyclerView, while the
        // parent still provides layout params for the root.
        View view = mInflater.inflate(R.layout.shopcar_maybelove_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's child views once per inflated item, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout maybeLoveItem;
        TextView mTextName;
        PriceTextView mTextPrice;
        PriceTextView mTextNormalPrice;
        ImageView mImageView;
        RelativeLayout mRlProductPriceLayout;
        RelativeLayout mRlLongClickLayout; 
        // 收藏
        ImageView mIvCollectProductButton;
        RelativeLayout rl_groupCount; // 成团人数
        TextView tv_groupNum; // 成团人数
        GoodsListTags mTags;
        RelativeLayout rl_root;
        LinearLayout ll_label;
        ImageView iv_indicator;
        RelativeLayout rl_product_image_layout;

        public ViewHolder(View view) {
            super(view);
            maybeLoveItem = (RelativeLayout) view.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = (TextView) view.findViewById(R.id.textview_goodsname_left);
            mTextPrice = (PriceTextView) view.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = (PriceTextView) view.findViewById(R.id.textview_normalprice_left);
            mImageView = (ImageView) view.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = (RelativeLayout) view.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = (RelativeLayout) view.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = (ImageView) view.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = (RelativeLayout) view.findViewById(R.id.rl_groupCount);
            tv_groupNum = (TextView) view.findViewById(R.id.tv_groupNum);
            mTags = (GoodsListTags) view.findViewById(R.id.goods_list_tag);
            rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
            ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
            rl_product_image_layout = (RelativeLayout) view.findViewById(R.id.rl_product_image_layout);
        }
    }

    /**
     * Each bind recomputes sizes from the window width and replaces every listener, so a recycled
     * holder shows the new item's data and acts on it.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int itemPostion) {
        // With an empty list nothing is bound and the holder keeps whatever it showed before.
        if (mProductMaybeLove == null || mProductMaybeLove.size() <= 0) {
            return;
        }
        FrameLayout.LayoutParams paramsRoot = (FrameLayout.LayoutParams) holder.rl_root.getLayoutParams();
        // Even positions form the left column and get a 5dp right margin; odd positions get a 5dp
        // left margin, which leaves a gap between the columns.
        if (itemPostion % 2 == 0) {
            paramsRoot.rightMargin = DensityUtil.dip2px(mContext, 5);
        } else {
            paramsRoot.leftMargin = DensityUtil.dip2px(mContext, 5);
        }

        // When the count is odd the last card sits alone in the left column, so its width is fixed
        // to half the window minus 13dp. For example, with a 1080px window and a density of 3 the
        // width is 540 − 39 = 501px.
        if (mProductMaybeLove.size() % 2 != 0) { // 如果是奇数
            if (mProductMaybeLove.size() == itemPostion + 1) {
                paramsRoot.width = (int) ((DeviceUtil.getWindowWidth(mContext) * 0.5) - DensityUtil.dip2px(mContext, 13));
            }
        }
        holder.rl_root.setLayoutParams(paramsRoot);
        // 在整个列表中的实际位置
        final int actualPosition = (parentPosition - mMayBeHaveSectionPosition) * 2 + itemPostion + 1;
        final RecommendProduce mEntity = mProductMaybeLove.get(itemPostion);
        // A non-empty classify tag makes the name render with a label image in front of it;
        // otherwise the plain name is set.
        if (!TextUtils.isEmpty(mEntity.proClassifyTag)) {
             new TextImgRankUtils().loadLableImage((Activity) mContext,
                    mEntity.proClassifyTag, mEntity.productNameString, holder.mTextName);
        } else {
            holder.mTextName.setText(mEntity.productNameString);
        }
        String productPrice = mEntity.getProductPrice();
        String skuPrice = mEntity.getSkuPrice();
        // Each price view is hidden when its string is empty, so a recycled card never shows a
        // previous item's price.
        if (!TextUtils.isEmpty(productPrice)) {// 会员价
            holder.mTextPrice.setPriceText(productPrice, DensityUtil.dip2px(mContext, 12),
                    DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
            holder.mTextPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mTextPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(skuPrice)) {// 原价
            holder.mTextNormalPrice.setVisibility(View.VISIBLE);
            holder.mTextNormalPrice.setPriceText(skuPrice, DensityUtil.dip2px(mContext, 12),
                    DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
             // setFlags replaces the paint flags with the strike-through flag, so the original
             // price is drawn crossed out.
             holder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mTextNormalPrice.setVisibility(View.GONE);
        }
        // 角标区域计算尺寸
        holder.rl_product_image_layout.measure(0, 0);
        // The image area is measured with a zero spec first (UNSPECIFIED, size 0), so the label
        // helper gets that area's wanted width and height even before layout.
        CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), holder.ll_label,
                holder.iv_indicator,
                holder.rl_product_image_layout.getMeasuredWidth(),
                holder.rl_product_image_layout.getMeasuredHeight());
        // ----------------------------------------------------------- 标签代码：
        List<String> tagList = mEntity.getTagList();
        // setTags hides the tag view when the list is null or empty, so a recycled holder does not
        // show the previous product's tags.
        setTags(holder.mTags, mInflater, tagList , false);
        // ---------------------------------------------------------------------------------
        int productImageWidthAndHeight = (int) (DeviceUtil.getWindowWidth(mContext) * 0.5
                - DensityUtil.dip2px(mContext, 5));
        // 设置控件尺寸
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.mImageView.getLayoutParams();
        // The image is square with a side of half the window width minus 5dp, for example 540 − 15
        // = 525px on a 1080px window at density 3.
        imgParams.width = productImageWidthAndHeight;
        imgParams.height = productImageWidthAndHeight;
        holder.mImageView.setLayoutParams(imgParams);
        // defalut_nomargin is the placeholder shown while the main picture loads.
        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mEntity.mainpic_url, holder.mImageView,
                R.drawable.defalut_nomargin);
        // 长按浮层的尺寸按图片、名称和价格区域的高度计算，使其覆盖整个商品
        int nameHeight = holder.mTextName.getLayoutParams().height;
        int mRlProductPriceHeight = holder.mRlProductPriceLayout.getLayoutParams().height;
        // The overlay width matches the image width, and its height stacks the name height, the
        // image side, the price area height and 5dp. For example, 40 + 525 + 60 + 15 = 640px.
        RelativeLayout.LayoutParams rlLongClickLayoutParams = new RelativeLayout.LayoutParams(productImageWidthAndHeight,
                nameHeight + productImageWidthAndHeight + mRlProductPriceHeight + DensityUtil.dip2px(mContext, 5));
        holder.mRlLongClickLayout.setLayoutParams(rlLongClickLayoutParams);
        
        // A card tap records statistics, opens product detail, and then hides the long-press
        // overlay.
        holder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemPostion is the zero-based index inside this adapter, not a position in the
                // whole page.
                RecordAgent.onEventMeybeLove(mContext, "2045", itemPostion, 0);
                final String procuctCode = mEntity.procuctCode;
                final String recommendId = mEntity.recommendId;
                // 增加商品推荐统计接口
                DgUtils.clickRecResult(mEntity.recommendId, procuctCode);
                // 添加商品浏览自定义事件
                HashMap<String, Object> map = new ResourceClick.Builder()
                        .page_name("秒杀列表")
                        .resource_name("秒杀列表热门好货商品_点击")
                        .navigation_name(navigation_name)
                        .resource_rank(String.valueOf(itemPostion+1))
                        .product_id(mEntity.getProcuctCode())
                        .product_name(mEntity.getProductNameString())
                        .product_type(mEntity.getProductType())
                        .product_present_price(mEntity.getProductPrice())
                        .product_original_price(mEntity.getMarket_price())
                        .url(SeckillListMayBeLikeItemDataAdapter.class.getSimpleName())
                        .buildMap();
                // The same map is both reported as a click and kept as the source-page message for
                // the next page.
                RecordAgent2FZ.getInstance().resourceClick(mContext,
                        map);
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                // actParam comes from jsonAnalysis, so it is an empty string when the fragment has
                // no parameter or the parameter cannot be parsed.
                Intent intent = new Intent();
                intent.putExtra("goodsNum", procuctCode);
                intent.putExtra("actType", mSeckillListFragment.mActType);
                intent.putExtra("actParam", jsonAnalysis());
                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(),
                        intent, procuctCode);
                params.setDalsazaIntent(dalsazaIntent);
                // Detail opening is delegated to whatever handles the PRODUCT_DETAIL_MANAGER task
                // on the event bus.
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                mSeckillListFragment.setLongClickLayout(holder.mRlLongClickLayout, false);
            }
        });
        // Returning true consumes the long press, so the click listener does not also open product
        // detail.
        holder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("TAG", "======长按的actualPosition======" + actualPosition);
                mSeckillListFragment.setLongClickLayout(holder.mRlLongClickLayout, true);
                return true;
            }
        });
        // Tapping the overlay itself simply hides it.
        holder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        // Records an event, then either collects right away or routes through login.
        holder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	RecordAgent.onEvent(mContext, "1966");
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.procuctCode);// 请求收藏
                } else {
                	//模块化登录
                    MyPreferences.setCollectProductCode(mContext, mEntity.procuctCode);
                    // The product code saved just above lets sendCollectRequest finish the
                    // collection after login; the request code marks this login as coming from the
                    // seckill-list collect action.
                    LoginParams params =new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext,null);
                    Intent intent = new Intent();
                	intent.putExtra("from", "HomeMayBeLikeCollect");
                	DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(),
    						intent, null);
                	params.setRequestCode(LoginConstants.LOGIN_REQUEST_SECKILL_LIST_COLLECT);
                	params.setLoginDalsazaIntent(dalsazaIntent);
                	EventSubBus.getInstance().postTask("LOGIN_MANAGER",params);
                }
                // The overlay is hidden in both branches, because the collect button is reached
                // from the long-press overlay.
                holder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 设置标签
     * @param mTags
     * @param mInflater
     * @param tags
     * @param isShowShareTag
     */
    public void setTags(final GoodsListTags mTags,
            LayoutInflater mInflater,
            List<String> tags, boolean isShowShareTag) {
        // A null or empty list hides the tag view.
        if (tags != null && tags.size() > 0) {
            List<View> tagView = getTagView(mInflater, tags);
            mTags.setTags(tagView, isShowShareTag);
            mTags.setVisibility(View.VISIBLE);
        } else {
            mTags.setVisibility(View.GONE);
        }
    }

    /**
     * Empty strings are skipped, so the result may hold fewer views than there are tags. Each tag
     * layout is inflated without a parent and attached later by GoodsListTags.
     */
    private List<View> getTagView(LayoutInflater mInflater, List<String> tags) {
        List<View> tagViews = new ArrayList<View>();
        if (tags == null) {
            return tagViews;
        }
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (!TextUtils.isEmpty(tag)) {
                View layout = mInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tagTv = (TextView) layout.findViewById(R.id.textview_label);
                tagTv.setText(tag);
                tagViews.add(layout);
            }
        }
        return tagViews;
    }
    
    /**
     * Copies the fragment's activity parameter JSON without the pagetype, awardWaterNum and
     * taskCode keys. Returns an empty string when the parameter is null, and also when it is not
     * valid JSON, because the JSONException is swallowed.
     */
    private String jsonAnalysis() {
        String actParam = "";
        try {
            // json解析
            if (mSeckillListFragment.mActParam != null) {
                JSONObject actParamJson = new JSONObject(mSeckillListFragment.mActParam);
                if (actParamJson.has("pagetype")) {
                    actParamJson.remove("pagetype");
                }
                if (actParamJson.has("awardWaterNum")) {
                    actParamJson.remove("awardWaterNum");
                }
                if (actParamJson.has("taskCode")) {
                    actParamJson.remove("taskCode");
                }
                actParam = actParamJson.toString();
            }
        } catch (JSONException e) {
        }
        return actParam;
    }

    /**
     * Set while a collection request is in flight, so repeated taps do not send duplicate
     * requests.
     */
    private boolean isCollectting = false;
    /**
     * Shared by every collection request this adapter sends, whether it comes from a button tap or
     * from sendCollectRequest.
     */
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String request, HttpContext context) {
            // An empty body, a missing context or a missing parsed response ends the callback with
            // no toast.
            if (TextUtils.isEmpty(request)) {
                return;
            }
            if (context == null) {
                return;
            }
            if (context.getResponseObject() == null) {
                return;
            }
            BaseResponse response = (BaseResponse) context.getResponseObject();
            // Result code 1 means success; any other code shows the server message, and nothing is
            // shown when that message is empty.
            if (response.getResultCode() == 1) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
            } else {
                if (!TextUtils.isEmpty(response.getResultMessage())) {
                    ToastUtils.showToast(mContext, response.getResultMessage());
                }
            }

        }

        @Override
        public void onHttpRequestComplete(String request, HttpContext context) {
            // Clears the in-flight flag and the saved product code, so a later sendCollectRequest
            // has no stale code to resend.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Does nothing while a previous request is still in flight; the flag is cleared only in the
     * listener's complete callback.
     */
    private void sendCollectProductRequest(String code) {
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper httpHeLper = new HttpHelper(mContext);
        GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
        // Operate type "1" is sent with a single-item product list, so each request collects
        // exactly one product.
        entity.setOperateType(String.valueOf(1));
        List<String> productCode = new ArrayList<String>();
        productCode.add(code);
        entity.setProductCode(productCode);
        RequestParams params = JYHttpHandler.getRequest(mContext, entity, "com_cmall_familyhas_api_APiCollectionProduct");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct";
        // The endpoint URL is the ERP base URL followed by the same API name used to build the
        // request params.
        httpHeLper.doPost(url, params, BaseResponse.class, requestListener);
    }

    /**
     * Resends collection for the product code saved by the not-logged-in branch of the collect
     * button.
     */
    public void sendCollectRequest() {
        sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Login state decides whether the collect button posts directly or goes through the login
     * task.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }
}
