/*
 * Renders one home-page flash-sale block inside a vlayout DelegateAdapter: a section header with
 * an optional "more" link, a countdown timer, and up to three product cells (left, mid and right).
 * onCreateViewHolder inflates the layout, and the view holder looks up every child view once.
 * onBindViewHolder fills those views from the single HomeModelEntity the adapter holds, and starts
 * the timer only on this adapter's first bind. Taps on the header, the block and the product cells
 * record analytics through RecordAgent. They navigate through setNextPageInfo, which picks a
 * destination from the link type or column type and sends it through an event-bus task, the intent
 * bus or a direct startActivity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.RushBuyCountDownTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ModelFlashBuyAdapter extends DelegateAdapter.Adapter<ModelFlashBuyAdapter.ModelFlashBuyViewHolder> {

    private static final String TAG = "ModelFlashBuyAdapter";

    /**
     * Index of this block on the page, passed as the position argument to every RecordAgent call;
     * it is unrelated to the adapter position given to onBindViewHolder.
     */
    private final int mPosition;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Returned unchanged by getItemCount, so it decides how many times the same block data is
     * bound.
     */
    private final int mCount;
    private final Context mContext;
    /**
     * One entity shared by every item: the header text, the timer times, the "more" link and the
     * first three content entries all come from it.
     */
    private final HomeModelEntity mHomeModelEntity;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;
    /**
     * Counts binds. The timer is started only while this is zero, and nothing resets it, so only
     * the first bind after construction calls startTimeCount.
     */
    private int visibleCount = 0;
    /**
     * Link-type codes compared against getShowmoreLinktype in setNextPageInfo; TYPE_TV and
     * TYPE_AV_LIST_NEW are compared against getColumnType instead.
     */
    public static final String TYPE_URL = "4497471600020001"; //内部链接
    public static final String TYPE_KEYWORD = "4497471600020002"; //搜索关键字
    public static final String TYPE_CLASSFY = "4497471600020003"; //分类ID
    public static final String TYPE_GOODSDETIAL = "4497471600020004"; //商品ID
    public static final String TYPE_TV = "4497471600010010";//电视直播
    public static final String TYPE_AD_URL = "4497471600020007";
    public static final String TYPE_AV_LIST_NEW = "4497471600010016";//视频直播
    public static final String TYPE_GROUP_LIST_ = "4497471600020009";  //拼团
    public static final String TYPE_SECKILL_GOODS_LIST = "4497471600020010"; // 秒杀
    public static final String TYPE_AV_LIST = "4497471600020008";     //视频列表

    /**
     * Only stores the collaborators. mHomeNavListBean supplies the navigation label for analytics,
     * and mHomeFragment is handed to the image loader.
     */
    public ModelFlashBuyAdapter(Context mContext, SingleLayoutHelper mLayoutHelper, int mCount, HomeModelEntity mHomeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.mCount = mCount;
        this.mHomeModelEntity = mHomeModelEntity;
        this.mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
    }


    /**
     * vlayout calls this to lay out the block, so the helper supplied by the caller decides its
     * placement.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelFlashBuyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_limittimerush, parent, false);
        return new ModelFlashBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelFlashBuyViewHolder holder, final int position) {
        // The six lists below each hold the left, mid and right views of one kind in that order,
        // so index i in every list refers to the same cell and to content entry i.
        List<LinearLayout> groupList = new ArrayList<>();
        groupList.add(holder.view_group_left);
        groupList.add(holder.view_group_mid);
        groupList.add(holder.view_group_right);
        List<PriceTextView> priceList = new ArrayList<>();
        priceList.add(holder.textview_price_left);
        priceList.add(holder.textview_price_mid);
        priceList.add(holder.textview_price_right);
        List<TextView> discountList = new ArrayList<>();
        discountList.add(holder.textview_discount_left);
        discountList.add(holder.textview_discount_mid);
        discountList.add(holder.textview_discount_right);
        List<ImageView> imageList = new ArrayList<>();
        imageList.add(holder.imageview_left);
        imageList.add(holder.imageview_mid);
        imageList.add(holder.imageview_right);
        List<ImageView> overseasPurchaseList = new ArrayList<>();
        overseasPurchaseList.add(holder.iv_overseas_purchase_left);
        overseasPurchaseList.add(holder.iv_overseas_purchase_mid);
        overseasPurchaseList.add(holder.iv_overseas_purchase_right);
        List<TextView> nameList = new ArrayList<>();
        nameList.add(holder.textview_goods_name_left);
        nameList.add(holder.textview_goods_name_mid);
        nameList.add(holder.textview_goods_name_right);


        // Top-edge styling is applied from the entity before the header is decided.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeFlashBuyEdge);


        // The header row is shown only when showName equals this code; any other non-null value
        // hides ll_root. A null entity or null showName leaves its visibility as it was.
        if (mHomeModelEntity != null && mHomeModelEntity.getShowName() != null) {
            if (mHomeModelEntity.getShowName().equals("449746250001")) {
                holder.ll_root.setVisibility(View.VISIBLE);
                String columName = mHomeModelEntity.getColumnName();

                if (TextUtils.isEmpty(columName)) {
                    holder.textview_section_name.setVisibility(View.GONE);
                } else {
                    holder.textview_section_name.setVisibility(View.VISIBLE);
                }

                // Runs even when the name is empty; the view is already GONE in that case, so the
                // text never shows.
                holder.textview_section_name.setText(columName);
                if (TextUtils.isEmpty(mHomeModelEntity.getShowmoreTitle())) {
                    holder.view_section_detail_touch.setVisibility(View.GONE);
                } else {
                    holder.view_section_detail_touch.setVisibility(View.VISIBLE);
                    holder.textview_section_detail.setText(mHomeModelEntity.getShowmoreTitle());
                    // The "more" link uses this class's setNextPageInfo with the block's own link
                    // type and value; "1080" is added as the UMPage extra only when the link type
                    // is TYPE_URL.
                    holder.textview_section_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setNextPageInfo(mHomeModelEntity, mContext, "1080");
                        }
                    });
                }
            } else {
                holder.ll_root.setVisibility(View.GONE);
            }
        }

        //设置计时器
        if (visibleCount == 0) {
            // visibleCount is incremented right after this check and never reset, so with mCount 1
            // the single holder's timer is configured and started once.
            startTimeCount(mHomeModelEntity, holder);
        }

        visibleCount++;

        //------板块点击埋点
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a tap on the whole block with the block's link and column data. The
                // navigation label falls back to getRemark when getNavName is empty.
                RecordAgent.collectAgent(mContext, "1297", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());

            }
        });


        final List<HomeRowContentEntity> mArrayList = mHomeModelEntity.getContentList();
        // A null content list counts as zero items, and listSize drives the dividers. For example,
        // listSize 2 shows line1, hides line2 and leaves the right cell invisible in the loop
        // below.
        final int listSize = mArrayList == null ? 0 : mArrayList.size();

        ViewUtil.setViewVisibility(listSize > 1 ? View.VISIBLE : View.GONE, holder.mViewLine1);
        ViewUtil.setViewVisibility(listSize > 2 ? View.VISIBLE : View.GONE, holder.mViewLine2);

        // With no content the whole product layout is hidden and no click listeners are set on the
        // cells.
        if (mArrayList != null && listSize > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelElevenViewLayout);
            // The loop always runs three times, the size of priceList, whatever listSize is. Slots
            // at or past listSize are made INVISIBLE rather than GONE, so the three columns keep
            // their spacing.
            for (int i = 0; i < priceList.size(); i++) {
                if (i < listSize) {
                    HomeGoodsEntity mEntity = mArrayList.get(i).getProductInfo();
                    ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, mEntity.getMainpicUrl(), imageList.get(i), R.drawable.bg_loading_index);
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // context or this throws ClassCastException.
                    LableUtils.setLablePic((Activity) mContext, mEntity.labelsPic, overseasPurchaseList.get(i), 24);
                    // Price text sizes are given in dp (12, 16, 16) and converted to pixels for
                    // the current screen density.
                    priceList.get(i).setPriceText(mEntity.getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);

                    if (TextUtils.isEmpty(mEntity.getDiscount())) {
                        ViewUtil.setViewVisibility(View.GONE, discountList.get(i));
                    } else {
                        ViewUtil.setViewVisibility(View.VISIBLE, discountList.get(i));
                        // The discount value gets the 折 suffix, so a discount of "8.5" displays as
                        // "8.5折"; an empty discount hides the view.
                        discountList.get(i).setText(mEntity.getDiscount() + "折");
                    }

                    nameList.get(i).setText(mEntity.getProductName());
                    // Views are made visible again because an earlier bind with fewer items may
                    // have set them INVISIBLE.
                    ViewUtil.setViewVisibility(View.VISIBLE, imageList.get(i), priceList.get(i), nameList.get(i));
                } else {
                    ViewUtil.setViewVisibility(View.INVISIBLE, imageList.get(i), priceList.get(i), discountList.get(i), nameList.get(i));
                }

                // Every cell gets a listener, including empty ones. The switch on the view id plus
                // the listSize check makes such taps do nothing; with listSize 1, a tap on the mid
                // cell fails listSize > 1 and returns.
                groupList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.view_group_left:
                                if (listSize > 0) {
                                    // The entry's link type is overwritten with TYPE_URL and its
                                    // link value with the block's "more" value, so every product
                                    // tap opens the block's internal web link. The change is made
                                    // on the shared list entry itself.
                                    HomeRowContentEntity mEntity = mArrayList.get(0);

                                    //处理页面跳转逻辑
                                    mEntity.setShowmoreLinktype(TYPE_URL);
                                    mEntity.setShowmoreLinkvalue(mHomeModelEntity.getShowmoreLinkvalue());
                                    // This is HomePageSectionView's navigation method, which takes
                                    // a HomeRowContentEntity, not this class's HomeModelEntity
                                    // overload.
                                    HomePageSectionView.setNextPageInfo(mEntity, mContext, "1080");
                                    //埋点
                                    RecordAgent.collectAgent(mContext, "1294", mPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), 0);                            }
                                break;

                            case R.id.view_group_mid:
                                if (listSize > 1) {
                                    // Same handling as the left cell but for entry 1; the
                                    // analytics event id differs and the final cell index is 1.
                                    HomeRowContentEntity mEntity = mArrayList.get(1);

                                    //处理页面跳转逻辑
                                    mEntity.setShowmoreLinktype(TYPE_URL);
                                    mEntity.setShowmoreLinkvalue(mHomeModelEntity.getShowmoreLinkvalue());
                                    HomePageSectionView.setNextPageInfo(mEntity, mContext, "1080");
                                    //埋点
                                    RecordAgent.collectAgent(mContext, "1295", mPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), 1);
                                }
                                break;

                            case R.id.view_group_right:
                                if (listSize > 2) {
                                    // Same handling for entry 2, reached only when at least three
                                    // entries exist; the analytics cell index is 2.
                                    HomeRowContentEntity mEntity = mArrayList.get(2);
                                    //处理页面跳转逻辑
                                    mEntity.setShowmoreLinktype(TYPE_URL);
                                    mEntity.setShowmoreLinkvalue(mHomeModelEntity.getShowmoreLinkvalue());
                                    HomePageSectionView.setNextPageInfo(mEntity, mContext, "1080");
                                    //埋点
                                    RecordAgent.collectAgent(mContext, "1296", mPosition, mEntity.getShowmoreLinktype(), mEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), 2);
                                }
                                break;
                        }
                    }
                });
            }


        } else {
            ViewUtil.setViewVisibility(View.GONE, holder.mModelElevenViewLayout);
        }
    }

    @Override
    public int getItemCount() {
        // Every item binds the same entity, so this count only controls how many times the block
        // repeats.
        return mCount;
    }

    /**
     * The timer's look (its background and a millisecond field with its own background) is set
     * first. The entity's start, end and system times are then passed together, and only then is
     * the countdown started.
     */
    private void startTimeCount(HomeModelEntity data, ModelFlashBuyViewHolder holder) {

        holder.rushTimer.setTimeBackground(R.drawable.background_flashbuy_timer);//设置计时器背景
        holder.rushTimer.setMescVisiable(R.drawable.background_msec_flashbuy_timer);//显示多少为毫秒级的计时器，并设置背景
        holder.rushTimer.setTime(data.getStartTime(), data.getEndTime(), data.getSysTime());
        holder.rushTimer.start();

    }

    //根据链接类型跳转页面
    public static void setNextPageInfo(HomeModelEntity data, Context context, String umPage) {
        // A null entity is ignored. The branches are tested in order and the first match wins: the
        // first four and the last two test the link type, the fifth tests the column type. A TV
        // column whose link type is TYPE_URL therefore opens the web page, and an unmatched type
        // does nothing.
        if (data == null) {
            return;
        }
        LogUtils.i(TAG, "data=" + data.toString());
        String typeUrl = data.getShowmoreLinktype();
        if (TYPE_URL.equals(typeUrl)) //内链接
        {
            Intent openIntent = new Intent();
            // SINGLE_TOP, the share extras and the optional UMPage travel in the intent, which is
            // wrapped and posted as a "WAP_MANAGER" task on the event bus rather than started
            // directly.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            openIntent.putExtra("url", data.getShowmoreLinkvalue());
            openIntent.putExtra("isShare", data.getIsShare());
            openIntent.putExtra("shareTitle", data.getShareTitle());
            openIntent.putExtra("shareLink", data.getShareLink());
            openIntent.putExtra("sharePic", data.getSharePic());
            openIntent.putExtra("shareContent", data.getShareContent());
            if (!TextUtils.isEmpty(umPage))
                openIntent.putExtra("UMPage", umPage);

            DalsazaIntent openWaPIntent = new DalsazaIntent(HomePageSectionView.class.getName(), openIntent, data.getShowmoreLinkvalue());
            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", context, null);
            wapParams.setDalsazaIntent(openWaPIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
        } else if (TYPE_KEYWORD.equals(typeUrl)) {//搜索关键字

            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            // The route string is "searchkey/" plus the link value, so a keyword "tea" gives
            // "searchkey/tea".
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "searchkey/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_CLASSFY.equals(typeUrl))//分类ID
        {

            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchkey", data.getShowmoreLinkvalue());
            // Reuses SearchActivity for categories: the link value is passed as searchkey, and the
            // categoryOrBrand extra marks it as a category; the route is "category/" plus the
            // value.
            intent.putExtra("categoryOrBrand", "category");

            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "category/" + data.getShowmoreLinkvalue());
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        } else if (TYPE_GOODSDETIAL.equals(typeUrl)) {//商品ID

            Intent intent = new Intent();
            // Product detail is opened by posting an OPEN_GOODS_DETAIL task with the goods number
            // and the home-page origin flag, not by starting an activity here.
            intent.putExtra("goodsNum", data.getShowmoreLinkvalue());
            intent.putExtra("from", GlobalValue.FROM_HOME);

            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
            params.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue()));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else if (TYPE_TV.equals(data.getColumnType()) || TYPE_AV_LIST_NEW.equals(data.getColumnType())) {
            Intent intent = new Intent();
            if (data.getFutureProgram() != null && !TextUtils.isEmpty(data.getFutureProgram())) {
                intent.putExtra("futureProgram", data.getFutureProgram());
            }
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, data.getShowmoreLinkvalue());
            TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", context, null);
            params.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
        } else if (TYPE_GROUP_LIST_.equals(data.getShowmoreLinktype())) {//拼团
            // The group-buying list is started directly through the context without going through
            // the intent bus, and it carries no extras.
            Intent intent = new Intent(context, GroupBuyingListActivity.class);
            context.startActivity(intent);
        } else if (TYPE_SECKILL_GOODS_LIST.equals(data.getShowmoreLinktype())) {//秒杀
            Intent intent = new Intent(context, SeckillActivity.class);
            // The seckill page is started through the intent bus with a null route value.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(context, dalsazaIntent);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, 11, so all items of this adapter share one
        // kind of view holder.
        return 11;
    }

    /**
     * Holds every child view of item_model_limittimerush, found once at construction so that
     * binding does no lookups.
     */
    public class ModelFlashBuyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mModelElevenViewLayout;
        public HomePageSectionView sectionView; //板块信息
        public View modeFlashBuyEdge;

        public View mViewLine1;
        public View mViewLine2;

        public LinearLayout view_group_left;
        public LinearLayout view_group_mid;
        public LinearLayout view_group_right;

        public PriceTextView textview_price_left;
        public PriceTextView textview_price_mid;
        public PriceTextView textview_price_right;

        public TextView textview_discount_left;
        public TextView textview_discount_mid;
        public TextView textview_discount_right;

        public ImageView imageview_left;
        public ImageView imageview_mid;
        public ImageView imageview_right;

        public ImageView iv_overseas_purchase_left;
        public ImageView iv_overseas_purchase_mid;
        public ImageView iv_overseas_purchase_right;

        public TextView textview_goods_name_left;
        public TextView textview_goods_name_mid;
        public TextView textview_goods_name_right;
        public LinearLayout ll_root;

        //板块标题与更多控件
        public TextView textview_section_name;
        public LinearLayout view_section_detail_touch;
        public TextView textview_section_detail;

        public RushBuyCountDownTimerView rushTimer;

        public ModelFlashBuyViewHolder(View itemView) {
            super(itemView);
            // The product-row container is bound from the item_model_nine_layout id and is shown
            // or hidden as a whole depending on whether content exists.
            mModelElevenViewLayout = (LinearLayout) itemView.findViewById(R.id.item_model_nine_layout);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);

            modeFlashBuyEdge = itemView.findViewById(R.id.view_modeFlashBuyEdge);

            mViewLine1 = itemView.findViewById(R.id.line1);
            mViewLine2 = itemView.findViewById(R.id.line2);

            view_group_left = (LinearLayout) itemView.findViewById(R.id.view_group_left);
            view_group_mid = (LinearLayout) itemView.findViewById(R.id.view_group_mid);
            view_group_right = (LinearLayout) itemView.findViewById(R.id.view_group_right);

            textview_price_left = (PriceTextView) itemView.findViewById(R.id.textview_price_left);
            textview_price_mid = (PriceTextView) itemView.findViewById(R.id.textview_price_mid);
            textview_price_right = (PriceTextView) itemView.findViewById(R.id.textview_price_right);

            textview_discount_left = (TextView) itemView.findViewById(R.id.textview_discount_left);
            textview_discount_mid = (TextView) itemView.findViewById(R.id.textview_discount_mid);
            textview_discount_right = (TextView) itemView.findViewById(R.id.textview_discount_right);

            imageview_left = (ImageView) itemView.findViewById(R.id.imageview_left);
            imageview_mid = (ImageView) itemView.findViewById(R.id.imageview_mid);
            imageview_right = (ImageView) itemView.findViewById(R.id.imageview_right);

            iv_overseas_purchase_left = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_left);
            iv_overseas_purchase_mid = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_mid);
            iv_overseas_purchase_right = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_right);

            textview_goods_name_left = (TextView) itemView.findViewById(R.id.textview_goods_name_left);
            textview_goods_name_mid = (TextView) itemView.findViewById(R.id.textview_goods_name_mid);
            textview_goods_name_right = (TextView) itemView.findViewById(R.id.textview_goods_name_right);

            // ll_root is bound from the ll_root_auto_video id; binding toggles its visibility
            // through the header rule and attaches the block-tap analytics listener to it.
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root_auto_video);
            textview_section_name = (TextView) itemView.findViewById(R.id.textview_section_name);
            view_section_detail_touch = (LinearLayout) itemView.findViewById(R.id.view_section_detail_touch);
            textview_section_detail = (TextView) itemView.findViewById(R.id.textview_section_detail);
            //限时抢购时间
            rushTimer = (RushBuyCountDownTimerView) itemView.findViewById(R.id.rushTimer);
        }
    }
}
