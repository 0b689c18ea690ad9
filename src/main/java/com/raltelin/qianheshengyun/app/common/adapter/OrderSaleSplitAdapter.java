/*
 * Lists sale groups, with each row a new OrderExpandableLayout bound through an
 * OrderSaleExpandableLayoutAdapter built from that group's goods and freight.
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

public class OrderSaleSplitAdapter extends BaseFrameAdapter<SaleObject> {

    private Context mContext;
    /**
     * Captured once in the constructor, so later changes to the list do not change it; list must
     * be non-null.
     */
    private int size;

    public OrderSaleSplitAdapter(Context context, List<SaleObject> list) {
        super(context, list);
        this.size = list.size();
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
        // A fresh inner adapter is built on every bind.
        OrderSaleExpandableLayoutAdapter adapter = new OrderSaleExpandableLayoutAdapter(mContext, item.getList(),item.getFreight());
        ((OrderExpandableLayout) convertView).setAdapter(adapter);
    }

    /**
     * All rows share one type; for example, 12 groups give type 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, derived from the list size and kept below
        // getViewTypeCount.
        return size % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        // Ten types keep size modulo 10 within the range 0 to 9.
        return 10;
    }
}
