/*
 * Fills a vlayout grid on the message page with "guess you like" product cells. Each cell has a
 * square image, a name, a current price and a struck-through original price, and corner labels.
 * Tapping a cell records tracking events and posts a product-detail task on EventSubBus. A long
 * press asks MsgInfoActivity to show the cell's overlay, which holds a collect button. Collecting
 * sends a request directly when the user is logged in. Otherwise it saves the product code in
 * MyPreferences and opens login, and sendCollectRequest later resends using that saved code. The
 * isCollectting flag and requestListener's completion callback together allow only one collect
 * request in flight at a time.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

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
import com.raltelin.qianheshengyun.app.module.firstpage.MsgInfoActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillListFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：猜你喜欢的商品列表adapter
 *
 */

public class MsgInfoMayBeLikeItemDataAdapter extends DelegateAdapter.Adapter<MsgInfoMayBeLikeItemDataAdapter.ViewHolder> {

    private static final String TAG = "MayBeLikeItemDataAdapte";
    private final int mPosition;
    /**
     * Used for inflation, image loading, toasts, preferences and HTTP requests; mMsgInfoActivity
     * is the one asked to show or hide long-press overlays.
     */
    private MsgInfoActivity mContext;
    /**
     * Read without a null check in getItemCount, so the list must be non-null.
     */
    private final List<RecommendProduce> mProductMaybeLove;
    private final MsgInfoActivity mMsgInfoActivity;
    protected LayoutInflater mInflater;
    private GridLayoutHelper mLayoutHelper;
    private SeckillListFragment mSeckillListFragment;

    /**
     * Set before the POST and reset in onHttpRequestComplete. While it is true, further collect
     * attempts return without sending anything.
     */
    private boolean isCollectting = false;

