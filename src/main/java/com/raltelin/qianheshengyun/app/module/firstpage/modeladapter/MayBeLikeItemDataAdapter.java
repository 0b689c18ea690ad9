/*
 * Renders the "maybe like" product grid on the home fragment as one vlayout delegate adapter. Each
 * bound cell shows a name, with an optional classify-tag image, and a price laid out by product
 * type. Its square image is sized from the screen width, and a long-press overlay is sized to
 * cover the whole cell. Taps post an open-detail task on the event bus, while long presses ask the
 * HomeFragment to show the overlay. The collect button either posts a collect request at once or
 * saves the product code and opens login, so that sendCollectRequest can send the saved code
 * later. The isCollectting flag is set when a request starts and cleared when it completes, so
 * only one collect request runs at a time.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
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
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter does not pick its own arrangement: vlayout lays out the cells with the
 * GridLayoutHelper passed in by the caller.
 */
public class MayBeLikeItemDataAdapter extends DelegateAdapter.Adapter<MayBeLikeItemDataAdapter.ViewHolder> {

    /**
     * Read, together with mMayBeHaveSectionPosition, when the tracking position of a cell is
     * worked out in onBindViewHolder.
     */
    private int parentPosition;


    protected LayoutInflater mInflater;
    private int mMayBeHaveSectionPosition;
    /**
     * The caller's list is kept by reference, so the item count and the bound data follow whatever
     * that list holds.
     */
    private final List<HomePageMaybeLoveEntity> mProductMaybeLove;
    private GridLayoutHelper mLayoutHelper;
    private final int mParentPosition;
    private static final String TAG = "MayBeLikeItemDataAdapte";
    private final DensityUtils mDensityUtils;
    /**
     * True from the start of a collect request until its completion callback runs, so that
     * repeated taps do not send duplicate requests.
     */
    private boolean isCollectting = false;

    private Context mContext;
    private final HomeFragment mHomeFragment;

