/*
 * Caches the views of a flash-sale module: a header with state text, column text and a countdown
 * timer view, plus a background image, a divider and a horizontal list of sale items.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.SeckillCountDownTimerView;

public class ModelSeckillViewHolder extends RecyclerView.ViewHolder {
    public SeckillCountDownTimerView countDown; //头部右边时分秒和小时的集合
    public ImageView iv_bg;
    public LinearLayout ll_root; //整个的root节点
    public View view_modeFlashBuyEdge;// 分割线

    public TextView tv_clockState; //开抢中 头部title 文本
    public RecyclerView rv_seckillList;//横向的RecyclerView
    public TextView tv_column;//头部的右边
    public LinearLayout ll_title;//开抢中 头部title 整体的局部


    public ModelSeckillViewHolder(View view) {
        super(view);

        countDown = view.findViewById(R.id.countDown);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        // The root container is found by the id ll_root_auto_video, which does not match its field
        // name. The generic lookup takes its type from the field, so that id must be a
        // LinearLayout in the layout.
        ll_root = view.findViewById(R.id.ll_root_auto_video); //整个的root节点
        view_modeFlashBuyEdge = view.findViewById(R.id.view_modeFlashBuyEdge); // 分割线


        tv_clockState = view.findViewById(R.id.tv_clockState);//开抢中 头部title 文本
        rv_seckillList = (RecyclerView) view.findViewById(R.id.rv_seckillList);//横向的RecyclerView
        tv_column = (TextView) view.findViewById(R.id.tv_column);//头部的右边
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);//开抢中 头部title 整体的局部
    }
}