    /**
     * Both MsgInfoActivity arguments are stored separately. context also creates mInflater, which
     * is reused for every cell.
     */
    public MsgInfoMayBeLikeItemDataAdapter(MsgInfoActivity context, GridLayoutHelper layoutHelper, List<RecommendProduce> productMaybeLove , int position, MsgInfoActivity msgInfoActivity) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mLayoutHelper=layoutHelper;
        this.mProductMaybeLove = productMaybeLove;
        this.mPosition = position;
        this.mMsgInfoActivity = msgInfoActivity;
    }



    @Override
    public int getItemCount() {
        return mProductMaybeLove.size();
    }

    @Override
    public MsgInfoMayBeLikeItemDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mInflater.inflate(R.layout.shopcar_maybelove_item, parent, false);
        return new MsgInfoMayBeLikeItemDataAdapter.ViewHolder(view);
    }

    /**
     * Together with parentPosition, these only feed actualPosition, which is logged on long press.
     */
    private int mMayBeHaveSectionPosition;
    private int parentPosition;
    @Override
    public void onBindViewHolder(final MsgInfoMayBeLikeItemDataAdapter.ViewHolder viewHolder, final int position) {

        if(mProductMaybeLove != null && mProductMaybeLove.size() > 0){
            // Computed as (parentPosition - mMayBeHaveSectionPosition) * 2 + position + 1. With
            // both fields at their starting value 0, position 3 gives 4.
            final int actualPosition=(parentPosition-mMayBeHaveSectionPosition)*2+position+1;
            final RecommendProduce mEntity = mProductMaybeLove.get(position);

            // With a classify tag present, TextImgRankUtils puts a label image together with the
            // name into mTextName; otherwise the plain name is set.
            if (!TextUtils.isEmpty(mEntity.proClassifyTag)) {
                new TextImgRankUtils().loadLableImage(mContext, mEntity.proClassifyTag, mEntity.productNameString, viewHolder.mTextName);
            } else {
                viewHolder.mTextName.setText(mEntity.productNameString);
            }


            // Half the window width minus 5dp. On a 1080 px window at density 3, that is 540 - 15
            // = 525 px, used for both width and height, so the image is square.
            int maybeLoveItemWidth= (int) (DeviceUtil.getWindowWidth(mContext)*0.5 - DensityUtil.dip2px(mContext, 5));
            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
            buttonLayoutParams.width = maybeLoveItemWidth;
            buttonLayoutParams.height =maybeLoveItemWidth ;
            viewHolder.mImageView.setLayoutParams(buttonLayoutParams);


            // mainpic_url is loaded into the sized image view, with defalut_nomargin passed as the
            // default drawable.
            ImageLoadManager.getInstance()
                    .getFrame()
                    .loadImage(mContext, mEntity.mainpic_url, viewHolder.mImageView, R.drawable.defalut_nomargin);
            String productPrice = mEntity.getProductPrice();
            String skuPrice = mEntity.getSkuPrice();
            // Both price branches set visibility explicitly, because recycled holders would
            // otherwise keep the previous cell's state.
            if (!TextUtils.isEmpty(productPrice)) {
                viewHolder.mTextPrice.setPriceText(productPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
                viewHolder.mTextPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTextPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(skuPrice)) {
                viewHolder.mTextNormalPrice.setVisibility(View.VISIBLE);
                viewHolder.mTextNormalPrice.setPriceText(skuPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 12), true);
                // The original price is drawn with a strike-through so that it reads as the
                // pre-discount price.
                viewHolder.mTextNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.mTextNormalPrice.setVisibility(View.GONE);
            }
            //---标签处理
            viewHolder.rl_product_image_layout.measure(0, 0);
            // The unconstrained measure(0, 0) just before this call gives the image layout a
            // measured size before it is laid out. setColumnLabels uses that width and height to
            // place the labels and indicator.
            CornerLableUtil.setColumnLabels(
                    mContext,
                    mEntity.getLabelsInfo(),
                    viewHolder.ll_label,
                    viewHolder.iv_indicator,
                    viewHolder.rl_product_image_layout.getMeasuredWidth(),
                    viewHolder.rl_product_image_layout.getMeasuredHeight());

            // The root is measured the same way so its height can size the overlay.
            viewHolder.rl_root.measure(0, 0);
            viewHolder.rl_root.getMeasuredHeight();
            // The overlay gets the image's width and the root's measured height, so it spans the
            // whole cell.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(maybeLoveItemWidth, viewHolder.rl_root.getMeasuredHeight());
            viewHolder.mRlLongClickLayout.setLayoutParams(linearParams);

            viewHolder.maybeLoveItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    RecordAgent.onEventMeybeLove(mContext, "2049", position, 0);

                    //消息列表猜你喜欢点击埋点
                    String code = mEntity.procuctCode;
                    // The rank is 1-based, so position 0 is reported as "1". The url field carries
                    // this adapter's simple class name.
                    HashMap<String, Object> map = new ResourceClick.Builder()
                            .page_name("消息页")
                            .resource_name("消息页相关推荐商品_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .product_id(mEntity.getProcuctCode())
                            .product_name(mEntity.getProductNameString())
                            .product_present_price(mEntity.getProductPrice())
                            .url(MsgInfoMayBeLikeItemDataAdapter.class.getSimpleName())
                            .buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(mContext, map);

                    //点击推荐商品埋点
                    DgUtils.clickRecResult(mEntity.recommendId, code);

                    // The product code travels as goodsNum inside a DalsazaIntent that names
                    // HomeActivity. It is posted under PRODUCT_DETAIL_MANAGER with the action
                    // OPEN_GOODS_DETAIL.
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", code);
                    ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
                            "OPEN_GOODS_DETAIL", mContext, null);
                    DalsazaIntent requestIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, code);
                    params.setDalsazaIntent(requestIntent);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);

                    // Passes false for this cell's overlay, the opposite of the true used on long
                    // press.
                    mMsgInfoActivity.setLongClickLayout(viewHolder.mRlLongClickLayout, false);
                }
            });
            viewHolder.maybeLoveItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // This log is the only place actualPosition is read.
                    Log.e("TAG","======长按的actualPosition======"+actualPosition);
                    mMsgInfoActivity.setLongClickLayout(viewHolder.mRlLongClickLayout, true);
                    // Returning true consumes the long press, so the cell's click listener does
                    // not fire after it.
                    return true;
                }
            });
            viewHolder.mRlLongClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay outside the collect button simply hides it.
                    viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });

            viewHolder.mIvCollectProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordAgent.onEvent(mContext, "1966");
                    // Logged-in users collect at once; others are sent to login with the code
                    // saved first.
                    if (isLogin()) {
                        sendCollectProductRequest(mEntity.procuctCode);
                    } else {
                        // Saved so that sendCollectRequest can finish the collect once login
                        // returns.
                        MyPreferences.setCollectProductCode(mContext, mEntity.procuctCode);
                        openLogin();
                    }
                    // The overlay closes in both branches.
                    viewHolder.mRlLongClickLayout.setVisibility(View.GONE);
                }
            });

        }
    }
    /**
     * Applies the tags only when the list is non-null and non-empty; otherwise the view's
     * visibility stays as it was.
     */
    public  void   setTags(GoodsListTags view,LayoutInflater inflater,List<String> tags,boolean isCenterAlign){
        if (tags != null && tags.size() > 0) {
            view.setTags(getTagView(inflater, tags), isCenterAlign);
            view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Null gives an empty list, and empty strings are skipped. ["a", "", "b"] yields two tag
     * views.
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> tags) {
        List<View> views = new ArrayList<View>();
        if (tags == null) {
            return views;
        }
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (!TextUtils.isEmpty(tag)) {
                View view = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tv = (TextView) view.findViewById(R.id.textview_label);
                tv.setText(tag);
                views.add(view);
            }
        }
        return views;
    }


    /**
     * Login is requested with the code LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT and a "from" extra of
     * HomeMayBeLikeCollect, wrapped in a DalsazaIntent that names HomeActivity.
     */
    private void openLogin() {
        LoginParams loginParams = new LoginParams("LOGIN_MANAGER",
                "OPEN_LOGIN", mContext, null);
        Intent intent = new Intent();
        intent.putExtra("from", "HomeMayBeLikeCollect");
        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
        loginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_HOME_MAYBE_LIKE_COLLECT);
        loginParams.setLoginDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
    }


	/**
	 * Posts a single-product request with operateType "1". The API name is used both to build the
	 * request params and as the URL suffix after ERP_URL. The reply is parsed as BaseResponse and
	 * handed to requestListener.
	 */
	private void sendCollectProductRequest(String productCode) {
        // Drops the call while an earlier request is still pending; the flag is cleared only by
        // onHttpRequestComplete.
        if (isCollectting) {
            return;
        }
        isCollectting = true;

        HttpHelper httpHelper = new HttpHelper(mContext);
        GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
        entity.setOperateType(String.valueOf(1));
        List<String> productList = new ArrayList<String>();
        productList.add(productCode);

        entity.setProductCode(productList);
        RequestParams httpParams = JYHttpHandler.getRequest(mContext, entity, "com_cmall_familyhas_api_APiCollectionProduct");
        String requestURL = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCollectionProduct";
        httpHelper.doPost(requestURL, httpParams, BaseResponse.class, requestListener);
    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String message, HttpContext context) {
            // Acts only on a non-empty message with a context. Result code 1 shows the
            // collect_success string; any other code shows the server's message if there is one,
            // and nothing otherwise.
            if (!TextUtils.isEmpty(message) && context != null) {
                BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
                if (baseResponse == null) {
                    return;
                }
                if (baseResponse.getResultCode() == 1) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.collect_success));
                } else {
                    if (!TextUtils.isEmpty((CharSequence) baseResponse.getResultMessage())) {
                        ToastUtils.showToast(mContext, baseResponse.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String requestUrl, HttpContext context) {
            // Without this reset, isCollectting would stay true and every later collect would be
            // dropped. Clearing the saved code here stops a later sendCollectRequest from
            // resending the same product.
            isCollectting = false;
            MyPreferences.cleanCollectProductCode(mContext);
        }
    };

    /**
     * Reads the code saved by the logged-out branch and sends it, under the same isCollectting
     * guard as a direct collect.
     */
    public void sendCollectRequest() {
            String productCode = MyPreferences.getCollectProductCode(mContext);
            sendCollectProductRequest(productCode);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the grid helper passed to the constructor, which sets this section's columns
        // inside the DelegateAdapter.
        return mLayoutHelper;
    }

    /**
     * Looks up every cell view once per inflated item layout, so binds only set content and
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

        GoodsListTags mTags;

        RelativeLayout rl_root;
        LinearLayout ll_label;
        ImageView iv_indicator;
        RelativeLayout rl_product_image_layout;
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
            rl_groupCount = (RelativeLayout) itemView.findViewById(R.id.rl_groupCount);
            tv_groupNum = (TextView) itemView.findViewById(R.id.tv_groupNum);
            mTags = (GoodsListTags) itemView.findViewById(R.id.goods_list_tag);

            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            rl_product_image_layout = (RelativeLayout) itemView.findViewById(R.id.rl_product_image_layout);

        }
    }

    /**
     * Delegates to LoginUtils, so the check runs fresh on each collect tap.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mContext);
    }
}
