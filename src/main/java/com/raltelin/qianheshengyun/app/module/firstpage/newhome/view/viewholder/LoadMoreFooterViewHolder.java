/*
 * Holds the three state containers of a list footer: loading, load complete, and a tap-to-retry
 * row shown after a failed load. The code binding this holder chooses which of them shows.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class LoadMoreFooterViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout ll_loading;//loading状态的容器
    public LinearLayout ll_loadComplete;//加载完成
    public LinearLayout ll_tapNext;//加载失败，点击重新加载

    public LoadMoreFooterViewHolder(View view) {
        super(view);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_loadComplete = (LinearLayout) view.findViewById(R.id.ll_loadComplete);
        ll_tapNext = (LinearLayout) view.findViewById(R.id.ll_tapNext);
    }
}
