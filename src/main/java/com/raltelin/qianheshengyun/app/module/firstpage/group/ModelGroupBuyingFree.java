/*
 * Builds a home-page block for free group buying: a header with an optional title and a "more"
 * link, a countdown to the event end, and an auto-scrolling pager whose pages hold product tiles
 * sized four to a screen width. onModelCreate must run first, because it stores the Context and
 * LayoutInflater that the attach and page-building code uses. getGroupViewCreate inflates the
 * layout and starts the countdown. onGroupViewAttach fills the header, works out the page count,
 * draws indicator dots, builds each page through createScrollView and passes the pages to
 * initPagerInfo. The field oldPosition links the dot drawing in onGroupViewAttach to the page
 * listener, so the highlighted dot carries over to the next bind.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.app.Activity;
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

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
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
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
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

/**
 * 首页Item的模板 团购免单
 */
public class ModelGroupBuyingFree implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Page views given to the pager adapter. A new list is made on every attach, and
     * createScrollView fills it in the order it is called.
     */
    private List<View> mListViewPagerContaier;

    /**
     * One params object, with a left margin of 18 pixels, is shared by every indicator dot so the
     * dots are spaced evenly.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Index of the last highlighted dot. onPageSelected writes it and the next attach reads it. It
     * is never reset, so it can be larger than the new dot count; the null check at the highlight
     * step covers that case.
     */
    private int oldPosition = 0;

    /**
     * Set only in onModelCreate. startActivity calls and tile inflation use these fields, so
     * attach and page building need onModelCreate to have run first.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Its Activity is the Glide target, so image loads are tied to that Activity.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    private HomeNavListBeanEntity mHomeNavListBean;

    public ModelGroupBuyingFree(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment fragment) {
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity entity, LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated with a null parent, so the layout params of the XML root are not applied at
        // this point.
        View view = layoutInflater.inflate(R.layout.item_model_group_buying_free, null);
        GroupBuyingFreeCountDownTimerView countDown = (GroupBuyingFreeCountDownTimerView) ViewHolder.get(view, R.id.countDown);
        TextView tv_restDay = (TextView) ViewHolder.get(view, R.id.tv_restDay);
        // 获取时间差（separatetime）
        String systemTime = entity.getSysTime();
        String endEventTime = entity.getEndTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If either time string fails to parse, the day text and the countdown stay as inflated.
        try {
            // The result is used as a whole number of days: it is shown with a day suffix and
            // multiplied by the milliseconds in a day below.
            long seperatetime = TimeUtils.caculateIntervalTime(systemTime, endEventTime);//活动结束和现在系统时间时间差——剩余天数
            Date date = simpleDateFormat.parse(endEventTime);//Time类型的时间
            // Steps back from the end time by the day count to get the countdown start. With 3
            // days the start is 3 × 86,400,000 = 259,200,000 ms before the end. Because
            // seperatetime is a long, the product is computed in long arithmetic and does not
            // overflow an int.
            Date beginTime = new Date(date.getTime() - seperatetime * 24 * 60 * 60 * 1000);//开始时间
            String duringTime = simpleDateFormat.format(beginTime);//倒计时开始时间
            LogUtils.e("duringTime", duringTime);
            tv_restDay.setText(seperatetime + "天");
            // The countdown receives the derived start, the server's current time and an empty
            // first argument. start is called only after these times are set.
            countDown.setTime("", duringTime, systemTime);
            countDown.start();
        } catch (ParseException e) {
        }

        return view;
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity entity, View view) {
        View view_TopEdge = ViewHolder.get(view, R.id.view_ModelThreeCommoditiesEachRowEdge);
        RelativeLayout rl_title = (RelativeLayout) ViewHolder.get(view, R.id.rl_title);
        LinearLayout ll_detail = (LinearLayout) ViewHolder.get(view, R.id.ll_detail);
        TextView tv_column = (TextView) ViewHolder.get(view, R.id.tv_column);
        AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) ViewHolder.get(view, R.id.vp_autoScroll);
        final BaseViewPagerAdapter adapter;
        RelativeLayout rl_auto = (RelativeLayout) ViewHolder.get(view, R.id.rl_auto);
        LinearLayout mViewPageIntercepet = (LinearLayout) ViewHolder.get(view, R.id.ll_goodsdetail_points);
        GroupBuyingFreeCountDownTimerView countDown = (GroupBuyingFreeCountDownTimerView) ViewHolder.get(view, R.id.countDown);
        TextView tv_exchange = (TextView) ViewHolder.get(view, R.id.item_model_three_commodities_exchange);

        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 18;

        ModelSettingsUtil.settingModelTopEdge(entity, view_TopEdge);

        if (entity != null) {//存在数据
            // The title row appears only when showName equals this exact code. Any other value
            // hides both the title row and the "more" link.
            if (entity.getShowName().equals("449746250001")) {//是否展示title
                rl_title.setVisibility(View.VISIBLE);
                String columnName = entity.getColumnName();//栏目标题
                if (TextUtils.isEmpty(columnName)) {//栏目标题不存在
                    tv_column.setVisibility(View.GONE);
                } else {
                    tv_column.setVisibility(View.VISIBLE);
                    tv_column.setText(columnName);
                }
                String showmoreTitle = entity.getShowmoreTitle();//右边文字标题
                if (!TextUtils.isEmpty(showmoreTitle)) {//右边文字标题存在
                    ll_detail.setVisibility(View.VISIBLE);
                    tv_exchange.setText(showmoreTitle);//右边显示showmoreTitle
                    ll_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link always opens the group-buying list, whatever text
                            // showmoreTitle holds.
                            mContext.startActivity(new Intent(mContext, GroupBuyingListActivity.class));
                        }
                    });
                } else {
                    ll_detail.setVisibility(View.GONE);
                }
            } else {
                rl_title.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
            }

            // A fresh list and adapter on every attach, so pages from an earlier bind are dropped
            // rather than added to.
            mListViewPagerContaier = new ArrayList<>();
            adapter = new BaseViewPagerAdapter(mListViewPagerContaier, mContext);
            /**
             * 初始化autoSrcollViewPager
             */
            int deviceWidth = DeviceUtils.getWindowWidth(mContext);
            if (mListViewPagerContaier != null) {
                mListViewPagerContaier.clear();
                adapter.notifyDataSetChanged();
            } else {
                mListViewPagerContaier = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
            List<HomeRowContentEntity> contentList = entity.getContentList() != null
                    ? entity.getContentList() : new ArrayList<HomeRowContentEntity>();
            int pageSize;

            // Integer division already truncates, so Math.ceil does nothing here. The page count
            // comes from the remainder check instead: 8 items give 8 / 4 = 2 pages, and 9 items
            // give 9 / 4 + 1 = 3 pages. An empty list gives 0 pages, which goes to the single-page
            // branch below. A null content list is treated as an empty list here.
            if (contentList.size() % 4 == 0) {
                pageSize = (int) (Math.ceil(contentList.size() / 4));
            } else {
                pageSize = (int) (Math.ceil(contentList.size() / 4)) + 1;
            }
            // Clears the dots left by an earlier attach, so the dot count matches pageSize each
            // time.
            mViewPageIntercepet.removeAllViews();
            if (pageSize > 1) {
                // The height stays zero when there is no content, which collapses the pager area.
                // With content the multi-page layout is 160dp, 10dp taller than in the single-page
                // branch.
                int imgHeight = 0;
                if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                    imgHeight = DensityUtil.dip2px(mContext, 160);
                }
                rl_auto.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, imgHeight));
                mViewPageIntercepet.setVisibility(View.VISIBLE);
                // 添加轮播点
                for (int i = 0; i < pageSize; i++) {
                    // 创建多个轮播点（view）
                    ImageView localImageView = new ImageView(mContext);
                    localImageView.setBackgroundResource(R.drawable.details_circle);// 创建默认点
                    localImageView.setLayoutParams(params);
                    localImageView.setEnabled(false);// 禁用当前ImageView
                    mViewPageIntercepet.addView(localImageView);// 将轮播点加入到LinearLayout中
                }
                // oldPosition may come from a bind with more pages. getChildAt returns null for an
                // index out of range, for example oldPosition 2 with 2 dots, and then no dot is
                // highlighted.
                if (mViewPageIntercepet.getChildAt(oldPosition) != null)
                    mViewPageIntercepet.getChildAt(oldPosition).setBackgroundResource(R.drawable.details_rec);
            } else {
                int imgHeight = 0;
                if (entity.getContentList() != null && entity.getContentList().size() > 0) {
                    imgHeight = DensityUtil.dip2px(mContext, 150);
                }
                rl_auto.setLayoutParams(new LinearLayout.LayoutParams(deviceWidth, imgHeight));
                // A single page has no dots. onPageSelected then finds no children and returns
                // early.
                mViewPageIntercepet.setVisibility(View.GONE);
            }
            /**
             * 加载ViewPager --- 分割list集合
             */
            List<List<HomeRowContentEntity>> pages = JayCommonUtil.splitColumnList(contentList, 4);
            // Pages are built only when content exists. An empty list never reaches pages.get, and
            // initPagerInfo is not called.
            if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
                // 当只有一页的时候，特殊处理
                if (pageSize == 1) {
                    // pageSize is 1 only for one to four items, so only the first split list is
                    // used.
                    createScrollView(adapter, 0, pages.get(0), entity);
                } else {
                    // Reads the split lists at indices 0 to pageSize - 1, so the split must return
                    // at least pageSize lists.
                    for (int i = 0; i < pageSize; i++) {
                        // 在viewpager中添加子页（每页4个元素，1行4列的格式） --- 列出
                        createScrollView(adapter, i, pages.get(i), entity);
                    } // end for
                }
                // 初始化viewpager信息
                initPagerInfo(autoScrollViewPager, adapter, mViewPageIntercepet, pageSize);
            }
        }

        // Registered even when entity is null. When the countdown ends, it posts a loading message
        // with fixed codes on RxBus.
        countDown.setCountDownComplete(new GroupBuyingFreeCountDownTimerView.CountDownComplete() {
            @Override
            public void completeCountDown() {
                RxBus.getInstance().send(222,
                        new RxLoadingMessage(818, true)
                );
            }
        });
    }

    /**
     * 创建一页的ScrollView
     */
    private void createScrollView(BaseViewPagerAdapter adapter, int position, List<HomeRowContentEntity> homeRowContentEntities,
                                  HomeModelEntity entity) {

        // One pager page. Its ll_goods container gets one tile for each entity passed in.
        View item_model_group_buying = View.inflate(mContext, R.layout.item_group_buying_free, null);
        LinearLayout ll_goods = (LinearLayout) item_model_group_buying.findViewById(R.id.ll_goods);
        for (int i = 0; i < homeRowContentEntities.size(); i++) {
            // attachToRoot is false, so the tile is returned with ll_goods-type layout params and
            // can be set up before the explicit addView.
            View view = mLayoutInflater.inflate(R.layout.item_group_buying_free_goods, ll_goods, false);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            PriceTextView tv_sellPrice = (PriceTextView) view.findViewById(R.id.tv_sellPrice);
            PriceTextView ll_marketPrice = (PriceTextView) view.findViewById(R.id.ll_marketPrice);
            LinearLayout ll_root_auto_video = (LinearLayout) view.findViewById(R.id.ll_root_auto_video);
            RelativeLayout rl_icon = (RelativeLayout) view.findViewById(R.id.rl_icon);
            LinearLayout ll_label = (LinearLayout) view.findViewById(R.id.ll_label);
            ImageView iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_root_auto_video.getLayoutParams();
            // Each tile takes a quarter of the screen width, so four fill a page. On a 1080px
            // screen each tile is 270px.
            lp.width = ScreenUtils.getScreenWidth(mContext) / 4;
            ll_root_auto_video.setLayoutParams(lp);

            final HomeRowContentEntity homeRowContentEntity = homeRowContentEntities.get(i);

            // measure(0, 0) passes UNSPECIFIED specs, which gives the icon area its natural size
            // before layout. Until it is measured, getMeasuredWidth returns 0. These sizes are
            // passed to the label helper.
            rl_icon.measure(0, 0);
            // The cast needs mContext to be an Activity; any other Context type throws
            // ClassCastException.
            CornerLableUtil.setColumnLabels((Activity) mContext, homeRowContentEntity.getLabelsInfo(),
                    ll_label, iv_indicator, rl_icon.getMeasuredWidth(), rl_icon.getMeasuredHeight());

            // Images load through the fragment's Activity with corners of radius 5.
            Glide.with(mGroupAdapterHomeFragment.getActivity()).load(homeRowContentEntity.getProductInfo().getMainpicUrl()).
                    transform(new GlideRoundTransform(mContext, 5)).into(iv_pic);
            //非会员价格
            ll_marketPrice.setPriceText(homeRowContentEntity.getProductInfo().
                    getMarkPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
            //会员价格
            tv_sellPrice.setPriceText(homeRowContentEntity.getProductInfo().
                    getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), false);

            // Tiles are added in list order.
            ll_goods.addView(view);
            ll_root_auto_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                    // The final homeRowContentEntity is captured per iteration, so each tile opens
                    // its own product code.
                    intent.putExtra("goodsNum",homeRowContentEntity.getProductInfo().getProductCode());
                    mContext.startActivity(intent);
                }
            });
        }
        // Pages are appended, so the order of calls from onGroupViewAttach sets the page order.
        mListViewPagerContaier.add(item_model_group_buying);
        // Notifying after each page keeps the adapter's count in step with the list as it grows.
        adapter.notifyDataSetChanged();
    }

    /**
     * viewpager页面切换之后的状态改变
     *
     * @param mViewPageIntercepet  ：轮播点
     */
    private void initPagerInfo(final AutoScrollViewPager mAutoScrollViewPager, final BaseViewPagerAdapter adapter, final LinearLayout mViewPageIntercepet, final int pageSize) {
        mAutoScrollViewPager.setAdapter(adapter);
        // Starts at oldPosition. With several pages it then jumps to pageSize × 100, a multiple of
        // pageSize that maps to the first dot: with 3 pages the item is 300, and 300 % 3 = 0.
        mAutoScrollViewPager.setCurrentItem(oldPosition);
        if (pageSize > 1) {
            mAutoScrollViewPager.setCurrentItem(pageSize * 100);
        }
        // Automatic advance uses an interval of 5000, and touches do not stop the scrolling.
        mAutoScrollViewPager.setInterval(5000);
        //设置点击时是否停止滚动 false:不停止
        mAutoScrollViewPager.setStopScrollWhenTouch(false);
        mAutoScrollViewPager.startAutoScroll();
        mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a modulo by zero. In the single-page case the dot container was
                // emptied, and position % 0 would throw ArithmeticException.
                if (mViewPageIntercepet.getChildCount() <= 0) {
                    return;
                }
                // Maps the pager position to a dot index: position 301 with 3 dots gives 1.
                int setpagepos = position % mViewPageIntercepet.getChildCount();
                for (int i = 0; i < mViewPageIntercepet.getChildCount(); i++) {
                    if (i == setpagepos) {
                        // Stored so the next attach highlights this dot again.
                        oldPosition = setpagepos;
                        mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_rec);
                    } else {
                        mViewPageIntercepet.getChildAt(i).setBackgroundResource(R.drawable.details_circle);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier for this template type. It does not depend on the entity being shown.
        return "4497471600010024";
    }
}
