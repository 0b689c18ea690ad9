/*
 * Fills a RecyclerView with recommended products as half-window-width cards, treating even
 * positions as the left column. Each bind shows the name (with an optional tag image), the current
 * and crossed-out prices, a square image and corner labels, and wires tap, long-press and menu
 * handlers. A tap records analytics and posts a product-detail task on EventSubBus. A long-press
 * or the cut-down button opens a bubble popup that can collect the product or remove it from the
 * list. Collecting calls sendCollectProductRequest when logged in; otherwise it saves the product
 * code, posts a login task with request code 104, and onActivityResult resumes the request. The
 * handlers share mListEntity, the overlay row in currentPosition and the isCollectting flag.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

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
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgrammeScheduleMayBeLoveAdapter extends RecyclerView.Adapter<ProgrammeScheduleMayBeLoveAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list by reference, so a row removed through the
     * not-interested action is also removed from the caller's list.
     */
    private List<HomePageMaybeLoveEntity> mListEntity;
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Holds the position of the row whose long-click overlay is visible, as a decimal string,
     * because binding compares it with String.valueOf(position). An empty or null value means no
     * overlay, and hideLongClickLayout depends on that.
     */
    private String currentPosition;
    private ObservableScrollView observableScrollView;
    /**
     * Set while a collect request is in flight so that repeated taps send only one request. The
     * request listener's completion callback clears it.
     */
    private boolean isCollectting = false;
    /**
     * Wraps a callback to hideLongClickLayout and follows the adapter's attach and detach events,
     * so it only acts while the adapter is attached to a RecyclerView.
     */
    private final HideLongClickSubscription hideLongClickSubscription;

    public ProgrammeScheduleMayBeLoveAdapter(List<HomePageMaybeLoveEntity> data, Context context, ObservableScrollView observableScrollView) {
        this.mListEntity = data;
        this.mContext = context;
        this.observableScrollView = observableScrollView;
        mInflater = LayoutInflater.from(context);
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
        // Pairs with the detach in onDetachedFromRecyclerView, so the subscription is tied to one
        // RecyclerView at a time.
        hideLongClickSubscription.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        hideLongClickSubscription.detach(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so removals show up here right after the
        // notifyDataSetChanged call in the popup.
        return mListEntity.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent so the RecyclerView's layout params apply, but passes false
        // so the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.programmeschedule_maybelove_item, viewGroup, false);
        return new ViewHolder(view);
    }

    // getItemViewType这个返回值决定你创建多少种ViewHolder：
    // 返回值不同就会创建多少种ViewHolder，否则就创建一种
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The listeners below capture this position at bind time. A listener therefore keeps the
        // index its row had when it was last bound.
        final int p = position;
        final HomePageMaybeLoveEntity mEntity = mListEntity.get(position);
        // With a tag, TextImgRankUtils puts the tag image and the name into mTextName. Without
        // one, the plain name is set directly.
        if(!TextUtils.isEmpty(mEntity.getProClassifyTag())){// 有标签
            TextImgRankUtils textImgRankUtils = new TextImgRankUtils();// 文本的标签图片的下载工具类
            textImgRankUtils.loadLableImage((Activity) mContext, mEntity.getProClassifyTag(), mEntity.getProductNameString(), viewHolder.mTextName);
        }else{
            viewHolder.mTextName.setText(mEntity.getProductNameString());
        }
        mEntity.getProductType();
        String productPriceOriginal = mEntity.getProductPrice();
        String skuPrice = mEntity.getSkuPrice();

        // An empty price hides the view instead of leaving text from a recycled row.
        if (!TextUtils.isEmpty(productPriceOriginal)) {
            viewHolder.mTextPrice.setPriceText(productPriceOriginal, DensityUtil.dip2px(mContext, 12f), DensityUtil.dip2px(mContext, 14f), DensityUtil.dip2px(mContext, 14f), false);
            viewHolder.mTextPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTextPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(skuPrice)) {
            viewHolder.mTextNormalPrice.setVisibility(View.VISIBLE);
            viewHolder.mTextNormalPrice.setPriceText(skuPrice, DensityUtil.dip2px(mContext, 12f), DensityUtil.dip2px(mContext, 14f), DensityUtil.dip2px(mContext, 12f), true);
            // Paint.setFlags replaces the whole flag set with strike-through, marking this as the
            // crossed-out price.
            viewHolder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.mTextNormalPrice.setVisibility(View.GONE);
        }

        // 固定好，图片和长按view大小
        int width = DeviceUtil.getWindowWidth(mContext);
        // Both the image and its container become squares of half the window width; for example, a
        // 1080 px window gives 540 x 540.
        RelativeLayout.LayoutParams imagePramrams = new RelativeLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.5));
        viewHolder.mImageView.setLayoutParams(imagePramrams);
        viewHolder.rl_product_image_layout.setLayoutParams(imagePramrams);

        // 商品图片
        Glide.with(mContext).load(mEntity.getMainpic_url()).placeholder(R.drawable.defaulticon_mid).override(400, 400).into(viewHolder.mImageView);
        // 角标
        viewHolder.rl_product_image_layout.measure(0, 0);
        CornerLableUtil.setColumnLabels((Activity) mContext,  mEntity.getLabelsInfo(), viewHolder.ll_label
                , viewHolder.iv_indicator
                , viewHolder.rl_product_image_layout.getMeasuredWidth(), viewHolder.rl_product_image_layout.getMeasuredHeight());

        viewHolder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsNum = mEntity.getProcuctCode();
                String recommendId = mEntity.getRecommendId();
                // Reports the click with the recommend id and product code before the analytics
                // events below.
                DgUtils.clickRecResult(mEntity.getRecommendId(), goodsNum);
                // The "1950" event is recorded only for entries with flag 0. Its last argument is
                // 1 when the entry has a recommend id and 0 otherwise.
                if (mEntity.getFlag() == 0) {
                    if (!TextUtils.isEmpty(recommendId)) {
                        RecordAgent.onEventMeybeLove(mContext, "1950", p, 1);
                    } else {
                        RecordAgent.onEventMeybeLove(mContext, "1950", p, 0);
                    }
                }
                // Ranks are 1-based, so the item at position 0 is sent as "1".
                HashMap<String, Object> resourceClickMap = new ResourceClick.Builder()
                        .page_name("TV直播列表")
                        .resource_name("节目表页好物推荐商品_点击")
                        .resource_rank(String.valueOf(p + 1))
                        .product_id(mEntity.getProcuctCode())
                        .product_name(mEntity.getProductNameString())
                        .product_present_price(mEntity.getProductPrice())
                        .url(ProgrammeScheduleMayBeLoveAdapter.class.getSimpleName()).buildMap();
                RecordAgent2FZ.getInstance().resourceClick(mContext, resourceClickMap);
                // Keeps the same map as the source for the page about to open, after it has been
                // sent as a click event.
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(resourceClickMap);
                Intent intent = new Intent();
                intent.putExtra("goodsNum", goodsNum);
                /**
                 * 发送消息：启动商品详情
                 **/
                ProductParams params = new ProductParams(
                        "PRODUCT_DETAIL_MANAGER",
                        "OPEN_GOODS_DETAIL", mContext, null);
                // The product code goes both into the intent extra "goodsNum" and into the
                // DalsazaIntent's third argument.
                params.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(),
                        intent, goodsNum));
                EventSubBus.getInstance().postTask(
                        "PRODUCT_DETAIL_MANAGER",
                        params);
                // Tapping a row other than the one showing the overlay clears the overlay.
                if(!String.valueOf(p).equals(currentPosition)){
                    hideLongClickLayout();
                }
            }
        });

        // The overlay covers the whole card. Its height is the image side plus the measured name
        // height, the price layout's fixed height and 5 dp; for example, 540 + 60 + 50 + 15 = 665
        // px at 3x density.
        if(String.valueOf(p).equals(currentPosition)){
            viewHolder.mTextName.measure(0,0);
            int textHeight = viewHolder.mTextName.getMeasuredHeight();
            int priceHeight = viewHolder.mRlProductPriceLayout.getLayoutParams().height;
            RelativeLayout.LayoutParams longClickParams = new RelativeLayout.LayoutParams((int) (width * 0.5), (int) (width * 0.5) + textHeight + priceHeight + DensityUtil.dip2px(mContext, 5f));
            viewHolder.mRlLongClickLayout.setLayoutParams(longClickParams);
            viewHolder.mRlLongClickLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
        }

        // Returning true consumes the long-press, so the click listener does not also fire and
        // open the product page.
        viewHolder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openBubblePopup(viewHolder, p, mEntity);
                return true;
            }
        });

        // Hides only this holder's overlay view. currentPosition is left as is, so a later rebind
        // can show the overlay again.
        viewHolder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 把自己隐藏掉
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });

        // Records event "1966" and then collects the product, or sends the user to log in first.
        // The overlay is hidden in both cases.
        viewHolder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(mContext, "1966");
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                }  else {
                    // Saves the product code before the login screen opens, so onActivityResult
                    // can send the collect request after a successful login.
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams params = new LoginParams(
                            "LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "ShopTrolleyMayBeLove");
                    DalsazaIntent loginDalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    // Request code 104 is the value that onActivityResult checks before resuming
                    // the collect request.
                    params.setRequestCode(104);
                    params.setLoginDalsazaIntent(loginDalsazaIntent);

                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                }
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        // The cut-down button opens the same popup as a long-press on the card.
        viewHolder.ll_cut_down_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBubblePopup(viewHolder, p, mEntity);
            }
        });
    }

    /**
     * Builds a bubble popup whose arrow direction depends on the row's column and its height on
     * screen. The popup offers collect, which follows the same flow as the collect button, and not
     * interested, which removes the row.
     */
    private void openBubblePopup(final ViewHolder viewHolder, final int position, final HomePageMaybeLoveEntity mEntity) {
        int[] locationItem = new int[2];
        viewHolder.ll_cut_down_recommend.getLocationOnScreen(locationItem);
        int mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        // Even positions count as the left column; for example, position 3 gets a RIGHT_* bubble.
        boolean isLeft = position % 2 == 0;
        // A button below 80% of the screen height opens the popup above it; for example, on a 2000
        // px screen a y of 1700 is past 1600, so the *_TOP direction and PopupPosition.Top are
        // used.
        boolean isTop = locationItem[1] > mScreenHeight * 0.8;
        BubbleAttachPopup mPopBubble;
        if (isLeft) {
            if (isTop) {
                mPopBubble = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_TOP);
            } else {
                mPopBubble = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.LEFT_BOTTOM);
            }
        } else {
            if (isTop) {
                mPopBubble = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_TOP);
            } else {
                mPopBubble = new BubbleAttachPopup(mContext, BubbleAttachPopup.Direction.RIGHT_BOTTOM);
            }
        }
        mPopBubble.setCollectionListener(new BubbleAttachPopup.CollectionListener() {
            @Override
            public void onCollectionListener() {
                RecordAgent.onEvent(mContext, "1966");
                if (isLogin()) {
                    sendCollectProductRequest(mEntity.getProcuctCode());
                } else {
                    MyPreferences.setCollectProductCode(mContext, mEntity.getProcuctCode());
                    LoginParams params = new LoginParams(
                            "LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                    Intent intent = new Intent();
                    intent.putExtra("from", "ShopTrolleyMayBeLove");
                    DalsazaIntent loginDalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
                    params.setRequestCode(104);
                    params.setLoginDalsazaIntent(loginDalsazaIntent);

                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                }
                viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
            }
        });
        mPopBubble.setNotInterestListener(new BubbleAttachPopup.NotInterestListener() {
            @Override
            public void onNotInterestListener() {
                // Removes the entry at the position captured at bind time, then redraws every row,
                // so all positions and captured indexes are rebound.
                mListEntity.remove(position);
                notifyDataSetChanged();
            }
        });
        // Anchors the popup to the cut-down icon, shifted 33 px left, above or below to match
        // isTop, with a shadow behind it.
        new XPopup.Builder(mContext).atView(viewHolder.iv_cut_down_recommend).offsetX(-33)
                .popupPosition(isTop ? PopupPosition.Top : PopupPosition.Bottom)
                .hasShadowBg(true)
                .asCustom(mPopBubble)
                .show();
    }

    /**
     * Fills goodsTags and shows it only for a non-empty list. With null or empty data the view's
     * visibility is left unchanged.
     */
    public void setTags(GoodsListTags goodsTags, LayoutInflater inflater, List<String> data, boolean isRtl) {
        if (data != null && data.size() > 0) {
            goodsTags.setTags(getTagView(inflater, data), isRtl);
            goodsTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes one inflated label per non-empty string, skipping empty entries, and returns an empty
     * list for null data. Each label is inflated without a parent, so it has no layout params
     * until GoodsListTags adds it.
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> data) {
        List<View> view = new ArrayList<View>();
        if (data == null) {
            return view;
        }
        for(int i = 0; i < data.size(); i++) {
            String str = data.get(i);
            if(!TextUtils.isEmpty(str)) {
                View tagview = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tv = (TextView) tagview.findViewById(R.id.textview_label);
                tv.setText(str);
                view.add(tagview);
            }
        }
        return view;
    }

    /**
     * Clears the overlay row and rebinds all rows only when an overlay is set, which avoids a full
     * refresh when nothing is shown.
     */
    public void hideLongClickLayout() {
        if(!TextUtils.isEmpty(currentPosition)){
            currentPosition = "";
            notifyDataSetChanged();
        }
    }

    // 收藏商品请求
    private void sendCollectProductRequest(String code) {
        // Drops the call while an earlier collect request has not completed.
        if(isCollectting){
            return;
        }
        isCollectting = true;
        // 商品收藏操作
        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity goodsDetailCollectEntity = new GoodsDetailCollectEntity();
        // Operate type "1" is the add-to-favourites action, as the inline comment says.
        goodsDetailCollectEntity.setOperateType(String.valueOf(1));  // 添加收藏

        // The API takes a list of codes; here it always holds the single code passed in.
        List<String> products = new ArrayList<String>();
        products.add(code);
        goodsDetailCollectEntity.setProductCode(products);
        // The method name both builds the signed request body and is appended to ERP_URL to form
        // the endpoint. The response is parsed as BaseResponse and delivered to requestListener.
        RequestParams params = JYHttpHandler.getRequest(mContext, goodsDetailCollectEntity, "com_cmall_familyhas_api_APiCollectionProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct", params, BaseResponse.class, requestListener);
    }

    // 收藏请求的监听
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String method, HttpContext httpContext) {
            // Result code 1 shows the collect-success text. Any other code shows the server's
            // message if it has one, and nothing otherwise.
            if (!TextUtils.isEmpty(method) && httpContext != null && httpContext.getResponseObject() != null) {
                BaseResponse baseResponse = (BaseResponse) httpContext.getResponseObject();
                if (baseResponse.getResultCode() == 1) {
                    ToastUtils.showToast(mContext,  mContext.getString(R.string.collect_success));
                } else if (!TextUtils.isEmpty(baseResponse.getResultMessage())) {
                    ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String method, HttpContext httpContext) {
            // Runs after the request ends. It re-enables collecting and clears the product code
            // saved for the login path, so a later login result has no code to resend.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Looks up every subview once per inflated item, so binding never calls findViewById.
     */
    class ViewHolder  extends RecyclerView.ViewHolder {
        RelativeLayout maybeLoveItem;             // 每一项
        TextView mTextName;		                // 商品名称 左
        PriceTextView mTextPrice;		            // 现价
        PriceTextView mTextNormalPrice;	        // 划线价
        ImageView mImageView;	                    // 商品图片 左
        RelativeLayout mRlProductPriceLayout;		// 价格布局
        RelativeLayout mRlLongClickLayout;
        ImageView mIvCollectProductButton;
        RelativeLayout rl_groupCount;
        TextView tv_groupNum;
        RelativeLayout rl_product_image_layout;
        LinearLayout ll_label, ll_cut_down_recommend;
        ImageView iv_indicator, iv_cut_down_recommend;


        public ViewHolder(View itemView) {
            super(itemView);
            maybeLoveItem=  itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
            mTextName = itemView.findViewById(R.id.textview_goodsname_left);
            mTextPrice =  itemView.findViewById(R.id.textview_vipprice_left);
            mTextNormalPrice =  itemView.findViewById(R.id.textview_normalprice_left);
            mImageView =  itemView.findViewById(R.id.imageview_left);
            mRlProductPriceLayout = itemView.findViewById(R.id.rl_product_price_layout);
            mRlLongClickLayout = itemView.findViewById(R.id.rl_long_click_layout);
            mIvCollectProductButton = itemView.findViewById(R.id.iv_collect_product_button);
            rl_groupCount = itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            rl_product_image_layout =  itemView.findViewById(R.id.rl_product_image_layout);
            ll_label =  itemView.findViewById(R.id.ll_label);
            iv_indicator =  itemView.findViewById(R.id.iv_indicator);
            iv_cut_down_recommend =  itemView.findViewById(R.id.iv_cut_down_recommend);
            ll_cut_down_recommend =  itemView.findViewById(R.id.ll_cut_down_recommend);
        }
    }

    // 登录返回后继续收藏，需由宿主转发此回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 104 with RESULT_OK. It reads the product code saved before
        // login and sends the collect request.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                sendCollectProductRequest(MyPreferences.getCollectProductCode(mContext));
            }
        }
    }

    /**
     * Delegates to LoginUtils and is checked each time a collect action runs, not cached.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }
}
