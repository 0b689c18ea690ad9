/*
 * Renders a home-page module that shows commodities three per row in a grid, one page at a time,
 * with an optional title bar and a button that first cycles through pages and later opens a full
 * list. The constructor splits the module's content list into pages once. onBindViewHolder
 * rebuilds the grid from the page at startIndex. The button's click handler advances startIndex,
 * rebuilds the grid directly, and uses clickCount to decide when the label switches from 换一换 to
 * 更多. notifyUi builds a fresh GridUIView for a page and reports item taps to the navigation helper
 * and to analytics, while the adapter, the click handler and the animation listener all share
 * startIndex and clickCount.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GridUIView;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.ThreeColumnContentListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelThreeCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 功能及用途：3个商品每行模块
 */
public class ThreeCommoditiesEachRowAdapter extends DelegateAdapter.Adapter<ThreeCommoditiesEachRowAdapter.ThreeCommoditiesEachRowViewHolder> {
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Module position on the page, passed to analytics as pagerPostion on every item tap.
     */
    private int mPosition;
    /**
     * Item count returned by getItemCount, fixed at construction.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    /**
     * The module's full content list. Null hides the grid on bind, and its size decides whether
     * the exchange button appears.
     */
    private List<HomeRowContentEntity> mMArrayList;
    /**
     * Page currently drawn. It starts empty and is replaced from mLists on bind and on each 换一换
     * click.
     */
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Counts exchange-button clicks, starting from the caller's value. At 0 the label is reset to
     * 换一换 on bind, and once it passes 2 the label becomes 更多.
     */
    private int clickCount;
    /**
     * Index into mLists of the page being shown. 0 means the first page; onBindViewHolder redraws
     * the grid from this page.
     */
    private int startIndex = 0;
    private final int COMMODITY_NUMBER_PRE_ROW = 3;             // 一行码放3个商品
    private final int DISPLAYED_TOTAL_NUMBER = 6;               // 显示的商品总数为6
    /**
     * Pages produced by JayCommonUtil.splitColumnList with DISPLAYED_TOTAL_NUMBER; startIndex
     * indexes into this list.
     */
    private List<List<HomeRowContentEntity>> mLists;
    private HomeFragment mHomeFragment;

    public ThreeCommoditiesEachRowAdapter(Context context, SingleLayoutHelper singleLayoutHelper,
                                          int count, HomeModelEntity mHomeModelEntity, int position,
                                          HomeNavListBeanEntity mHomeNavListBean, int clickCount, HomeFragment mHomeFragment) {
        mContext = context;
        mLayoutHelper = singleLayoutHelper;
        mCount = count;
        this.mHomeModelEntity = mHomeModelEntity;
        mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.clickCount = clickCount;
        this.mHomeFragment = mHomeFragment;
        mMArrayList = this.mHomeModelEntity.getContentList();
        // The page list is built once here and is only read afterwards, by onBindViewHolder and
        // the click handler.
        mLists = JayCommonUtil.splitColumnList(mMArrayList, DISPLAYED_TOTAL_NUMBER);
    }

