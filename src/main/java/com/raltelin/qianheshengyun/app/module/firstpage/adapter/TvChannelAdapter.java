/*
 * Lists TV area channels as selectable labels. Before any click, the highlight follows the area
 * name saved under "selectAreaSp"/"selectAreaName" through SPUtil. After a click, it follows
 * selectPosition. A click sets clickItem and selectPosition, calls the listener and rebinds every
 * row, so only the clicked row shows as selected.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;

import java.util.List;

public class TvChannelAdapter extends RecyclerView.Adapter<TvChannelAdapter.TvChannelViewHolder> {
    private final Context context;
    private final List<TvAreaEntityResponse.TvChannelBean> area_channel;
    /**
     * -1 means no row has been picked by a click yet, so the selectPosition branch leaves the
     * styling alone.
     */
    public int selectPosition = -1;
    /**
     * Stays false until the first click with a listener set; while false, the saved name drives
     * the highlight. It is public, so a caller can set it back.
     */
    public boolean clickItem = false;
    private RecyclerView rv_area;
    public TvChannelAdapter.OnItemClickListener onItemClickListener;

    public TvChannelAdapter(Context context, List<TvAreaEntityResponse.TvChannelBean> area_channel, RecyclerView rv_area) {
        this.context = context;
        this.area_channel = area_channel;
        this.rv_area = rv_area;
        clickItem = false;
    }

    public interface OnItemClickListener {
//        数据回调
        void clickItem(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TvChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tv_channel, parent, false);
        return new TvChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TvChannelViewHolder holder, int position) {
        TvAreaEntityResponse.TvChannelBean tvChannelBean = area_channel.get(position);
        if (tvChannelBean != null) {
            // Once a row is picked, each row is styled only by whether its position matches the
            // pick.
            if (selectPosition != -1) {
                if (selectPosition == position) {
                    //选中状态
                    holder.tv_area.setTextColor(Color.WHITE);
                    holder.tv_area.setBackgroundResource(R.drawable.shape_item_area_select);

                } else {
                    //非选中状态
                    holder.tv_area.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                    holder.tv_area.setBackgroundResource(R.drawable.shape_item_area_unselect);
                }
            }
            if (!clickItem) {
                // The empty default means nothing was saved, and then this block changes no row's
                // styling.
                String savedAreaName = SPUtil.getString("selectAreaSp", "selectAreaName", "");
                if (!TextUtils.isEmpty(savedAreaName)) {
                    for (int i = 0; i < area_channel.size(); i++) {
                        // The match is a substring test: a row is selected when the saved name
                        // contains its area name. For example, a saved "East Coast" selects a row
                        // named "East". Area names must not be null here, or contains throws.
                        if (savedAreaName.contains(tvChannelBean.getAreaName())) {
                            holder.tv_area.setTextColor(Color.WHITE);
                            holder.tv_area.setBackgroundResource(R.drawable.shape_item_area_select);
                        } else {
                            //非选中状态
                            holder.tv_area.setTextColor(context.getResources().getColor(R.color.text_color_333333));
                            holder.tv_area.setBackgroundResource(R.drawable.shape_item_area_unselect);
                        }
                    }
                }
            }
            holder.tv_area.setText(tvChannelBean.getAreaName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a click does nothing at all, not even selection.
                    if (onItemClickListener != null) {
                        clickItem = true;
                        selectPosition = position;
                        onItemClickListener.clickItem(position);
                        // A full rebind is needed so the row that was selected before loses its
                        // highlight.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return area_channel == null ? 0 : area_channel.size();
    }

    public static class TvChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_area;

        public TvChannelViewHolder(View view) {
            super(view);
            tv_area = view.findViewById(R.id.tv_area);
        }
    }
}
