/*
 * vlayout delegate adapter that adds a single fixed cell to the cart page, holding a nested
 * two-column grid of suggested goods. The first bind builds the nested RecyclerView: a grid
 * manager that cannot scroll, a 4dp divider, fixed size and nested scrolling off, so the outer
 * list does the scrolling. The items come from the list given to the constructor. A null or empty
 * list hides the nested view instead of attaching an adapter. The count field keeps this setup
 * from running more than once.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.shoptrolley.adapter.MayBeLoveAdapter;

import java.util.List;

/**
 * ShoppingCar Bottom Adapter
 */
public class ShoppingBottomListAdapter extends DelegateAdapter.Adapter<ShoppingBottomListAdapter.ModelVideoPlayListViewHolder> {
    private final Activity mActivity;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Counts completed setups. After the first bind it is 1, so later binds return without
     * touching the holder.
     */
    private int count = 0;
    private List<HomePageMaybeLoveEntity> mListEntity;

    public ShoppingBottomListAdapter(Activity context, SingleLayoutHelper layoutHelper,List<HomePageMaybeLoveEntity> itemList) {
        mActivity = context;
        mLayoutHelper = layoutHelper;
        mListEntity = itemList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always exactly one cell, regardless of how many suggested goods there are.
        return 1;
    }

    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shopping_bottom, parent, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelVideoPlayListViewHolder holder, int position) {
        // The guard is per adapter instance, not per holder. Only the first bind after
        // construction configures a nested list.
        if (count == 0) {
            // Overriding canScrollVertically to false lets the grid lay out all of its rows and
            // leaves scrolling to the outer list.
            FullyGridLayoutManager mMainLinearLayoutManager = new FullyGridLayoutManager(mActivity, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mMainLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.main_recycler.setLayoutManager(mMainLinearLayoutManager);
            // With control off, every grid cell gets a 4dp right inset and a 4dp
            // background-coloured bar painted at its right edge.
            DividerLine divider = new DividerLine(DividerLine.VERTICAL,mActivity);
            divider.setColor(mActivity.getResources().getColor(R.color.color_background));
            divider.setSize(DensityUtil.dip2px(mActivity,4));
            divider.setNeedControl(false);
            holder.main_recycler.addItemDecoration(divider);
            holder.main_recycler.setHasFixedSize(true);
            holder.main_recycler.setNestedScrollingEnabled(false);
            if (mListEntity != null && mListEntity.size() > 0) {
                MayBeLoveAdapter mayBeLoveAdapter = new MayBeLoveAdapter(mListEntity,mActivity, null);
                holder.main_recycler.setAdapter(mayBeLoveAdapter);
            } else {
                // The nested list is hidden and gets no adapter, so the cell keeps only the rest
                // of its layout.
                ViewUtil.setViewVisibility(View.GONE, holder.main_recycler);
            }
            count++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 2 to the delegate adapter.
        return 2;
    }

    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView main_recycler;

        public ModelVideoPlayListViewHolder(View view) {
            super(view);
            main_recycler = (RecyclerView) view.findViewById(R.id.main_recycler);
        }
    }
}
