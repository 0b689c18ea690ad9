/*
 * Shows the home page's flash-sale block as one vlayout section whose layout comes from the helper
 * passed in. Each bind sets a countdown from the entity's sysTime plus the time elapsed since this
 * adapter was built. It then attaches a fresh horizontal gallery of the entity's content and wires
 * taps on the items, on the "more" cell and on the title row to open a next page. When the
 * countdown finishes, an RxLoadingMessage is posted on RxBus under key 222. One HomeModelEntity is
 * held for the adapter's whole life, so every row it reports binds the same data.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.TvLiveParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.SeckillCountDownTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.SeckillActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.SeckillGalleryAdapter;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.List;

/**
 * The row count comes from the constructor's count, not from the content list, and
 * onBindViewHolder ignores its position argument, so each row shows the same countdown and
 * gallery.
 */
public class ModelSeckillAdapter extends DelegateAdapter.Adapter<ModelSeckillAdapter.ModelSeckillViewHolder> {

    private static final String TAG = "ModelSeckillAdapter";
    private Context mContext;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the caller that builds this adapter decides
     * where and how the block is laid out.
     */
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Reported by getItemCount: zero hides the block, and any value above one repeats the same
     * content in each row.
     */
    private int mCount;
    private HomeModelEntity mHomeModelEntity;


    private int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private int  visibleCount = 0;

    private boolean isNormalGoods = true;

    private HomeFragment mHomeFragment;

    /**
     * Monotonic timestamp taken when the adapter is built. The gap between it and bind time is
     * added to sysTime to estimate the current server time. Unlike the wall clock, it is not moved
     * by changes to the phone's clock.
     */
    private long mLoadElapsedRealtime;

    /**
     * Finds its four views once when it is created, so each bind only sets values and listeners on
     * them.
     */
    static class ModelSeckillViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv_seckillList;
        public LinearLayout ll_title;
        public TextView tv_clockState;
        public SeckillCountDownTimerView countDown;

