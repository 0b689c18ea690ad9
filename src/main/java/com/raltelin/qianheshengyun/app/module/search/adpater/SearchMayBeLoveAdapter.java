/*
 * Binds the search page's "maybe you like" product grid: each row shows a name, prices, a
 * half-screen-wide square picture and corner labels, and wires taps to open product detail, long
 * presses and the cut-down button to a bubble popup, and a collect button to a favourites request.
 * Long-press overlay state lives in currentPosition and is cleared through hideLongClickLayout,
 * which the HideLongClickSubscription also triggers once attached to the RecyclerView. Collecting
 * while logged out stores the product code, posts a login task with request code 104, and resumes
 * in onActivityResult. Only one collect request runs at a time, guarded by isCollectting.
 */
package com.raltelin.qianheshengyun.app.module.search.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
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
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ObservableScrollView;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.HideLongClickSubscription;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.common.view.popup.BubbleAttachPopup;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMayBeLoveAdapter extends RecyclerView.Adapter<SearchMayBeLoveAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; the not-interested action removes items from it
     * directly.
     */
    private List<HomePageMaybeLoveEntity> mListEntity;
    private Context mContext;
    protected LayoutInflater mInflater;
    private ObservableScrollView observableScrollView;
    /**
     * Position of the item whose long-click overlay is shown, kept as a string; an empty or null
     * value means no overlay, and rows compare it against String.valueOf(position).
     */
    private String currentPosition;
    /**
     * True while a collect request is in flight; set in sendCollectProductRequest and reset only
     * in the listener's onHttpRequestComplete.
     */
    private boolean isCollectting = false;
    private final HideLongClickSubscription hideLongClickSubscription;

    public SearchMayBeLoveAdapter(List<HomePageMaybeLoveEntity> mListEntity, Context mContext, ObservableScrollView observableScrollView) {
        this.mListEntity = mListEntity;
        this.mContext = mContext;
        this.observableScrollView = observableScrollView;
        mInflater = LayoutInflater.from(mContext);

        // The subscription is handed a callback that clears the long-press overlay, so the overlay
        // can be dismissed without this adapter handling the event itself.
        hideLongClickSubscription = new HideLongClickSubscription(new Runnable() {
            @Override
            public void run() {
                hideLongClickLayout();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attach and detach are paired with the adapter's RecyclerView lifecycle so the
        // subscription is bound only while the adapter is in use.
        hideLongClickSubscription.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        hideLongClickSubscription.detach(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mListEntity.size();
    }

    @Override
    public SearchMayBeLoveAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_maybelove_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final SearchMayBeLoveAdapter.ViewHolder viewHolder, final int position) {
        // mContext is cast to Activity below, so the adapter must be built with an Activity
        // context.
        final HomePageMaybeLoveEntity mEntity = mListEntity.get(position);
        // With a classify tag the name is drawn with a label image in front; otherwise it is plain
        // text.
        if (!TextUtils.isEmpty(mEntity.getProClassifyTag()))
            new TextImgRankUtils().loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), viewHolder.mTextName);
        else
            viewHolder.mTextName.setText(mEntity.getProductNameString());

        mEntity.getProductType();

        String textPrice = mEntity.getProductPrice();
        String textNormalPrice = mEntity.getSkuPrice();

        if (!TextUtils.isEmpty(textPrice)) {
            // Each price view is hidden when its string is empty, so a row can show one, both or
            // neither price.
            viewHolder.mTextPrice.setPriceText(textPrice, DensityUtil.dip2px(mContext, 12f), DensityUtil.dip2px(mContext, 14f),
                    DensityUtil.dip2px(mContext, 14f), false);
            viewHolder.mTextPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTextPrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(textNormalPrice)) {
            viewHolder.mTextNormalPrice.setVisibility(View.VISIBLE);
            viewHolder.mTextNormalPrice.setPriceText(textNormalPrice, DensityUtil.dip2px(mContext, 12f), DensityUtil.dip2px(mContext, 14f),
                    DensityUtil.dip2px(mContext, 12f), true);
            // Draws the original (SKU) price struck through beside the current price.
            viewHolder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.mTextNormalPrice.setVisibility(View.GONE);
        }

        // The picture is a square half the window width, matching a two-column grid; for example a
        // 1080 px wide window gives 540 x 540.
        int imageWide = (int) (DeviceUtil.getWindowWidth(mContext) * 0.5);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(imageWide, imageWide);
        viewHolder.mImageView.setLayoutParams(leftParams);
        viewHolder.rl_product_image_layout.setLayoutParams(leftParams);
        // Glide decodes at a fixed 400 x 400 whatever the on-screen size, and shows the
        // placeholder until loading finishes.
        Glide.with(mContext)
                .load(mEntity.getMainpic_url())
                .placeholder(R.drawable.defaulticon_mid)
                .override(400, 400)
                .into(viewHolder.mImageView);
        // measure(0, 0) uses an UNSPECIFIED spec so the image block reports a size before layout;
        // that size sizes the corner labels.
        viewHolder.rl_product_image_layout.measure(0, 0);
        CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), viewHolder.ll_label, viewHolder.iv_indicator, viewHolder.rl_product_image_layout.getMeasuredWidth(), viewHolder.rl_product_image_layout.getMeasuredHeight());

        viewHolder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsNum = mEntity.getProcuctCode();
                String recommendId = mEntity.getRecommendId();
                DgUtils.clickRecResult(mEntity.getRecommendId(), mEntity.getProcuctCode());
                // The legacy click event is sent only when flag is 0; its last argument is 1 when
                // a recommendId exists and 0 otherwise.
                if (mEntity.getFlag() == 0) {
                    if (!TextUtils.isEmpty(recommendId)) {
                        RecordAgent.onEventMeybeLove(mContext, "1950", position, 1);
                    } else {
                        RecordAgent.onEventMeybeLove(mContext, "1950", position, 0);
                    }
                }
                // resource_rank is one-based while the position sent to the legacy event is
                // zero-based, so position 0 is reported as rank "1".
                HashMap<String, Object> map = new ResourceClick.Builder()
                        .page_name("搜索页")
                        .resource_name("搜索页猜你喜欢商品_点击")
                        .resource_rank(String.valueOf(position + 1))
                        .product_id(mEntity.getProcuctCode())
                        .product_name(mEntity.getProductNameString())
                        .product_present_price(mEntity.getProductPrice())
                        .url(SearchMayBeLoveAdapter.class.getSimpleName())
                        .buildMap();
                RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                // The same map is saved as the source-page info, so the detail page opened next
                // can carry where the click came from.
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsNum);
                // Product detail is opened by posting a task on the event bus rather than starting
                // an activity here, with the product code passed as the goodsNum extra.
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, goodsNum);
                productParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                if (!String.valueOf(position).equals(currentPosition)) // 点击的不是当前长按商品时收起长按层
                    hideLongClickLayout();
            }
        });
        // The overlay is sized to cover the whole card: name height + image side + price block
        // height + 5 dp. For example 60 + 540 + 80 + 15 (5 dp at density 3) = 695 px tall and 540
        // px wide.
        if (String.valueOf(position).equals(currentPosition)) { // 当长按商品位置与Adapter刷新的位置一致时再显示长按View。
            viewHolder.mTextName.measure(0, 0);
            int textHeight = viewHolder.mTextName.getMeasuredHeight();
            int priceHeight = viewHolder.mRlProductPriceLayout.getLayoutParams().height;
            int layoutHeight = textHeight + imageWide + priceHeight + DensityUtil.dip2px(mContext, 5f);
            RelativeLayout.LayoutParams longClickLayoutParams = new RelativeLayout.LayoutParams(imageWide, layoutHeight);
            viewHolder.mRlLongClickLayout.setLayoutParams(longClickLayoutParams);
            viewHolder.mRlLongClickLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding the overlay on every other bind keeps recycled views from showing a stale
            // overlay.
            viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
        }
        viewHolder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openBubblePopup(viewHolder, position, mEntity);
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            }
        });
        viewHolder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        viewHolder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext, "1966");
                // Logged-in users collect right away; otherwise the code is saved so the request
                // can be replayed after login returns with request code 104.
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "ShopTrolleyMayBeLove");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    loginParams.setRequestCode(104);
                    loginParams.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }
                // The overlay is hidden whether the request was sent or login was started.
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        viewHolder.ll_cut_down_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBubblePopup(viewHolder, position, mEntity);
            }
        });
    }

    /**
     * Chooses the bubble's corner from the grid column and the anchor's screen height, then shows
     * it anchored to the cut-down icon. Collect and not-interested actions are wired into the
     * popup.
     */
    private void openBubblePopup(ViewHolder viewHolder, int position, HomePageMaybeLoveEntity mEntity) {
        int[] location = new int[2];
        viewHolder.ll_cut_down_recommend.getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Even positions are taken as the left column in a two-column grid; for example position 3
        // gives the right column.
        boolean isLeftColumn = position % 2 == 0;
        // Near the bottom means the anchor's top is below 80% of screen height; on a 2000 px
        // screen, y = 1700 exceeds 1600, so the bubble opens upward (TOP direction,
        // PopupPosition.Top).
        boolean isNearBottom = location[1] > (screenHeight * 0.8);

        BubbleAttachPopup bubbleAttachPopup;
        if (isLeftColumn) {
            if (isNearBottom) {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_TOP);
            } else {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_BOTTOM);
            }
        } else {
            if (isNearBottom) {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_TOP);
            } else {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_BOTTOM);
            }
        }

        bubbleAttachPopup.setCollectionListener(new BubbleAttachPopup.CollectionListener() {
            @Override
            public void onCollectionListener() {
                RecordAgent.onEvent(mContext, "1966");
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "ShopTrolleyMayBeLove");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    loginParams.setRequestCode(104);
                    loginParams.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                }
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        }).setNotInterestListener(new BubbleAttachPopup.NotInterestListener() {
            @Override
            public void onNotInterestListener() {
                // position is the one captured when the row was bound; notifyDataSetChanged
                // rebinds every row so later items get fresh positions and listeners.
                mListEntity.remove(position);

                notifyDataSetChanged();
            }
        });

        new XPopup.Builder(mContext)
                .atView(viewHolder.iv_cut_down_recommend)// 依附于所点击的View
                .offsetX(-33)
                .popupPosition(isNearBottom ? PopupPosition.Top : PopupPosition.Bottom)
                .hasShadowBg(true)
                .asCustom(bubbleAttachPopup)
                .show();
    }


    /**
     * Holds the card's views, looked up once per inflated view so each bind only sets data and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout maybeLoveItem;
        TextView mTextName;
        PriceTextView mTextPrice;
        PriceTextView mTextNormalPrice;
        ImageView mImageView;
        RelativeLayout mRlProductPriceLayout;
        RelativeLayout mRlLongClickLayout;
        ImageView mIvCollectProductButton;
        RelativeLayout rl_groupCount;
        TextView tv_groupNum;
        RelativeLayout rl_product_image_layout;
        LinearLayout ll_label;
        ImageView iv_indicator;
        ImageView iv_cut_down_recommend;
        LinearLayout ll_cut_down_recommend;

        public ViewHolder(View itemView) {
            super(itemView);
            maybeLoveItem = (RelativeLayout) itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = (TextView) itemView.findViewById(R.id.textview_goodsname_left);
            mTextPrice = (PriceTextView) itemView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = (PriceTextView) itemView.findViewById(R.id.textview_normalprice_left);
            mImageView = (ImageView) itemView.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = (ImageView) itemView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            rl_product_image_layout = itemView.findViewById(R.id.rl_product_image_layout);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            iv_cut_down_recommend = itemView.findViewById(R.id.iv_cut_down_recommend);
            ll_cut_down_recommend = itemView.findViewById(R.id.ll_cut_down_recommend);
        }
    }

    /**
     * Does nothing when the list is null or empty, leaving the tag view's visibility unchanged;
     * otherwise fills it and makes it visible.
     */
    public void setTags(GoodsListTags goods_tags, LayoutInflater mInflater, List<String> goodsListTags, boolean needRect) {
        if (goodsListTags != null && goodsListTags.size() > 0) {
            goods_tags.setTags(getTagView(mInflater, goodsListTags), needRect);
            goods_tags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建tagView
     *
     * @return Tag集合
     */
    private List<View> getTagView(LayoutInflater mInflater, List<String> mList) {
        // Null input gives an empty list; empty strings are skipped, so the result can be shorter
        // than the input.
        List<View> mTagList = new ArrayList<>();
        if (mList == null)
            return mTagList;

        for (int i = 0; i < mList.size(); i++) {
            String string = mList.get(i);
            View tView = null;
            if (!TextUtils.isEmpty(string)) {
                // Inflated without a parent, so the tag layout's root params are not applied until
                // the tag view adds it.
                tView = mInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tTextView = (TextView) tView.findViewById(R.id.textview_label);
                tTextView.setText(string);
                mTagList.add(tView);
            }
        }
        return mTagList;
    }

    /**
     * Rebinds only when an overlay is recorded, so repeated calls with nothing shown cause no
     * refresh.
     */
    public void hideLongClickLayout() {
        if (!TextUtils.isEmpty(currentPosition)) {
            currentPosition = "";
            notifyDataSetChanged();
        }
    }

    private void sendCollectProductRequest(String productCode) {
        // Drops taps while a request is pending, so rapid taps send one request.
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity goodsDetailCollectEntity = new GoodsDetailCollectEntity();
        // Operation type 1 is sent with a one-element product code list.
        goodsDetailCollectEntity.setOperateType(String.valueOf(1));
        List<String> productCodes = new ArrayList<>();
        productCodes.add(productCode);
        goodsDetailCollectEntity.setProductCode(productCodes);
        RequestParams params = JYHttpHandler.getRequest(mContext, goodsDetailCollectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class, requestListener);
    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String requestTag, HttpContext context) {
            // A response is read only when the tag, context and response object are all present;
            // otherwise no toast is shown.
            if (!TextUtils.isEmpty(requestTag) && context != null && context.getResponseObject() != null) {
                BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                // Result code 1 shows the success string; any other code shows the server message,
                // or nothing if it is empty.
                if (baseResponse.getResultCode() == 1) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                } else {
                    if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                        ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String requestTag, HttpContext context) {
            // Runs after success or failure, so the in-flight guard is always released and the
            // code saved for after login is cleared.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Must be forwarded from the host Activity; only request code 104 with RESULT_OK replays the
     * collect using the product code saved before login.
     */
    public void onActivityResult(int requestCode, int result, Intent intent) {
        if (requestCode == 104 && result == Activity.RESULT_OK) {
            sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
        }
    }

    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }
}
