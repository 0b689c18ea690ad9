/*
 * Looks up, once, the views of a home-page module. It has a section header, an auto-scrolling
 * pager with its dot indicator row, and two vertical blocks. Each block has a container, a banner
 * image, a title and two image-plus-price pairs. The second block mirrors the first: its fields
 * end in "2" or use the third and fourth ordinals. The module's root layout and top and bottom
 * spacer views are captured too, and binding code fills all of them through the public fields.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;

public class CustomRightTwoHolder extends RecyclerView.ViewHolder {

    public View view_modeNotificationEdge;
    /**
     * The section header uses the id view_section, which other holders in this package also use.
     * Any layout inflated for this holder must put a HomePageSectionView under that id.
     */
    public HomePageSectionView sectionView;
    public AutoScrollViewPager viewPager;
    public LinearLayout ll_points;

    /************************* vertical one begin **********************************/
    public ConstraintLayout cl_limited_time_flash_kill;
    public ImageView iv_limited_time_flash_kill;
    public TextView tv_limited_time_flash_kill_title;
    public ImageView iv_first;
    public PriceTextView tv_first_amount;
    public ImageView iv_second;
    public PriceTextView tv_second_amount;

    /************************* vertical one end **********************************/
    /************************* vertical two begin **********************************/
    public ConstraintLayout cl_limited_time_flash_kill2;
    public ImageView iv_limited_time_flash_kill2;
    public TextView tv_limited_time_flash_kill_title2;
    public ImageView iv_three;
    public PriceTextView tv_three_amount;
    public ImageView iv_fourth;
    public PriceTextView tv_fourth_amount;
    public RelativeLayout rl_root_right_two_seckill;

    /************************* vertical two end **********************************/
    public View view_modeTopView;
    public View view_modeBottomView;

    public CustomRightTwoHolder(View view) {
        super(view);

        //section
        sectionView = (HomePageSectionView) view.findViewById(R.id.view_section);

        view_modeNotificationEdge = view.findViewById(R.id.view_modeNotificationEdge);

        //轮播
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
        //小点
        ll_points = (LinearLayout) view.findViewById(R.id.ll_points);

        //第一个垂直模块
        // 限时闪购
        cl_limited_time_flash_kill = view.findViewById(R.id.cl_limited_time_flash_kill);
        // These lookups use the generic findViewById with no cast, so the field's declared type
        // sets the target type. A layout view of another type makes the assignment throw
        // ClassCastException.
        iv_limited_time_flash_kill = view.findViewById(R.id.iv_limited_time_flash_kill);
        tv_limited_time_flash_kill_title = view.findViewById(R.id.tv_limited_time_flash_kill_title);
        iv_first = view.findViewById(R.id.iv_first);
        tv_first_amount = view.findViewById(R.id.tv_first_amount);
        iv_second = view.findViewById(R.id.iv_second);
        tv_second_amount = view.findViewById(R.id.tv_second_amount);

        //第二个垂直模块
        cl_limited_time_flash_kill2 = view.findViewById(R.id.cl_limited_time_flash_kill2);
        iv_limited_time_flash_kill2 = view.findViewById(R.id.iv_limited_time_flash_kill2);
        tv_limited_time_flash_kill_title2 = view.findViewById(R.id.tv_limited_time_flash_kill_title2);
        iv_three = view.findViewById(R.id.iv_three);
        tv_three_amount = view.findViewById(R.id.tv_three_amount);
        iv_fourth = view.findViewById(R.id.iv_fourth);
        tv_fourth_amount = view.findViewById(R.id.tv_fourth_amount);

        // Each lookup searches the tree on its own and does not depend on the others, so finding
        // the root after both blocks does not change the result.
        rl_root_right_two_seckill = view.findViewById(R.id.rl_root_right_two_seckill);
        view_modeTopView = view.findViewById(R.id.view_modeTopView);
        view_modeBottomView = view.findViewById(R.id.view_modeBottomView);

    }
}
