/*
 * Wraps the refresh header item view without looking up any of its children.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RefreshHeaderViewHolder extends RecyclerView.ViewHolder{



    public RefreshHeaderViewHolder(View itemView) {
        super(itemView);

    }
}
