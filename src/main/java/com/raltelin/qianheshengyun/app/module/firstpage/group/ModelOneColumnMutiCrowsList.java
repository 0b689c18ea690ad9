/*
 * Renders one home-page block as a titled section over a vertical list of goods rows, following
 * the group-adapter model contract. The host calls onModelCreate first to supply the Context, then
 * getGroupViewCreate to inflate the layout, then onGroupViewAttach with the block's
 * HomeModelEntity to bind it. Binding hides the block when the content list is null or empty.
 * Otherwise it sets up the top edge and title and gives the content list to
 * OneColumnMutiCrowsGoodsAdapter. A row click opens BaseProductDetailActivity with that row's
 * product code and records the click through RecordAgent.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.content.Intent;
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
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnMutiCrowsGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

public class ModelOneColumnMutiCrowsList implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Set only in onModelCreate, and every later method uses it, so onModelCreate must run before
     * any view is bound.
     */
    private Context mContext;
    /**
     * The navigation tab this block belongs to; its name, or its remark when the name is empty, is
     * sent as the tab label in each recorded click.
     */
    private HomeNavListBeanEntity mHomeNavListBean;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelOneColumnMutiCrowsList(HomeNavListBeanEntity homeNavListBean, GroupAdapterHomeFragment fragment) {
        mHomeNavListBean = homeNavListBean;
        mGroupAdapterHomeFragment = fragment;
    }

    @Override
    public void onModelCreate(Context context) {
        mContext = context;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity data, LayoutInflater inflater, ViewGroup parentView) {
        // Inflated with a null parent, so the root view gets no layout params from the list
        // container.
        return inflater.inflate(R.layout.item_model_one_column_muti_rows_list, null);
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity mHomeModelEntity, View groupView) {
        LinearLayout mLayout_model_video_play_list = ViewHolder.get(groupView, R.id.layout_model_video_play_list);
        View edgeView = ViewHolder.get(groupView, R.id.view_modeVideoPlayListEdge);
        HomePageSectionViewLeft mVideoPlaySection = ViewHolder.get(groupView, R.id.video_play_list_section);
        BaseRecyclerView mVideoPaly_RecyclerView = ViewHolder.get(groupView, R.id.id_video_play_recycler_view);

        // The layout manager reports that it cannot scroll vertically, so the inner list never
        // scrolls on its own inside the page.
        LinearLayoutManager manager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before the empty check, so each attach installs a fresh one
        // even when the block ends up hidden.
        mVideoPaly_RecyclerView.setLayoutManager(manager);

        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null
                || mHomeModelEntity.getContentList().size() <= 0) {
            // 无数据，隐藏布局
            ViewUtil.setViewVisibility(View.GONE, mLayout_model_video_play_list);
            return;
        }
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, edgeView);
        ModelSettingsUtil.settingModelTitleVisibleLeft(mHomeModelEntity, mVideoPlaySection, "2010", false);
        mVideoPlaySection.setBackGround(false);
        mVideoPlaySection.setSectionListener(new HomePageSectionViewLeft.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                // The "more" link opens the page described by the block entity itself, not by any
                // single row.
                HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
            }
        });

        // Visibility is restored here because an earlier bind of the same view with empty content
        // sets it to GONE.
        ViewUtil.setViewVisibility(View.VISIBLE, mLayout_model_video_play_list);
        // 设置Adapter
        OneColumnMutiCrowsGoodsAdapter adapter = new OneColumnMutiCrowsGoodsAdapter(mContext, mHomeModelEntity.getContentList(), mGroupAdapterHomeFragment,mHomeNavListBean);
        // A new adapter is built on every attach, so the rows always come from the entity passed
        // in this call.
        mVideoPaly_RecyclerView.setAdapter(adapter);

        // The click index is used directly against the content list, so it must match the
        // adapter's row order; an item with no product info is ignored here.
        adapter.setOnItemClickListener(new OneColumnMutiCrowsGoodsAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int currentPosition) {
                HomeRowContentEntity homeRowContentEntity = mHomeModelEntity.getContentList().get(currentPosition);
                if (homeRowContentEntity == null || homeRowContentEntity.getProductInfo() == null) {
                    return;
                }
                Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                // The product code is sent as the "goodsNum" extra; the row was checked for null
                // above, so this second lookup reaches the same product.
                intent.putExtra("goodsNum", mHomeModelEntity.getContentList().get(currentPosition).getProductInfo().getProductCode());
                mContext.startActivity(intent);
                // The row index is sent twice, as the position and as the last argument; for the
                // third row both are 2. Link type and value come from the row, while column type
                // and name come from the block.
                RecordAgent.collectAgent(mContext,"2062",currentPosition,
                        homeRowContentEntity.getShowmoreLinktype(),
                        homeRowContentEntity.getShowmoreLinkvalue(),
                        mHomeModelEntity.getColumnType(),
                        mHomeModelEntity.getColumnName(),
                        TextUtils.isEmpty(mHomeNavListBean.getNavName()) ?
                                mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName(),
                        currentPosition);
            }
        });
    }

    @Override
    public String getGroupModelID() {
        // Fixed identifier returned unchanged, which the group adapter uses to match blocks to
        // this model.
        return "4497471600010025";
    }
}
