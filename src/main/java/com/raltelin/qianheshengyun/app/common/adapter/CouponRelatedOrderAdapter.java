/*
 * Pages through coupon-related orders, giving each row a new OrderExpandableLayout and, on attach,
 * a CouponRelatedOrderItemAdapter built from the activity, the delete listener and that row's
 * OrderInfoEntity. Each item adapter receives whatever listener the field holds when its row
 * attaches, so rows attached before the setter is called get null.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayout;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;

import java.util.List;

/**
 * 仅供 优惠券 相关的使用
 */
public class CouponRelatedOrderAdapter extends BasePagingFrameAdapter<OrderInfoEntity> {

    private Activity mActivity;
    private OnDeleteOrederListener mOnDeleteOrederListener;

    /**
     * Replaces the listener for rows attached from now on; item adapters already built keep the
     * listener they were given.
     */
    public void setmOnDeleteOrederListener(OnDeleteOrederListener mOnDeleteOrederListener){
        this.mOnDeleteOrederListener = mOnDeleteOrederListener;
    }

    public CouponRelatedOrderAdapter(Activity context, List<OrderInfoEntity> data) {
        super(context, data);
        mActivity = context;
    }

    @Override protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {

        return new OrderExpandableLayout(getContext());
    }

    /**
     * A fresh item adapter per attach, so a recycled layout is rebound to the new row's data.
     */
    @Override protected void onViewAttach(int position, OrderInfoEntity data, View viewAttach) {

        ((OrderExpandableLayout)viewAttach).setAdapter(new CouponRelatedOrderItemAdapter(mActivity,mOnDeleteOrederListener,data));
    }

    /**
     * Delete callbacks handed to each item adapter; one receives a code with the order, the other
     * only the order.
     */
    public interface OnDeleteOrederListener{

        void onDelete(String code, OrderInfoEntity data);
        void onCloseOrderDelete(OrderInfoEntity data);
    }


}
