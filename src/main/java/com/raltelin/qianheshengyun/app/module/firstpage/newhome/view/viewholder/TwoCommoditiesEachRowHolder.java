/*
 * Caches the views of a commodity row: the outer layout, a title bar with its title and exchange
 * text views, the layout that holds the commodity entries, and an edge view. Binding code fills
 * these public fields after the holder is created.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class TwoCommoditiesEachRowHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mLayoutTitle;
    public LinearLayout mLayoutCommodities;
    public TextView mTextTitle;
    public LinearLayout mLayoutParent;
    public TextView mTextExchange;
    public View modelThreeCommoditiesEachRowEdge;

    /**
     * Each lookup runs once per holder, and findViewById returns null for any id missing from the
     * inflated item layout, so these fields are only usable with the matching layout.
     */
    public TwoCommoditiesEachRowHolder(View itemView) {
        super(itemView);
        mLayoutParent = itemView.findViewById(R.id.three_commodity_layout);
        modelThreeCommoditiesEachRowEdge = itemView.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);
        mLayoutTitle = itemView.findViewById(R.id.item_model_three_commodities_title_layout);
        mLayoutCommodities = itemView.findViewById(R.id.item_model_three_commodities_layout);
        mTextTitle = itemView.findViewById(R.id.item_model_three_commodities_title);
        mTextExchange = itemView.findViewById(R.id.item_model_three_commodities_exchange);
    }
}
