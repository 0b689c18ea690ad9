/*
 * Shows a list of HomePageMaybeLoveEntity products as cards inside a RecyclerView, each with a
 * name, a square image half the screen wide, prices and corner labels. A tap records tracking
 * events and posts an open-detail task on EventSubBus. A long press asks the host
 * GroupAdapterHomeFragment to show the card's overlay layout. The overlay's collect button either
 * posts a collection request or, when logged out, stores the product code and posts a login task,
 * so that sendCollectRequest can resend it later. The isCollectting flag and the stored code are
 * shared by every card and are reset when a request completes.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses one item layout for every position; the position fields only feed the tracking index
 * computed in onBindViewHolder.
 */
public class MayBeLikeAdapter extends RecyclerView.Adapter<MayBeLikeAdapter.ViewHolder> {

    private Context mContext;
    private List<HomePageMaybeLoveEntity> mListEntity;
    /**
     * Together with mMayBeHaveSectionPosition, places this adapter's items within the whole
     * recommendation list for event reporting.
     */
    private int parentPosition;
    private final GroupAdapterHomeFragment groupAdapterHomeFragment;
    private int mMayBeHaveSectionPosition;
    private final DensityUtils mDensityUtils;
    /**
     * Set while a collection POST is in flight, so repeated taps on any card's collect button are
     * dropped until onHttpRequestComplete clears it.
     */
    private boolean isCollectting = false;

    /**
     * mContext must be an Activity, because binding casts it to Activity for label loading.
     */
    public MayBeLikeAdapter(Context mContext, List<HomePageMaybeLoveEntity> mListEntity, int position, int mMayBeHaveSectionPosition, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.mContext = mContext;
        this.mListEntity = mListEntity;
        this.parentPosition = position;
        this.mMayBeHaveSectionPosition = mMayBeHaveSectionPosition;
        this.groupAdapterHomeFragment = groupAdapterHomeFragment;

        mDensityUtils = new DensityUtils();
    }

    @Override
    public int getItemCount() {
        // mListEntity must be non-null here even though onBindViewHolder checks it, or counting
        // throws.
        return mListEntity.size();
    }

