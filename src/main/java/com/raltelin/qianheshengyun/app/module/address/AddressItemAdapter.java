/*
 * Lists areas in a RecyclerView, each row showing the area name, and marks one row as selected
 * with a visible tick icon and red text. A row click only reports its position to the listener.
 * The owner decides what to do and calls setSelectPosition to move the mark, which redraws every
 * row.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressBean;

import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.AddressItemViewHolder> {

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<AddressBean> mAddressList;
    public OnAddressItemClickListener onAddressItemClickListener;
    /**
     * Selected row position; -1 marks no row, since positions start at 0.
     */
    private int mPosition = -1;

    public AddressItemAdapter(Context mContext, List<AddressBean> mAddressList) {
        this.mContext = mContext;
        this.mAddressList = mAddressList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener onAddressItemClickListener) {
        this.onAddressItemClickListener = onAddressItemClickListener;
    }

    @Override
    public AddressItemViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_address, viewGroup, false);
        return new AddressItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddressItemViewHolder addressItemViewHolder, final int position) {
        // Both branches set visibility and colour, because a recycled holder keeps the look of the
        // row it last showed.
        if (position == mPosition) {
            addressItemViewHolder.iv_select.setVisibility(View.VISIBLE);
            addressItemViewHolder.tv_address.setTextColor(mContext.getResources().getColor(R.color.color_ff5050));
        } else {
            addressItemViewHolder.iv_select.setVisibility(View.GONE);
            addressItemViewHolder.tv_address.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
        }
        addressItemViewHolder.tv_address.setText(mAddressList.get(position).getAreaName());
        // A new listener is attached on every bind and captures that bind's position. The click
        // listener field is read at click time, so a listener set after binding still receives
        // clicks.
        addressItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressItemClickListener != null){
                    onAddressItemClickListener.itemClick(position);
                }
            }
        });
    }

    /**
     * 设置选中位置
     */
    public void setSelectPosition(int position){
        // For example, setSelectPosition(2) marks row 2 and unmarks all others after the full
        // refresh.
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    public static class AddressItemViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_address;
        public ImageView iv_select;

        public AddressItemViewHolder(View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnAddressItemClickListener {
        void itemClick(int position);
    }
}
