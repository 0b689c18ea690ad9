/*
 * Binds each logistics tracking entry to one row of a timeline, which has a time, a detail text, a
 * dot image and a connecting line view. Row 0 is drawn with the highlight color and the red dot,
 * and every later row uses the gray color and gray dot. The line under a row is hidden only on the
 * final row of a list that has two or more entries.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.AutoPhoneTextView;
import com.raltelin.qianheshengyun.app.entity.trace.KJTExpressDetailInfo;

import java.util.List;

public class TakeApartLogistDetailAdapter extends
        BaseFrameAdapter<KJTExpressDetailInfo> {

    public TakeApartLogistDetailAdapter(Context context,
                                        List<KJTExpressDetailInfo> data) {
        super(context, data);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater,
                                ViewGroup parent) {
        return inflater.inflate(R.layout.logistical_item, parent, false);
    }

    @Override
    protected void onViewAttach(int position, KJTExpressDetailInfo item,
                                View view) {
        TextView time = ViewHolder.get(view, R.id.tv_logisticslook_time);
        AutoPhoneTextView context = ViewHolder.get(view, R.id.tv_logisticslook_detail);
        ImageView pointImg = ViewHolder.get(view, R.id.iv_logisticslook_pointimg);
        View single = ViewHolder.get(view, R.id.view_singleline);

        // Text is set only when the value is non-empty; on an empty value the view keeps whatever
        // text it already holds.
        if (!TextUtils.isEmpty(item.getContext())) {
            context.setText(item.getContext());
        }

        if (!TextUtils.isEmpty(item.getTime())) {
            time.setText(item.getTime());
        }

        // With zero or one entry the line stays visible. With 3 entries, positions 0 and 1 show it
        // and position 2 hides it, so the timeline ends at the last entry.
        if (getCount() <= 1) {
            single.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            single.setVisibility(View.GONE);
        } else {
            single.setVisibility(View.VISIBLE);
        }

        // Both branches set the colors and the dot, so a reused row view never carries the first
        // row's highlight onto a later position.
        if (position == 0) {
            time.setTextColor(getContext().getResources().getColor(
                    R.color.color_d10e4c));
            context.setTextColor(getContext().getResources().getColor(
                    R.color.color_d10e4c));
            pointImg.setImageResource(R.drawable.dot_red_follow_adds);
        } else {
            time.setTextColor(getContext().getResources().getColor(
                    R.color.text_color_666666));
            context.setTextColor(getContext().getResources().getColor(
                    R.color.text_color_666666));
            pointImg.setImageResource(R.drawable.dot_gray_follow_adds);
        }
    }


}
