/*
 * Supplies one vlayout section of the home page that lists group-booking goods. The delegate
 * adapter returns the SingleLayoutHelper it was given and reports mCount items. Each bind sets the
 * top edge and section title from the HomeModelEntity. It then fills a non-scrolling inner
 * RecyclerView with a GroupBookingGoodsAdapter over the module's content list. Tapping an inner
 * row opens the next page for that row and records event "2011" through RecordAgent. A missing or
 * empty content list hides the section layout instead.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GroupBookingGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;


/**
 * Every item binds the same module data, ignoring position, so the count only decides how many
 * identical copies appear.
 */
public class GroupBookingGoodsListAdapter extends DelegateAdapter.Adapter<GroupBookingGoodsListAdapter.ModelVideoPlayListViewHolder> {

    private static final String TAG = "GroupBookingGoodsListAd";
    private final Context mContext;
    /**
     * Returned unchanged by onCreateLayoutHelper, so the caller decides how this section is laid
     * out.
     */
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Fixed at construction; later changes to the content list do not change the item count.
     */
    private final int mCount;
    /**
     * May be null, in which case binding hides the section layout.
     */
    private final HomeModelEntity mHomeModelEntity;
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;

    public GroupBookingGoodsListAdapter(Context context, SingleLayoutHelper
            layoutHelper, int count, HomeModelEntity homeModelEntity,
                                        int position, HomeNavListBeanEntity homeNavListBean, HomeFragment
                                                homeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = homeModelEntity;
        this.mPosition = position;
        this.mHomeNavListBean = homeNavListBean;
        this.mHomeFragment = homeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        //将布局加载进来
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_video_play_list,
                parent, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelVideoPlayListViewHolder holder, int position) {
        // Every bind sets up the inner list, so a recycled or different holder and refreshed data
        // are always shown.
        // Vertical scrolling is switched off so the inner list lays out at full height and the
        // outer page does the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new manager is created on each bind because a LayoutManager cannot be attached to more
        // than one RecyclerView at a time.
        holder.mRecyclerView.setLayoutManager(manager);
        //设置顶部tab标题和分割线以及模块结束分割线
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeVideoPlayEdge);
        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView,
                "2010", true);
        //设置列表数据为空时候不显示
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity
                .getContentList().size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelVideoPlayListLayout);
            // A fresh inner adapter is built on each bind over the module's current content list,
            // with its third argument left null.
            GroupBookingGoodsAdapter groupBookingGoodsAdapter = new GroupBookingGoodsAdapter(mContext,
                    mHomeModelEntity
                            .getContentList(), null);
            holder.mRecyclerView.setAdapter(groupBookingGoodsAdapter);
            groupBookingGoodsAdapter.setOnRecyclerItemClickListener(new GroupBookingGoodsAdapter
                    .RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity
                        eventEntity) {
                    // Null rows are ignored, so no navigation and no event recording happen for
                    // them.
                    if (eventEntity != null) {
                        // The next page is chosen from the tapped row entity; the event is
                        // recorded only after this call returns.
                        HomePageSectionView.setNextPageInfo(eventEntity, mContext, null);
                        RecordAgent.onEvent(mContext, "2011");
                    }
                }
            });
        } else {
            // Hides the whole section when the module or its content list is null or empty.
            ViewUtil.setViewVisibility(View.GONE, holder.mModelVideoPlayListLayout);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mModelVideoPlayListLayout;
        public BaseRecyclerView mRecyclerView;
        public View modeVideoPlayEdge;
        public HomePageSectionView sectionView;

        public ModelVideoPlayListViewHolder(View itemView) {
            super(itemView);
            // All four views are looked up once per holder and reused on every later bind.
            mModelVideoPlayListLayout = (LinearLayout) itemView.findViewById(R.id .layout_model_video_play_list);
            modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoPlayListEdge);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.video_play_list_section);
            // The cast requires the layout to declare a BaseRecyclerView under this id; otherwise
            // a ClassCastException is thrown.
            mRecyclerView = (BaseRecyclerView) itemView.findViewById(R.id.id_video_play_recycler_view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all items of this section share one
        // view type and one pool of recycled holders.
        return 23;
    }
}
