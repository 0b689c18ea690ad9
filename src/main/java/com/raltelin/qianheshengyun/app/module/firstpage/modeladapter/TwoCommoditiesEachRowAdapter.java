/*
 * Shows a home module's goods in a grid with two per row and four per page, with an optional title
 * bar whose label either pages or opens a full list. The constructor splits the content list into
 * groups of four. Each bind draws the group at startIndex by having notifyUi add a fresh
 * GridUIView. The label's click handler moves startIndex forward with wraparound while it reads
 * 换一换. Once clickCount passes a threshold, the label switches to 更多, which opens
 * ThreeColumnContentListActivity. startIndex, clickCount and mArrayListShow live on the adapter,
 * so they persist across binds and recycled holders.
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
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTwoCommoditiesEachRow;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品每行 两个商品适配器(换一换、更多)
 */

public class TwoCommoditiesEachRowAdapter extends DelegateAdapter.Adapter<TwoCommoditiesEachRowAdapter.TwoCommoditiesEachRowViewHolder> {

    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private int mPosition;//父位置
    private HomeNavListBeanEntity mHomeNavListBean;

    /**
     * Number of label clicks so far, seeded from the constructor's count2; it decides whether the
     * label reads 换一换 or 更多.
     */
    private int clickCount;

    /**
     * 每行展示商品个数
     */
    private final int COMMODITY_NUMBER_PRE_ROW = 2;
    /**
     * Items per page: 2 per row * 2 rows = 4.
     */
    private final int DISPLAYED_TOTAL_NUMBER = COMMODITY_NUMBER_PRE_ROW * 2;

    /**
     * Pages of goods built in the constructor; stays null when the content list is null or empty.
     */
    private List<List<HomeRowContentEntity>> mLists;
    private List<HomeRowContentEntity> mArrayListShow = new ArrayList<>();

    private List<HomeRowContentEntity> mMArrayList;

    /**
     * Index of the page currently shown in mLists; it wraps back to 0 after the last page.
     */
    private int startIndex = 0;
    private HomeFragment mHomeFragment;


