/*
 * Binds a two-column grid of product cards inside a vlayout DelegateAdapter section. Each card
 * shows a name (with a tag image when a classify tag exists), a main price, a struck-through
 * second price, a square image sized from the window width, and corner labels. Tapping a card
 * records analytics and posts a detail-open task to the event bus. Long-pressing shows an overlay
 * with a collect button, and the shared longClickLayout field lets a new overlay hide the previous
 * one. Collecting sends a request at once when logged in; otherwise the product code is saved to
 * preferences and login opens, and sendCollectRequest later replays the saved code.
 */
package com.raltelin.qianheshengyun.app.module.huibi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

import java.util.ArrayList;
import java.util.List;

public class HuibiMayBeLikeAdapter extends DelegateAdapter.Adapter<HuibiMayBeLikeAdapter.ViewHolder> {

    private static final String TAG = "MayBeLikeItemDataAdapte";
    /**
     * Supplied by the caller and returned unchanged from onCreateLayoutHelper, so the caller
     * decides the grid's span count and spacing.
     */
    private GridLayoutHelper mLayoutHelper;
    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's changes to the list show up here.
     * getItemCount reads its size without a null check.
     */
    private final List<HomePageMaybeLoveEntity> mProductMaybeLove;
    /**
     * Read only in the actualPosition formula in onBindViewHolder. This class never assigns it or
     * mMayBeHaveSectionPosition, so both start at 0 and the formula reduces to position + 1.
     */
    private int parentPosition;
    private int mMayBeHaveSectionPosition;
    protected LayoutInflater mInflater;
    /**
     * The overlay last shown through setLongClickLayout. It is null until the first long press and
     * is never reset to null afterwards.
     */
    private RelativeLayout longClickLayout;
    /**
     * Stays true while a collect request is in flight. It is cleared only in
     * onHttpRequestComplete.
     */
    private boolean isCollectting = false;

