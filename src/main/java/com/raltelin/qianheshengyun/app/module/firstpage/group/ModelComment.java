/*
 * Home-page group module that lists the entity's content in a two-column staggered grid under a
 * left-aligned section header; the header's more action goes to
 * HomePageSectionView.setNextPageInfo. onGroupViewAttach looks up each view in the view it is
 * given, and builds a new layout manager and a new HomeCommentAdapter on every bind.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HomeCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

public class ModelComment implements AdapterGroupModel<HomeModelEntity> {

    private Context mContext;

    private HomeNavListBeanEntity mHomeNavListBean;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;


    public ModelComment(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }


    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int groupPosition, HomeModelEntity groupData, LayoutInflater layoutInflater, ViewGroup viewParent) {
        return layoutInflater.inflate(R.layout.item_model_one_column_muti_rows_list, null);
    }

    @Override
    public void onGroupViewAttach(int groupPosition, HomeModelEntity mHomeModelEntity, View view) {

        LinearLayout layout_model = ViewHolder.get(view, R.id.layout_model_video_play_list);
        View view_modeNotificationEdge = ViewHolder.get(view, R.id.view_modeVideoPlayListEdge);
        HomePageSectionViewLeft homePageSectionView = ViewHolder.get(view, R.id.video_play_list_section);
        BaseRecyclerView myRecyclerView = ViewHolder.get(view, R.id.id_video_play_recycler_view);
        // 两列瀑布流，禁止自身纵向滚动
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        // The layout manager is attached before the empty check, so even a hidden module's grid
        // has one.
        myRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Hidden when the entity or its content list is null or the list is empty; the top edge
        // and title are then left as they were.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().size() <= 0) {
            ViewUtil.setViewVisibility(View.GONE, layout_model);
            return;
        }
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, view_modeNotificationEdge);
        // Title setup is delegated to ModelSettingsUtil with a fixed code and a false flag, whose
        // effect is decided there.
        ModelSettingsUtil.settingModelTitleVisibleLeft(mHomeModelEntity, homePageSectionView, "2010", false);
        homePageSectionView.setBackGround(false);
        homePageSectionView.setSectionListener(new HomePageSectionViewLeft.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                // The listener uses the entity from the bind that set it and passes null as the
                // third argument.
                HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
            }
        });
        // Visibility is turned back on because a reused view may have been hidden by an earlier
        // bind with no content; the adapter set next is also replaced on each bind, so the grid
        // shows the current entity.
        ViewUtil.setViewVisibility(View.VISIBLE, layout_model);
        // 设置Adapter
        myRecyclerView.setAdapter(new HomeCommentAdapter(mContext, mHomeModelEntity, mHomeNavListBean));

    }

    @Override
    public String getGroupModelID() {
        return "4497471600010027";
    }
}
