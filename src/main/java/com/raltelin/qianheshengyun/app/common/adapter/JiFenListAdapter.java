/*
 * Binds paged integral records into rows with a description, a time, a sign and an amount. setType
 * picks the field set: type "2" reads the accumulated fields, and anything else, including never
 * calling setType, reads the crdt fields. The type is read at bind time, so rows already bound
 * keep their old values until they are bound again.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.IntegralInfoEntity;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class JiFenListAdapter extends BasePagingFrameAdapter<IntegralInfoEntity> {
    private Context context;
    /**
     * Null until setType is called, which selects the crdt fields.
     */
    private String mType;

    public JiFenListAdapter(Context context, List<IntegralInfoEntity> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_ji_fen_content, parent, false);
    }

    @Override
    protected void onViewAttach(int position, IntegralInfoEntity data, View convertView) {
        TextView tv_produce_describe = ViewHolder.get(convertView, R.id.tv_produce_describe);
        TextView tv_ji_fen_occur_time = ViewHolder.get(convertView, R.id.tv_ji_fen_occur_time);
        TextView tv_increase_or_decrease = ViewHolder.get(convertView, R.id.tv_increase_or_decrease);
        TextView tv_ji_fen_change_number = ViewHolder.get(convertView, R.id.tv_ji_fen_change_number);
        // The four views are looked up before this check. A null record returns with the row left
        // as it was.
        if (data == null) return;
        //累计积分
        if ("2".equals(mType)) {
            // All four accumulated fields must be non-empty. Otherwise none of the views are
            // touched and a recycled row keeps the previous record's text.
            if (!TextUtils.isEmpty(data.getAccmDesc()) &&
                    !TextUtils.isEmpty(data.getAccmCnfmDate()) &&
                    !TextUtils.isEmpty(data.getAccmtype()) &&
                    !TextUtils.isEmpty(data.getAccmCount())) {

                tv_produce_describe.setText(data.getAccmDesc());
                tv_ji_fen_occur_time.setText(data.getAccmCnfmDate());
                tv_ji_fen_change_number.setText(data.getAccmCount());

                // Type "0" shows a decrease, with a minus sign and reduce_color on both the sign
                // and the amount. Any other value shows an increase with + and color_f37121.
                if ("0".equals(data.getAccmtype())) {
                    tv_increase_or_decrease.setText("-");
                    tv_increase_or_decrease.setTextColor(ColorUtils.getColor(context, R.color.reduce_color));
                    tv_ji_fen_change_number.setTextColor(ColorUtils.getColor(context, R.color.reduce_color));
                } else {
                    tv_increase_or_decrease.setText("+");
                    tv_increase_or_decrease.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));
                    tv_ji_fen_change_number.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));
                }

            }

        } else {
            // The crdt fields are set without empty checks, so a null value goes straight to
            // setText.
            tv_produce_describe.setText(data.crdtDesc);
            tv_ji_fen_occur_time.setText(data.crdtCnfmDate);
            tv_ji_fen_change_number.setText(data.crdtCount);

            // Same sign rule as above: only crdtType "0" counts as a decrease, and null or any
            // other value shows +.
            if ("0".equals(data.crdtType)) {
                tv_increase_or_decrease.setText("-");
                tv_increase_or_decrease.setTextColor(ColorUtils.getColor(context, R.color.reduce_color));
                tv_ji_fen_change_number.setTextColor(ColorUtils.getColor(context, R.color.reduce_color));

            } else {
                tv_increase_or_decrease.setText("+");
                tv_increase_or_decrease.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));
                tv_ji_fen_change_number.setTextColor(ColorUtils.getColor(context, R.color.color_f37121));

            }
        }


    }

    /**
     * Sets the field set for later binds. It does not refresh rows that are already on screen.
     */
    public void setType(String type) {
        this.mType = type;
    }
}
