/*
 * Feeds a RecyclerView with a product list followed by one load-more footer row. Entries with an
 * empty product code are drawn as image-only ad cards sized from their own width/height ratio; the
 * rest are drawn as product cards with a name, prices, corner labels and touch actions. The
 * footer's look comes from a loading status that setNewData and the three load-more methods change
 * before asking for the last row to be rebound. A long press or a tap on the triangle opens a
 * bubble popup. Its collect action sends a request when the user is logged in, otherwise it saves
 * the product code and opens login. Its not-interested action removes the item.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DensityUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.MayBeLoveUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.popup.BubbleAttachPopup;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder.LoadMoreFooterViewHolder;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions 0 to list.size()-1 map straight onto list entries. Position list.size() is
 * always the footer, so every data lookup must stay below getItemCount() - 1.
 */
public class FloatNavigationGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "hfy+NestedScrollTest";
    /**
     * Created once and never replaced. getListData hands out this same instance, so an outside
     * change to it only shows after a notify call.
     */
    private List<HomePageMaybeLoveEntity> list = new ArrayList<>();
    private Context mContext;
    private DensityUtils mDensityUtils;
    /**
     * Set true just before a collect request is posted and cleared in onHttpRequestComplete. While
     * it is true, further collect taps are dropped.
     */
    private boolean isCollectting = false;

    private OnItemClickListener mItemClickListener;
    private static final int TYPE_NORMAL = 11;
    private static final int TYPE_AD = 12;
    /**
     * Reassigned on every onCreateViewHolder call from the parent's context.
     */
    private LayoutInflater mInflater;

    public FloatNavigationGoodsAdapter(Context context) {
        this.mContext = context;
        this.mDensityUtils = new DensityUtils();
    }

    /**
     * Holds the product-card views, looked up once per inflated view so that binding only sets
     * values on them.
     */
    public static class ViewHoder extends RecyclerView.ViewHolder {

        public RelativeLayout maybeLoveItem;
        public TextView mTextName;
        public PriceTextView mTextPrice;
        public PriceTextView mTextNormalPrice;
        public ImageView mImageView;
        public RelativeLayout mRlProductPriceLayout;
        public RelativeLayout mRlLongClickLayout;
        public ImageView mIvCollectProductButton;
        public RelativeLayout rl_groupCount;//数量
        public RelativeLayout rl_product_image_layout;//商品图片
        public TextView tv_groupNum;

        public LinearLayout ll_label;
        public ImageView iv_indicator;
        public ImageView iv_cut_down_recommend;
        public LinearLayout ll_cut_down_recommend;//三角形
        public ViewHoder(View itemView) {
            super(itemView);
            maybeLoveItem = (RelativeLayout) itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = (TextView) itemView.findViewById(R.id.textview_goodsname_left);
            mTextPrice = (PriceTextView) itemView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = (PriceTextView) itemView.findViewById(R.id.textview_normalprice_left);
            mImageView = (ImageView) itemView.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = (ImageView) itemView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = (RelativeLayout) itemView.findViewById(R.id.rl_groupCount);
            rl_product_image_layout = (RelativeLayout) itemView.findViewById(R.id.rl_product_image_layout);
            tv_groupNum = (TextView) itemView.findViewById(R.id.tv_groupNum);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            iv_cut_down_recommend = itemView.findViewById(R.id.iv_cut_down_recommend);
            ll_cut_down_recommend = itemView.findViewById(R.id.ll_cut_down_recommend);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than the two item types, in practice the footer type 1099, gets the
        // loading footer layout.
        if (viewType == TYPE_NORMAL) {
            View view = mInflater.inflate(R.layout.float_product_item, parent, false);
            return new ViewHoder(view);
        }else if(viewType == TYPE_AD){
            View view = mInflater.inflate(R.layout.float_product_ad_item, parent, false);
            return new ADViewHolder(view);
        }else {
            View view = mInflater.inflate(R.layout.load_more_footer_loading_layout, parent, false);
            return new LoadMoreFooterViewHolder(view);
        }
    }

    /**
     * Holds the views of an ad card. Only the image, its container and the root, which takes the
     * click, are used when binding.
     */
    public static class ADViewHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        RelativeLayout rl_product_image_layout, rl_root;
        ImageView imageview_left;
        public ADViewHolder(View itemView) {
            super(itemView);
            rl_root = itemView.findViewById(R.id.rl_root);
            cardView = itemView.findViewById(R.id.cardView);
            rl_product_image_layout = itemView.findViewById(R.id.rl_product_image_layout);
            imageview_left = itemView.findViewById(R.id.imageview_left);
        }
    }

    /**
     * Footer states. Binding shows the spinner for STATUS_LOADING and the tap-to-load row for
     * STATUS_LOADING_NEED_TAP. Any other value shows the finished row.
     */
    private final int STATUS_LOADING = 1;
    private final int STATUS_LOADING_NEED_TAP = 2;
    private final int STATUS_LOADING_END = 3;
    private int mLoadingStatus = STATUS_LOADING;

    //加载完成
    public void loadMoreComplete() {
        mLoadingStatus = STATUS_LOADING_END;
        // The footer is always the last row, so only that row is rebound. With an empty list this
        // is position 0.
        notifyItemChanged(getItemCount() - 1);
    }

    //需点击加载更多
    public void tapLoadMore() {
        mLoadingStatus = STATUS_LOADING_NEED_TAP;
        notifyItemChanged(getItemCount() - 1);
    }

    //加载中
    public void loadMoreLoading() {
        mLoadingStatus = STATUS_LOADING;
        notifyItemChanged(getItemCount() - 1);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        int position = viewHolder.getAdapterPosition();
        if (getItemViewType(position) == 1099) {
            //如果是最后一个item，则设置充满一行
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder
                    .itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A GridLayoutManager gets a span lookup instead. With a span count of 2, data rows take
        // one column each and the footer takes both.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //如果是最后一个
                    return (getItemViewType(position) == 1099) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHoder) {
            //一般商品ui
            final HomePageMaybeLoveEntity mEntity = list.get(position);
            //商品名称
            if (!TextUtils.isEmpty(mEntity.getProClassifyTag())){
                TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                // A non-empty classify tag makes TextImgRankUtils draw the tag image together with
                // the name into the TextView. This needs mContext to be an Activity.
                textImgRankUtils.loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), ((ViewHoder) viewHolder).mTextName);
            }else {
                ((ViewHoder) viewHolder).mTextName.setText(mEntity.getProductNameString());
            }
            //商品图片存放的容器
            int itemSize = (int) (DeviceUtil.getWindowWidth(mContext)*0.5);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            ViewHoder hoder = (ViewHoder) viewHolder;
            // The same params object is given to both the image and its container, so both are the
            // same square.
            hoder.mImageView.setLayoutParams(params);
            hoder.rl_product_image_layout.setLayoutParams(params);

            //商品图片
            Glide.with(mContext)
                    .load(mEntity.getMainpic_url())
                    .placeholder(R.drawable.defaulticon_mid)
                    .override(200, 200)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the ImageView target and the placeholder stays.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the
                            // ImageView as usual.
                            return false;
                        }
                    }).into(hoder.mImageView);
            //vip价
            if (!TextUtils.isEmpty(mEntity.getProductPrice())) {
                hoder.mTextPrice.setPriceText(mEntity.getProductPrice(), DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                hoder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                hoder.mTextPrice.setVisibility(View.GONE);
            }
            //非vip价
            if (!TextUtils.isEmpty(mEntity.getSkuPrice())) {
                hoder.mTextNormalPrice.setVisibility(View.VISIBLE);
                hoder.mTextNormalPrice.setPriceText(mEntity.getSkuPrice(), DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                // Strikes through the regular price so it reads as the old price next to the VIP
                // price.
                hoder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                hoder.mTextNormalPrice.setVisibility(View.GONE);
            }

            //领券/活动标签
            hoder.rl_product_image_layout.measure(0,0); //测量layout的宽高
            CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), hoder.ll_label,
                    hoder.iv_indicator, hoder.rl_product_image_layout.getMeasuredWidth(), hoder.rl_product_image_layout.getMeasuredHeight());

            hoder.mTextName.measure(0, 0);
            // The long-press overlay covers the image, the name and the price area, plus 5 dp.
            // Example: a 540 px image, a 40 px name, a 60 px price layout and 5 dp at density 3
            // (15 px) give 655 px.
            int height = itemSize + hoder.mTextName.getMeasuredHeight() + hoder.mRlProductPriceLayout.getLayoutParams().height +
                    mDensityUtils.dip2px(mContext, 5);

            hoder.mRlLongClickLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, height));

            //单个商品点击事件
            hoder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String procuctCode = mEntity.getProcuctCode();
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", procuctCode);
                    ProductParams dialogParams =
                            new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                    dialogParams.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(), intent, procuctCode));
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", dialogParams);
                    //点击埋点
                    RecordAgent.recodeGoodsDetail(mContext, "2103", procuctCode);
                    if (mItemClickListener != null) {
                        mItemClickListener.ItemClickListener(position, mEntity);
                    }
                }
            });
            //长按事件
            hoder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openBubblePopup(viewHolder, position, mEntity);
                    return true;
                }
            });
            //点击浮层后隐藏
            hoder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ViewHoder) viewHolder).mRlLongClickLayout.setVisibility(View.GONE);
                }
            });
            //三角形弹窗
            hoder.ll_cut_down_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBubblePopup(viewHolder, position, mEntity);
                }
            });
        }else
        if (viewHolder instanceof ADViewHolder){
            ADViewHolder holder = (ADViewHolder) viewHolder;
            final HomePageMaybeLoveEntity maybeLoveEntity = list.get(position);
            // The card keeps the aspect ratio of the ad picture. Example: 600 x 800 gives 0.75. On
            // a 1080 px window at density 3 the width is 540 - 15 = 525 and the height is 525 /
            // 0.75 = 700.
            double ratio = Double.valueOf(maybeLoveEntity.getItemWidth())/Double.valueOf(maybeLoveEntity.getItemHeight());
            double itemSize = Double.valueOf(DeviceUtil.getWindowWidth(mContext))*0.5-DensityUtil.dip2px(mContext,5.0F);
            // The image's own params object is changed and then also given to the container, so
            // both share one size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageview_left.getLayoutParams();
            int width = (int) itemSize;
            int heigth = (int) (itemSize/ratio);
            params.width = width;
            params.height = heigth;
            holder.imageview_left.setLayoutParams(params);
            holder.rl_product_image_layout.setLayoutParams(params);
            // 广告位渲染
            Glide.with(mContext)
                    .load(list.get(position).getMainpic_url())
                    .placeholder(R.drawable.defaulticon_mid)
                    .override(width, heigth)
                    .into(holder.imageview_left);

            // A tap records the ad click against the entity's product code, then passes the entity
            // to MayBeLoveUtils.setNextPageInfo.
            holder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.recodeGoodsDetail(mContext, "3040", maybeLoveEntity.getProcuctCode());
                    MayBeLoveUtils.setNextPageInfo(maybeLoveEntity, mContext, null);
                }
            });
        }else if (position == getItemCount() - 1) {
            if (viewHolder instanceof LoadMoreFooterViewHolder) {
                // Exactly one of the three footer rows is visible at a time, chosen by
                // mLoadingStatus.
                if (mLoadingStatus == STATUS_LOADING) {
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loading.setVisibility(View.VISIBLE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loadComplete.setVisibility(View.GONE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_tapNext.setVisibility(View.GONE);
                } else if (mLoadingStatus == STATUS_LOADING_NEED_TAP) {
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loading.setVisibility(View.GONE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loadComplete.setVisibility(View.GONE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_tapNext.setVisibility(View.VISIBLE);
                } else {
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loading.setVisibility(View.GONE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_loadComplete.setVisibility(View.VISIBLE);
                    ((LoadMoreFooterViewHolder) viewHolder).ll_tapNext.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 打开气泡弹窗
     */
    private void openBubblePopup(RecyclerView.ViewHolder viewHolder, final int position, final HomePageMaybeLoveEntity mEntity) {
        final int[] location = new int[2];
        ViewHoder hoder = (ViewHoder) viewHolder;
        // Screen coordinates of the triangle. location[1] is its y position.
        hoder.ll_cut_down_recommend.getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Even positions are treated as the left column and odd positions as the right.
        boolean isLeft = position % 2 == 0;
        // The bubble opens upward when the triangle is in the bottom fifth of the screen. Example:
        // on a 2000 px screen, y = 1700 is past 1600, so it opens upward.
        boolean showTop = location[1] > screenHeight * 0.8;
        BubbleAttachPopup bubblePopup;
        if (isLeft){
            if (showTop){
                bubblePopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_TOP);
            }else {
                bubblePopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_BOTTOM);
            }

        }else {
            if (showTop){
                bubblePopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_TOP);
            }else {
                bubblePopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_BOTTOM);
            }
        }
        bubblePopup.setCollectionListener(new BubbleAttachPopup.CollectionListener() {
            @Override
            public void onCollectionListener() {
                RecordAgent.onEvent(mContext, "1966");
                // When logged in, the collect request is sent at once.
                if (LoginUtils.isLoginIn(mContext)) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    // When logged out, the product code is saved and a login task is posted with a
                    // request code for this collect path. onHttpRequestComplete clears the saved
                    // code after a collect request finishes.
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams loginParams =
                            new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "HomeMayBeLikeCollect");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    loginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
                    loginParams.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }
                ((ViewHoder) viewHolder).mRlLongClickLayout.setVisibility(View.GONE);
            }
        }).setNotInterestListener(new BubbleAttachPopup.NotInterestListener() {
            @Override
            public void onNotInterestListener() {
                // Removes the entry at the bound position. notifyDataSetChanged then rebinds every
                // row, so the remaining rows get listeners with their new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        // Anchors the bubble to the triangle icon, shifts it 33 px left, dims the background, and
        // puts it above or below to match showTop.
        new XPopup.Builder(mContext).atView(hoder.iv_cut_down_recommend).offsetX(-33).
                popupPosition(showTop?PopupPosition.Top:PopupPosition.Bottom).hasShadowBg(true).asCustom(bubblePopup).show();
    }

    /**
     * 收藏商品
     */
    private void sendCollectProductRequest(String productCode) {
        // Only one collect request can be in flight. Later taps return here until
        // onHttpRequestComplete clears the flag.
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
        // Operate type 1 with a one-element product code list is the collect operation.
        entity.setOperateType(String.valueOf(1));
        List<String> procuctCode = new ArrayList<>();
        procuctCode.add(productCode);
        entity.setProductCode(procuctCode);
        // The same API name is used to build the request parameters and is appended to
        // ServiceConfig.ERP_URL to form the address.
        RequestParams requestParams = JYHttpHandler.getRequest(mContext, entity, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", requestParams,
                BaseResponse.class, requestListener);
    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String strUrl, HttpContext context) {
            //响应数据
            if (!TextUtils.isEmpty(strUrl) && context != null && context.getResponseObject() != null) {
                BaseResponse response = (BaseResponse) context.getResponseObject();
                // A result code of 1 shows the collect-success string. Any other code shows the
                // server's message, or nothing when that message is empty.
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
        public void onHttpRequestComplete(String strUrl, HttpContext context) {
            // Clears the in-flight flag so another collect can start, and drops any product code
            // that was saved for the login path.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer alone.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position always returns the footer type 1099, which both span rules check for.
        if (position == getItemCount() - 1) {
            return 1099;
        }

        // Entries with an empty product code are rendered as ad cards.
        if (list.get(position).getProcuctCode().isEmpty()){
            return TYPE_AD;
        }
        return TYPE_NORMAL;
    }

    /**
     * @param newDataList 加载到的新数据
     */
    public void setNewData(List<HomePageMaybeLoveEntity> newDataList, int nextPage) {
        // Page 1 replaces the list and any other page appends to it. The footer goes back to
        // loading, or to finished when the merged list is empty, e.g. page 1 returning nothing.
        if (nextPage == 1) {
            list.clear();
        }
        list.addAll(newDataList);
        mLoadingStatus = STATUS_LOADING;
        if (list != null && list.size() == 0) {
            mLoadingStatus = STATUS_LOADING_END;
        }
        notifyDataSetChanged();
    }

    /**
     * Called after the default product-detail navigation with the clicked position and entity.
     */
    public interface OnItemClickListener {
        public void ItemClickListener(int position, HomePageMaybeLoveEntity mEntity);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<HomePageMaybeLoveEntity> getListData() {
        return list;
    }

}
