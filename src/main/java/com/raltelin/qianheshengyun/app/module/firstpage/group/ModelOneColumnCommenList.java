/*
 * Shows a one-column, non-scrolling list under a section header, built by
 * OneColumnCommonItemAdapter from the group's first content entry. onGroupViewAttach hides the
 * whole layout and stops when the entity or its content list is missing or empty. Otherwise it
 * sets up the header, shows the layout and installs the adapter. Item clicks send message 5 to the
 * handler given at construction, open the item's target page and log an event; header more-clicks
 * only log an event. The Context from onModelCreate must be set before attach.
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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnCommonItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 一列商品列表
 */
public class ModelOneColumnCommenList implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;
    /**
     * Shared with the adapter; it receives empty message 5 on every item click with a non-null
     * entity.
     */
    private Handler myHandler;
    /**
     * Supplies the label in each click event: navName, or remark when navName is empty.
     */
    private final HomeNavListBeanEntity homeNavListBean;
    private final GroupAdapterHomeFragment groupAdapterHomeFragment;

    public ModelOneColumnCommenList(Handler myHandler, HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.myHandler = myHandler;
        this.homeNavListBean = homeNavListBean;
        this.groupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity object, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_model_one_column_common_list, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View view) {
        LinearLayout layout = (LinearLayout) ViewHolder.get(view, R.id.layout_model_one_column_common_list);

        View view_modeVideoAutoPlayListEdge = ViewHolder.get(view, R.id.view_modeVideoAutoPlayListEdge);
        HomePageSectionView video_auto_play_list_section = (HomePageSectionView) ViewHolder.get(view, R.id.video_auto_play_list_section);
        video_auto_play_list_section.setBackgroundShape(true);
        BaseRecyclerView id_video_auto_play_recycler_view = (BaseRecyclerView) ViewHolder.get(view, R.id.id_video_auto_play_recycler_view);
        // Vertical scrolling is disabled so the enclosing list handles scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_video_auto_play_recycler_view.setLayoutManager(layoutManager);

        ModelSettingsUtil.settingModelTopEdge(data, view_modeVideoAutoPlayListEdge);
        // The empty case hides the layout and returns before any listener or adapter is set. On a
        // reused view, the earlier adapter stays attached but hidden.
        if (data == null || data.getContentList() == null || data.getContentList().size() <= 0) {

            ViewUtil.setViewVisibility(View.GONE, layout);
            return;
        }
        // Header title visibility comes from the entity's settings.
        ModelSettingsUtil.settingModelTitleVisible(data, video_auto_play_list_section, null);


        // The more-detail view is hidden; the listener set next only logs event "1977" without the
        // item position and opens no page.
        video_auto_play_list_section.showMoreDetailView(false);
        video_auto_play_list_section.setSectionListener(new HomePageSectionView.SectionViewListener() {

            @Override
            public void onMoreViewClicked() {
                RecordAgent.collectAgent(mContext,
                        "1977",
                        parentPosition,
                        data.getShowmoreLinktype(),
                        data.getShowmoreLinkvalue(),
                        data.getColumnType(),
                        data.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
            }
        });
        // The layout is shown again because an earlier empty attach may have hidden this same
        // view.
        ViewUtil.setViewVisibility(View.VISIBLE, layout);
        // Only contentList.get(0) is given to the adapter, together with the whole entity and the
        // handler.
        final OneColumnCommonItemAdapter oneColumnCommonItemAdapter = new OneColumnCommonItemAdapter(mContext, data.getContentList().get(0), myHandler, groupAdapterHomeFragment, data);
        id_video_auto_play_recycler_view.setAdapter(oneColumnCommonItemAdapter);
        oneColumnCommonItemAdapter.setOnRecyclerItemClickListener(new OneColumnCommonItemAdapter.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, HomeRowContentEntity entity) {
                if (entity != null) {
                    // The handler message goes out before navigation and logging.
                    myHandler.sendEmptyMessage(5);
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    // Unlike the header log, this one adds the item position as a last argument.
                    RecordAgent.collectAgent(mContext,
                            "2099",
                            parentPosition,
                            entity.getShowmoreLinktype(),
                            entity.getShowmoreLinkvalue(),
                            data.getColumnType(),
                            data.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                }
            }

            // More-clicks on items are ignored.
            @Override
            public void onItemMoreClick(View itemView, int position) {

            }
        });

    }


    @Override
    public String getGroupModelID() {
        // Returns a constant string as this model's group ID.
        return "4497471600010031";
    }
}
