package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 发票内容选择框：列出可选的发票内容，点一项交给调用方的 OnItemClickListener（由调用方关闭对话框）
 */
public class WindowDailogView {

    private final Activity activity;

    public WindowDailogView(Activity activity) {
        this.activity = activity;
    }

    /** itemLayout 的根为 TextView 时用它显示每一项，否则用系统的单行列表项 */
    public AlertDialog showBillContenDialog(final int itemLayout, AdapterView.OnItemClickListener listener,
                                            List<String> contents) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, contents) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // The custom layout is inflated only for a fresh row. A root that is not a
                    // TextView is dropped.
                    View row = LayoutInflater.from(activity).inflate(itemLayout, parent, false);
                    if (row instanceof TextView) {
                        convertView = row;
                    }
                }
                if (convertView instanceof TextView) {
                    ((TextView) convertView).setText(getItem(position));
                    return convertView;
                }
                // Falls back to the system one-line row. Passing null keeps the base adapter from
                // reusing a view that is not a TextView.
                return super.getView(position, null, parent);
            }
        });
        listView.setOnItemClickListener(listener);
        // The shown dialog is returned so the caller can dismiss it from its item listener.
        return new AlertDialog.Builder(activity).setTitle("发票内容").setView(listView).show();
    }
}
