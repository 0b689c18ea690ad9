/*
 * Shows a home-page module as a horizontally scrolling row of content cards inside a vlayout
 * DelegateAdapter. Each bind gives the inner RecyclerView a new horizontal LinearLayoutManager and
 * applies the top edge through ModelSettingsUtil. It also sets a tracking call for the section's
 * "more" tap. When the module has rows, it attaches a new MultipleColumnADAdapter over the content
 * list, and a tap on a card opens that row and logs it. A null or empty list hides the layout.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.MultipleColumnADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * @description: 一行多列横滑
 */

public class ModelOneLinesMultipleColumnsAdapter extends DelegateAdapter.Adapter<ModelOneLinesMultipleColumnsAdapter.ModelOneLinesMultipleColumnsViewHolder> {

    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * getItemCount returns this value unchanged. Each item binds the same module entity whatever
     * its position.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    private final int mPosition;
    private HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;

    public ModelOneLinesMultipleColumnsAdapter(Context context, SingleLayoutHelper layoutHelper, int count,
                                               HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = homeModelEntity;
        this.mPosition = position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelOneLinesMultipleColumnsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_one_lines_multiple_columns, parent, false);
        return new ModelOneLinesMultipleColumnsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelOneLinesMultipleColumnsViewHolder holder, int position) {
        // A new layout manager is built on every bind and replaces the one a recycled holder
        // already had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        //控制是否显示横向的间隔条 对应模型之间的间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeMultipleColumnEdge);
        // The "more" tracking name falls back to the nav bean's remark when its nav name is empty.
        holder.modeMultipleColumnSection.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                //埋点记录   更多
                RecordAgent.collectAgent(mContext, "1976", mPosition, mHomeModelEntity.getShowmoreLinktype(),
                        mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.
                                getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
            }
        });
        // Hiding the layout leaves the inner RecyclerView with whatever adapter a recycled holder
        // had before.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().size() <= 0) {
            //隐藏该模块
            ViewUtil.setViewVisibility(View.GONE, holder.mModelMultipleColumnLayout);
        } else {
            //显示该模块
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelMultipleColumnLayout);
            //recycleview控件绑定数据
            MultipleColumnADAdapter multipleADAdapter = new MultipleColumnADAdapter(mContext, mHomeModelEntity.getContentList(), null);
            // A new adapter per bind makes a recycled holder show only this module's rows.
            holder.mRecyclerView.setAdapter(multipleADAdapter);
            // Here position is the tapped card's index in the horizontal list, not the outer item
            // position, and it is what gets logged.
            multipleADAdapter.setOnItemClickListener(new MultipleColumnADAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity item) {
                    // A null item triggers neither navigation nor tracking.
                    if (item != null) {
                        HomePageSectionView.setNextPageInfo(item, mContext, null);
                        //埋点
                        RecordAgent.collectAgent(mContext, "1975", mPosition, item.getShowmoreLinktype(),
                                item.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(),
                                mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class ModelOneLinesMultipleColumnsViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerView mRecyclerView;
        public LinearLayout mModelMultipleColumnLayout;
        public View modeMultipleColumnEdge;
        public HomePageSectionView modeMultipleColumnSection;

        public ModelOneLinesMultipleColumnsViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.id_modeMultipleColumn_recycler_view);
            mModelMultipleColumnLayout = (LinearLayout) itemView.findViewById(R.id.item_model_multiple_column_layout);
            modeMultipleColumnEdge = itemView.findViewById(R.id.view_modeMultipleColumnEdge);
            modeMultipleColumnSection = (HomePageSectionView) itemView.findViewById(R.id.view_modeMultipleColumnSection);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item of this adapter has the same fixed view type, so RecyclerView pools these
        // holders under 21.
        return 21;
    }
}
