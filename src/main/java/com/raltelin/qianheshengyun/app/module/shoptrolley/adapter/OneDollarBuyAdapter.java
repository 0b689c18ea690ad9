/*
 * Binds a list of repurchase events to list rows and sends a tap on a row's header to the matching
 * repurchase screen. The event's flag picks both the row's labels, colours and visible amount and
 * the screen opened on tap. The cart total, given at construction or later through
 * notifyTotalPrice, is read at tap time and sent to that screen. A tap by a user who is not logged
 * in opens the login screen instead.
 */
package com.raltelin.qianheshengyun.app.module.shoptrolley.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.responseentity.RepurchaseEvent;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.rushtobuy.NewRepurchaseActivity;
import com.raltelin.qianheshengyun.app.module.rushtobuy.OnedollarrushtobuyActivity;

import java.util.List;

/**
 * Elements are cast to RepurchaseEvent in getView and onClick, so a list of any other type throws
 * ClassCastException when a row is bound.
 */
public class OneDollarBuyAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> list;
    private LayoutInflater inflater;
    /**
     * Cart total forwarded as the totalPrice extra; it is read when a row is tapped, not when the
     * row is bound.
     */
    private double totalPrice;

    public OneDollarBuyAdapter(Context context, List<T> list, double totalPrice) {
        mContext = context;
        this.list = list;
        this.totalPrice = totalPrice;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the new total and asks for no redraw, because rows do not show it and the next
     * tap picks it up.
     */
    public void notifyTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the texts and visibility of its previous row, so each branch below
        // sets the action label, its colour and which side texts show.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.onedollar_buy_item, null);
        }
        TextView tvSortType = ViewHolder.get(convertView, R.id.tv_sort_type);
        TextView tvGoType = ViewHolder.get(convertView, R.id.tv_go_type);
        TextView tvRefundAmount = ViewHolder.get(convertView, R.id.tv_refund_amount);
        TextView tvDespLeft = ViewHolder.get(convertView, R.id.tv_desp_left);
        TextView tvDespRight = ViewHolder.get(convertView, R.id.tv_desp_right);
        RelativeLayout rlthead = ViewHolder.get(convertView, R.id.rl_head);
        RepurchaseEvent repurchaseEvent = (RepurchaseEvent) list.get(position);
        // Flag "1", and any flag other than "1" or "0", shows the condition-met text with the
        // amount and right label hidden. Flag "0" shows the remaining amount between the two side
        // labels, with the action label in red.
        if ("1".equals(repurchaseEvent.getFlag())) {
            tvGoType.setText("去换购");
            tvGoType.setTextColor(mContext.getResources().getColor(R.color.app_color_green));
            tvDespLeft.setText("已满足条件，快去换购吧!");
            ViewUtil.setViewVisibility(View.GONE, tvDespRight, tvRefundAmount);
            ViewUtil.setViewVisibility(View.VISIBLE, tvDespLeft);
        } else if ("0".equals(repurchaseEvent.getFlag())) {
            tvGoType.setText("去凑单");
            tvDespLeft.setText("还差");
            tvDespRight.setText("可以换购!");
            tvRefundAmount.setText(RemoveZeroUtils.removeZero(String.valueOf(repurchaseEvent.getValue())) + "元");
            ViewUtil.setViewVisibility(View.VISIBLE, tvDespLeft, tvDespRight, tvRefundAmount);
            tvGoType.setTextColor(mContext.getResources().getColor(R.color.red_ff4545));
        } else {
            tvGoType.setText("修改换购");
            tvGoType.setTextColor(mContext.getResources().getColor(R.color.app_color_green));
            tvDespLeft.setText("已满足条件，快去换购吧!");
            ViewUtil.setViewVisibility(View.GONE, tvDespRight, tvRefundAmount);
            ViewUtil.setViewVisibility(View.VISIBLE, tvDespLeft);
        }
        // The listener looks the event up again through this tag, so the list is read at tap time
        // rather than at bind time.
        rlthead.setTag(position);
        rlthead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                RepurchaseEvent repurchaseEvent = (RepurchaseEvent) list.get(index);
                // The login check comes before the flag is tested, so a logged-out tap starts only
                // the login screen and records nothing.
                if (!LoginUtils.isLoginIn(mContext)) {
                    mContext.startActivity(new Intent(mContext, LoginNativeActivity.class));
                    return;
                }
                // Flags "1" and "2" open NewRepurchaseActivity and flag "0" opens
                // OnedollarrushtobuyActivity. A tap with any other flag starts nothing and records
                // nothing.
                if ("1".equals(repurchaseEvent.getFlag()) || "2".equals(repurchaseEvent.getFlag())) {
                    Intent intent = new Intent(mContext, NewRepurchaseActivity.class);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("repurchaseEvent", repurchaseEvent);

                    mContext.startActivity(intent);
                    RecordAgent.onEvent(mContext, "2067");
                    upLoadFZResourceClick("购物车加价购_点击",position);

                } else if ("0".equals(repurchaseEvent.getFlag())) {

                    Intent intentA = new Intent(mContext, OnedollarrushtobuyActivity.class);
                    intentA.putExtra("totalPrice",
                            totalPrice);
                    intentA.putExtra("repurchaseEvent", repurchaseEvent);
                    mContext.startActivity(intentA);
                    RecordAgent.onEvent(mContext, "2068");
                    upLoadFZResourceClick("购物车凑单_点击",position);
                }
            }
        });
        tvSortType.setText(repurchaseEvent.getEvent_name());
        return convertView;
    }

    /**
     * Sends one resource click for the cart page with a one-based rank, so position 0 is reported
     * as rank "1". The adapter's simple class name goes in the url field.
     */
    private void upLoadFZResourceClick(String name, int position){
        RecordAgent2FZ.getInstance().resourceClick(mContext,new ResourceClick.Builder()
                .page_name("购物车")
                .resource_name(name)
                .resource_rank(String.valueOf(position + 1))
                .url(OneDollarBuyAdapter.class.getSimpleName())
                .buildMap());
    }

}
