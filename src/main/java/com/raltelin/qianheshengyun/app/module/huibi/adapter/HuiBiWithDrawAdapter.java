/*
 * Shows withdrawal records in a RecyclerView, one row per record. onCreateViewHolder inflates the
 * row and routes only long-press to the optional listener. onBindViewHolder casts the element at
 * the position to HbTxDetailInfo and writes the amount, creation time and a colored status label.
 * The constructor stores the caller's list by reference and reads it on each count and bind.
 */
package com.raltelin.qianheshengyun.app.module.huibi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HbTxDetailInfo;

import java.util.List;

/**
 * Function：推广中心的提现记录
 */
public class HuiBiWithDrawAdapter<T> extends RecyclerView.Adapter<HuiBiWithDrawAdapter.MyViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private boolean scaled=false;//是否缩放这个条目
    public HuiBiWithDrawAdapter(Context mContext, List<T> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i(HuiBiWithDrawAdapter.class.getSimpleName(), "创建....");
        // 创建子布局,返回当前ViewHolder
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huibi_withdraw, parent, false);
        // The row above is inflated against parent without being attached, so the parent's layout
        // params apply and RecyclerView does the attaching itself.
        final MyViewHolder holder = new MyViewHolder(view);

        // Only long-press reaches the listener; a plain tap on the row calls nothing in this
        // adapter.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    OnItemClickListener onItemClickListener;

    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.i(HuiBiWithDrawAdapter.class.getSimpleName(), "处理....");

        // 绑定数据ptv_withdraw_money
        HbTxDetailInfo bean = (HbTxDetailInfo) mDataList.get(position);
        // Each element must be an HbTxDetailInfo or the cast throws. The amount sizes are 14, 17
        // and 17 dp, converted to pixels.
        holder.ptv_withdraw_money.setPriceText(bean.getApply_money(), DensityUtil.dip2px(mContext, 14),  DensityUtil.dip2px(mContext, 17),  DensityUtil.dip2px(mContext, 17), false) ;
        holder.tv_date.setText(bean.getCreate_time());
        // Each of the three status codes sets its own label and color. Any other code matches no
        // branch, so this bind leaves the text and color of the status label unchanged.
        if("4497471600620001".equals(bean.getStatus())){//待提现
            holder.tv_withdraw_status.setText("待提现");
            holder.tv_withdraw_status.setTextColor(Color.parseColor("#F37121"));
        }else if("4497471600620002".equals(bean.getStatus())){//已提现
            holder.tv_withdraw_status.setText("已提现");
            holder.tv_withdraw_status.setTextColor(Color.parseColor("#00BA69"));
        }else if("4497471600620003".equals(bean.getStatus())){//提现失败
            holder.tv_withdraw_status.setText("提现失败");
            holder.tv_withdraw_status.setTextColor(Color.parseColor("#FF2F00"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type, so every holder can be reused for any position.
        return 1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_withdraw_status;
        TextView tv_date;
        PriceTextView ptv_withdraw_money;
        View view_gap;

        public MyViewHolder(View itemView) {
            // Resolves the row's views once per holder, and every later bind reuses these
            // references.
            super(itemView);
            tv_withdraw_status = (TextView) ViewHolder.get(itemView, R.id.tv_withdraw_status);
            tv_date = (TextView) ViewHolder.get(itemView, R.id.tv_date);
            ptv_withdraw_money = (PriceTextView) ViewHolder.get(itemView, R.id.ptv_withdraw_money);
            view_gap = ViewHolder.get(itemView, R.id.view_gap);
        }
    }

    /**
     * 子条目的点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onLongItemClick(View v);
    }
}
