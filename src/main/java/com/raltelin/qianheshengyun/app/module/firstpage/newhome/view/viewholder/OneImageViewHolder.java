/*
 * Holds the root layout, an edge view and a GifImageView for a single-image item.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

import pl.droidsonroids.gif.GifImageView;

public class OneImageViewHolder extends RecyclerView.ViewHolder {

    public View modelTwoViewLayout;
    public View view_modeOneImage;


    /**
     * gif动画播放
     */
    public GifImageView gif_imageview;

    public OneImageViewHolder(View itemView) {
        super(itemView);
        // The field name and the layout id differ. Both are used as they stand.
        modelTwoViewLayout = itemView.findViewById(R.id.item_model_ten_layout);
        view_modeOneImage = itemView.findViewById(R.id.view_modeOneImage);
        // GifImageView comes from the pl.droidsonroids gif library, which lets this view play
        // animated GIFs as well as still images.
        gif_imageview = itemView.findViewById(R.id.gif_imageview);
    }
}