    @Override
    public MayBeLikeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopcar_maybelove_item, parent, false);
        return new MayBeLikeAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row inflates shopcar_maybelove_item.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(MayBeLikeAdapter.ViewHolder holder, final int position) {
        // Binds nothing for an empty or null list, so the holder keeps whatever it showed before.
        if (mListEntity != null && mListEntity.size() > 0) {
            // Counts two items per parent position, one-based; for example parentPosition 5,
            // section position 3 and position 1 give (5 - 3) * 2 + 1 + 1 = 6.
            final int actualPosition = (parentPosition - mMayBeHaveSectionPosition) * 2 + position + 1;
            final HomePageMaybeLoveEntity mEntity = mListEntity.get(position);
            final ViewHolder mHolder = holder;

            // With a classify tag the name is drawn with a label image in front; otherwise it is
            // plain text.
            if (!TextUtils.isEmpty(mEntity.getProClassifyTag())) {
                new TextImgRankUtils().loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), holder.mTextName);
            } else {
                holder.mTextName.setText(mEntity.getProductNameString());
            }

            int screenWidth = DeviceUtil.getWindowWidth(mContext);
            // Half the screen width, for example 1080 px gives 540 px. The same params go to the
            // image and its container so both are square.
            int imageWidth = (int) (screenWidth * 0.5);
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            holder.mImageView.setLayoutParams(imageLayoutParams);
            holder.rl_product_image_layout.setLayoutParams(imageLayoutParams);
            // Glide decodes at 200 x 200 whatever the displayed size, and shows the placeholder
            // until loading finishes.
            Glide.with(mContext).load(mEntity.getMainpic_url())
                    .placeholder(R.drawable.defaulticon_mid)
                    .override(200, 200)
                    .into(holder.mImageView);

            String productPrice = mEntity.getProductPrice();//市场价
            String skuPrice = mEntity.getSkuPrice();//原价
            // Pixel sizes passed to PriceTextView for the price's parts; the market price uses
            // 12/14/14 dp and the struck price below uses 12/14/12 dp.
            int sPriceWidth = DensityUtil.dip2px(mContext, 12);
            int bPriceWidth = DensityUtil.dip2px(mContext, 14);
            int mPriceWidth = DensityUtil.dip2px(mContext, 14);
            // Each price row is hidden when its string is empty, so a card may show one, both or
            // no prices.
            if (!TextUtils.isEmpty(productPrice)) {
                //设置市场价格
                holder.mTextPrice.setPriceText(productPrice, sPriceWidth, bPriceWidth, mPriceWidth, false);
                holder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                holder.mTextPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(skuPrice)) {
                //设置原价,中横线
                holder.mTextNormalPrice.setVisibility(View.VISIBLE);
                holder.mTextNormalPrice.setPriceText(skuPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                // Draws the original price with a line through it to set it apart from the current
                // price.
                holder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.mTextNormalPrice.setVisibility(View.GONE);
            }

            // measure(0, 0) asks for an unspecified size, giving a measured width and height
            // before layout so the labels can be placed against the image area.
            holder.rl_product_image_layout.measure(0, 0);
            CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), holder.ll_label, holder.iv_indicator, holder.rl_product_image_layout.getMeasuredWidth(), holder.rl_product_image_layout.getMeasuredHeight());

            holder.mTextName.measure(0, 0);
            // The overlay covers image, name and price rows; for example 540 + 60 + 80 = 680 px,
            // plus 5 dp of extra height.
            int height = imageWidth + holder.mTextName.getMeasuredHeight() + holder.mRlProductPriceLayout.getLayoutParams().height;
            RelativeLayout.LayoutParams longClickParams = new RelativeLayout.LayoutParams(imageWidth, height + DensityUtils.dip2px(mContext, 5));
            holder.mRlLongClickLayout.setLayoutParams(longClickParams);

            // The listener captures this bind's entity and holder, so a recycled view gets fresh
            // listeners on each bind.
            holder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String procuctCode = mEntity.getProcuctCode();
                    final String recommendId = mEntity.getRecommendId();
                    //数据挖掘推广
                    DgUtils.clickRecResult(mEntity.getRecommendId(), procuctCode);
                    //上报
                    if (mEntity.getFlag() == 0) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 1);
                        } else {
                            RecordAgent.onEventMeybeLove(mContext, "1878", actualPosition, 0);
                        }
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("goodsNum", procuctCode);
                    // The product code goes both in the goodsNum extra and as the DalsazaIntent's
                    // third argument; HomeActivity's class name is passed as the first.
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), mIntent, procuctCode);
                    ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                    productParams.setDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                    // Asks the host fragment to hide this card's overlay once detail opening has
                    // been posted.
                    groupAdapterHomeFragment.setLongClickLayout(mHolder.mRlLongClickLayout, false);

                }

            });

            // Returning true consumes the long press, so the tap listener does not also fire.
            holder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.e("TAG", "======长按的actualPosition======" + actualPosition);
                    groupAdapterHomeFragment.setLongClickLayout(mHolder.mRlLongClickLayout, true);
                    return true;
                }
            });

            // Tapping the shown overlay anywhere outside its button just hides it.
            holder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });
            holder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RecordAgent.onEvent(mContext, "1966");

                    // Login is checked on every tap, since the user may have logged in or out
                    // since binding.
                    if (isLogin()) {
                        sendCollectProductRequest(mEntity.getProcuctCode());
                    } else {
                        // Stores the code so sendCollectRequest can collect it after login. The
                        // login task carries request code 103 and a from extra of
                        // HomeMayBeLikeCollect.
                        MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                        LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                        Intent intent = new Intent();
                        intent.putExtra("from", "HomeMayBeLikeCollect");
                        DalsazaIntent loginDalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                        loginParams.setRequestCode(103);
                        loginParams.setLoginDalsazaIntent(loginDalsazaIntent);
                        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                    }
                    // Runs in both branches, so the overlay always closes after the button is
                    // pressed.
                    mHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Returns at once if a request is already running; otherwise sets the flag before building the
     * request so a second call cannot start another.
     */
    private void sendCollectProductRequest(String productCode) {
        if (isCollectting) {
            return;
        }
        isCollectting = true;
        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
        // Operate type "1" goes out as a string, and the single product code is wrapped in a
        // one-element list as the entity expects.
        entity.setOperateType(String.valueOf(1));
        List<String> productCodeList = new ArrayList<>();
        productCodeList.add(productCode);
        entity.setProductCode(productCodeList);
        RequestParams request = JYHttpHandler.getRequest(mContext, entity,
                "com_cmall_familyhas_api_APiCollectionProduct");
        // The endpoint path and the method name given to JYHttpHandler are the same string,
        // appended to ServiceConfig.ERP_URL.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", request, BaseResponse.class, requestListener);
    }

    /**
     * 收藏登录前暂存的商品，请求结束后清空暂存值
     */
    public void sendCollectRequest() {
        // Shares the isCollectting guard, so a call made while another collection is in flight
        // sends nothing.
        String productCode = MyPreferences.getCollectProductCode(mContext);
        sendCollectProductRequest(productCode);

    }

    /**
     * One listener serves every request from this adapter, whichever card started it.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String requestPath, HttpContext pHttpContext) {
            if (!TextUtils.isEmpty(requestPath)) {

                if (pHttpContext != null) {
                    if (pHttpContext.getResponseObject() != null) {
                        BaseResponse baseResponse = (BaseResponse) pHttpContext.getResponseObject();
                        // Result code 1 shows the collect-success toast. Any other code shows the
                        // server's message, or nothing if that message is empty.
                        if (baseResponse.getResultCode() == 1) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                        } else if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                            ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                        }
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String requestPath, HttpContext pHttpContext) {
            // Clears both the in-flight flag and the stored code when the request finishes, so a
            // later login does not resend an already handled product.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    private boolean isLogin() {
        // Delegates to LoginUtils with the adapter's context; the collect button relies on it to
        // choose between collecting directly and posting a login task.
        return LoginUtils.isLoginIn(mContext);
    }

    /**
     * Looks up each child view once per inflated item, so rebinding a recycled view reuses these
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout maybeLoveItem;
        private TextView mTextName;
        private PriceTextView mTextPrice;
        private PriceTextView mTextNormalPrice;
        private ImageView mImageView;

        private RelativeLayout mRlProductPriceLayout;
        private RelativeLayout mRlLongClickLayout;
        private ImageView mIvCollectProductButton;
        private RelativeLayout rl_groupCount;
        private RelativeLayout rl_product_image_layout;
        private TextView tv_groupNum;
        private ImageView iv_indicator;
        private LinearLayout ll_label;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root is cast to RelativeLayout, so the layout's item root must stay of that type
            // or the cast throws.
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
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
        }
    }
}
