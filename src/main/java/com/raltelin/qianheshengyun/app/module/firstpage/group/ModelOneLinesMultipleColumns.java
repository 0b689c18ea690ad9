/*
 * Renders a home-page block as a section header over a horizontally scrolling row of advertisement
 * cells, one cell per content row, built by MultipleColumnADAdapter. getGroupViewCreate creates
 * the layout manager once, using the Context from onModelCreate, while onGroupViewAttach sets a
 * fresh adapter on each bind. When the block declares a column count, it is shown only if that
 * count equals the number of content rows. It is hidden when the count differs or when there is no
 * content. Header and cell clicks are both recorded through RecordAgent, and a cell click also
 * opens that cell's target page.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MultipleColumnADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 双列多列AD
 **/
public class ModelOneLinesMultipleColumns implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Read in getGroupViewCreate to build the layout manager, so onModelCreate must run before
     * views are created.
     */
    private Context mContext;
    /**
     * Source of the tab label for click records: its name, or its remark when the name is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelOneLinesMultipleColumns(HomeNavListBeanEntity homeNavListBean,GroupAdapterHomeFragment fragment) {
        this.homeNavListBean = homeNavListBean;
        mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater inflater, ViewGroup parentView) {
        View view = inflater.inflate(R.layout.item_model_one_lines_multiple_columns, null);

        BaseRecyclerView mVideoPlayReview = ViewHolder.get(view, R.id.id_modeMultipleColumn_recycler_view);
        // The horizontal layout manager is set once when the view is created, so each attach only
        // replaces the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoPlayReview.setLayoutManager(manager);
        return view;
    }

    @Override
    public void onGroupViewAttach( final int parentPosition,final HomeModelEntity data, View groupView) {
        LinearLayout mLayout_ModelMultipleColumn = ViewHolder.get(groupView, R.id.item_model_multiple_column_layout);
        View edgeView = ViewHolder.get(groupView, R.id.view_modeMultipleColumnEdge);
        HomePageSectionView mMultipleColumnSection = ViewHolder.get(groupView, R.id.view_modeMultipleColumnSection);
        RecyclerView mReiewMultipleColumn = ViewHolder.get(groupView, R.id.id_modeMultipleColumn_recycler_view);

        ModelSettingsUtil.settingModelTopEdge(data, edgeView);
        // The header's "more" listener only records the event and starts no navigation; it is set
        // before the empty check.
        mMultipleColumnSection.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                RecordAgent.collectAgent(mContext, "1976", parentPosition,
                        data.getShowmoreLinktype(),
                        data.getShowmoreLinkvalue(),
                        data.getColumnType(),
                        data.getColumnName(),
                        TextUtils.isEmpty(homeNavListBean.getNavName()) ?
                                homeNavListBean.getRemark() : homeNavListBean.getNavName());
            }
        });

        // With no content the block is hidden and no adapter is set in this call.
        if (data == null || data.getContentList() == null || data.getContentList().size() <= 0) {
            ViewUtil.setViewVisibility(View.GONE, mLayout_ModelMultipleColumn);
            return;
        }
        ViewUtil.setViewVisibility(View.VISIBLE, mLayout_ModelMultipleColumn);

        // 配置了列数时，列数须与条目数一致
        if (!TextUtils.isEmpty(data.getNumLan()) && !data.getNumLan().equals("0")) {
            // Only the four codes below are recognised, mapping to 1 through 4. Any other value
            // that is not empty or "0" leaves numLan at 0, which cannot equal a non-empty list
            // size, so the block is hidden. For example, the third code with three rows shows the
            // block, but with two rows it hides it.
            int numLan = 0;
            if (data.getNumLan().equals("4497471600360001")) {
                numLan = 1;
            }else if (data.getNumLan().equals("4497471600360002")) {
                numLan = 2;
            }else if (data.getNumLan().equals("4497471600360003")) {
                numLan = 3;
            }else if (data.getNumLan().equals("4497471600360004")) {
                numLan = 4;
            }
            // On a mismatch the block is hidden and no new adapter is set.
            if(numLan != data.getContentList().size()){
                ViewUtil.setViewVisibility(View.GONE, mLayout_ModelMultipleColumn);
                return;
            }
        }

        // An empty or "0" column count skips the check above, and every row becomes a cell.
        MultipleColumnADAdapter adapter = new MultipleColumnADAdapter(mContext, data.getContentList(),mGroupAdapterHomeFragment);
        mReiewMultipleColumn.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultipleColumnADAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, HomeRowContentEntity item) {
                // A null cell entity is ignored, so neither navigation nor recording happens.
                if (item != null) {
                    HomePageSectionView.setNextPageInfo(item, mContext, null);
                    // Sends both the block position and the cell position. Link type and value
                    // come from the cell, while column type and name come from the block.
                    RecordAgent.collectAgent(mContext, "1975", parentPosition,
                            item.getShowmoreLinktype(),
                            item.getShowmoreLinkvalue(),
                            data.getColumnType(),
                            data.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName()) ?
                                    homeNavListBean.getRemark() : homeNavListBean.getNavName(),
                            position);
                }
            }

        });
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned unchanged, which the group adapter uses to match blocks to
        // this model.
        return "4497471600010021";
    }
}
