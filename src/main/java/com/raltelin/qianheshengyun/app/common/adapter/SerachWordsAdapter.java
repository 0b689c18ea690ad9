/*
 * Lists search suggestion words. After setSearchKey is called with a non-empty key, every
 * occurrence of that key inside a suggestion is coloured.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.SearchAssociate;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索词条适配器
 */
public class SerachWordsAdapter extends BaseFrameAdapter<SearchAssociate> {


    private String key;
    public SerachWordsAdapter(Context context, List<SearchAssociate> list) {
        super(context, list);
    }

    /**
     * Storing the key and redrawing recolours all visible rows. An empty or null key shows plain
     * words.
     */
    public void setSearchKey(String key) {
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.searchwordsitem, null);
    }

    @Override
    protected void onViewAttach(int position, SearchAssociate item, View view) {
        TextView tv_item = (TextView) ViewHolder.get(view, R.id.tv_searchwords_item);

        if (item != null) {
            if (TextUtils.isEmpty(key)) {
                tv_item.setText(item.getAssociateWord());
            } else {
                tv_item.setText(getTextString(item.getAssociateWord(), key));
            }
        }
    }

    /**
     * 给需要搜索的词组着色
     */
    private SpannableStringBuilder getTextString(String context, String searchWords) {
        List<Integer> cursors = new ArrayList<Integer>();

        int searchWrodsLength = searchWords.length();

        boolean cursor = true;
        String cccc = context;

        while (cccc.contains(searchWords)) {
            int index_1 = cccc.indexOf(searchWords);
            cccc = cccc.substring(index_1 + searchWrodsLength);
            if (cursor) {
                cursors.add(index_1);
            } else {
                int index_2 = cursors.get(cursors.size() - 1);
                // The previous match start plus the key length is where the remaining text begins
                // in the full string. Adding the relative index gives the absolute offset.
                cursors.add(index_2 + index_1 + searchWrodsLength);
            }
            cursor = false;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(context);

        for (int i = 0; i < cursors.size(); i++) {
            // A new span object is created for every match, because one span instance can mark
            // only one range.
            ForegroundColorSpan builder_color = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_f37121));
            int colorIndex = cursors.get(i);
            builder.setSpan(builder_color, colorIndex, colorIndex + searchWrodsLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
