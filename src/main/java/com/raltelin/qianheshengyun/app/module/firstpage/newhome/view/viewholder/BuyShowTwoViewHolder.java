/*
 * Holds references to one item layout's views: an ad image, a content text, a head area with three
 * round avatar images, a badge text and the outer container. Every lookup runs once, in the
 * constructor. The code that binds data then reads and writes the public fields directly.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;

public class BuyShowTwoViewHolder extends RecyclerView.ViewHolder {

    public View view_modeNotificationEdge;
    public ImageView iv_ad;
    public TextView tv_content;
    public RelativeLayout rl_head;
    public CircularImageView circle_header_one;
    public CircleImageView circle_header_two;
    public CircleImageView circle_header_three;
    public TextView tv_red_circle;
    public RelativeLayout rl_item_all;

    public BuyShowTwoViewHolder(View view) {
        super(view);
        iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
        view_modeNotificationEdge = view.findViewById(R.id.view_modeNotificationEdge);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        rl_head = (RelativeLayout) view.findViewById(R.id.rl_head);
        tv_red_circle = (TextView) view.findViewById(R.id.tv_red_circle);
        rl_item_all = (RelativeLayout) view.findViewById(R.id.rl_item_all);
        // circle_header_one is cast to CircularImageView, while the other two avatars use
        // CircleImageView. Each cast must match the view type the layout declares for that id, or
        // construction throws ClassCastException.
        circle_header_one = (CircularImageView) view.findViewById(R.id.circle_header_one);
        circle_header_two = (CircleImageView) view.findViewById(R.id.circle_header_two);
        circle_header_three = (CircleImageView) view.findViewById(R.id.circle_header_three);
    }
}
