/*
 * Shows a row of video frame thumbnails from a Bitmap list, sizing each cell so that eight fit
 * across the screen width minus a 28dp margin.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class SeekCoverAdapter extends RecyclerView.Adapter<SeekCoverAdapter.SeekCoverViewHolder> {

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private final List<Bitmap> thumbs;
    private Context context;
    private final int screenWidth;

    public SeekCoverAdapter(Context context, List<Bitmap> thumbs, int screenWidth) {
        this.context = context;
        this.thumbs = thumbs;
        this.screenWidth = screenWidth;
    }


    @Override
    public SeekCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        return new SeekCoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeekCoverViewHolder holder, int position) {
        final Bitmap thumb = thumbs.get(position);
        // The casts below need these params to be LinearLayout.LayoutParams, that is, iv_thumb
        // must sit inside a LinearLayout. Width example: on a 1080px screen where 28dp is 84px,
        // each cell is (1080 - 84) / 8 = 124px, with integer division dropping the .5.
        ViewGroup.LayoutParams lp = holder.iv_thumb.getLayoutParams();
        //设置动态宽度
        ((LinearLayout.LayoutParams) lp).width = (screenWidth - DensityUtil.dip2px(context, 28)) / 8;
        ((LinearLayout.LayoutParams) lp).height = DensityUtil.dip2px(context, 40);
        // Reassigning the params makes the view lay out again at the new size.
        holder.iv_thumb.setLayoutParams(lp);
        holder.iv_thumb.setImageBitmap(thumb);
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public static class SeekCoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_thumb;

        public SeekCoverViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
