/*
 * Shows one home-page section as a titled vertical list of video entries taken from
 * mHomeModelEntity, which does not scroll on its own. Every bind gives the holder a new layout
 * manager and, when there are content rows, a new VideoListAdapter; with no model or no rows the
 * whole list layout is hidden. A click on an entry opens its target through HomePageSectionView
 * and records an event with the section position, column name and type, nav name and the clicked
 * index.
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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.VideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 视频列表模块 adapter
 */

public class ModelVideoPlayListAdapter  extends DelegateAdapter.Adapter<ModelVideoPlayListAdapter.ModelVideoPlayListViewHolder> {
    private Context mContext;
    private SingleLayoutHelper mLayoutHelper;
    /**
     * Item count reported to the layout; each item is bound from the same mHomeModelEntity.
     */
    private int mCount;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Section index sent with each click event.
     */
    private int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;

    public ModelVideoPlayListAdapter(Context context, SingleLayoutHelper layoutHelper, int count
            , HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mToppageNavlist, HomeFragment HomeFragment) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mHomeModelEntity = homeModelEntity;
        mPosition = position;
        mHomeNavListBean = mToppageNavlist;
        mHomeFragment = HomeFragment;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_video_play_list, parent, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelVideoPlayListViewHolder holder, int position) {
        // A new manager on every bind, so no scroll or layout state carries over from an earlier
        // bind of the same holder; vertical scrolling is turned off so vertical gestures go to the
        // outer home-page list.
        LinearLayoutManager lm = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mRecyclerView.setLayoutManager(lm);

        //设置模块顶部边距
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeVideoPlayEdge);
        //标题
        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);

        // Visibility is set both ways, so a recycled holder that was hidden shows again once rows
        // are present.
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelVideoPlayListLayout);
            VideoListAdapter adapter = new VideoListAdapter(mContext, mHomeModelEntity.getContentList(), null);
            holder.mRecyclerView.setAdapter(adapter);
            adapter.setOnRecyclerItemClickListener(new VideoListAdapter.RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity entity) {
                    // A null entity is ignored, with no navigation and no event.
                    if (entity != null) {
                        //点击视频列表时候的回调
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        // position here is the clicked row index from the callback, which shadows
                        // the bind position.
                        RecordAgent.collectAgent(mContext, "1940", mPosition, entity.getShowmoreLinktype(),
                                entity.getShowmoreLinkvalue(),  mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);
                    }
                }
            });
        } else {
            ViewUtil.setViewVisibility(View.GONE, holder.mModelVideoPlayListLayout);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 17;
    }

    /**
     * Holds the views from item_model_video_play_list: section title, top spacer, the inner list
     * and the layout that wraps them.
     */
    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder {
        public HomePageSectionView sectionView;
        public View modeVideoPlayEdge;
        public BaseRecyclerView mRecyclerView;
        public LinearLayout mModelVideoPlayListLayout;

        public ModelVideoPlayListViewHolder(View itemView) {
            super(itemView);
            mModelVideoPlayListLayout = (LinearLayout) itemView.findViewById(R.id.layout_model_video_play_list);
            modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoPlayListEdge);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.video_play_list_section);
            mRecyclerView = (BaseRecyclerView) itemView.findViewById(R.id.id_video_play_recycler_view);
        }
    }
}
