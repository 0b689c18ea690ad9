/*
 * Caches the views of a free-order group-buying module built from stacked parts. The parts are a
 * countdown with a period label, a title row with a column name, a detail area, and an
 * auto-scrolling pager with its dot row and an exchange-rules text. Lookups run once at
 * construction, and binding code sets the content of the public fields afterwards.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingFreeCountDownTimerView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;

public class GroupBuyingFreeViewHolder extends RecyclerView.ViewHolder {

    //第一整体(合并) 由TextView:{本期}和TextView:{活动免单名额：xx}
    public GroupBuyingFreeCountDownTimerView countDown;//从左往右 天 时 分 秒
    public TextView tv_restDay;//{本期}

    //第二整体(合并) 由View:{分割线}，TextView:{今日免单}和View:{分割线}
    public View view_ModelThreeCommoditiesEachRowEdge;
    public RelativeLayout rl_title;//第二 整体
    public LinearLayout ll_detail;//第三 整体 有小点的第四整体
    public TextView tv_column; //今日免单
    public AutoScrollViewPager vp_autoScroll;
    /**
     * rl_autoLayout is found by the id rl_auto, not by its field name, so searching the layout for
     * the field name will not find it.
     */
    public RelativeLayout rl_autoLayout;
    public LinearLayout ll_goodsdetail_points;
    public TextView item_model_three_commodities_exchange;

    public GroupBuyingFreeViewHolder(View view) {
        super(view);
        //第一整体(合并) 由TextView:{本期}和TextView:{活动免单名额：xx}
        countDown = (GroupBuyingFreeCountDownTimerView) view.findViewById(R.id.countDown);//从左往右 天 时 分 秒
        tv_restDay = (TextView) view.findViewById(R.id.tv_restDay);//{本期}

        //第二整体(合并) 由View:{分割线}，TextView:{今日免单}和View:{分割线}
        view_ModelThreeCommoditiesEachRowEdge = view.findViewById(R.id.view_ModelThreeCommoditiesEachRowEdge);

        rl_title = view.findViewById(R.id.rl_title);//第二 整体
        ll_detail = view.findViewById(R.id.ll_detail);//第三 整体 有小点的第四整体
        tv_column = (TextView) view.findViewById(R.id.tv_column);//今日免单
        vp_autoScroll = (AutoScrollViewPager) view.findViewById(R.id.vp_autoScroll);
        rl_autoLayout = (RelativeLayout) view.findViewById(R.id.rl_auto);
        ll_goodsdetail_points = (LinearLayout) view.findViewById(R.id.ll_goodsdetail_points);
        item_model_three_commodities_exchange = (TextView) view.findViewById(R.id.item_model_three_commodities_exchange);//兑换规则

    }
}
