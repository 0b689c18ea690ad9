package com.raltelin.qianheshengyun.app.common.view.autoviewpager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 循环轮播的适配器：多于一项时页数放大成很多倍，第 n 页显示第 n % 数据量 项；子类给出每项的布局并绑定数据
 */
public abstract class CYLoopPagerAdapter<T> extends PagerAdapter {

    /**
     * With 3 items the pager has 3000 pages, so it can be swiped a long way in either direction
     * before reaching an end.
     */
    private static final int LOOP_FACTOR = 1000;

    private final CYRollPagerView rollPagerView;
    private final List<T> data;

    public CYLoopPagerAdapter(CYRollPagerView rollPagerView, List<T> data) {
        this.rollPagerView = rollPagerView;
        this.data = data;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T itemData);

    public abstract void onItemClick(int position, T data);

    public abstract int getItemLayoutID(int position, T itemData);

    /**
     * A null list counts as empty.
     */
    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Zero or one item is not multiplied, so a single item cannot be swiped in a loop.
     */
    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * LOOP_FACTOR : real;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only called when getCount() > 0, so the modulo never divides by zero. Example: 3 items, page
     * 1502 shows item 2. The click callback receives the item index, not the page index.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = position % getRealCount();
        final T item = data.get(realPosition);
        View view = LayoutInflater.from(container.getContext())
                .inflate(getItemLayoutID(realPosition, item), container, false);
        bindDataToView(new ViewHolder(view), realPosition, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(realPosition, item);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged, so changed data never stays on old pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The roll view then rebuilds its dots and recentres the pager for the new item count.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (rollPagerView != null) {
            rollPagerView.onDataChanged();
        }
    }

    /** 一项的子控件缓存 */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The cast is unchecked. A wrong target type fails with ClassCastException at the call
         * site.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
        }

        public void setImage(Context context, int id, String url, int width, int height) {
            ImageView imageView = getView(id);
            Glide.with(context).load(url).override(width, height).into(imageView);
        }
    }
}
