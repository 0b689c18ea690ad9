/*
 * Lists stored-value balance changes, where each row shows the description, time and amount. A
 * sign and its colour are chosen from the entry's type: "0" shows "-" in reduce_color, and any
 * other value, null included, shows "+" in color_f37121.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.StoredMoneyResponseEntity;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class StoredMoenyListAdapter extends BasePagingFrameAdapter<StoredMoneyResponseEntity.PPcInfoBean> {

    private String mType;
    private Context context;
    public StoredMoenyListAdapter(Context context, List<StoredMoneyResponseEntity.PPcInfoBean> storeds) {
        super(context, storeds);
        this.context = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {

        return inflater.inflate(R.layout.item_ji_fen_content, parent, false);
    }

    @Override
    protected void onViewAttach(int position, StoredMoneyResponseEntity.PPcInfoBean item, View view) {

        TextView produceDescribe      = (TextView) ViewHolder.get(view, R.id.tv_produce_describe);

        TextView jiFenOccurTime       = (TextView) ViewHolder.get(view, R.id.tv_ji_fen_occur_time);

        TextView increaseOrDecrease   = (TextView) ViewHolder.get(view, R.id.tv_increase_or_decrease);

        TextView jiFenChangeNumber    = (TextView) ViewHolder.get(view, R.id.tv_ji_fen_change_number);

        // A null entry returns before any view is set, so a recycled row keeps the text and
        // colours from its earlier bind.
        if(item==null)return;

        produceDescribe.setText(item.getPpcDesc());
        jiFenOccurTime.setText(item.getPpcCnfmDate());
        // The amount is shown as returned, without a sign. The separate sign view supplies "-" or
        // "+".
        jiFenChangeNumber.setText(item.getPpcCount());
        if ("0".equals(item.getPpctype())) {//减少
            increaseOrDecrease.setText("-");
            increaseOrDecrease.setTextColor(ColorUtils.getColor(context,R.color.reduce_color));
            jiFenChangeNumber.setTextColor(ColorUtils.getColor(context,R.color.reduce_color));
        } else {//增加
            increaseOrDecrease.setText("+");
            increaseOrDecrease.setTextColor(ColorUtils.getColor(context,R.color.color_f37121));
            jiFenChangeNumber.setTextColor(ColorUtils.getColor(context,R.color.color_f37121));
        }

    }

}
