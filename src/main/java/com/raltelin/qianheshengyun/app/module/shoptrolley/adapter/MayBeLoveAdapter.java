/*
 * Binds a shopping-trolley recommendation list with two row kinds: product rows, and image-only
 * promotion rows for entries whose product code is empty. Product rows show a name with an
 * optional label image, a member price, a struck-through list price, a half-screen-wide square
 * picture and corner labels. Tapping a row records tracking events and then opens either the
 * product detail or the next page. A long press or the cut-down button opens a bubble popup
 * offering collect or not-interested. Collecting needs a login: when logged out, the product code
 * is kept in preferences, a login is requested, and onActivityResult later sends the collect
 * request. The boolean isCollectting lets only one collect request run at a time.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley.adapter;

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
import com.raltelin.qianheshengyun.app.common.util.MayBeLoveUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.common.view.popup.BubbleAttachPopup;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter shares its entity list with the caller, and removing an item from the popup changes
 * that same list. The hide-overlay hook runs only while the adapter is attached to a RecyclerView.
 */
public class MayBeLoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values getItemViewType returns. onCreateViewHolder uses them to choose a layout and
     * onBindViewHolder checks the matching holder class.
     */
    private static final int TYPE_NORMAL = 11;
    private static final int TYPE_AD = 12;
    private List<HomePageMaybeLoveEntity> mListEntity;
    private Context mContext;
    protected LayoutInflater mInflater;
    private ObservableScrollView observableScrollView;
    /**
     * Position of the row whose long-click overlay should be visible, stored as text and compared
     * with String.valueOf(position); an empty string or null means no overlay is shown.
     */
    private String currentPosition;
    /**
     * Set before a collect request is posted and cleared in onHttpRequestComplete, so repeat taps
     * while a request is in flight are ignored.
     */
    private boolean isCollectting = false;
    private final HideLongClickSubscription hideLongClickSubscription;

    public MayBeLoveAdapter(List<HomePageMaybeLoveEntity> mListEntity, Context context, ObservableScrollView observableScrollView) {
        this.mListEntity = mListEntity;
        this.mContext = context;
        this.observableScrollView = observableScrollView;
        this.mInflater = LayoutInflater.from(context);
        // The subscription runs this hook to clear any visible long-click overlay.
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
        // Attach and detach are paired with the RecyclerView lifecycle, so the hide hook only
        // fires while this adapter is in use.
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

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Promotion rows use their own layout. Any other viewType, including TYPE_NORMAL, falls
        // through to the product layout.
        if (viewType == TYPE_AD) {
            View view = mInflater.inflate(R.layout.maybe_love_ad_item, parent, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcar_trolley_maybelove_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty product code marks a promotion entry. The code must not be null, because
        // isEmpty would throw.
        if (mListEntity.get(position).getProcuctCode().isEmpty()) {
            return TYPE_AD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final HomePageMaybeLoveEntity mEntity = mListEntity.get(position);
            //若有角标图片则需加载角标到文本上
            if(!TextUtils.isEmpty(mEntity.getProClassifyTag())){
                new TextImgRankUtils().loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), viewHolder.mTextName);
            }else{
                viewHolder.mTextName.setText(mEntity.getProductNameString());
            }
            mEntity.getProductType();
            String vipPrice = mEntity.getProductPrice();
            String normalPrice = mEntity.getSkuPrice();
            // Each price view is hidden when its string is empty. The member price uses a 14dp
            // size in the third slot and no strike flag, while the list price uses 12dp and true.
            if (!TextUtils.isEmpty(vipPrice)) {
                viewHolder.mTextPrice.setPriceText(vipPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                viewHolder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTextPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(normalPrice)) {
                viewHolder.mTextNormalPrice.setVisibility(View.VISIBLE);
                viewHolder.mTextNormalPrice.setPriceText(normalPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                // setFlags replaces all paint flags with the strike-through flag, so the list
                // price is drawn crossed out.
                viewHolder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.mTextNormalPrice.setVisibility(View.GONE);
            }
            // Product pictures are square at half the window width; a 1080px-wide window gives
            // 540×540 for both the image and its container.
            int px = (int) (DeviceUtil.getWindowWidth(mContext) * 0.5);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(px, px);
            viewHolder.mImageView.setLayoutParams(imageParams);
            viewHolder.rl_product_image_layout.setLayoutParams(imageParams);
            // The image is decoded at 400×400 whatever the on-screen size, and the placeholder
            // shows until loading finishes.
            Glide.with(mContext).load(mEntity.getMainpic_url()).placeholder(R.drawable.defaulticon_mid).override(400, 400).into(viewHolder.mImageView);
            //标签
            viewHolder.rl_product_image_layout.measure(0,0);
            CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), viewHolder.ll_label,
                    viewHolder.iv_indicator,viewHolder.rl_product_image_layout.getMeasuredWidth(), viewHolder.rl_product_image_layout.getMeasuredHeight());
            // Tapping a product records the recommendation click, logs tracking events, and posts
            // a detail-open task carrying the product code as goodsNum.
            viewHolder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String productCode = mEntity.getProcuctCode();
                    String recommendId = mEntity.getRecommendId();
                    DgUtils.clickRecResult(mEntity.getRecommendId(), productCode);
                    // The tracking event is logged only for flag 0. Its last argument is 1 when
                    // the entry has a recommendId and 0 otherwise.
                    if (mEntity.getFlag() == 0) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            RecordAgent.onEventMeybeLove(mContext, "1950", position, 1);
                        } else {
                            RecordAgent.onEventMeybeLove(mContext, "1950", position, 0);
                        }
                    }
                    // 神策数据埋点
                    HashMap<String, Object> map = new ResourceClick.Builder()
                            .page_name("购物车")
                            .resource_name("购物车猜你喜欢_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .product_id(mEntity.getProcuctCode())
                            .product_name(mEntity.getProductNameString())
                            .product_present_price(mEntity.getProductPrice())
                            .url(MayBeLoveAdapter.class.getSimpleName())
                            .buildMap();
                    // The same map is both sent as a click event and kept as the from-page info
                    // for the next screen. Its rank is one-based, so position 0 is sent as "1".
                    RecordAgent2FZ.getInstance().resourceClick(mContext, map);
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", productCode);
                    ProductParams mProductParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                    mProductParams.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(),
                            intent, productCode));
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", mProductParams);
                    // Tapping any row other than the one showing the overlay clears the overlay.
                    // Tapping the overlaid row leaves it visible.
                    if (!String.valueOf(position).equals(currentPosition)){
                        hideLongClickLayout();
                    }
                }
            });
            // The overlay for the marked row covers the name, the picture and the price block plus
            // 5dp. With px 540, a 60px name, a 90px price block and 5dp = 15px, it is 540 wide and
            // 705 high.
            if (String.valueOf(position).equals(currentPosition)) {
                viewHolder.mTextName.measure(0,0);
                int textHeight = viewHolder.mTextName.getMeasuredHeight();
                int priceHeight = viewHolder.mRlProductPriceLayout.getLayoutParams().height;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px, textHeight + px + priceHeight + DensityUtil.dip2px(mContext, 5f));
                viewHolder.mRlLongClickLayout.setLayoutParams(layoutParams);
                viewHolder.mRlLongClickLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
            // Returning true consumes the long press, so the item's click listener does not also
            // fire.
            viewHolder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openBubblePopup(viewHolder, position, mEntity);
                    return true;
                }
            });
            // Tapping the overlay itself only hides it in this holder; currentPosition is not
            // cleared.
            viewHolder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });
            // The collect button logs event 1966, then collects directly or goes through login,
            // and always hides the overlay.
            viewHolder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(mContext, "1966");
                    // When logged out, the product code is stored before login so onActivityResult
                    // can send the request with it once login returns RESULT_OK.
                    if (isLogin()) {
                        sendCollectProductRequest(mEntity.getProcuctCode());
                    } else {
                        MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                        LoginParams mLoginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                        Intent intent = new Intent();
                        intent.putExtra("from", "ShopTrolleyMayBeLove");
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                        mLoginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_SHOP_TROLLEY_MAYBE_LIKE_COLLECT);
                        mLoginParams.setLoginDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("LOGIN_MANAGER", mLoginParams);
                    }
                    viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });
            viewHolder.ll_cut_down_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBubblePopup(viewHolder, position, mEntity);
                }
            });
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            final HomePageMaybeLoveEntity maybeLoveEntity = mListEntity.get(position);
            // A promotion image keeps its own aspect ratio at a width of half the window minus
            // 5dp. On a 1080px window at density 3 the width is 525; a 300×400 item gives per 0.75
            // and height 700.
            double per= Double.valueOf(maybeLoveEntity.getItemWidth()) /Double.valueOf(maybeLoveEntity.getItemHeight());
            // A zero item height makes per infinite and the height 0.
            double windowWidth= Double.valueOf(DeviceUtil.getWindowWidth(mContext))*0.5-DensityUtil.dip2px(mContext, 5f);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) adHolder.imageview_left.getLayoutParams();
            int w=(int) windowWidth;
            int h=(int)(windowWidth/per);
            layoutParams.width = w;
            layoutParams.height = h;
            adHolder.imageview_left.setLayoutParams(layoutParams);
            adHolder.rl_product_image_layout.setLayoutParams(layoutParams);
            // The image is decoded at the exact computed size, so the bitmap matches the layout
            // params set above.
            Glide.with(mContext).load(maybeLoveEntity.getMainpic_url()).placeholder(R.drawable.defaulticon_mid).override(w, h).into(adHolder.imageview_left);
            adHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String recommendId = maybeLoveEntity.getRecommendId();
                    DgUtils.clickRecResult(maybeLoveEntity.getRecommendId(), maybeLoveEntity.getProcuctCode());
                    // Same tracking as product rows, under event 3041 instead of 1950.
                    // MayBeLoveUtils then decides where the entry leads.
                    if (maybeLoveEntity.getFlag() == 0) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            RecordAgent.onEventMeybeLove(mContext, "3041", position, 1);
                        } else {
                            RecordAgent.onEventMeybeLove(mContext, "3041", position, 0);
                        }
                    }
                    // MayBeLoveUtils decides where the promotion entry leads.
                    MayBeLoveUtils.setNextPageInfo(maybeLoveEntity, mContext, null);
                }
            });
        }
    }

    /**
     * Positions the popup by grid side and by how low the cut-down button sits on screen. The
     * popup's two actions either collect the product or drop the entry from the list.
     */
    private void openBubblePopup(ViewHolder viewHolder, int position, HomePageMaybeLoveEntity mEntity) {
        int[] location = new int[2];
        viewHolder.ll_cut_down_recommend.getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Even positions count as the left column and odd ones as the right, which sets the
        // bubble's horizontal direction.
        boolean left = position % 2 == 0 ? true : false;
        // If the button's top is below 80% of the screen height, the bubble opens upward. With a
        // 2000px screen the threshold is 1600, so a button at y=1700 gets a TOP direction.
        boolean bottom = location[1] > screenHeight * 0.8 ? true : false;
        BubbleAttachPopup bubbleAttachPopup;
        if (left) {
            if (bottom) {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_TOP);
            } else {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_BOTTOM);
            }
        } else {
            if (bottom) {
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
                    LoginParams mLoginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "ShopTrolleyMayBeLove");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    mLoginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_SHOP_TROLLEY_MAYBE_LIKE_COLLECT);
                    mLoginParams.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", mLoginParams);
                }
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        }).setNotInterestListener(new BubbleAttachPopup.NotInterestListener() {
            @Override
            public void onNotInterestListener() {
                // Removes the entry at the position captured at bind time. A full refresh follows,
                // so every row rebinds with updated positions.
                mListEntity.remove(position);
                notifyDataSetChanged();
            }
        });
        // The vertical placement follows the same bottom test: above the button near the bottom
        // edge, below it otherwise. The popup is shifted 33px left and shown over a shadow.
        new XPopup.Builder(mContext).atView(viewHolder.iv_cut_down_recommend).offsetX(-33).popupPosition(bottom ? PopupPosition.Top : PopupPosition.Bottom).hasShadowBg(true).asCustom(bubbleAttachPopup).show();
    }

    /**
     * Holds the product row's views, found once per inflated view so binding does not look them up
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout maybeLoveItem;
        ImageView mImageView;
        TextView mTextName;
        PriceTextView mTextPrice;
        PriceTextView mTextNormalPrice;
        RelativeLayout mRlProductPriceLayout;
        RelativeLayout mRlLongClickLayout;
        ImageView mIvCollectProductButton;
        //组团人数
        RelativeLayout rl_groupCount;
        TextView tv_groupNum;
        RelativeLayout rl_product_image_layout;
        LinearLayout ll_label;
        ImageView iv_indicator;
        ImageView iv_cut_down_recommend;
        LinearLayout ll_cut_down_recommend;

        public ViewHolder(View convertView) {
            super(convertView);
            maybeLoveItem = convertView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mImageView = convertView.findViewById(R.id.imageview_left);
            mTextName = convertView.findViewById(R.id.textview_goodsname_left);
            mTextPrice = convertView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = convertView.findViewById(R.id.textview_normalprice_left);
            mRlProductPriceLayout = convertView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = convertView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = convertView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = convertView.findViewById(R.id.rl_groupCount);
            tv_groupNum = convertView.findViewById(R.id.tv_groupNum);
            rl_product_image_layout = convertView.findViewById(R.id.rl_product_image_layout);
            ll_label = convertView.findViewById(R.id.ll_label);
            iv_indicator = convertView.findViewById(R.id.iv_indicator);
            iv_cut_down_recommend = convertView.findViewById(R.id.iv_cut_down_recommend);
            ll_cut_down_recommend = convertView.findViewById(R.id.ll_cut_down_recommend);
        }
    }

    /**
     * Holds the promotion row's views: the clickable root, the image and its container, which get
     * the same computed size.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        ImageView imageview_left;
        RelativeLayout rl_product_image_layout;

        public AdViewHolder(View convertView) {
            super(convertView);
            rl_root = convertView.findViewById(R.id.rl_root);
            rl_product_image_layout=convertView.findViewById(R.id.rl_product_image_layout);
            imageview_left = convertView.findViewById(R.id.imageview_left);
        }
    }

    /**
     * Only a non-null, non-empty list shows tags and makes the group visible. An empty list leaves
     * the group's visibility as it was.
     */
    public void setTags(GoodsListTags groupTags, LayoutInflater inflater, List<String> tagList,
                        boolean buttonVisiblity) {
        if (tagList != null && tagList.size() > 0) {
            groupTags.setTags(getTagView(inflater, tagList), buttonVisiblity);
            groupTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one tag view per non-empty string, skipping null and empty entries, and returns an
     * empty list for a null input.
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> tagList) {
        List<View> views = new ArrayList<View>();
        if (tagList == null)
            return views;
        for (int i = 0; i < tagList.size(); i++) {
            String tag = tagList.get(i);
            if (!TextUtils.isEmpty(tag)) {
                // Tag views are inflated without a parent, and the tag group adds them when
                // setTags runs.
                View view = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tvTag = (TextView) view.findViewById(R.id.textview_label);
                tvTag.setText(tag);
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Clears the overlay only when one is marked, so repeated calls from scrolling skip the full
     * refresh.
     */
    public void hideLongClickLayout() {
        if (!TextUtils.isEmpty(currentPosition)) {
            currentPosition = "";
            notifyDataSetChanged();
        }
    }

    /**
     * 收藏请求
     */
    private void sendCollectProductRequest(String productCode) {
        // The check-and-set runs on the calling thread before the request is posted, and the flag
        // stays set until the completion callback.
        if (isCollectting) {
            return;
        } else {
            isCollectting = true;
        }
        HttpHelper mHttpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity requestEntity = new GoodsDetailCollectEntity();
        // Operate type "1" is sent with a one-element product code list. The same API name is used
        // both to build the signed request and as the URL suffix.
        requestEntity.setOperateType(1 + "");
        List<String> productCodes = new ArrayList<>();
        productCodes.add(productCode);
        requestEntity.setProductCode(productCodes);
        final RequestParams requestParams = JYHttpHandler.getRequest(mContext, requestEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        // The response is parsed as BaseResponse and passed to the shared requestListener below.
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", requestParams, BaseResponse.class,
                requestListener);
    }


    /**
     * Shared by every collect request, whether it was sent directly or after login.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String information, HttpContext httpContext) {
            if (!TextUtils.isEmpty(information) && httpContext != null && httpContext.getResponseObject() != null) {
                BaseResponse baseResponse = (BaseResponse) httpContext.getResponseObject();
                // Result code 1 shows the localized success toast. Any other code shows the server
                // message only if one is present, otherwise nothing.
                if (baseResponse.getResultCode() == 1) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                } else if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                    ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String information, HttpContext httpContext) {
            // Resetting the flag and clearing the stored product code here lets the next collect
            // attempt proceed.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * 登录返回值处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the collect-login request code is handled, and only a successful login sends the
        // stored product code. A cancelled login leaves the code stored until the next completed
        // request clears it.
        if (requestCode == LoginConstants.LOGIN_REQUEST_SHOP_TROLLEY_MAYBE_LIKE_COLLECT) {
            if (resultCode == Activity.RESULT_OK) {
                sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
            }
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        // LoginUtils decides the login state, and the check runs at tap time, so the user's
        // current login status is used.
        return LoginUtils.isLoginIn(mContext);
    }
}