        public ModelSeckillViewHolder(View view) {
            super(view);
            countDown = (SeckillCountDownTimerView) view.findViewById(R.id.countDown);
            rv_seckillList = (RecyclerView) view.findViewById(R.id.rv_seckillList);
            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            tv_clockState = (TextView) view.findViewById(R.id.tv_clockState);
        }
    }

    public ModelSeckillAdapter(Context mContext, SingleLayoutHelper mLayoutHelper, int mCount, HomeModelEntity mHomeModelEntity, int mPosition, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mHomeFragment=mHomeFragment;
        // Taken together with the entity, because sysTime is the server time at load. If this were
        // taken later, the estimated server time, and with it the countdown, would lag by the
        // difference.
        this.mLoadElapsedRealtime = SystemClock.elapsedRealtime();
        visibleCount = 0;
        this.mContext = mContext;
        this.mLayoutHelper = mLayoutHelper;
        this.mCount = mCount;
        this.mHomeModelEntity = mHomeModelEntity;
        this.mPosition = mPosition;
        this.mHomeNavListBean = mHomeNavListBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelSeckillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LogUtils.e(TAG, "onCreateViewHolder");
        // The row is inflated with the parent for layout params but not attached (false), because
        // RecyclerView attaches it itself.
        return new ModelSeckillViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_model_seckill, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModelSeckillViewHolder holder, int position) {
        // mHomeModelEntity must be non-null: it is dereferenced here before any other use in the
        // bind.
        LogUtils.e(TAG, "onBindViewHolder"+mHomeModelEntity.toString());

        // Styles the countdown for this block: the alarm icon and the note are hidden, and
        // flash-buy backgrounds are set for the time digits and the millisecond digits.
        holder.countDown.setAlarmVisible(false);
        holder.countDown.setTimeBackground(R.drawable.background_flashbuy_timer);
        holder.countDown.setNoteVisible(false);
        holder.countDown.setMescVisiable(R.drawable.background_msec_flashbuy_timer);


            String startTime = mHomeModelEntity.getStartTime();
            String sysTime = mHomeModelEntity.getSysTime();
            // Example: sysTime parses to 10:00:00.000 and the bind runs 5000 ms after the
            // constructor, so nowServer is 10:00:05. With startTime 10:30:00 the first branch sets
            // 1 795 000 ms. With a start already passed and an end at 10:00:04, the second branch
            // clamps the value to 0.
            long nowServer = DateUtil.getTime(sysTime) + (SystemClock.elapsedRealtime() - mLoadElapsedRealtime);
            // When the server clock is still before the start time, the timer counts down to the
            // start ("距开始"). Otherwise it counts toward the end. Both times are compared against
            // the entity's sysTime plus the time elapsed since load, not the device wall clock, so
            // a wrong phone clock does not shift the countdown.
            if(nowServer<DateUtil.getTime(startTime)){
                // The difference is always positive here because the branch is taken only when
                // nowServer is before the start.
                holder.countDown.setTime(DateUtil.getTime(startTime) - nowServer);
                holder.tv_clockState.setText("距开始");
                isNormalGoods=true;
            }else{
                isNormalGoods=false;
                holder.tv_clockState.setText("还剩");
                // Once started, the view gets the milliseconds left until the end time.
                holder.countDown.setTime(Math.max(0L, DateUtil.getTime(mHomeModelEntity.getEndTime()) - nowServer));
            }
            // start() is called on every bind. Because the elapsed time since load is added to
            // sysTime, a rebind restarts the countdown from the current remaining time.
            holder.countDown.start();

        // A new layout manager and gallery adapter are made on every bind, so a recycled holder
        // never keeps an earlier list. The inner list's scroll position is not carried over from
        // one bind to the next.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_seckillList.setLayoutManager(linearLayoutManager);
        List<HomeRowContentEntity> contentList = mHomeModelEntity.getContentList();
        // The gallery gets the "more" link value along with the items; what it shows for an empty
        // content list is decided inside SeckillGalleryAdapter.
        final SeckillGalleryAdapter adapter = new SeckillGalleryAdapter(mContext, contentList, mHomeModelEntity.getShowmoreLinkvalue(), null);
        holder.rv_seckillList.setAdapter(adapter);
        // Item taps and the "more" tap behave the same: both open the page described by the
        // entity's own link fields, not by the tapped item, and record the same event id. Scroll
        // callbacks are ignored.
        adapter.setOnItemClickListener(new SeckillGalleryAdapter.OnItemClickListener() {

            @Override
            public void onScrolled(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position, HomeRowContentEntity homeRowContentEntity) {
                HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                // 记录埋点
                RecordAgent.onEvent(mContext, "2009");

            }

            @Override
            public void onMoreItemClick(int position) {
                HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                // 记录埋点
                RecordAgent.onEvent(mContext, "2009");

            }
        });
        // The listener is set on every bind and whichever branch ran, so completion of either the
        // wait until start or the time left until end triggers the same message.
        holder.countDown.setCountDownComplete(new SeckillCountDownTimerView.CountDownComplete() {



            @Override
            public void completeCountDown() {
                // Sends code 818 with flag true under RxBus key 222; whatever subscribes to that
                // key does the follow-up work, and nothing here waits for it.
                RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
            }
        });
        // 跳转
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link type makes the tap do nothing, not even the event record. A
                // non-empty type that matches none of the checks below is recorded but opens
                // nothing.
                if (!TextUtils.isEmpty(mHomeModelEntity.getShowmoreLinktype())) {
                    // 记录采集信息
                    RecordAgent.onEvent(mContext, "2007");
                    // 1普通链接；
                    if ("4497471600020001".equals(mHomeModelEntity.getShowmoreLinktype())) {
                        // Wap页面
                        Intent intent = new Intent();
                        // Single-top lets an instance already on top of the task take the intent
                        // instead of stacking another copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("url", mHomeModelEntity.getShowmoreLinkvalue());
                        //add attr for share
                        intent.putExtra("isShare", mHomeModelEntity.getIsShare());
                        intent.putExtra("shareTitle", mHomeModelEntity.getShareTitle());
                        intent.putExtra("shareLink", mHomeModelEntity.getShareLink());
                        intent.putExtra("sharePic", mHomeModelEntity.getSharePic());
                        intent.putExtra("shareContent", mHomeModelEntity.getShareContent());
                        // The target is not started here: the intent, tagged with the section
                        // view's class name as its source, is handed to the WAP manager as an
                        // EventSubBus task.
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, mHomeModelEntity.getShowmoreLinkvalue());
                        WapParams params = new WapParams("WAP_MANAGER", "openWap", mContext, null);
                        params.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
                    } else if ("4497471600020002".equals(mHomeModelEntity.getShowmoreLinktype())) {// 2关键字
                        // 搜索关键字
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchkey", mHomeModelEntity.getShowmoreLinkvalue());
                        // The route text is prefixed "searchkey/" here and "category/" in the next
                        // branch, so the two routes differ even when the link value is the same.
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "searchkey/" + mHomeModelEntity.getShowmoreLinkvalue());
                        IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                    } else if ("4497471600020003".equals(mHomeModelEntity.getShowmoreLinktype())) {//3分类
                        // 搜索关键字
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        intent.putExtra("searchkey", mHomeModelEntity.getShowmoreLinkvalue());
                        intent.putExtra("categoryOrBrand", "category");// 分类
                        intent.putExtra("categoryCode", mHomeModelEntity.getCategoryCode());
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, "category/" + mHomeModelEntity.getShowmoreLinkvalue());
                        IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                    } else if ("4497471600020004".equals(mHomeModelEntity.getShowmoreLinktype())) {// 4商品ID
                        // 商品详情
                        Intent intent = new Intent();
                        // The link value is used as the product number. The intent has no target
                        // class; the product-detail manager that receives the task opens it.
                        intent.putExtra("goodsNum", mHomeModelEntity.getShowmoreLinkvalue());
                        // 设置来源
                        intent.putExtra("from", GlobalValue.FROM_HOME);

                        ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                        productParams.setDalsazaIntent(new DalsazaIntent(HomePageSectionView.class.getName(), intent, mHomeModelEntity.getShowmoreLinkvalue()));
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);

                    }else if ("4497471600010010".equals(mHomeModelEntity.getColumnType()) || "4497471600010016".equals(mHomeModelEntity.getColumnType())) {
                        Intent intent = new Intent();
                        // The extra is added only when the entity has a non-empty future program,
                        // so the TV screen sees it as absent otherwise.
                        if (!(mHomeModelEntity.getFutureProgram() == null) && !TextUtils.isEmpty(mHomeModelEntity.getFutureProgram())) {
                            intent.putExtra("futureProgram", mHomeModelEntity.getFutureProgram());
                        }

                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, mHomeModelEntity.getShowmoreLinkvalue());
                        TvLiveParams params = new TvLiveParams("TVLIVE_MANAGER", "OPEN_TV_LIVE", mContext, null);
                        params.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("TVLIVE_MANAGER", params);
                    } else if ("4497471600020009".equals(mHomeModelEntity.getShowmoreLinktype())) {// 拼团列表
                        // Started directly on the context, unlike the other branches, which go
                        // through IntentBus or EventSubBus.
                        mContext.startActivity(new Intent(mContext, GroupBuyingListActivity.class));

                    }else if ("4497471600020010".equals(mHomeModelEntity.getShowmoreLinktype())) {// 限时抢购列表
                        Intent intent = new Intent(mContext, SeckillActivity.class);
                        // The route argument is null here because this list needs no link value.
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(HomePageSectionView.class.getName(), intent, null);
                        IntentBus.getInstance().startActivity(mContext, dalsazaIntent);

                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The same view type is returned for every row. RecyclerView reuses holders by view type,
        // so this number has to differ from the types used by the other module adapters (the TV
        // block uses 16).
        return 22;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

}
