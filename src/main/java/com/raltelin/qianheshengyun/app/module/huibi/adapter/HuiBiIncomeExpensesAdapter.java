/*
 * Adapts a list of hb income and expense records to ListView rows, showing description, date and a
 * signed, coloured count. Although it is generic in T, getView casts each item to HbDetailInfo, so
 * the list must hold only HbDetailInfo.
 */
package com.raltelin.qianheshengyun.app.module.huibi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.huibi.entity.HbDetailInfo;

import java.util.List;

public class HuiBiIncomeExpensesAdapter<T> extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<T> list;

    /**
     * Keeps the caller's list by reference; getCount reads its size on every call, so the caller's
     * changes show after a notify.
     */
    public HuiBiIncomeExpensesAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given and inflates a new one only when view is null.
        if (view == null) {
            view = inflater.inflate(R.layout.item_huibi_incomeexpenses, null);
        }
        TextView tv_huibi_source = ViewHolder.get(view, R.id.tv_huibi_source);
        TextView tv_date = ViewHolder.get(view, R.id.tv_date);
        TextView tv_huibi_num = ViewHolder.get(view, R.id.tv_huibi_num);

        HbDetailInfo hbDetailInfo = (HbDetailInfo) list.get(position);
        tv_huibi_source.setText(hbDetailInfo.getHbDesc());
        tv_date.setText(hbDetailInfo.getHbCnfmDate());
        // An hbtype of "0" shows a minus and reduce_color, e.g. hbCount "50" becomes "-50"; "1"
        // shows a plus in color_f37121. Any other hbtype leaves tv_huibi_num as a recycled row
        // last set it.
        if ("0".equals(hbDetailInfo.getHbtype())) {
            tv_huibi_num.setText("-" + hbDetailInfo.getHbCount());
            tv_huibi_num.setTextColor(mContext.getResources().getColor(R.color.reduce_color));
        } else if ("1".equals(hbDetailInfo.getHbtype())) {
            tv_huibi_num.setText("+" + hbDetailInfo.getHbCount());
            tv_huibi_num.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
        }
        return view;
    }
}
