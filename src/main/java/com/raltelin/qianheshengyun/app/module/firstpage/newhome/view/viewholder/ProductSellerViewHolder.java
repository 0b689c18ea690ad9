/*
 * Caches a horizontally scrolling product section: a BaseRecyclerView, a HomePageSectionView
 * header, the outer layout and an edge view.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class ProductSellerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerView mRecyclerView ;

    public HomePageSectionView sectionView;

    public LinearLayout mModelEightViewLayout;

    public View modeProductSellerEdge;

    public ProductSellerViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mRecyclerView = (BaseRecyclerView)itemView.findViewById(R.id.id_recyclerview_horizontal);
        sectionView = itemView.findViewById(R.id.view_section);
        // The field name and the layout id name differ. The id is used as written.
        mModelEightViewLayout = (LinearLayout)itemView.findViewById(R.id.item_model_two_layout);
        modeProductSellerEdge = itemView.findViewById(R.id.view_modeProductSellerEdge);
    }
}
