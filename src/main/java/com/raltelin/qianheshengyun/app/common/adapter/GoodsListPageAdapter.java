/*
 * Lists sale orders, each row an OrderExpandableLayout. On every attach the row gets a fresh
 * GoodsListExpandableLayoutAdapter built from the SaleObject's goods list and freight.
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

public class GoodsListPageAdapter extends BaseFrameAdapter<SaleObject> {


    /**
     * Read once in the constructor, so later changes to the list do not update it. A null list
     * throws here.
     */
    private int size;
    private Context mContext;

    public GoodsListPageAdapter(Context context, List<SaleObject> datas) {
        super(context, datas);
        size = datas.size();
        this.mContext = context;
    }


    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return new OrderExpandableLayout(mContext);
    }


    @Override
    protected void onViewAttach(int position, SaleObject data, View convertView) {
        // A new child adapter is made on each attach, so a recycled row gets the whole goods list
        // of its new order.
        GoodsListExpandableLayoutAdapter adapter = new GoodsListExpandableLayoutAdapter(mContext,
                data.getList(), data.getFreight());
        ((OrderExpandableLayout) convertView).setAdapter(adapter);

    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, the list size wrapped by getViewTypeCount (10). It must
        // stay below getViewTypeCount, or the list view fails.
        return size % getViewTypeCount();
    }

    @Override
    public int getViewTypeCount() {
        // With 23 orders, every row reports type 23 % 10 = 3.
        return 10;
    }
}
