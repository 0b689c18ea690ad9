/*
 * Binds one home-page block for a group-buying module held in a HomeModelEntity. The block has a
 * countdown and a remaining-days label built from the module's system and end times, an optional
 * title row whose more-link opens the group-buying list, and an auto-scrolling pager of goods
 * pages, four goods to a page, with a row of dot indicators. onBindViewHolder builds a fresh list
 * of page views, fills it through createScrollView once per page, and then hands it to
 * initPagerInfo, so the pages exist before the pager gets its adapter. The field oldPosition is
 * shared between the page-change listener and later binds, which use it to restore the highlighted
 * dot.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingFreeCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.BaseViewPagerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingListActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupBuyingFreeAdapter extends DelegateAdapter.Adapter< GroupBuyingFreeAdapter.GroupBuyingFreeViewHolder> {
    /**
     * Number of items this block reports, supplied by the caller and returned unchanged by
     * getItemCount.
     */
    private final int mCount;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final SingleLayoutHelper mSingleLayoutHelper;
    private final HomeModelEntity mHomeModelEntity;
    private final HomeNavListBeanEntity mHomeNavListBean;
    private final int mPosition;
    private final int mClickCount;
    /**
     * Its activity is the Glide context for goods images, so the fragment must be attached when
     * pages are built.
     */
    private HomeFragment mHomeFragment;
    /**
     * Page views for the current pager. A new list is made on each bind, and createScrollView
     * appends one view per page to it.
     */
    private List<View> mListViewPagerContaier;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the highlighted dot. onPageSelected writes it and the next bind reads it, so a
     * rebind highlights the dot last shown, as long as that index is still below the new dot
     * count.
     */
    private int oldPosition = 0;
    /**
     * Layout params shared by every dot view created in one bind; the left margin of 18 is in raw
     * pixels, not dp.
     */
    private LinearLayout.LayoutParams params;

    public GroupBuyingFreeAdapter(Context context, SingleLayoutHelper singleLayoutHelper, int count,
                                  HomeModelEntity dataEntity, int Position, HomeNavListBeanEntity homeNavListBean, int clickCount, HomeFragment homeFragment) {
        mContext = context;
        mSingleLayoutHelper = singleLayoutHelper;
        mCount = count;
        mHomeModelEntity = dataEntity;
        mPosition = Position;
        mHomeNavListBean = homeNavListBean;
        mClickCount = clickCount;
        mHomeFragment=homeFragment;

        // Kept for createScrollView, which inflates one cell per good into a page.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper comes from the caller, so where this block sits in the vlayout is decided
        // outside this class.
        return mSingleLayoutHelper;
    }

    @Override
    public GroupBuyingFreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_group_buying_free, parent, false);
        return new GroupBuyingFreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupBuyingFreeViewHolder holder, int position) {
        // The bind body runs only when the holder has not yet been bound with this module data,
        // which is tracked through the item view's tag. A holder rebound with the same data keeps
        // its views as they were.
        if(holder.itemView.getTag() != mHomeModelEntity){

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 18;
            String sysTime = mHomeModelEntity.getSysTime();
            String endTime = mHomeModelEntity.getEndTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = null;
            // A ParseException from this point on is swallowed, so the days label and the
            // countdown keep whatever they showed before and the bind carries on with the title
            // and pager.
            try {
                // restDays is the interval returned for sysTime and endTime, and it is shown with the day
                // suffix, so it is treated as a whole number of days. The start time is then
                // endTime minus restDays days, e.g. restDays = 3 gives endTime minus 259,200,000 ms.
                long restDays = TimeUtils.caculateIntervalTime(sysTime,endTime);
                endDate = format.parse(endTime);
                // The multiplication runs in long because restDays is long, so large day counts do not
                // overflow int.
                long startMillis = endDate.getTime()-(60*60*24)*1000*restDays;
                String startTime = format.format(new Date(startMillis));
                LogUtils.e("duringTime",startTime);
                holder.tv_restDay.setText(restDays+"天");
                holder.countDown.setTime("",startTime,sysTime);
                holder.countDown.start();
            } catch (ParseException e) {
            }
            //每行边缘
            ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.view_ModelThreeCommoditiesEachRowEdge);
        if(mHomeModelEntity!=null){
            // Only this show-name code gets the title row; any other value hides both the title
            // row and the more-link.
            if(mHomeModelEntity.getShowName().equals("449746250001")){
                holder.rl_title.setVisibility(View.VISIBLE);
                String columnName = mHomeModelEntity.getColumnName();
                //标题
                if(TextUtils.isEmpty(columnName)){
                    holder.tv_column.setVisibility(View.GONE);
                }else{
                    holder.tv_column.setVisibility(View.VISIBLE);
                    holder.tv_column.setText(columnName);
                }
                String showmoreTitle = mHomeModelEntity.getShowmoreTitle();
                if(!TextUtils.isEmpty(showmoreTitle)){
                    holder.ll_detail.setVisibility(View.VISIBLE);
                    holder.item_model_three_commodities_exchange.setText(showmoreTitle);
                    holder.ll_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The more-link starts the group-buying list with no extras.
                            mContext.startActivity(new Intent(mContext, GroupBuyingListActivity.class));
                        }
                    });
                }else{
                    holder.ll_detail.setVisibility(View.GONE);
                }
            }else{
                holder.rl_title.setVisibility(View.GONE);
                holder.ll_detail.setVisibility(View.GONE);
            }
            //轮播图容器
            mListViewPagerContaier = new ArrayList<>();
            // Each bind makes a new list and a new pager adapter for it; createScrollView adds
            // pages to that list and calls notifyDataSetChanged on this adapter.
            final BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
            int windowWidth = DeviceUtils.getWindowWidth(mContext);

            if (mListViewPagerContaier != null) {
                mListViewPagerContaier.clear();
                adapter.notifyDataSetChanged();
            } else {
                mListViewPagerContaier = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
            List<HomeRowContentEntity> contentList = mHomeModelEntity.getContentList();
            // Pages of four goods, rounded up, e.g. 9 goods give 3 pages. Math.ceil on the int
            // result changes nothing. A null content list gives no pages.
            int rowCount = contentList == null ? 0 : contentList.size()%4==0?contentList.size()/4:(contentList.size()/4)+1;
            int pageCount = (int) Math.ceil(rowCount);
            // Old dots are removed first, so a rebind does not stack a second row; with one page
            // or none, no dots are added.
            holder.ll_goodsdetail_points.removeAllViews();
            if (pageCount>1){
                // A pageCount above 1 means at least five goods, so this branch always gets the
                // 160 dp height. The else branch uses 150 dp, or 0 with no goods, which collapses
                // the pager area.
                int bannerHeight = 0;
                if(mHomeModelEntity.getContentList()!=null&&mHomeModelEntity.getContentList().size()>0){
                    bannerHeight = DensityUtil.dip2px(mContext, 160);
                }
                holder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, bannerHeight));
                holder.ll_goodsdetail_points.setVisibility(View.VISIBLE);
                // One dot per page, each starting as a disabled circle; for example, 9 goods give
                // 3 dots.
                for (int j = 0; j < pageCount; j++) {
                    ImageView iv = new ImageView(mContext);
                    iv.setBackgroundResource(R.drawable.details_circle);
                    iv.setLayoutParams(params);
                    iv.setEnabled(false);
                    holder.ll_goodsdetail_points.addView(iv);
                }
                // If oldPosition is at or beyond the new dot count, getChildAt returns null and no
                // dot is highlighted until the first page change.
                if(holder.ll_goodsdetail_points.getChildAt(oldPosition)!=null){
                    holder.ll_goodsdetail_points.getChildAt(oldPosition).setBackgroundResource(R.drawable.details_rec);
                }
            }else{
                int bannerHeight = 0;
                if(mHomeModelEntity.getContentList()!=null&&mHomeModelEntity.getContentList().size()>0){
                    bannerHeight = DensityUtil.dip2px(mContext, 150);
                }
                holder.rl_autoLayout.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, bannerHeight));
                holder.ll_goodsdetail_points.setVisibility(View.GONE);
            }
            // Page j holds goods 4j to 4j+3, matching pageCount above.
            List<List<HomeRowContentEntity>> pages = JayCommonUtil.splitColumnList(contentList, 4);
            if(mHomeModelEntity!=null&&mHomeModelEntity.getContentList()!=null&&mHomeModelEntity.getContentList().size()>0){
                // With no goods nothing is built and the pager gets no adapter. The pageCount == 1 branch
                // does the same as one round of the loop.
                if (pageCount==1){
                    createScrollView(adapter, 0, pages.get(0), mHomeModelEntity);
                }else{
                    for (int j = 0; j < pageCount; j++) {
                        createScrollView(adapter, j, pages.get(j), mHomeModelEntity);
                    }
                }
                // Runs only when there are goods. pageCount is passed on so that the start page
                // and the dot mapping line up with the pages built above.
                initPagerInfo(holder.vp_autoScroll, adapter, holder.ll_goodsdetail_points, pageCount);
            }
        }
        holder.itemView.setTag(mHomeModelEntity);
        // The listener is set whenever the bind body runs. The event it sends when the countdown ends
        // is picked up elsewhere through the bus.
        holder.countDown.setCountDownComplete(new GroupBuyingFreeCountDownTimerView.CountDownComplete() {
            @Override
            public void completeCountDown() {
                RxBus.getInstance().send(222,new RxLoadingMessage(818,true));
            }
        });
        }


    }

    /**
     * Builds one pager page from a sublist of goods and appends it to mListViewPagerContaier, so
     * that list must be set before this runs. Each cell gets a quarter of the screen width; for
     * example, a 1080 px screen gives 270 px per cell, so four fit across a page. pageIndex is not
     * read here, and a page's place comes only from the order of calls.
     */
    private void createScrollView(final BaseViewPagerAdapter adapter, int pageIndex, List<HomeRowContentEntity> contentList, final HomeModelEntity dataEntity){
        View inflate = View.inflate(mContext, R.layout.item_group_buying_free, null);
        LinearLayout  ll_goods = inflate.findViewById(R.id.ll_goods);
        for (int j = 0; j < contentList.size(); j++) {
            View goodsInfo = mLayoutInflater.inflate(R.layout.item_group_buying_free_goods, ll_goods, false);
            ImageView iv_pic = goodsInfo.findViewById(R.id.iv_pic);
            PriceTextView tv_sellPrice = goodsInfo.findViewById(R.id.tv_sellPrice);
            PriceTextView ll_marketPrice = goodsInfo.findViewById(R.id.ll_marketPrice);
            LinearLayout rl_root_auto_video = goodsInfo.findViewById(R.id.ll_root_auto_video);
            // The cast expects the cell root to sit in a LinearLayout in its layout; any other
            // layout params would throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_root_auto_video.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext) / 4;
            rl_root_auto_video.setLayoutParams(lp);
            HomeRowContentEntity contentEntity = contentList.get(j);
            //图片
            Glide.with(mHomeFragment.getActivity()).load(contentEntity.getProductInfo().getMainpicUrl()).transform(new GlideRoundTransform(mContext,5)).into(iv_pic);
            //市场价
            ll_marketPrice.setPriceText(contentEntity.getProductInfo().getMarkPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
            //现价
            tv_sellPrice.setPriceText(contentEntity.getProductInfo().getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);
            ll_goods.addView(goodsInfo);
            // The listener captures this entry, so each cell opens the detail screen with its own
            // product code under the extra key goodsNum.
            rl_root_auto_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    intent.putExtra("goodsNum",contentEntity.getProductInfo().getProductCode());
                    mContext.startActivity(intent);
                }
            });

        }
        // Pages are appended in call order, and that order alone gives page j its position in the
        // pager.
        mListViewPagerContaier.add(inflate);
        adapter.notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return mCount;
    }


    /**
     * Looks up the row's views once per inflated item. It is a static nested class, so it keeps no
     * reference to the adapter.
     */
    public static class GroupBuyingFreeViewHolder extends RecyclerView.ViewHolder {
        //每行 上下配置区域
        public View view_ModelThreeCommoditiesEachRowEdge;
        public RelativeLayout rl_title;
        public LinearLayout ll_detail;
        public TextView tv_column;
        public TextView tv_restDay;

        public GroupBuyingFreeViewHolder(View itemView) {
            super(itemView);
            //每行 上下配置区域
            view_ModelThreeCommoditiesEachRowEdge =itemView.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);
            rl_title =  itemView.findViewById(R.id.rl_title);
            ll_detail =  itemView.findViewById(R.id.ll_detail);
            tv_column =  itemView.findViewById(R.id.tv_column);
            vp_autoScroll =  itemView.findViewById(R.id.vp_autoScroll);
            rl_autoLayout =  itemView.findViewById(R.id.rl_auto);
            ll_goodsdetail_points =  itemView.findViewById(R.id.ll_goodsdetail_points);
            tv_restDay =  itemView.findViewById(R.id.tv_restDay);
            countDown =  itemView.findViewById(R.id.countDown);
            ll_detail =  itemView.findViewById(R.id.ll_detail);
            item_model_three_commodities_exchange =  itemView.findViewById(R.id.item_model_three_commodities_exchange);
        }
        //更 多
        public TextView item_model_three_commodities_exchange;
        public RelativeLayout rl_autoLayout;
        public AutoScrollViewPager vp_autoScroll;
        public LinearLayout ll_goodsdetail_points;
        public GroupBuyingFreeCountDownTimerView countDown;
    }

    /**
     * 初始化广告信息
     *
     * @param viewPager
     * @param mAdapter
     */
    private void initPagerInfo(final AutoScrollViewPager viewPager, BaseViewPagerAdapter mAdapter, final LinearLayout mViewPageIntercepet, final int pageCount) {
        // With several pages the pager starts at pageCount*100, a page far from zero, which leaves room to
        // page backwards. The dots use position modulo the dot count, and pageCount*100 modulo pageCount is 0, so
        // the first dot matches the first page.
        viewPager.setAdapter(mAdapter);
        // With one page the pager stays on oldPosition; with more pages, the next call replaces
        // that start page.
        viewPager.setCurrentItem(oldPosition);
        if(pageCount>1){
            viewPager.setCurrentItem(pageCount*100);
        }
        // The interval and touch settings are applied, and scrolling is started, only after the
        // adapter and the start page are in place.
        viewPager.setInterval(5000);
        viewPager.setStopScrollWhenTouch(false);
        viewPager.startAutoScroll();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With a single page the dot row has no children, so page changes leave it
                // untouched.
                if (mViewPageIntercepet.getChildCount() > 0) {
                    // The position is folded onto the dot count; for example, 3 pages and position
                    // 301 give dot 1. The chosen index is saved to oldPosition for the next bind.
                    int currentPosition = position % mViewPageIntercepet.getChildCount();
                    for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                        if (i == currentPosition) {
                            oldPosition = currentPosition;
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_rec);
                        } else {
                            mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_circle);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed type, so onCreateViewHolder ignores viewType.
        return 24;
    }
}
