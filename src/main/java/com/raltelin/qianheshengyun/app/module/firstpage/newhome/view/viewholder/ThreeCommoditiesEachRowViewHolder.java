/*
 * Caches an item that shows commodities in rows of three. It holds an outer LinearLayout, an edge
 * view, and a title bar with a title text and an exchange text. The row contents are not looked
 * up, so binding code places them in the outer layout.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class ThreeCommoditiesEachRowViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout item_model_three_commodities_layout;
    public View view_ModelThreeCommoditiesEachRowEdge;

    public RelativeLayout item_model_three_commodities_title_layout;
    public TextView item_model_three_commodities_title;
    public TextView item_model_three_commodities_exchange;

    public ThreeCommoditiesEachRowViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        item_model_three_commodities_layout = (LinearLayout) itemView.findViewById(R.id.item_model_three_commodities_layout);
        view_ModelThreeCommoditiesEachRowEdge = itemView.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);
        // The title bar is held as a whole, so it can be shown or hidden in one step apart from
        // its two texts.
        item_model_three_commodities_title_layout = (RelativeLayout) itemView.findViewById(R.id.item_model_three_commodities_title_layout);
        item_model_three_commodities_title = (TextView) itemView.findViewById(R.id.item_model_three_commodities_title);
        item_model_three_commodities_exchange = (TextView) itemView.findViewById(R.id.item_model_three_commodities_exchange);
    }
}
