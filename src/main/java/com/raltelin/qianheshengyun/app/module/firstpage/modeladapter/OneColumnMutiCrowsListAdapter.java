/*
 * Supplies one vlayout block of the home page: a section header plus a vertical, non-scrolling
 * nested list of goods built from a HomeModelEntity. The DelegateAdapter gets this block's
 * placement from the injected SingleLayoutHelper and its item count from the constructor argument,
 * and every item binds the same model. Each bind builds a new layout manager and a new
 * OneColumnMutiCrowsGoodsAdapter over the model's content list. When that list is null or empty,
 * the whole block is hidden instead.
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
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.OneColumnMutiCrowsGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

public class OneColumnMutiCrowsListAdapter extends DelegateAdapter.Adapter<OneColumnMutiCrowsListAdapter.ModelVideoPlayListViewHolder> {
    private static final String TAG = "GroupBookingGoodsListAd";
    private final Context mContext;
    /**
     * Returned unchanged by getItemCount; it is not derived from the model.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private final SingleLayoutHelper mLayoutHelper;
    private HomeFragment mHomeFragment;

    public OneColumnMutiCrowsListAdapter(Context context, SingleLayoutHelper layoutHelper, int count,
                                         HomeModelEntity modelEntity, int position,
                                         HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = modelEntity;
        this.mPosition = position;
        this.mHomeNavListBean=mHomeNavListBean;
        this.mHomeFragment=mHomeFragment;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance that was passed in, so the caller's setup of it decides
        // how vlayout places this block.
        return mLayoutHelper;
    }


    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching; the layout holds the block container, top edge view, section
        // header and nested list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_one_column_muti_rows_list, viewGroup, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ModelVideoPlayListViewHolder viewHolder, final int position) {
        // Every holder, including recycled ones, is set up on each bind.
        // Vertical scrolling is disabled so the nested list does not take scroll gestures from
        // the outer home-page list.
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Set explicitly, although VERTICAL is already LinearLayoutManager's default.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Set before the empty check, so a block that ends up hidden still gets a fresh manager on
        // each bind.
        viewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
        // An empty or missing model hides the block.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().size() <= 0) {
            ViewUtil.setViewVisibility(View.GONE, viewHolder.mModelVideoPlayListLayout);
            return;
        }
        //头部间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity,viewHolder.modeVideoPlayEdge);
        ModelSettingsUtil.settingModelTitleVisibleLeft(mHomeModelEntity, viewHolder.sectionView,"2010",false);
        viewHolder.sectionView.setBackGround(false);
        // Replaces any earlier listener; the more link navigates from the whole model entity, not
        // from a single content item.
        viewHolder.sectionView.setSectionListener(new HomePageSectionViewLeft.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                HomePageSectionView.setNextPageInfo(mHomeModelEntity,mContext,null);
            }
        });
        // Visibility must be restored here because an earlier bind of this recycled holder may
        // have hidden the block.
        ViewUtil.setViewVisibility(View.VISIBLE, viewHolder.mModelVideoPlayListLayout);
        //底部动态布局
        OneColumnMutiCrowsGoodsAdapter oneColumnMutiCrowsGoodsAdapter = new OneColumnMutiCrowsGoodsAdapter(
                mContext, mHomeModelEntity.getContentList(),null,mHomeNavListBean);
        // Swapping in a new adapter on each bind drops the previous nested adapter and its state;
        // the third constructor argument is passed as null.
        viewHolder.mRecyclerView.setAdapter(oneColumnMutiCrowsGoodsAdapter);
    }

    @Override
    public int getItemCount() {
        // Every position from 0 to mCount - 1 binds the identical block: a count of 1 shows it
        // once, and 0 leaves it out.
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the fixed type 25 for every position, so all of this adapter's holders share one
        // view type.
        return 25;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout mModelVideoPlayListLayout;
        public View modeVideoPlayEdge;
        public HomePageSectionViewLeft sectionView;
        public BaseRecyclerView mRecyclerView;

        public ModelVideoPlayListViewHolder(View itemView) {
            super(itemView);
            mModelVideoPlayListLayout = (LinearLayout) itemView.findViewById(R.id.layout_model_video_play_list);
            modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoPlayListEdge);
            sectionView = (HomePageSectionViewLeft) itemView.findViewById(R.id.video_play_list_section);
            mRecyclerView=itemView.findViewById(R.id.id_video_play_recycler_view);
        }
    }
}
