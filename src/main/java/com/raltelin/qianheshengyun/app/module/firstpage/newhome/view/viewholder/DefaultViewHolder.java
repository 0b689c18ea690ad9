/*
 * Wraps an item view with no child lookups, for rows that need no bound subviews.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View view) {
        super(view);
    }
}
