/*
 * Adapts a list of express companies to rows holding a name and a radio button, checking rows from
 * one of two selections. A non-empty code set through getSelectedExpressCode checks the rows whose
 * company code equals it; otherwise the position set through getSelectPosition is checked.
 */
package com.raltelin.qianheshengyun.app.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;

import java.util.List;

public class CheckExpressAdapter extends BaseAdapter {

    private Context context;
    private List<ExpressCompany> list;

    /**
     * -1 matches no row, so nothing is checked until a position is set.
     */
    private int seltetedPosition = -1;

    /**
     * Empty means select by position; any other value makes getView ignore seltetedPosition.
     */
    private String expressCode="";

    public CheckExpressAdapter(
            Context context,
            List<ExpressCompany> list
    ) {
        this.context = context;
        this.list = list;
    }

    public void getSelectPosition(int seltetedPosition2) {
        seltetedPosition = seltetedPosition2;
        // Redraws at once; the code setter below doesn't, so a new code shows only on the next
        // redraw.
        notifyDataSetChanged();
    }

    public void getSelectedExpressCode(String seltetedExpressCode) {
        expressCode = seltetedExpressCode;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        ExpressCompany mExpressCompany = null;
        mExpressCompany = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_express_name, null, false);
            holder.expressName = (TextView) view.findViewById(R.id.tv_express_name);
            holder.expressIsChecked = (RadioButton) view.findViewById(R.id.rb_express_ischecked);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Recycled rows may still be checked from an earlier position, so each bind starts
        // unchecked.
        holder.expressIsChecked.setChecked(false);

        if (null != mExpressCompany) {
            String companyName = mExpressCompany.getCompanyName();
            holder.expressName.setText(companyName);
            if (!TextUtils.isEmpty(expressCode)) {
                // Example: with the code set to row 3's company code, row 3 is checked and every
                // other row is unchecked, whatever seltetedPosition holds.
                if (list.get(position).getCompanyCode().equals(expressCode)) {
                    holder.expressIsChecked.setChecked(true);
                } else {
                    holder.expressIsChecked.setChecked(false);
                }
                return view;
            }
            // Reached only when expressCode is empty: with seltetedPosition 2, only row 2 is
            // checked.
            if (position == seltetedPosition) {
                holder.expressIsChecked.setChecked(true);
            } else {
                holder.expressIsChecked.setChecked(false);
            }
        }
        return view;

    }

    public static class ViewHolder {

        TextView expressName;
        RadioButton expressIsChecked;

    }

}
