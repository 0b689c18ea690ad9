/*
 * Lists sale groups, with each row a new OrderExpandableLayout and a fresh
 * OrderSaleExpandableLayoutAdapter for that group's goods and freight. The adapter reports itself
 * non-empty whatever its data holds.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayout;
import com.raltelin.qianheshengyun.app.entity.SaleObject;

import java.util.List;

public class OrderSaleSplitOrangeCardAdapter extends BaseFrameAdapter<SaleObject> {

    private Context mContext;
    private int size;

    public OrderSaleSplitOrangeCardAdapter(Context context, List<SaleObject> list) {
        super(context, list);
        this.mContext = context;
    }


    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup convertView) {

        // No view is reused: every creation builds a new expandable layout.
        OrderExpandableLayout layout = new OrderExpandableLayout(mContext);

        return layout;
    }

    @Override
    protected void onViewAttach(int position, SaleObject item, View convertView) {
        // A new inner adapter is built on every bind, from the group's goods list and freight.
        OrderSaleExpandableLayoutAdapter adapter = new OrderSaleExpandableLayoutAdapter(mContext, item.getList(),item.getFreight());
        ((OrderExpandableLayout) convertView).setAdapter(adapter);


    }

    /**
     * Because this always returns false, an AdapterView never switches to its empty view, even
     * when there are no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
