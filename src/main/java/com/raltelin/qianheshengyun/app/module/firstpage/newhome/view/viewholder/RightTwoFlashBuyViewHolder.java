/*
 * Caches a section with three ImageViews (one on the left, two stacked on the right), a
 * countdown-style RightTwoFlashBuyTimerView, a HomePageSectionView header, the outer layout and an
 * edge view. Binding code loads images into the three slots and drives the timer through these
 * fields.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.RightTwoFlashBuyTimerView;

public class RightTwoFlashBuyViewHolder extends RecyclerView.ViewHolder {

    public ImageView mLayoutLeft ;
    public ImageView mLayoutRightTop;
    public ImageView mLayoutRightBottom;

    public LinearLayout mLayoutMain;

    public HomePageSectionView sectionView;

    public View modeTopEdge;

    public RightTwoFlashBuyTimerView mTimerView;

    public RightTwoFlashBuyViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mLayoutLeft = (ImageView) itemView.findViewById(R.id.image_view_left);
        mLayoutRightTop = (ImageView) itemView.findViewById(R.id.image_view_right_top);
        mLayoutRightBottom = (ImageView) itemView.findViewById(R.id.image_view_right_bottom);
        mLayoutMain = (LinearLayout) itemView.findViewById(R.id.ll_right_two_flash_buy);
        sectionView = itemView.findViewById(R.id.view_section);
        modeTopEdge = itemView.findViewById(R.id.view_modeRightTwoFlashBuy);
        // If this id is missing from the layout, the cast of null succeeds and the failure appears
        // only when the timer is first used.
        mTimerView = (RightTwoFlashBuyTimerView)itemView.findViewById(R.id.tv_right_two_timer_view);

    }
}