    public TwoCommoditiesEachRowAdapter(Context context, SingleLayoutHelper helper, int count, HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, int count2, HomeFragment homeFragment) {
        mContext = context;
        mLayoutHelper = helper;
        mCount = count;
        mHomeModelEntity = homeModelEntity;
        mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.clickCount = count2;
        this.mHomeFragment = homeFragment;

        mMArrayList = mHomeModelEntity.getContentList();
        if (mMArrayList != null && mMArrayList.size() > 0) {
            // Splits the content list into groups using DISPLAYED_TOTAL_NUMBER (4), once, at
            // construction.
            mLists = JayCommonUtil.splitColumnList(mMArrayList, DISPLAYED_TOTAL_NUMBER);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TwoCommoditiesEachRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_three_commodities_two_column, parent, false);
        return new TwoCommoditiesEachRowViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TwoCommoditiesEachRowViewHolder holder, int position) {

        //局部板块上间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modelThreeCommoditiesEachRowEdge);

        // Read on every bind and captured by the click listener below to check that content exists
        // before paging.
        final List mArrayList = mHomeModelEntity.getContentList();
        if (mArrayList != null) {
            int arrayListSize = mArrayList.size();
            holder.mLayoutParent.setVisibility(View.VISIBLE);

            String columnName = mHomeModelEntity.getColumnName();

            // The title bar is shown only when the module's show name equals this constant; any
            // other value hides it.
            if (mHomeModelEntity.getShowName().equals("449746250001")) {
                ViewUtil.setViewVisibility(View.VISIBLE, holder.mLayoutTitle);

                // The paging control appears only when there is more than one page, e.g. 5 items
                // show it and 4 items hide it.
                if (arrayListSize > DISPLAYED_TOTAL_NUMBER) {

                    // A recycled holder keeps its last label text, so the icon and arrow are
                    // matched to that text first.
                    String exchange = holder.mTextExchange.getText().toString().trim();

                    if (!TextUtils.isEmpty(exchange)) {
                        if ("换一换".equals(exchange)) {
                            holder.iv_change.setVisibility(View.VISIBLE);
                            holder.view_arrow.setVisibility(View.GONE);
                        } else {
                            holder.iv_change.setVisibility(View.GONE);
                            holder.view_arrow.setVisibility(View.VISIBLE);
                        }
                    }

                    // Before any click the label is forced to 换一换 with the rotating icon shown,
                    // whatever text the holder had.
                    if (clickCount == 0) {
                        holder.mTextExchange.setText("换一换");
                        holder.iv_change.setVisibility(View.VISIBLE);
                    }

                    ViewUtil.setViewVisibility(View.VISIBLE, holder.mTextExchange);
                } else {
                    holder.iv_change.setVisibility(View.GONE);
                    ViewUtil.setViewVisibility(View.GONE, holder.mTextExchange);
                }

                if (TextUtils.isEmpty(columnName)) {
                    ViewUtil.setViewVisibility(View.GONE, holder.mTextTitle);
                } else {
                    ViewUtil.setViewVisibility(View.VISIBLE, holder.mTextTitle);
                    holder.mTextTitle.setText(columnName);
                }
            } else {
                ViewUtil.setViewVisibility(View.GONE, holder.mLayoutTitle);
            }

            // The current page is drawn on every bind, so a new or recycled holder shows the
            // page the user last paged to.
            if (mLists!=null && mLists.size()>0){
                // Redraws the current page on every bind, so a new or recycled holder shows the
                // page the user last paged to.
                mArrayListShow = mLists.get(startIndex);
            }
            // notifyUi appends a new grid, so the old one must be removed first or grids would
            // stack up.
            holder.mLayoutCommodities.removeAllViews();
            notifyUi(mPosition, mHomeModelEntity, mArrayListShow, holder.mLayoutCommodities);

        } else {
            holder.mLayoutCommodities.removeAllViews();
            // With no content list the whole module is hidden and its grid emptied.
            holder.mLayoutParent.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this holder and this bind's content
        // list.
        holder.mTextExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exchangeText = holder.mTextExchange.getText().toString().trim();

                if ("换一换".equals(exchangeText)) {
                    if (mArrayList != null && mArrayList.size() > 0) {
                        // Moves to the next page and wraps, e.g. with 3 pages startIndex goes 0,
                        // 1, 2, 0.
                        startIndex++;
                        if (startIndex > mLists.size() - 1) {
                            startIndex = 0;
                        }
                        mArrayListShow = mLists.get(startIndex);

                        holder.mLayoutCommodities.removeAllViews();
                        notifyUi(mPosition, mHomeModelEntity, mArrayListShow, holder.mLayoutCommodities);
                    }
                } else if ("更多".equals(exchangeText)) {
                    //交互，查看更多
                    Intent intent = new Intent(mContext, ThreeColumnContentListActivity.class);
                    // The full list screen gets the column id and name to know which column to
                    // load.
                    intent.putExtra("columnID", mHomeModelEntity.getColumnID());
                    intent.putExtra("columnName", mHomeModelEntity.getColumnName());
                    mContext.startActivity(intent);
                }



                // clickCount is checked before it is incremented. Starting from 0, the first three
                // clicks page and spin the icon. On the third, the count reaches 3 before the 500
                // ms spin ends, so onAnimationEnd switches the label to 更多. Later clicks see a
                // count above 2 and keep 更多.
                if (clickCount > 2) {
                    holder.mTextExchange.setText("更多");
                    holder.iv_change.setVisibility(View.GONE);
                    holder.view_arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.view_arrow.setVisibility(View.GONE);
                    holder.mTextExchange.setText("换一换");
                    // Spins the icon one full turn (0 to 359 degrees) about its centre for 500 ms.
                    RotateAnimation animation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    holder.iv_change.startAnimation(animation);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Matches only the click that raised the count from 2 to 3, since the
                            // increment below runs before the animation ends.
                            if (clickCount == 3) {
                                holder.mTextExchange.setText("更多");
                                holder.iv_change.setVisibility(View.GONE);
                                holder.view_arrow.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }


                // Counted on every click, including clicks on 更多.
                clickCount++;

                //模块更换点击事件
                RecordAgent.onEvent(mContext, "1621");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count is whatever the caller passed in, not the number of pages.
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item of this adapter reports view type 14.
        return 14;
    }

    public class TwoCommoditiesEachRowViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLayoutParent;
        public View modelThreeCommoditiesEachRowEdge;
        public RelativeLayout mLayoutTitle;
        public LinearLayout mLayoutCommodities;
        public TextView mTextTitle;
        public TextView mTextExchange;
        public ImageView iv_change;
        public View view_arrow;

        public TwoCommoditiesEachRowViewHolder(View itemView) {
            super(itemView);

            mLayoutParent = (LinearLayout) itemView.findViewById(R.id.three_commodity_layout);
            modelThreeCommoditiesEachRowEdge = itemView.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);
            mLayoutTitle = (RelativeLayout) itemView.findViewById(R.id.item_model_three_commodities_title_layout);
            mLayoutCommodities = ((LinearLayout) itemView.findViewById(R.id.item_model_three_commodities_layout));
            mTextTitle = (TextView) itemView.findViewById(R.id.item_model_three_commodities_title);
            mTextExchange = (TextView) itemView.findViewById(R.id.item_model_three_commodities_exchange);
            iv_change = (ImageView) itemView.findViewById(R.id.iv_change);
            view_arrow = itemView.findViewById(R.id.view_arrow);

        }
    }

    /**
     * Builds a two-column GridUIView for one page and appends it to the layout. Each item click
     * navigates with 1072 + position as the third argument and collects under key 1622 + position,
     * e.g. position 1 gives "1073" and "1623".
     */
    private void notifyUi(final int parentPosition, final HomeModelEntity data, List<HomeRowContentEntity> list, LinearLayout linearLayout) {
        GridUIView view = new GridUIView(mContext);
        view.initUI(list, COMMODITY_NUMBER_PRE_ROW, ModelTwoCommoditiesEachRow.class.getName(), null);
        linearLayout.addView(view);

        view.setListener(new GridUIView.onItemClickListener() {
            @Override
            public void onItemClick(HomeRowContentEntity homeRowContentEntity, int position) {
                //交互
                HomePageSectionView.setNextPageInfo(homeRowContentEntity, mContext,String.valueOf(1072 + position));

                // Analytics runs only when the module entity is non-null; navigation above runs
                // either way.
                if (mHomeModelEntity != null) {
                    //采集数据
                    RecordAgent.collectAgent(mContext, String.valueOf(Integer.parseInt("1622") + position),
                            parentPosition,
                            homeRowContentEntity.getShowmoreLinktype(),
                            homeRowContentEntity.getShowmoreLinkvalue(),
                            data.getColumnType(),
                            data.getColumnName(),
                            mHomeNavListBean.getNavName(), position);
                }
            }
        });
    }
}
