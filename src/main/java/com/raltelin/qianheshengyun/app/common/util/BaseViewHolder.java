package com.raltelin.qianheshengyun.app.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存：在 convertView 的 tag 里记住按 id 找到的子控件
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The view's tag must be unset or this cache; any other tag object fails this cast.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // An id that is not found is looked up again on the next call.
            holder.put(id, child);
        }
        return (T) child;
    }
}
