/*
 * Lists cancel reasons as single-choice rows, each with the reason text and a checked or unchecked
 * icon. The chosen row is held in selectPos. A tap sets selectPos, redraws every row so only that
 * row shows the pressed icon, then reports the position to an optional listener.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;

import java.util.ArrayList;

public class CancelReasonItemAdapter extends RecyclerView.Adapter<CancelReasonItemAdapter.CancelReasonViewHolder> {
    /**
     * Index of the chosen row. -1 means none; no valid position matches it, so every row starts
     * unchecked.
     */
    private int selectPos = -1;
    public OnItemClickListener onItemClickListener;

    private ArrayList<CancelReasonPopItemBean> mReimburseReason;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CancelReasonItemAdapter(Context ctx, ArrayList<CancelReasonPopItemBean> dd) {
        mContext = ctx;
        mReimburseReason = dd;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public CancelReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_cancel_reason, parent, false);
        CancelReasonViewHolder holder = new CancelReasonViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CancelReasonViewHolder holder, final int position) {
        final CancelReasonPopItemBean data = mReimburseReason.get(position);
        // A null entry leaves the text and icon as they were, but the row still gets its click
        // handler below.
        if (null != data) {
            holder.tv_reason.setText(data.reson_content);

            // Each bind sets the icon in both branches, so recycled rows never keep an old check
            // mark. For example, with selectPos 2, row 2 gets icon_collection_pressed and rows 0,
            // 1 and 3 get the normal icon.
            if (position == selectPos) {
                //选择
                holder.iv_select.setBackgroundResource(R.drawable.icon_collection_pressed);
            } else {
                //未选择
                holder.iv_select.setBackgroundResource(R.drawable.icon_collection_normal);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is redrawn, not just the two changed rows, so the old choice
                // clears and the new one shows. The listener is told only after the state has
                // changed.
                selectPos = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mReimburseReason == null ? 0 : mReimburseReason.size();
    }

    public static class CancelReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_reason;
        public ImageView iv_select;

        public CancelReasonViewHolder(View itemView) {
            super(itemView);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }



    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
