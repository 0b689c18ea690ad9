/*
 * Pages through retail (agent) orders, giving each row a new OrderExpandableLayout. On attach it
 * installs a DispersedOrderListExpandableLayoutAdapter built from the activity, that row's
 * ApiForQueryAgentOrderInfo and the child FragmentManager from the constructor. That adapter draws
 * the header, goods rows and footer.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayout;
import com.raltelin.qianheshengyun.app.entity.ApiForQueryAgentOrderInfo;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;

import java.util.List;

/**
 * description：零售订单列表适配器
 */
public class DispersedOrderListAdapter extends BasePagingFrameAdapter<ApiForQueryAgentOrderInfo> {
    private List<CancelReasonPopItemBean> mReasonList;
    Activity mContext;
    /**
     * Fixed at construction and passed unchanged to every row's item adapter.
     */
    private final FragmentManager mChildFragmentManager;

    public DispersedOrderListAdapter(Activity context, List<ApiForQueryAgentOrderInfo> data, FragmentManager childFragmentManager) {
        super(context, data);
        this.mContext = context;
        this.mChildFragmentManager = childFragmentManager;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return new OrderExpandableLayout(getContext());

    }

    @Override
    protected void onViewAttach(int position, ApiForQueryAgentOrderInfo data, View viewAttach) {
        // The cast holds because onViewCreate in this class builds OrderExpandableLayout views.
        final OrderExpandableLayout orderExpandableLayout = (OrderExpandableLayout) viewAttach;
        //点击整个item的布局
        orderExpandableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //设置列表适配器
        orderExpandableLayout.setAdapter(new DispersedOrderListExpandableLayoutAdapter(mContext,data,mChildFragmentManager));
    }

}