    /**
     * The context is cast to Activity during binding, so it must be an Activity; the fragment
     * supplies the Glide host and manages the long-press overlay.
     */
    public MayBeLikeItemDataAdapter(Context mContext, GridLayoutHelper layoutHelper, List<HomePageMaybeLoveEntity> mProductMaybeLove,
                                    int mPosition, HomeFragment homeFragment) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mLayoutHelper = layoutHelper;
        this.mProductMaybeLove = mProductMaybeLove;
        this.mParentPosition = mPosition;
        this.mHomeFragment = homeFragment;
        mDensityUtils = new DensityUtils();
    }

    @Override
    public int getItemCount() {
        return mProductMaybeLove.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.shopcar_maybelove_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MayBeLikeItemDataAdapter.ViewHolder holder, int position) {
        // Skips binding when there is no data.
        if (mProductMaybeLove == null || mProductMaybeLove.size() <= 0) return;
        // Builds a one-based position for tracking, counting two cells per row; for example,
        // parentPosition 3, section position 1 and position 0 give (3 - 1) * 2 + 0 + 1 = 5.
        final int actualPosition = ((parentPosition - mMayBeHaveSectionPosition) * 2) + position + 1;
        final HomePageMaybeLoveEntity mEntity = mProductMaybeLove.get(position);
        if (!TextUtils.isEmpty(mEntity.getProClassifyTag())) {
            // The helper draws the tag image together with the name into mTextName.
            new TextImgRankUtils().loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), holder.mTextName);
        } else {
            holder.mTextName.setText(mEntity.getProductNameString());
        }

        String productType = mEntity.getProductType();
        LogUtils.e("maybelike----------------", mEntity.getProductType() + "===============" + mEntity.getProductPrice());
        if (!TextUtils.isEmpty(productType)) {
            // Only this type code shows the single product price. Any other non-empty type gets
            // the group-buying layout.
            if ("4497472000050002".equals(productType)) { // 普通商品
                holder.rl_groupCount.setVisibility(View.GONE);
                holder.mTextNormalPrice.setVisibility(View.GONE);
                holder.mTextPrice.setPriceText(mEntity.getProductPrice(), mDensityUtils.dip2px(mContext, 12),
                        mDensityUtils.dip2px(mContext, 16), mDensityUtils.dip2px(mContext, 16), false);
            } else {
                // The group-count badge is shown only for a positive count; zero or negative hides
                // it, so a recycled cell does not keep an old badge.
                int collagePersonCount = mEntity.getCollagePersonCount();
                if (collagePersonCount > 0) {
                    holder.rl_groupCount.setVisibility(View.VISIBLE);
                    holder.tv_groupNum.setText(collagePersonCount + "");
                } else {
                    holder.rl_groupCount.setVisibility(View.GONE);
                }
                holder.mTextNormalPrice.setVisibility(View.VISIBLE);
                // The group-buying price takes the main slot at 16dp. The SKU price goes in the
                // secondary slot at 14dp, with the final flag set to true.
                holder.mTextPrice.setPriceText(mEntity.getGroupBuyingPrice(), mDensityUtils.dip2px(mContext, 12),
                        mDensityUtils.dip2px(mContext, 16), mDensityUtils.dip2px(mContext, 16), false);
                holder.mTextNormalPrice.setPriceText(mEntity.getSkuPrice(), mDensityUtils.dip2px(mContext, 12),
                        mDensityUtils.dip2px(mContext, 14), mDensityUtils.dip2px(mContext, 14), true);
            }
        } else {
            // An empty or null type falls back to the same display as the normal type: only the
            // product price, with both group views hidden.
            holder.mTextNormalPrice.setVisibility(View.GONE);
            holder.rl_groupCount.setVisibility(View.GONE);
            holder.mTextPrice.setPriceText(mEntity.getProductPrice(), mDensityUtils.dip2px(mContext, 12),
                    mDensityUtils.dip2px(mContext, 16), mDensityUtils.dip2px(mContext, 16), false);
        }

        //获取屏幕的宽度
        double screenWidth = DeviceUtil.getWindowWidth(mContext);

        //计算图片宽度
        double halfScreenWidth = screenWidth * 0.5;
        // The image takes half the screen width less 5dp. For example, on a 1080px screen at
        // density 3 this gives 540 - 15 = 525px for both sides.
        final int width = (int) (halfScreenWidth - mDensityUtils.dip2px(mContext, 5));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // Each cell's size is set again on every bind, so a recycled holder always gets the
        // current screen width.
        holder.mImageView.setLayoutParams(layoutParams);

        //图片加载
        Glide.with(mHomeFragment.getActivity())
                .load(mEntity.getMainpic_url())
                .skipMemoryCache(true)
                .override(200, 200)
                .into(holder.mImageView);

        //角标
        LableUtils.setRoundLablePic((Activity) mContext, mEntity.labelsPic, holder.mImageOverseas, 60);

        //计算长按遮罩的高度：商品名称的高度 + 商品图片（是个正方形）的边长 + 价格区域的高度 + 5dp
        int total_WidthWithHeigh = holder.mTextName.getLayoutParams().height + width
                + holder.mRlProductPriceLayout.getLayoutParams().height;
        // The name and price heights come from getLayoutParams().height, which is the declared
        // layout value and not the measured one. The sum is therefore right only when those views
        // declare fixed heights.
        total_WidthWithHeigh = total_WidthWithHeigh + mDensityUtils.dip2px(mContext, 5);

        // The overlay gets the same width as the image, so it lines up with the image column.
        holder.mRlLongClickLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, total_WidthWithHeigh));

        // A tap reports the recommendation click, logs event 1878 only when getFlag() is 0 (with 1
        // or 0 for whether a recommendId exists), and opens the product detail through the event
        // bus. The product code goes in the "goodsNum" extra. The fragment is then told to hide
        // the overlay.
        holder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String procuctCode = mEntity.getProcuctCode();
                final String recommendId = mEntity.getRecommendId();
                DgUtils.clickRecResult(mEntity.getRecommendId(), procuctCode);
                //埋点
                if (mEntity.getFlag() == 0) {
                    if (!TextUtils.isEmpty(recommendId)) {
                        RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 1);
                    } else {
                        RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 0);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("goodsNum", procuctCode);
                final ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                params.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(), intent, procuctCode));
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);

                mHomeFragment.setLongClickLayout(holder.mRlLongClickLayout, false);
            }
        });

        // Returning true consumes the long press, so the click listener does not fire as well; the
        // fragment decides how the overlay is shown.
        holder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("TAG", "======长按的actualPosition======" + actualPosition);
                mHomeFragment.setLongClickLayout(holder.mRlLongClickLayout, true);
                return true;
            }
        });
        // Tapping the overlay hides it directly on this holder, without going through the
        // fragment.
        holder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        // Logs event 1966 and then collects at once when logged in. Otherwise it opens login with
        // its own request code and a "from" extra, so the caller can route the login result back.
        holder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext, "1966");
                if(isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    // Saves the code before login so that sendCollectRequest can send it after a
                    // successful login.
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);

                    Intent intent = new Intent();
                    intent.putExtra("from", "HomeMayBeLikeCollect");

                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    params.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
                    params.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                }
                // The overlay is hidden whether the collect went out or login was opened.
                holder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Holds the views found in shopcar_maybelove_item, so binding does not search for them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        PriceTextView mTextPrice;
        PriceTextView mTextNormalPrice;
        ImageView mImageView;
        ImageView mImageOverseas;
        RelativeLayout maybeLoveItem;
        RelativeLayout mRlProductPriceLayout;
        RelativeLayout mRlLongClickLayout;
        ImageView mIvCollectProductButton;
        RelativeLayout rl_groupCount;
        TextView tv_groupNum;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            maybeLoveItem = (RelativeLayout) itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = (TextView) itemView.findViewById(R.id.textview_goodsname_left);
            mTextPrice = (PriceTextView) itemView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = (PriceTextView) itemView.findViewById(R.id.textview_normalprice_left);
            mImageView = (ImageView) itemView.findViewById(R.id.imageview_left);
            mImageOverseas = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_left);
            mRlProductPriceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = (ImageView) itemView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }


    /**
     * Fills and shows the tag row only for a non-empty list. A null or empty list leaves the row's
     * visibility unchanged, so a row shown earlier stays visible.
     */
    public void setTags(GoodsListTags tags, LayoutInflater inflater, List<String> tag, boolean isShow) {
        if (tag != null && tag.size() > 0) {
            tags.setTags(getTagView(inflater, tag), isShow);
            tags.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Makes one text view per non-empty tag, so empty strings are skipped and a null list gives an
     * empty result. Views are inflated with no parent, so the tag container supplies their layout
     * params.
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> tags) {
        List<View> views = new ArrayList<>();
        if (tags == null) {
            return views;
        }
        for (int i = 0; i < tags.size(); i++) {
            String tagString = tags.get(i);
            if (!TextUtils.isEmpty(tagString)) {
                View view = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textView = (TextView) view.findViewById(R.id.textview_label);
                textView.setText(tagString);
                views.add(view);
            }
        }
        return views;
    }

    /**
     * Returns at once while another request is in flight; the flag is cleared only in
     * onHttpRequestComplete. The request sends operate type "1" and a one-item product code list
     * to the collection API under ERP_URL.
     */
    private void sendCollectProductRequest(String productCode) {
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper helper = new HttpHelper(mContext);
        GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();

        entity.setOperateType(String.valueOf(1));
        List<String> list = new ArrayList<>();
        list.add(productCode);
        entity.setProductCode(list);

        RequestParams requestParams = JYHttpHandler.getRequest(mContext, entity,
            "com_cmall_familyhas_api_APiCollectionProduct");

        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", requestParams,
                BaseResponse.class, requestListener);
    }

    /**
     * Shows the success text on result code 1. Otherwise it shows the server's message, if there
     * is one. Nothing is shown for an empty body or a missing response object.
     */
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String json, HttpContext context) {
            if (!TextUtils.isEmpty(json) && null != context && null != context.getResponseObject()) {
                BaseResponse resultEntity = (BaseResponse) context.getResponseObject();
                if (resultEntity.getResultCode() == 1) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                } else if (!TextUtils.isEmpty(resultEntity.getResultMessage())) {
                    ToastUtils.showToast(mContext, resultEntity.getResultMessage());
                }
            }
        }
        @Override
        public void onHttpRequestComplete(String json, HttpContext context) {
            // Clearing the flag and the saved code here, not in the success callback, runs
            // whatever the request's result and unblocks the next collect.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Sends the code saved before login. It is meant to be called after login returns; the code
     * stays saved until a request completes.
     */
    public void sendCollectRequest() {
        sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so this adapter's grid settings come from its
        // creator.
        return mLayoutHelper;
    }

    /**
     * Only delegates to the shared login check.
     */
    private boolean isLogin() {
        if (LoginUtils.isLoginIn(mContext)) {
            return true;
        }
        return false;
    }

}
