/*
 * Draws the refund progress steps as a vertical timeline, one row per OrderCancelInfo, with a
 * circle marker and a 1dp connecting line. The first row is highlighted: a larger circle, the line
 * pushed 5dp down, and the description block shown. When setIsCompleted has been given "1", that
 * first row also gets an orange circle, the status "退款成功" and the step message below it. All other
 * rows use a smaller gray circle and show the message as their status.
 */
package com.raltelin.qianheshengyun.app.module.order.refund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.order.refund.entity.OrderCancelInfo;

import java.util.List;

/**
 * Although generic, getView casts every item to OrderCancelInfo, so the list must hold only that
 * type.
 */
public class RefundProgressAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<T> list;
    /**
     * Only the exact string "1" marks the refund as complete; the default "0" and any other value
     * draw the first row as in progress.
     */
    String isCompleted = "0";

    public RefundProgressAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public void setIsCompleted(String isCompleted){
        this.isCompleted = isCompleted;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row may have been drawn as either the first or a later row, so both branches
        // below set every visibility, colour, background and size again.
        if (null == view) {
            view = inflater.inflate(R.layout.refund_progress_item, null);
        }
        TextView tv_refund_status = (TextView) ViewHolder.get(view, R.id.tv_refund_status);
        TextView tv_operate_time = (TextView) ViewHolder.get(view, R.id.tv_operate_time);
        TextView tv_progress_circle = (TextView) ViewHolder.get(view, R.id.tv_progress_circle);
        TextView tv_refund_dsp= (TextView) ViewHolder.get(view, R.id.tv_refund_dsp);
        View view_singleline = ViewHolder.get(view, R.id.view_singleline);
        OrderCancelInfo orderCancelInfo = (OrderCancelInfo) list.get(i);
        LinearLayout ll_progress_desp = (LinearLayout) ViewHolder.get(view,R.id.ll_progress_desp);
        // The connecting line is 1dp wide and as tall as the row; its top margin is chosen per row
        // below.
        RelativeLayout.LayoutParams singLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,1),RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams circleParams;
        tv_operate_time.setText(orderCancelInfo.getTime());
        if(i==0){
            ll_progress_desp.setVisibility(View.VISIBLE);
            circleParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,20),DensityUtil.dip2px(mContext,20));
            singLayoutParams.setMargins(0,DensityUtil.dip2px(mContext,5),0,0);
            // Completed: the message moves to the description line, and the status becomes the
            // fixed success text in orange.
            if("1".equals(isCompleted)){
                tv_refund_dsp.setVisibility(View.VISIBLE);
                tv_refund_dsp.setText(orderCancelInfo.getMessage());
                tv_progress_circle.setBackgroundResource(R.drawable.item_circle_orange_bg);
                tv_refund_status.setText("退款成功");
                tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
            }else{
                tv_refund_dsp.setVisibility(View.INVISIBLE);
                tv_progress_circle.setBackgroundResource(R.drawable.item_circle_gray_bg);
                tv_refund_status.setText(orderCancelInfo.getMessage());
                tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            }
        }else{
            // Later rows use a 17dp gray circle, a line with no margin, a gray status text, and no
            // description block.
            tv_refund_status.setText(orderCancelInfo.getMessage());
            tv_refund_status.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
            ll_progress_desp.setVisibility(View.GONE);
            circleParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext,17),DensityUtil.dip2px(mContext,17));
            singLayoutParams.setMargins(0,0,0,0);
            tv_progress_circle.setBackgroundResource(R.drawable.item_circle_gray_bg);
            tv_refund_dsp.setVisibility(View.INVISIBLE);
        }
        // Both the circle and the line are centred horizontally so the line passes through the
        // middle of each marker.
        circleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        singLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_progress_circle.setLayoutParams(circleParams);
        view_singleline.setLayoutParams(singLayoutParams);

        return view;
    }
}