    public static final String TYPE_URL = "4497471600020001";          //链接   跳转到原生H5         Key=URL
    public static final String TYPE_KEYWORD = "4497471600020002";      //关键词  搜索               Key=KEYWORD
    public static final String TYPE_CLASSFY = "4497471600020003";      //分类   分类页              Key=分类ID
    public static final String TYPE_GOODSDETIAL = "4497471600020004";   //商品详情  直接进入到商品详情页  Key=PRODUCTID
    public static final String TYPE_TV = "4497471600010010";            //视频
    public static final String TYPE_AD_URL = "4497471600020007";        //广告位跳转url
    public static final String TYPE_AV_LIST = "4497471600020008";        //影音模块中的列表
    public static final String TYPE_GROUP_LIST_ = "4497471600020009";   //拼团列表
    public static final String TYPE_AV_LIST_NEW = "4497471600010016";   //影音模块中的列表
    public static final String TYPE_SECKILL_GOODS_LIST = "4497471600020010";   //限时秒杀

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ThreeCommoditiesEachRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_three_commodities_two_column, parent, false);
        return new ThreeCommoditiesEachRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThreeCommoditiesEachRowViewHolder holder, int position) {
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.view_ModelThreeCommoditiesEachRowEdge); // 模块上边距
        // A null content list takes the else branch, which empties and hides the grid container.
        if (mMArrayList != null) {
            int size = mMArrayList.size();
            holder.item_model_three_commodities_layout.setVisibility(View.VISIBLE);
            final String columnName = mHomeModelEntity.getColumnName();
            // Only this showName value shows the title bar. With any other value the title bar
            // is hidden, but the grid below is still filled.
            if (mHomeModelEntity.getShowName().equals("449746250001")) {
                ViewUtil.setViewVisibility(View.VISIBLE, holder.item_model_three_commodities_title_layout);
                // The exchange button only appears when the list holds more than six items. For
                // example, 7 items shows it and 6 hides it.
                if (size > DISPLAYED_TOTAL_NUMBER) {
                    // A recycled holder keeps the label from its last click, so the icon and arrow
                    // are matched to that label: the spinning icon goes with 换一换 and the arrow
                    // goes with 更多.
                    String content = holder.item_model_three_commodities_exchange.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if ("换一换".equals(content)) {
                            holder.iv_change.setVisibility(View.VISIBLE);
                            holder.view_arrow.setVisibility(View.GONE);
                        } else {
                            holder.iv_change.setVisibility(View.GONE);
                            holder.view_arrow.setVisibility(View.VISIBLE);
                        }
                    }
                    // Before any click the label is forced to 换一换, overriding whatever a recycled
                    // holder showed.
                    if (clickCount ==0) {
                        holder.item_model_three_commodities_exchange.setText("换一换");
                        holder.iv_change.setVisibility(View.VISIBLE);
                    }
                    holder.item_model_three_commodities_exchange.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_change.setVisibility(View.GONE);
                    holder.item_model_three_commodities_exchange.setVisibility(View.GONE);
                }
                // An empty column name hides only the title text; the title bar itself stays
                // visible.
                if (TextUtils.isEmpty(columnName)) {
                    ViewUtil.setViewVisibility(View.GONE, holder.item_model_three_commodities_title);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, holder.item_model_three_commodities_title);
                    holder.item_model_three_commodities_title.setText(columnName);
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, holder.item_model_three_commodities_title_layout); // 不显示时将该布局隐藏
            }
            // A new or recycled holder does not hold the page being shown, so the grid is rebuilt
            // on every bind from the page at startIndex.
            if (mLists != null && mLists.size() > startIndex) {
                mArrayListShow = mLists.get(startIndex);
            }
            // Clearing first keeps a single grid in the container, since notifyUi adds a new
            // GridUIView on each call.
            holder.item_model_three_commodities_layout.removeAllViews();
            notifyUi(mPosition, mHomeModelEntity, mArrayListShow, holder.item_model_three_commodities_layout);
        } else {
            holder.item_model_three_commodities_layout.removeAllViews();
            holder.item_model_three_commodities_layout.setVisibility(View.GONE);
        }
        // The listener is set on every bind, replacing the one from this holder's previous bind.
        holder.item_model_three_commodities_exchange.setOnClickListener(new View.OnClickListener() { //换一换
            @Override
            public void onClick(View v) {
                String string = holder.item_model_three_commodities_exchange.getText().toString().trim();
                // The action follows the label shown, not clickCount: 换一换 moves to the next page
                // and 更多 opens the full column list.
                if ("换一换".equals(string)) {
                    startIndex++;
                    // Wraps to the first page after the last. For example, with 3 pages, index 2
                    // advances to 3, which exceeds 2, so it resets to 0.
                    if (startIndex > (mLists.size() - 1)) {
                        startIndex = 0;
                    }
                    mArrayListShow = mLists.get(startIndex);
                    holder.item_model_three_commodities_layout.removeAllViews();
                    notifyUi(mPosition, mHomeModelEntity, mArrayListShow, holder.item_model_three_commodities_layout);
                } else if ("更多".equals(string)) {
                    Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                    intent.putExtra("columnID", mHomeModelEntity.getColumnID());
                    intent.putExtra("columnName", mHomeModelEntity.getColumnName());
                    mContext.startActivity(intent);
                }
                RecordAgent.onEvent(mContext,"1614");
                // clickCount still holds its value from before this click, because it is
                // incremented at the end. Tracing from 0: clicks one to three each spin the icon.
                // On the third click, clickCount becomes 3 before the 500 ms animation ends, so
                // onAnimationEnd switches the label to 更多, and any later click lands here and
                // keeps 更多.
                if (clickCount > 2) {
                    holder.item_model_three_commodities_exchange.setText("更多");
                    holder.iv_change.setVisibility(View.GONE);
                    holder.view_arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.view_arrow.setVisibility(View.GONE);
                    holder.item_model_three_commodities_exchange.setText("换一换");
                    // 旋转动画
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(500);
                    holder.iv_change.startAnimation(rotateAnimation);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // This runs after clickCount++ has already executed, so it matches the
                            // click that started with clickCount at 2.
                            if (clickCount == 3) {
                                holder.item_model_three_commodities_exchange.setText("更多");
                                holder.iv_change.setVisibility(View.GONE);
                                holder.view_arrow.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                clickCount++;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type.
        return 13;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    /**
     * Holds the views looked up once from item_model_three_commodities_two_column, so binds do not
     * search the view tree again.
     */
    public class ThreeCommoditiesEachRowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout three_commodity_layout;
        public View view_ModelThreeCommoditiesEachRowEdge;
        public RelativeLayout item_model_three_commodities_title_layout;
        public LinearLayout item_model_three_commodities_layout;
        public TextView item_model_three_commodities_title;
        public TextView item_model_three_commodities_exchange;
        public ImageView iv_change;
        public View view_arrow;

        public ThreeCommoditiesEachRowViewHolder(View view) {
            super(view);
            three_commodity_layout = (LinearLayout) view.findViewById(R.id.three_commodity_layout);
            view_ModelThreeCommoditiesEachRowEdge = view.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);
            item_model_three_commodities_title_layout = (RelativeLayout) view.findViewById(R.id.item_model_three_commodities_title_layout);
            item_model_three_commodities_layout = (LinearLayout) view.findViewById(R.id.item_model_three_commodities_layout);
            item_model_three_commodities_title = (TextView) view.findViewById(R.id.item_model_three_commodities_title);
            item_model_three_commodities_exchange = (TextView) view.findViewById(R.id.item_model_three_commodities_exchange);
            iv_change = (ImageView) view.findViewById(R.id.iv_change);
            view_arrow = view.findViewById(R.id.view_arrow);
        }
    }

    /**
     * Builds a new GridUIView from one page with three items per row, appends it to the container
     * and wires item taps. Callers clear the container first, otherwise grids would stack.
     */
    private void notifyUi(final int pagerPostion, final HomeModelEntity mHomeModelEntity, List<HomeRowContentEntity> mArrayListShow, final LinearLayout item_model_three_commodities_layout) {
        GridUIView gridUIview = new GridUIView(mContext);
        LogUtils.e("mArrayListShow", mArrayListShow.size() + "-----");
        gridUIview.initUI(mArrayListShow, COMMODITY_NUMBER_PRE_ROW, ModelThreeCommoditiesEachRow.class.getName(), null);
        item_model_three_commodities_layout.addView(gridUIview);
        gridUIview.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity homeRowContentEntity, int position) {
                // A tap opens the item's target through HomePageSectionView, with position + 1072
                // passed as a string; for example, position 0 gives "1072".
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext, (position + 1072) + "");
                int childIndex = position; // 子模块在父模块中的位置
                // Each grid slot gets its own analytics event ID of 1615 plus the position, so
                // position 2 gives "1617".
                String eventId = (Integer.parseInt("1615") + childIndex) + "";
                RecordAgent.collectAgent(mContext, eventId, pagerPostion, homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(),
                        mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);
            }
        });
    }
}
