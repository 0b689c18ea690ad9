/*
 * Renders date tabs for TV live listings. The checked state lives in each TvListDateBean, not in
 * the adapter. A click only reports the position to the listener, so the caller must update
 * isChecked and refresh the adapter for the highlight to move.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvListDateBean;

import java.util.List;

public class TvLiveListTitleAdapter extends RecyclerView.Adapter<TvLiveListTitleAdapter.TvLiveListTitleViewHolder> {
    private final Context context;
    private final List<TvListDateBean> dateList;
    public TvLiveListTitleAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
//        数据回调
        void click(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TvLiveListTitleAdapter(Context context, List<TvListDateBean> dateList) {
        this.context = context;
        this.dateList = dateList;
    }

    @NonNull
    @Override
    public TvLiveListTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_live_list_title, parent, false);
        return new TvLiveListTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TvLiveListTitleViewHolder holder, int position) {
        TvListDateBean tvListDateBean = dateList.get(position);
        String dateName = tvListDateBean.getDateName();
        // Tabs named "昨天" (yesterday) or "今天" (today) hide tv_day; every other date shows it.
        if ("昨天".equals(dateName) || "今天".equals(dateName)) {
            holder.tv_day.setVisibility(View.GONE);
        } else {
            holder.tv_day.setVisibility(View.VISIBLE);
        }
        holder.tv_date.setText(dateName);
        // ll_root's parent in the item layout must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_root.getLayoutParams();
        // Only the first tab gets a 16dp left margin, which indents the row's start.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 16);
        }
        holder.ll_root.setLayoutParams(layoutParams);
        // A checked tab gets the highlighted background and colors both texts with the
        // group-booking color; unchecked tabs use the plain background and dark grey text.
        if (tvListDateBean.isChecked()) {
            holder.ll_root.setBackgroundResource(R.drawable.shape_tv_list_title);
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.group_booking_text_color));
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.group_booking_text_color));
        } else {
            holder.ll_root.setBackgroundResource(R.drawable.shape_tv_list_title_uncheck);
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.text_color_333333));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the click is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0; otherwise the list's size.
        return dateList == null || dateList.size() == 0 ? 0 : dateList.size();
    }

    public static class TvLiveListTitleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_root;
        public TextView tv_date;
        public TextView tv_day;

        public TvLiveListTitleViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            ll_root = view.findViewById(R.id.ll_root_auto_video);
            tv_day = view.findViewById(R.id.tv_day);
        }
    }
}
