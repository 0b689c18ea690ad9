/*
 * Renders a home-page video block whose list plays automatically, driven by a Handler supplied at
 * construction. onGroupViewAttach sets up a non-scrolling vertical RecyclerView and fills it
 * through an AutoVideoListAdapter built from the first content entry. It also wires the section's
 * more link and item clicks to navigation and event logging, and hides the block when the model
 * has no content. onModelCreate must run first, because the layout manager, adapter and logging
 * all use the stored Context.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.os.Handler;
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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.AutoVideoListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 视频列表模块(自动播放)
 */
public class ModelVideoAutoPlayList implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Set by onModelCreate and used by the layout manager, the adapter and both click handlers.
     */
    private Context mContext;
    /**
     * Gives the page label for logging: nav name, or remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Shared with the adapter and sent message 5 on each item click; that message is handled
     * outside this class.
     */
    private Handler mHandler;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelVideoAutoPlayList(Handler handler, HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        mHandler = handler;
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010020";
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity mHomeModelEntity, LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_model_video_auto_play_list, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View convertView) {
        LinearLayout mLinearLayout = (LinearLayout) ViewHolder.get(convertView, R.id.layout_model_video_auto_play_list);
        View view_EdgeLayout = ViewHolder.get(convertView, R.id.view_modeVideoAutoPlayListEdge);
        HomePageSectionView mSectionView = (HomePageSectionView) ViewHolder.get(convertView, R.id.video_auto_play_list_section);
        // Applied on every bind, even when the block is then hidden.
        mSectionView.setBackgroundShape(true);
        BaseRecyclerView mRecyclerView = (BaseRecyclerView) ViewHolder.get(convertView, R.id.id_video_auto_play_recycler_view);

        // Vertical scrolling is refused, so touches never scroll this inner list on its own.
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

        // Content present: show the title and list; a null model, null list or empty list hides
        // the whole block.
        if (data != null && data.getContentList() != null && data.getContentList().size() > 0) {
            ModelSettingsUtil.settingModelTitleVisible(data, mSectionView, null);
            mSectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
                @Override
                public void onMoreViewClicked() {
                    // The more link logs event "1977" with the block's own link type and value; no
                    // item position is passed.
                    RecordAgent.collectAgent(mContext, "1977", parentPosition
                            , data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(), data.getColumnName()
                            , TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
                }
            });
            ViewUtil.setViewVisibility(View.VISIBLE, mLinearLayout);
            // Only the first content entry reaches the adapter, together with the handler and
            // fragment; later entries are not passed.
            AutoVideoListAdapter mVideoListAdapter = new AutoVideoListAdapter(mContext, data.getContentList().get(0), mHandler, mGroupAdapterHomeFragment);
            mRecyclerView.setAdapter(mVideoListAdapter);
            mVideoListAdapter.setOnRecyclerItemClickListener(new AutoVideoListAdapter.RecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity entity) {
                    if (entity != null) {
                        // Message 5 is sent before navigating to the clicked item.
                        mHandler.sendEmptyMessage(5);
                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        // Logs event "1971" with the row position as the last argument; null
                        // entities are neither navigated to nor logged.
                        RecordAgent.collectAgent(mContext, "1971", parentPosition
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
