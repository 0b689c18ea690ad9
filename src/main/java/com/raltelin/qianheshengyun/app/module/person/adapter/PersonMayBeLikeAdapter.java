/*
 * Shows a list of recommended entries in a staggered grid for the personal-center screen as a
 * vlayout DelegateAdapter, rendering entries with an empty product code as image-only ad cards and
 * all others as product cards. Product cards size their image to half the window width, show the
 * name, price and struck-through original price, and send analytics before routing a tap to the
 * product detail page through EventSubBus. A long press, or a tap on the cut-down area, opens a
 * bubble popup that offers collecting the product or removing it from the list. Collecting posts
 * an HTTP request when the user is logged in; otherwise it stores the product code in preferences
 * and opens login, and sendCollectRequest can later resend that stored code. The isCollectting
 * flag blocks a second request until the listener's completion callback clears it.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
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
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonMayBeLikeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MayBeLikeItemDataAdapte";
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; their numeric
     * values only need to differ from each other.
     */
    private static final int TYPE_NORMAL = 11;
    private static final int TYPE_AD = 12;
    /**
     * The constructor stores the caller's list reference, so the removal in the not-interested
     * handler also changes the list the caller holds.
     */
    private final List<HomePageMaybeLoveEntity> mProductMaybeLove;
    protected LayoutInflater mInflater;
    private Context mContext;
    private int mMayBeHaveSectionPosition;
    private int parentPosition;
    /**
     * Used after navigation to hide a card's long-click overlay through setLongClickLayout.
     */
    private final UserCenterFragment groupAdapterHomeFragment;
    private StaggeredGridLayoutHelper mLayoutHelper;
    /**
     * Set when a collect request is sent and cleared in requestListener's completion callback;
     * while it is true, further collect calls are dropped.
     */
    private boolean isCollectting = false;

    public PersonMayBeLikeAdapter(Context context, StaggeredGridLayoutHelper staggeredGridLayoutHelper, List<HomePageMaybeLoveEntity> maybeLove, UserCenterFragment homeFragment) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutHelper = staggeredGridLayoutHelper;
        this.mProductMaybeLove = maybeLove;
        this.groupAdapterHomeFragment = homeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the column layout is set by the caller.
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return mProductMaybeLove.size();
    }


    @Override
    public int getItemViewType(int position) {
        // An empty product code marks an ad entry: an entry whose code is "" becomes TYPE_AD and
        // is bound by the AdViewHolder branch.
        if (mProductMaybeLove.get(position).getProcuctCode().isEmpty()) {
            return TYPE_AD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the ad layout or the product layout so the holder class matches the type chosen
        // above.
        if (viewType == TYPE_AD) {
            View view = mInflater.inflate(R.layout.maybe_love_ad_item, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.person_maybelove_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's class rather than on the view type; both give the same split
        // because each type creates exactly one holder class.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (mProductMaybeLove != null && mProductMaybeLove.size() > 0) {
                // One-based rank used by the 1878 analytics event, shifted by two per step of
                // parentPosition beyond mMayBeHaveSectionPosition; e.g. position 3 with a
                // difference of 1 gives 4 + 2 = 6.
                int postion = (position + 1) + ((parentPosition - mMayBeHaveSectionPosition) * 2);
                HomePageMaybeLoveEntity mEntity = mProductMaybeLove.get(position);

                // With a classify tag, TextImgRankUtils fills the name view with a label image
                // plus the name; without one, plain text is set.
                if(!TextUtils.isEmpty(mEntity.getProClassifyTag())){//是否自定义的标签
                    new TextImgRankUtils().loadLableImage((Activity) mContext,mEntity.getProClassifyTag(),mEntity.getProductNameString(),viewHolder.mTextName);
                }else {
                    viewHolder.mTextName.setText(mEntity.getProductNameString());
                }

                String price = mEntity.getProductPrice();//现价
                String markPrice = mEntity.getSkuPrice();//原价
                // An empty current price hides the price view instead of showing blank text.
                if (!TextUtils.isEmpty(price)) {
                    viewHolder.mTextPrice.setPriceText(price, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                    viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTextPrice.setVisibility(View.GONE);
                }
                // The original price is drawn with a strike-through; the flag is set on each bind,
                // and an empty value hides the view.
                if (!TextUtils.isEmpty(markPrice)) {
                    viewHolder.mTextNormalPrice.setVisibility(View.VISIBLE);
                    viewHolder.mTextNormalPrice.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                    viewHolder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    viewHolder.mTextNormalPrice.setVisibility(View.GONE);
                }

                // Square side for the image, half the window width less 5dp; e.g. a 1080px-wide
                // window at 3x density gives 540 - 15 = 525px.
                int productImageHeight = (int) (DeviceUtil.getWindowWidth(mContext) * 0.5 - DensityUtil.dip2px(mContext, 5));
                // The same LayoutParams object is applied to both the image and its container, so
                // both become the same square.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
                layoutParams.width = productImageHeight;
                layoutParams.height = productImageHeight;
                viewHolder.mImageView.setLayoutParams(layoutParams);
                viewHolder.rl_product_image_layout.setLayoutParams(layoutParams);

                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mEntity.getMainpic_url(), viewHolder.mImageView, R.drawable.defalut_nomargin);
                // measure(0, 0) asks for the unconstrained size so the container's dimensions are
                // known before layout; CornerLableUtil places the corner labels from these
                // measurements.
                viewHolder.rl_product_image_layout.measure(0, 0);
                int measuredWidth = viewHolder.rl_product_image_layout.getMeasuredWidth();
                int measuredHeight = viewHolder.rl_product_image_layout.getMeasuredHeight();
                CornerLableUtil.setColumnLabels((Activity) mContext, mEntity.getLabelsInfo(), viewHolder.ll_label, viewHolder.iv_indicator, measuredWidth, measuredHeight);

                //根据名字高度设置长按选项弹框大小
                viewHolder.mTextName.measure(0, 0);
                // The overlay is as wide as the image and as tall as image + measured name + the
                // price layout's height + 5dp, so it covers the whole card.
                int nameHeight = viewHolder.mTextName.getMeasuredHeight();
                int priceHeight = viewHolder.mRlProductPriceLayout.getLayoutParams().height;
                int height = productImageHeight + nameHeight + priceHeight + DensityUtil.dip2px(mContext, 5);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(productImageHeight, height);
                viewHolder.mRlLongClickLayout.setLayoutParams(params);
                // A tap records analytics first, then posts the navigation task, then hides the
                // overlay through the fragment.
                viewHolder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String code = mEntity.getProcuctCode();
                        String recommendId = mEntity.getRecommendId();
                        DgUtils.clickRecResult(mEntity.getRecommendId(),code);
                        // Only entries with flag 0 send event 1878; the last argument is 1 when
                        // the entry has a recommendId and 0 when not.
                        if (mEntity.getFlag() == 0) {
                            if (!TextUtils.isEmpty(recommendId)) {
                                RecordAgent.onEventMeybeLove(mContext,  "1878", postion, 1);
                            } else {
                                RecordAgent.onEventMeybeLove(mContext,  "1878", postion, 0);
                            }
                        }
                        /**
                         * 个人中心猜你喜欢商品点击
                         */
                        HashMap<String, Object> FZMap = new ResourceClick.Builder()
                                .page_name("个人中心")
                                .resource_name("个人中心猜你喜欢_点击")
                                .resource_rank(String.valueOf(position + 1))
                                .product_name(mEntity.getProductNameString())
                                .product_id(mEntity.getProcuctCode())
                                .product_present_price(mEntity.getProductPrice())
                                .product_original_price(mEntity.getMarket_price())
                                .url(PersonMayBeLikeAdapter.class.getSimpleName())
                                .buildMap();
                        // The same map is both sent as a click and kept as the source-page info
                        // for the page opened next; its rank is position + 1, not the shifted rank
                        // above.
                        RecordAgent2FZ.getInstance().resourceClick(mContext, FZMap);
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(FZMap);

                        RecordAgent.onEventMaybeLove(mContext,  "2133",  mEntity.getProcuctCode());
                        /**
                         * 跳转到商品详情页
                         */

                        Intent intent = new Intent();
                        // The product code travels both as the goodsNum extra and inside the
                        // DalsazaIntent wrapped by ProductParams, which is posted to the
                        // "PRODUCT_DETAIL_MANAGER" task on the bus.
                        intent.putExtra("goodsNum",code);
                        ProductParams entity = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, code);
                        entity.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", entity);
                        groupAdapterHomeFragment.setLongClickLayout(viewHolder.mRlLongClickLayout, false);
                    }
                });
                // Returning true consumes the long press, so the click listener above does not
                // also fire and navigate.
                viewHolder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //显示长按选项弹框
                        openBubblePopup(viewHolder, position, mEntity);
                        return true;
                    }
                });

                // A tap on the overlay only hides it; it has no other effect.
                viewHolder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏长按选项弹框
                        viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                    }
                });

                // Logged in, the product is collected at once; logged out, the code is saved to
                // preferences and login opens with the maybe-like collect request code, so
                // sendCollectRequest can finish the collect afterwards.
                viewHolder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 个人中心猜你喜欢收藏点击
                         */
                        RecordAgent.onEvent(mContext,  "1966");
                        if (isLogin()) {
                            sendCollectProductRequest(mEntity.getProcuctCode());
                        } else {
                            MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                            LoginParams entity = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                            Intent intent = new Intent();
                            intent.putExtra("from", "HomeMayBeLikeCollect");
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                            entity.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
                            entity.setLoginDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("LOGIN_MANAGER", entity);
                        }
                        //隐藏长按选项弹框
                        viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                    }
                });

                // Opens the same popup as the long press, with the same position and entity.
                viewHolder.ll_cut_down_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示长按选项弹框
                        openBubblePopup(viewHolder, position, mEntity);
                    }
                });
            }

        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Ad entries take no analytics rank and no price; only the image and a click handler
            // are bound.
            HomePageMaybeLoveEntity maybeLoveEntity = mProductMaybeLove.get(position);

            // Aspect ratio width / height of the ad; e.g. 600 by 800 gives 0.75, so a 525px-wide
            // slot gets a 700px-high image. A zero height gives an infinite ratio and so a zero
            // image height.
            double w_h = Double.valueOf(maybeLoveEntity.getItemWidth()) / Double.valueOf(maybeLoveEntity.getItemHeight());
            double v = Double.valueOf(DeviceUtil.getWindowWidth(mContext)) * 0.5f - DensityUtil.dip2px(mContext, 5);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adHolder.imageview_left.getLayoutParams();
            layoutParams.width = (int) v;
            layoutParams.height = (int) (v / w_h);
            adHolder.imageview_left.setLayoutParams(layoutParams);
            adHolder.rl_product_image_layout.setLayoutParams(layoutParams);

            // override makes Glide decode at the computed slot size, so the bitmap matches the
            // layout set just above.
            Glide.with(mContext).load(maybeLoveEntity.getMainpic_url()).placeholder(R.drawable.defaulticon_mid)
                    .override(layoutParams.width, layoutParams.height)
                    .into(adHolder.imageview_left);

            adHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs event 3042 with the entry's code, then MayBeLoveUtils decides where the
                    // ad leads.
                    RecordAgent.onEventMaybeLove(mContext, "3042", maybeLoveEntity.getProcuctCode());

                    MayBeLoveUtils.setNextPageInfo(maybeLoveEntity,mContext,null);
                }
            });

        }
    }

    /**
     * Builds and shows the collect / not-interested bubble, picking its arrow direction from the
     * card's column and its vertical place on screen.
     */
    private void openBubblePopup(ViewHolder viewHolder, int position, HomePageMaybeLoveEntity mEntity) {
        //获取控件的位置
        int[] location = new int[2];
        viewHolder.ll_cut_down_recommend.getLocationOnScreen(location);
        int i = ScreenUtils.getScreenHeight(mContext);
        //判断控件相对于屏幕的位置
        boolean isLeft = (position % 2 == 0);
        // True when the cut-down area's top lies below 80% of the screen height; e.g. on a 2000px
        // screen a top of 1700 exceeds 1600, so the bubble opens upward.
        boolean isTop = (location[1] > i * 0.8);

        BubbleAttachPopup bubbleAttachPopup;
        if (isLeft) {
            if (isTop) {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_TOP);
            } else {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_BOTTOM);
            }
        } else {
            if (isTop) {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_TOP);
            } else {
                bubbleAttachPopup = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_BOTTOM);
            }
        }
        // Repeats the collect-button logic: collect now if logged in, otherwise save the code and
        // open login, then hide the overlay.
        bubbleAttachPopup.setCollectionListener(new BubbleAttachPopup.CollectionListener() {
            @Override
            public void onCollectionListener() {
                RecordAgent.onEvent(mContext,  "1966");
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams entity = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "HomeMayBeLikeCollect");
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    entity.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
                    entity.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", entity);
                }
                //隐藏长按选项弹框
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        }).setNotInterestListener(new BubbleAttachPopup.NotInterestListener() {
            @Override
            public void onNotInterestListener() {
                //不感兴趣
                mProductMaybeLove.remove(position);
                notifyDataSetChanged();
            }
        });
        // Anchors to the cut-down icon, shifts 33px left, and opens above the icon when it is near
        // the bottom of the screen, below otherwise.
        new XPopup.Builder(mContext)
                .atView(viewHolder.iv_cut_down_recommend)  // 依附于所点击的View
                .offsetX(-33)
                .popupPosition(isTop ? PopupPosition.Top : PopupPosition.Bottom)  //手动指定位置
                .hasShadowBg(true) // 显示半透明背景
                .asCustom(bubbleAttachPopup)
                .show();
    }

    /**
     * A null or empty tag list returns without changing the tag view, so its visibility stays as
     * it was.
     */
    public void setTags(GoodsListTags idTags, LayoutInflater mLayoutInflater, List<String> tagList, boolean _isShown) {
        if (tagList != null && tagList.size() > 0) {
            idTags.setTags(getTagView(mLayoutInflater, tagList), _isShown);
            idTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes one label view per tag; a null list gives an empty list, and empty names are skipped,
     * so the result can be shorter than the input.
     */
    private List<View> getTagView(LayoutInflater mInflater, List<String> tagList) {
        List<View> arrayList = new ArrayList<>();
        if (tagList == null) {
            return arrayList;
        }
        for (int i = 0; i < tagList.size(); i++) {

            String name = tagList.get(i);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Inflated with no parent, so the view gets no layout params from a container;
            // GoodsListTags lays it out.
            View v = mInflater.inflate(R.layout.item_goods_tag_tv, null);
            TextView tvName = (TextView) v.findViewById(R.id.textview_label);
            tvName.setText(name);
            arrayList.add(v);

        }
        return arrayList;
    }

    /**
     * 个人中心猜你喜欢收藏
     */
    private void sendCollectProductRequest(String productCode) {
        // Drops the call while a request is in flight; the flag is cleared only in
        // onHttpRequestComplete.
        if (isCollectting)
            return;
        isCollectting = true;
        HttpHelper helper = new HttpHelper(mContext);
        GoodsDetailCollectEntity goodsDetailCollectEntity = new GoodsDetailCollectEntity();
        // Operate type "1" with a one-item code list; the same API name selects the request
        // signature and is appended to ERP_URL for the address.
        goodsDetailCollectEntity.setOperateType(String.valueOf(1));
        List<String> codes = new ArrayList<>();
        codes.add(productCode);
        goodsDetailCollectEntity.setProductCode(codes);
        RequestParams request = JYHttpHandler.getRequest(mContext, goodsDetailCollectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", request, BaseResponse.class, requestListener);
    }

    /**
     * Resends the code saved in preferences before login, e.g. when the login result returns to
     * the screen.
     */
    public void sendCollectRequest() {
        sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
    }

    /**
     * Shared by every collect request from this adapter; success and completion are handled
     * separately.
     */
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {

            // Result code 1 shows the collect-success string; any other code shows the server's
            // message, or nothing when that message is empty.
            if (!TextUtils.isEmpty(url) && context != null && context.getResponseObject() != null) {
                BaseResponse baseResponse = (BaseResponse) context
                        .getResponseObject();
                if (baseResponse.getResultCode() == 1) {
                    ToastUtils.showToast(mContext,
                            mContext.getString(R.string.collect_success));
                } else {
                    if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                        ToastUtils.showToast(mContext,
                                baseResponse.getResultMessage());
                    }
                }

            }

        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            // Runs after each request, so the flag is released and the saved code is cleared
            // whether the collect worked or not.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * 检查用户是否登陆
     */
    private boolean isLogin() {
        // Both collect paths check this on each tap, so a login that happens while the list is
        // shown takes effect on the next tap.
        return LoginUtils.isLoginIn(mContext);
    }

    /**
     * Holds the product card's views, looked up once when the holder is created and reused on
     * every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout maybeLoveItem;
        TextView mTextName;
        PriceTextView mTextPrice, mTextNormalPrice;
        ImageView mImageView, mIvCollectProductButton;
        RelativeLayout mRlProductPriceLayout, mRlLongClickLayout, rl_groupCount;
        TextView tv_groupNum;
        CardView cardView;
        RelativeLayout rl_product_image_layout;//商品图片区域
        LinearLayout ll_label;//角标
        ImageView iv_indicator,//三角角标
                iv_cut_down_recommend;//减少推荐

        LinearLayout ll_cut_down_recommend;//减少推荐区域

        public ViewHolder(View itemView) {
            super(itemView);
            maybeLoveItem = itemView
                    .findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = itemView.findViewById(R.id.textview_goodsname_left);
            mTextPrice = itemView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice = itemView.findViewById(R.id.textview_normalprice_left);
            mImageView = itemView.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = itemView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = itemView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = itemView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            rl_product_image_layout = (RelativeLayout) itemView.findViewById(R.id.rl_product_image_layout);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);


            iv_cut_down_recommend = (ImageView) itemView.findViewById(R.id.iv_cut_down_recommend);
            ll_cut_down_recommend = (LinearLayout) itemView.findViewById(R.id.ll_cut_down_recommend);

        }
    }

    /**
     * Holds the ad card's root, image and image container; the image and container are resized on
     * each bind from the entry's aspect ratio.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        ImageView imageview_left;
        RelativeLayout rl_product_image_layout;//商品图片区域

        public AdViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            rl_product_image_layout = (RelativeLayout) itemView.findViewById(R.id.rl_product_image_layout);
            imageview_left = itemView.findViewById(R.id.imageview_left);
        }
    }
}
