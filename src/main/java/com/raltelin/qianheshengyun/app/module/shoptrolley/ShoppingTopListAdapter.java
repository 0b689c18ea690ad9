/*
 * Shows the cart's item groups as one vlayout block. The adapter always reports a single row whose
 * view holds a FullExpandableListView, and binding that row builds a NEWshopCarAdapter over the
 * list given at construction. The SingleLayoutHelper passed in is returned unchanged, so the
 * DelegateAdapter lays the block out with it. The list reference is stored, not copied, so what a
 * rebind shows depends on what the caller has put into that list by then.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.FullExpandableListView;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.shoptrolley.adapter.NEWshopCarAdapter;

import java.util.List;

public class ShoppingTopListAdapter extends DelegateAdapter.Adapter<ShoppingTopListAdapter.ModelVideoPlayListViewHolder> {

    private final Activity mActivity;
    private final SingleLayoutHelper mLayoutHelper;
    private int count = 0;
    private List<ShoppingCarItem> mShoppingList;

    public ShoppingTopListAdapter(Activity activity, SingleLayoutHelper mLayoutHelper, List<ShoppingCarItem> shoppingList) {
        mActivity = activity;
        this.mLayoutHelper = mLayoutHelper;
        this.mShoppingList = shoppingList;

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the layout params of
        // item_shopping_top, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shopping_top, parent, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelVideoPlayListViewHolder holder, final int pos) {

        // An empty or null list hides the expandable list; a non-empty list shows it again,
        // so a recycled holder is restored.
        if (mShoppingList != null && mShoppingList.size() > 0) {
            ViewUtil.setViewVisibility(View.VISIBLE,holder.shopTrolleyList);

            // A null group indicator removes the default expand arrow, and the transparent
            // selector stops the press highlight on rows.
            holder.shopTrolleyList.setGroupIndicator(null);
            holder.shopTrolleyList.setSelector(android.R.color.transparent);
            /**
             * 数据显示适配器
             */
            NEWshopCarAdapter shopCarExpandableListViewAdapter = new NEWshopCarAdapter(mActivity, mShoppingList, holder.shopTrolleyList);

            // A new adapter is built on every bind, so edits to the shared list show once the row
            // is bound again.
            holder.shopTrolleyList.setAdapter(shopCarExpandableListViewAdapter);
            /**
             * 是否是编辑状态标记位
             */
            shopCarExpandableListViewAdapter.status = 0;

            // Zero divider height leaves no gap between rows.
            holder.shopTrolleyList.setDividerHeight(0);

            // Returning true consumes group clicks, so tapping a group header never collapses or
            // expands it.
            holder.shopTrolleyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    return true;
                }
            });
        } else {
            ViewUtil.setViewVisibility(View.GONE,holder.shopTrolleyList);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type and a count of 1 mean this adapter always gives exactly one
        // row, even for an empty list; that row is then bound with its list gone.
        return 1;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder {

        public FullExpandableListView shopTrolleyList;

        public ModelVideoPlayListViewHolder(View itemView) {
            super(itemView);
            // The cast needs main_expandablelistview in item_shopping_top to be a
            // FullExpandableListView.
            shopTrolleyList = (FullExpandableListView) itemView.findViewById(R.id.main_expandablelistview);
        }
    }
}
