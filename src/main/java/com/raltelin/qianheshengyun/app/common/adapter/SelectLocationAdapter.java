/*
 * Lists addresses, putting each AddressBean's area name into the city TextView of the cityitem
 * layout.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressBean;

import java.util.List;

public class SelectLocationAdapter extends BaseFrameAdapter<AddressBean> {


    public SelectLocationAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {

        // Passing the parent without attaching lets the item keep the layout parameters declared
        // in its XML.
        return inflater.inflate(R.layout.cityitem, parent, false);
    }

    @Override
    protected void onViewAttach(int position, AddressBean item, View view) {
        TextView city = (TextView) ViewHolder.get(view, R.id.city);
        city.setText(item.getAreaName());
    }
}
