/*
 * Renders a home-page video block that lists every content entry in a non-scrolling vertical
 * RecyclerView through a VideoListAdapter. Each bind rebuilds the layout manager and adapter,
 * applies edge and title settings, and wires item clicks to navigation and event logging. Without
 * content the block is hidden. onModelCreate must run before binding, since the stored Context
 * feeds the layout manager, adapter and logging.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.VideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 视频模块
 */

public class ModelVideoPlayList implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Set by onModelCreate; null until then.
     */
    private Context mContext;
    /**
     * Gives the page label for logging: nav name, or remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelVideoPlayList(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010017";
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity mHomeModelEntity, LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_model_video_play_list, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View convertView) {
        LinearLayout mLinearLayout = (LinearLayout) ViewHolder.get(convertView, R.id.layout_model_video_play_list);
        View view_EdgeLayout = ViewHolder.get(convertView, R.id.view_modeVideoPlayListEdge);
        HomePageSectionView mSectionView = (HomePageSectionView) ViewHolder.get(convertView, R.id.video_play_list_section);
        BaseRecyclerView mRecyclerView = (BaseRecyclerView) ViewHolder.get(convertView, R.id.id_video_play_recycler_view);

        // Vertical scrolling is refused, so this inner list never scrolls on its own.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // 不允许recyclerView滚动
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        //设置区内边距
        ModelSettingsUtil.settingModelTopEdge(data, view_EdgeLayout);
        // Runs before the content check, so title settings are applied even when the block is then
        // hidden.
        ModelSettingsUtil.settingModelTitleVisible(data, mSectionView, null);
        // A null model, null list or empty list all hide the block.
        if (data != null && data.getContentList() != null && data.getContentList().size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, mLinearLayout);
            // Unlike the auto-play block, which passes only the first entry, this adapter receives
            // the whole content list.
            VideoListAdapter mVideoListAdapter = new VideoListAdapter(mContext, data.getContentList(), mGroupAdapterHomeFragment);
            mRecyclerView.setAdapter(mVideoListAdapter);
            mVideoListAdapter.setOnRecyclerItemClickListener(new VideoListAdapter.RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity entity) {
                    if (entity != null) {
                        // Opens the clicked item's target page, passing null where the two-per-row
                        // block passes an index string.
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        // Logs event "1940" with the row position as the last argument; null
                        // entities are skipped entirely.
                        RecordAgent.collectAgent(mContext, "1940", parentPosition
                                , entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName()
                                , TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    }
                }
            });
        } else {
            ViewUtil.setViewVisibility(View.GONE, mLinearLayout);
        }
    }
}
