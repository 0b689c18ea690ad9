/*
 * Shows a list of consignee addresses, each row with its address text and a checkbox that is
 * ticked only for the row whose position equals the stored id. Callers replace the list and the
 * selected position together through notifywithdata, which redraws the list.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.qianheshengyun.app.R;

import java.util.List;

public class AddressInsideListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ConsigneeReponseEntity> address;
    /**
     * Position of the checked row, not an entity id; a value outside the list, such as -1, leaves
     * every box unchecked.
     */
    private int id;

    public AddressInsideListViewAdapter(Context context, List<ConsigneeReponseEntity> address, int id) {
        super();
        this.context = context;
        this.address = address;
        this.id = id;
    }

    public void notifywithdata(Context context, List<ConsigneeReponseEntity> address, int id) {
        this.context = context;
        this.address = address;
        this.id = id;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
        if (this.address == null) {
            return 0;
        }
        return this.address.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.address == null) {
            return null;
        }
        return this.address.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (this.address == null) {
            return 0;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused; the holder keeps the looked-up views so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.inside_address_item, null);
            holder = new ViewHolder();
            holder.mAddressTv = convertView.findViewById(R.id.tv_consignee_address);
            holder.mAddressCb = convertView.findViewById(R.id.checkbox_consignee_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsigneeReponseEntity addressDetailBean = this.address.get(position);
        holder.mAddressTv.setText(addressDetailBean.address);
        // Both branches set the checkbox, because a recycled row may still carry the checked state
        // of the row it showed before.
        if (position == this.id) {
            holder.mAddressCb.setChecked(true);
        } else {
            holder.mAddressCb.setChecked(false);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mAddressTv;
        CheckBox mAddressCb;
    }

}