    public HuibiMayBeLikeAdapter(Context mContext, GridLayoutHelper mLayoutHelper, List<HomePageMaybeLoveEntity> mProductMaybeLove) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mLayoutHelper = mLayoutHelper;
        this.mProductMaybeLove = mProductMaybeLove;
    }

    /**
     * When isLongClick is true, hides any remembered overlay, then shows and remembers the new
     * one. When false, only hides the remembered overlay and keeps the reference, so hiding it
     * again later does no harm.
     */
    public void setLongClickLayout(RelativeLayout longClickLayout, boolean isLongClick) {
        if (isLongClick) {
            if (this.longClickLayout == null) {
                this.longClickLayout = longClickLayout;
                longClickLayout.setVisibility(View.VISIBLE);
            } else {
                this.longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = longClickLayout;
                longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.longClickLayout != null) {
                this.longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProductMaybeLove.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for correct layout params but does not attach, because
        // RecyclerView attaches the view itself.
        View convertView = mInflater.inflate(R.layout.person_maybelove_item, parent, false);
        return new ViewHolder(convertView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An empty list gives zero items, so binding never runs. This check only guards against
        // binding with stale positions.
        if (mProductMaybeLove != null && mProductMaybeLove.size() > 0) {
            // One-based index sent with the click event, with two cards per row. Example:
            // parentPosition 3, section position 1, position 0 gives (3-1)*2+0+1 = 5.
            final int actualPosition = (parentPosition - mMayBeHaveSectionPosition) * 2 + position + 1;

            final HomePageMaybeLoveEntity mEntity = mProductMaybeLove.get(position);
            // mContext is cast to Activity here and in the image and label calls below, so the
            // adapter must be built with an Activity context.
            if (!TextUtils.isEmpty(mEntity.getProClassifyTag())) {
                new TextImgRankUtils().loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), holder.mTextName);
            } else {
                holder.mTextName.setText(mEntity.getProductNameString());
            }

            // The return value is discarded, so product type has no effect on binding.
            mEntity.getProductType();
            String toppedPrice = mEntity.getProductPrice();
            String vipOrschoolPrice = mEntity.getSkuPrice();
            // productPrice is the main price. It is drawn with sizes of 12/14/14 dp and a false
            // last flag, while the second price below uses 12/14/12 dp and true.
            if (!TextUtils.isEmpty(toppedPrice)) {
                holder.mTextPrice.setPriceText(toppedPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                holder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                holder.mTextPrice.setVisibility(View.GONE);
            }

            // skuPrice is shown with strike-through. Each branch sets visibility explicitly, so a
            // recycled holder never keeps the previous item's price.
            if (!TextUtils.isEmpty(vipOrschoolPrice)) {
                holder.mTextNormalPrice.setVisibility(View.VISIBLE);
                holder.mTextNormalPrice.setPriceText(vipOrschoolPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                holder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mTextNormalPrice.setVisibility(View.GONE);
            }

            int windowWidth = DeviceUtil.getWindowWidth(mContext);
            // The image is a square of half the window minus 5 dp. Example: 1080 px window at
            // density 3 gives 540 - 15 = 525 px. The same LayoutParams object is given to both the
            // image and its container.
            int width = (int) (0.5 * windowWidth - DensityUtil.dip2px(mContext, 5));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holder.mImageView.setLayoutParams(layoutParams);
            holder.rl_product_image_layout.setLayoutParams(layoutParams);
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mEntity.getMainpic_url(), holder.mImageView, R.drawable.defalut_nomargin);

            //设置角标数据
            holder.rl_product_image_layout.measure(0, 0);
            CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), holder.ll_label, holder.iv_indicator, holder.rl_product_image_layout.getMeasuredWidth(), holder.rl_product_image_layout.getMeasuredHeight());

            //计算名字高度
            holder.mTextName.measure(0, 0);
            int nameHeight = holder.mTextName.getMeasuredHeight();

            // Uses the declared height from the layout params instead of measuring the price row.
            int priceHeight = holder.mRlProductPriceLayout.getLayoutParams().height;

            //组合总高度
            int totalHeight = width + nameHeight + priceHeight + DensityUtil.dip2px(mContext, 5);
            RelativeLayout.LayoutParams maybeLoveItemParams = new RelativeLayout.LayoutParams(width, totalHeight);
            holder.mRlLongClickLayout.setLayoutParams(maybeLoveItemParams);

            //设置商品点击事件
            holder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String procuctCode = mEntity.getProcuctCode();
                    String recommendId = mEntity.getRecommendId();
                    DgUtils.clickRecResult(mEntity.getRecommendId(), mEntity.getProcuctCode());
                    if (mEntity.getFlag() == 0) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 1);
                        } else {
                            RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 0);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", procuctCode);
                    ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, procuctCode);
                    params.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);

                    // Hides whichever overlay is remembered, which may belong to another card.
                    setLongClickLayout(holder.mRlLongClickLayout, false);
                }
            });
            // Returning true consumes the long press, so the click listener does not also fire.
            holder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("TAG", "======长按的actualPosition======" + actualPosition);
                    setLongClickLayout(holder.mRlLongClickLayout, true);
                    return true;
                }
            });

            // Tapping the overlay hides only this card's overlay. The longClickLayout field still
            // points at it.
            holder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });

            holder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(mContext, "1966");

                    // When not logged in, the code is stored so sendCollectRequest can replay it
                    // after login. Login opens with LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT so the
                    // result can be routed back to this flow.
                    if (isLogin()) {
                        sendCollectProductRequest(mEntity.getProcuctCode());
                    } else {
                        MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                        LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                        DalsazaIntent loginDalsazaIntent = null;
                        Intent intent = new Intent();
                        intent.putExtra("from", "HomeMayBeLikeCollect");
                        loginDalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                        loginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
                        loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
                        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);

                    }
                    // Runs on both branches, so the overlay closes whether the request starts or
                    // login opens.
                    holder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Does nothing for a null or empty list and leaves the view's visibility unchanged in that
     * case.
     */
    public void setTags(GoodsListTags mGoodsListFlag, LayoutInflater mInflater, List<String> tags, boolean ShowAllTags) {
        if (tags != null && tags.size() > 0) {
            mGoodsListFlag.setTags(getTagView(mInflater, tags), ShowAllTags);
            mGoodsListFlag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips empty strings, so the returned list may be shorter than tags. A null list returns an
     * empty list.
     */
    private List<View> getTagView(LayoutInflater mInflater, List<String> tags) {
        List<View> textviewLabelList = new ArrayList<>();

        if (tags == null) {
            return textviewLabelList;
        }

        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (!TextUtils.isEmpty(tag)) {
                // Inflated with a null root, so the layout's root params are dropped until
                // GoodsListTags adds the view.
                View view = mInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textviewLable = (TextView) view.findViewById(R.id.textview_label);
                textviewLable.setText(tag);
                textviewLabelList.add(view);
            }
        }

        return textviewLabelList;
    }

    //收藏请求回调
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext context) {

            // Returns early on an empty response or missing parsed object. The completion callback
            // below still owns resetting the guard.
            if (TextUtils.isEmpty(response) || context == null || context.getResponseObject() == null) {
                return;
            }

            BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
            // Result code 1 shows the success string. Any other code shows the server message only
            // if one is present.
            if (baseResponse.getResultCode() == 1) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
            } else {
                if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                    ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String useTime, HttpContext context) {
            isCollectting = false;
            // Clearing here means a code saved before login is replayed at most once.
            MyPreferences.cleanCollectProductCode(mContext); //清空缓存的收藏code
        }
    };

    /**
     * 发起收藏请求
     */
    private void sendCollectProductRequest(String procuctCode) {
        // While a request is pending, later taps and replays are dropped, not queued.
        if (isCollectting) {
            return;
        }
        isCollectting = true;

        HttpHelper mHttpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity collectProductEntity = new GoodsDetailCollectEntity();
        // Operate type "1" with a one-element product list. The same method name forms both the
        // signed request and the URL suffix, and the response is parsed as BaseResponse.
        collectProductEntity.setOperateType(String.valueOf(1));
        List<String> procuctCodes = new ArrayList<>();
        procuctCodes.add(procuctCode);
        collectProductEntity.setProductCode(procuctCodes);
        RequestParams mRequestParams = JYHttpHandler.getRequest(mContext, collectProductEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", mRequestParams, BaseResponse.class, requestListener);
    }

    /**
     * Replays the code saved before login. It goes through the same in-flight guard as button
     * taps.
     */
    public void sendCollectRequest() {
        String procuctCode = MyPreferences.getCollectProductCode(mContext);
        sendCollectProductRequest(procuctCode);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item returns view type 5, so holders are only recycled among views of this layout
        // in the shared pool.
        return 5;
    }

    /**
     * Looks up each child view once when the holder is created, so binding reuses the references.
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
        CardView cardView;
        RelativeLayout rl_product_image_layout;
        LinearLayout ll_label;
        ImageView iv_indicator;

        public ViewHolder(View view) {
            super(view);
            maybeLoveItem = view.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = view.findViewById(R.id.textview_goodsname_left);
            mTextPrice = view.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = view.findViewById(R.id.textview_normalprice_left);
            mImageView = view.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = view.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = view.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = view.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = view.findViewById(R.id.rl_groupCount);
            tv_groupNum = view.findViewById(R.id.tv_groupNum);
            cardView = view.findViewById(R.id.cardView);
            rl_product_image_layout = view.findViewById(R.id.rl_product_image_layout);
            ll_label = view.findViewById(R.id.ll_label);
            iv_indicator = view.findViewById(R.id.iv_indicator);
        }
    }

    /**
     * Delegates the login check to LoginUtils using the adapter's context.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }
}
