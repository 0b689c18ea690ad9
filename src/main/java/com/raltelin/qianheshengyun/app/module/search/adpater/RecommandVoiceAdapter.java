/*
 * Shows each element of the supplied list as text in a reused row, and colors the text of the
 * first five rows from an accent color through lighter grays. The row's TextView is kept in a
 * holder stored in the view's tag.
 */
package com.raltelin.qianheshengyun.app.module.search.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

import java.util.List;

/**
 * The type parameter is not enforced for display: getView casts every element to String, so any
 * other element type throws ClassCastException when its row is shown.
 */
public class RecommandVoiceAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<T> list = null;

    public RecommandVoiceAdapter(Context context, List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on; a null list throws here on the first
        // count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its holder built only when no view is offered for reuse; a reused
        // view brings its holder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hot_voice_item, null);
            viewHolder.tv_voice = (TextView) convertView.findViewById(R.id.tv_voice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String str = (String) list.get(position);
        viewHolder.tv_voice.setText(str);
        // Positions 5 and above set no color, so their text keeps whatever color is already on the
        // reused view.
        switch (position) {
            case 0:
                viewHolder.tv_voice.setTextColor(context.getResources().getColor(R.color.color_ff9966));
                break;
            case 1:
                viewHolder.tv_voice.setTextColor(Color.parseColor("#565656"));
                break;
            case 2:
                viewHolder.tv_voice.setTextColor(Color.parseColor("#818181"));
                break;
            case 3:
                viewHolder.tv_voice.setTextColor(Color.parseColor("#afafaf"));
                break;
            case 4:
                viewHolder.tv_voice.setTextColor(Color.parseColor("#e4e4e4"));
                break;
        }

        return convertView;
    }


    class ViewHolder {
        public TextView tv_voice;
    }

}
