/*
 * Caches the views of a picture carousel item. A MyRecyclerView holds the pictures inside an outer
 * LinearLayout, with an edge view and a RelativeLayout looked up by the rl_page id.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager.MyRecyclerView;

public class PicCarouselHolder extends RecyclerView.ViewHolder{

    public MyRecyclerView mRecyclerView;
    public LinearLayout llItemAll;
    public View modeColumnEdge;
    public RelativeLayout rl_page;

    public PicCarouselHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mRecyclerView = (MyRecyclerView)itemView.findViewById(R.id.recycler);
        llItemAll = (LinearLayout)itemView.findViewById(R.id.ll_item_all);
        modeColumnEdge = itemView.findViewById(R.id.modeColumnEdge);
        rl_page = itemView.findViewById(R.id.rl_page);
    }
}
