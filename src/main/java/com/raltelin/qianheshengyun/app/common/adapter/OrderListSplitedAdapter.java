/*
 * Drives a paged order list in which each row is an OrderExpandableLayout. Each bind gives the row
 * a new OrderListExpandableLayoutAdapter built for that order. The delete and cancel listeners,
 * the fragment manager and the reason list are copied into that per-row adapter at bind time, so
 * their setters take effect only for rows bound afterwards. Tapping a row records an event and
 * starts an order detail screen for result through IntentBus.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayout;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.module.order.OrderDailogFragment;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.TakeApartOrdersDetailActivity;

import java.util.List;

public class OrderListSplitedAdapter extends BasePagingFrameAdapter<OrderInfoEntity>{
    private FragmentManager mChildFragmentManager;

    private OnCancelDeliveryListener onCancelDeliveryListener;

    public void setOnCancelDeliveryListener(OnCancelDeliveryListener onCancelDeliveryListener) {
        this.onCancelDeliveryListener = onCancelDeliveryListener;
    }

    /**
     * 删除订单
     */
    public interface OnDeleteOrederListener {
        void onDelete(String orderCode, OrderInfoEntity entity);
        void onCloseOrderDelete( OrderInfoEntity entity);
    }

    public void setmOnDeleteOrederListener(OnDeleteOrederListener mOnDeleteOrederListener) {
        this.mOnDeleteOrederListener = mOnDeleteOrederListener;

    }

    private OnDeleteOrederListener mOnDeleteOrederListener;
    private Activity context;

    /**
     * The Activity is both handed to the base adapter and kept here, because it is needed to start
     * activities and to build the per-row adapters.
     */
    public OrderListSplitedAdapter(Activity context, List<OrderInfoEntity> list, FragmentManager mChildFragmentManager) {
        super(context, list);
        this.context = context;
        this.mChildFragmentManager = mChildFragmentManager;
    }

    @Override
    protected View onViewCreate(int i, LayoutInflater inflater, ViewGroup group) {

        // Rows are built in code rather than inflated, and onViewAttach casts them back to
        // OrderExpandableLayout.
        return new OrderExpandableLayout(getContext());
    }

    @Override
    protected void onViewAttach(int i, final OrderInfoEntity item, final View view) {

        final OrderExpandableLayout expandableLayout = (OrderExpandableLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                RecordAgent.onEvent(context,"1211");
                Intent intent;
                // An isSeparateOrder value ending in "0", such as "10", opens
                // TakeApartOrdersDetailActivity; null or any other ending opens
                // OrderDetailActivity.
                if (item.getIsSeparateOrder()!=null && item.getIsSeparateOrder().endsWith("0") ){
                    intent = new Intent(context,TakeApartOrdersDetailActivity.class);
                }else{
                    intent = new Intent(context,OrderDetailActivity.class);
                }
                intent.putExtra("isChangeGoods", item.getIsChangeGoods());
                intent.putExtra("ordercode", item.getOrder_code());
                // The whole entity is passed under its class name, and the order code goes both
                // into the extras and into the DalsazaIntent that IntentBus starts with request
                // code 469.
                intent.putExtra(OrderInfoEntity.class.getName(), item);
                DalsazaIntent backDalsazaIntent = new DalsazaIntent(OrderDailogFragment.class.getName(), intent, item.getOrder_code());
                IntentBus.getInstance().startActivityForResult(context, backDalsazaIntent, 469);
            }
        });

        // A new per-row adapter is made on every bind. mReasonList is still null here if
        // setReasonList has not yet been called.
        expandableLayout.setAdapter(new OrderListExpandableLayoutAdapter(context, mOnDeleteOrederListener, item, mChildFragmentManager, mReasonList, onCancelDeliveryListener));
    }

    private List<CancelReasonPopItemBean> mReasonList;
    /**
     * Only rows bound after this call receive the new list; rows already on screen keep the one
     * they were built with.
     */
    public void setReasonList(List<CancelReasonPopItemBean> reasonList) {
        this.mReasonList = reasonList;
    }

    public interface OnCancelDeliveryListener {
        void onCancel();
    }
}
