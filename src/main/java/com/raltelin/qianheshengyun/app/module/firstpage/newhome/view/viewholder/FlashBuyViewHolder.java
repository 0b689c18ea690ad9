/*
 * Caches the views of a timed-sale module: a countdown timer view in the header, title and "more"
 * texts, a background image, a divider and a nested horizontal goods list.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.RushBuyCountDownTimerView;

public class FlashBuyViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView_goods;//横向的RecyclerView
    public RushBuyCountDownTimerView flash_buy_timer; //头部右边时分秒和小时的集合
    public ImageView iv_bg;
    public RelativeLayout rl_root; //整个的root节点
    public View modeFlashBuyEdge;// 分割线
    public TextView tv_title, tv_more;

    public FlashBuyViewHolder(View view) {
        super(view);

        flash_buy_timer = view.findViewById(R.id.flash_buy_timer);
        recyclerView_goods = view.findViewById(R.id.recyclerView_goods);//横向的RecyclerView
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        rl_root = view.findViewById(R.id.rl_root); //整个的root节点

        // The field name drops the view_ prefix of its id, view_modeFlashBuyEdge, so search the
        // layout by the full id.
        modeFlashBuyEdge = view.findViewById(R.id.view_modeFlashBuyEdge); // 分割线
        tv_title = view.findViewById(R.id.tv_title);
        tv_more = view.findViewById(R.id.tv_more);
    }
}
