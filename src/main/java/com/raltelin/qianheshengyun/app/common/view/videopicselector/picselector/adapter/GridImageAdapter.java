/*
 * Lays out picked photos and videos as 76 dp square cells built in code, followed by one add cell
 * while fewer than selectMax are picked. Positions 0 to list.size()-1 are media, and position
 * list.size() is the add cell, which exists only below the limit. Tapping a media cell's corner
 * label removes the item from the caller's list and updates the adapter in place. Other taps go to
 * the listeners together with the groupPosition given at construction.
 */
package com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价晒图的网格：已选的图片/视频各一格（右上角可删除），不到 selectMax 时最后一格是“添加”；
 * 点“添加”回调 onAddPicClickListener(本组下标)，点已选项回调 OnItemClickListener(格下标, 本组下标, 视图)
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Receives this adapter's groupPosition, not a cell position.
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int position);
    }

    public interface OnItemClickListener {
        /**
         * position is the cell's adapter position at click time, and innerPosition is this
         * adapter's groupPosition.
         */
        void onItemClick(int position, int innerPosition, View v);
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private final int groupPosition;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; getItemCount and the delete handler both depend on it.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener, int groupPosition) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
        this.groupPosition = groupPosition;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list object, so deletions here change that list; no notify is made,
        // so the caller must refresh the adapter.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, 3 items give 4 cells with the last one as add, and 9
        // items give 9 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // A fixed 76 dp square, which is 228 px at density 3.0.
        int size = (int) (76 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#EEEEEE"));
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // The label's position follows the view type, which works because RecyclerView only
        // rebinds a holder to positions of the type it was created for.
        cell.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, viewType == TYPE_ADD ? Gravity.CENTER : Gravity.TOP | Gravity.RIGHT));
        return new ViewHolder(cell, image, label);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageDrawable(null);
            holder.label.setText("+");
            holder.label.setTextColor(Color.parseColor("#999999"));
            // setTextSize takes scaled pixels (sp).
            holder.label.setTextSize(30);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicClickListener != null) {
                        addPicClickListener.onAddPicClick(groupPosition);
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        Glide.with(context).load(media.getPath()).into(holder.image);
        holder.label.setText("×");
        holder.label.setTextColor(Color.WHITE);
        holder.label.setTextSize(16);
        // Alpha 0x99 over black gives a translucent backdrop for the delete mark.
        holder.label.setBackgroundColor(0x99000000);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at click time rather than the bound one, because earlier
                // deletions shift cells without rebinding them.
                int index = holder.getAdapterPosition();
                // Skips holders that are no longer in the adapter and anything at or past the end
                // of the list.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Going from full to one below the limit brings back the add cell; with
                    // selectMax 9, removing from 9 items leaves 8 and inserts the add cell at
                    // position 8.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size());
                    }
                    // Marks the cells from the removed index onward as changed so they are
                    // rebound.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // For picture cells, the adapter position equals the item's index in the list.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), groupPosition, v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        ViewHolder(View itemView, ImageView image, TextView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
