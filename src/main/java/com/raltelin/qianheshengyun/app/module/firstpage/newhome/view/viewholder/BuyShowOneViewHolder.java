/*
 * Caches the three views of one home-feed item layout, so the code that binds data can reach them
 * without searching the view tree again.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class BuyShowOneViewHolder extends RecyclerView.ViewHolder {

    public View view_modeNotificationEdge;
    public ViewFlipper viewFlipper;
    public RelativeLayout rl_item_all;

    public BuyShowOneViewHolder(View view) {
        super(view);

        // Each lookup searches the inflated item view and its children. When the layout has no
        // view with that id, findViewById returns null, so the field stays null instead of failing
        // here.
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        rl_item_all = (RelativeLayout) view.findViewById(R.id.rl_item_all);
        view_modeNotificationEdge = view.findViewById(R.id.view_modeNotificationEdge);
    }
}
