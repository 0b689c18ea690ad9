/*
 * Holds the single nested list of an item, looked up once by the id recyclerView. The layout must
 * have a BaseRecyclerView under that id, or the cast fails.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;

public class GuessYouLikeViewHolder extends RecyclerView.ViewHolder {
    public BaseRecyclerView recyclerView;

    public GuessYouLikeViewHolder(View view) {
        super(view);
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recyclerView);
    }
}
