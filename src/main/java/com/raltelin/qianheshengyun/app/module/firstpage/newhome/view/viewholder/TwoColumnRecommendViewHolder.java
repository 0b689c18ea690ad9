/*
 * Caches the views of a two-image recommendation row: left and right GifImageView images, their
 * enclosing LinearLayout and an edge view. They are looked up by id once in the constructor so an
 * adapter can rebind them on every scroll without repeated view searches.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

import pl.droidsonroids.gif.GifImageView;

public class TwoColumnRecommendViewHolder extends RecyclerView.ViewHolder{

   public GifImageView mImageLeft;
   public GifImageView mImageRight;
   public LinearLayout layout;
   public View modeTwoColumnsRecommendedEdge;

    public TwoColumnRecommendViewHolder(View itemView) {
        super(itemView);
        mImageLeft = itemView.findViewById(R.id.model_two_columns_recommended_left);
        mImageRight = itemView.findViewById(R.id.model_two_columns_recommended_right);
        layout = itemView.findViewById(R.id.recommended_layout);
        modeTwoColumnsRecommendedEdge = itemView.findViewById(R.id.view_modelTwoColumnsRecommended);
    }
}
