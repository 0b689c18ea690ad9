/*
 * Shows a home-page row of products in a horizontal list. getGroupViewCreate inflates the row and
 * sets a horizontal LinearLayoutManager. onGroupViewAttach binds one HomeModelEntity. Binding
 * styles the top edge and the section title through ModelSettingsUtil. It then hides the row when
 * there is no content, or else installs a GalleryAdapter over the content list. Clicks on the
 * section's more view, on a single item and on the adapter's more entry each send a RecordAgent
 * event with its own id string; the last two also open a target page. onModelCreate must run first
 * so mContext is set.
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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

public class ModelProductSeller implements AdapterGroupModel<HomeModelEntity> {
    private Context mContext;
    /**
     * Gives the page label for every record: its nav name, or its remark when the nav name is
     * empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Passed to each GalleryAdapter created in onGroupViewAttach.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelProductSeller(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        this.homeNavListBean = homeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getGroupViewCreate(final int position, final HomeModelEntity data, LayoutInflater mInflater, ViewGroup vg) {
        View view;
        // Inflated with no parent; the adapter is attached later, in onGroupViewAttach.
        view = mInflater.inflate(R.layout.item_model_two, null);
        BaseRecyclerView mRecyclerView = ViewHolder.get(view, R.id.id_recyclerview_horizontal);


        // A new horizontal manager is made for each inflated view, so no layout state is shared
        // between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override
    public String getGroupModelID() {
        return "4497471600010008";
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity data, View view) {
        // Views are looked up from the passed view on each attach and kept only in locals, so a
        // reused row binds to its own views.
        BaseRecyclerView mRecyclerView = ViewHolder.get(view, R.id.id_recyclerview_horizontal);
        HomePageSectionView viewSection = ViewHolder.get(view, R.id.view_section);

        LinearLayout linearLayout = ViewHolder.get(view, R.id.item_model_two_layout);

        View view_modeProductSellerEdge = ViewHolder.get(view, R.id.view_modeProductSellerEdge);
        //动态设置背景颜色值和上1px线条颜色值
        ModelSettingsUtil.settingModelTopEdge(data, view_modeProductSellerEdge);
        ModelSettingsUtil.settingModelTitleVisible(data, viewSection, null);

        // The section's more click only records an event with the row position; it does not open a
        // page here.
        viewSection.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                // Uses the row's show-more link type and value together with its column type and
                // name.
                RecordAgent.collectAgent(mContext, "1542", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(),
                        data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());
            }
        });

        // The row is shown only with at least one item. A null entity or a null or empty list
        // hides the layout, and no new adapter is set.
        if (data != null && data.getContentList() != null && data.getContentList().size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE, linearLayout);
            // The adapter gets the full content list, the row's show-more link value and the
            // fragment.
            GalleryAdapter mGalleryAdapter = new GalleryAdapter(mContext, data.getContentList(), data.getShowmoreLinkvalue(),  mGroupAdapterHomeFragment);
            mRecyclerView.setAdapter(mGalleryAdapter);
            mGalleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {

                // Scroll callbacks are ignored.
                @Override
                public void onScrolled(View mView, int position) {
                }

                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity entity) {
                    // A click that reports a null entity does nothing.
                    if (entity != null) {

                        HomePageSectionView.setNextPageInfo(entity, mContext, null);
                        // Records the item's own link type and value but the row's column type and
                        // name, with the item position as the last argument.
                        RecordAgent.collectAgent(mContext, "1315", parentPosition, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), data.getColumnType(),
                                data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                    }
                }

                @Override
                public void onMoreItemClick(int position) {
                    // The adapter's more entry opens the page for the whole row entity rather than
                    // for a single item.
                    HomePageSectionView.setNextPageInfo(data, mContext, null);
                    RecordAgent.collectAgent(mContext, "1939", parentPosition, data.getShowmoreLinktype(), data.getShowmoreLinkvalue(), data.getColumnType(),
                            data.getColumnName(), TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName(), position);
                }
            });
        } else {
            ViewUtil.setViewVisibility(View.GONE, linearLayout);
        }
    }
}
