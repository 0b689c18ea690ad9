package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部和底部视图的 GridView：每个头/尾独占一整行（第一格放视图并撑满整行宽度，同行其余格为空白），
 * 列表项的下标从头部之后算起。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private ListAdapter originalAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be called before or after setAdapter. With an adapter already set, it is re-wrapped so
     * the cell counts are rebuilt.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        refreshAdapter();
    }

    public void addFooterView(View view) {
        footers.add(view);
        refreshAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        // The wrapper reads headers and footers live, so later additions only need a re-wrap, not
        // a copy.
        super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter));
    }

    private void refreshAdapter() {
        if (originalAdapter != null) {
            setAdapter(originalAdapter);
        }
    }

    /**
     * Clamped to at least 1 so the cell arithmetic below never divides by zero or goes negative.
     */
    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** 撑满整行宽度的格子 */
    private final class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the grid's content width instead of the single-column width offered, so a
            // header cell spans the whole row.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, MeasureSpec.getSize(widthMeasureSpec)),
                    MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** 与同行首格等高的空白格 */
    private static final class Placeholder extends View {
        private final View sameRow;

        Placeholder(Context context, View sameRow) {
            super(context);
            this.sameRow = sameRow;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height follows the header or footer view in column 0, so the blank cells line up
            // with it.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), sameRow.getMeasuredHeight());
        }
    }

    private final class HeaderFooterAdapter implements ListAdapter {

        private final ListAdapter adapter;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Each header fills a full row. For example, 2 headers in 3 columns take 6 cells.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        /** 列表项占的格数补齐到整行 */
        private int itemCells() {
            int count = adapter.getCount();
            int remainder = count % columns();
            // The last item row is padded with blanks only when footers follow, so a footer starts
            // a fresh row. For example, 7 items in 3 columns with a footer give 9 cells; without
            // footers, 7.
            return footers.isEmpty() || remainder == 0 ? count : count + columns() - remainder;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * columns();
        }

        private int itemIndex(int position) {
            return position - headerCells();
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index >= 0 && index < adapter.getCount() ? adapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index >= 0 && index < adapter.getCount() ? adapter.getItemId(index) : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemIndex(position);
            if (index < 0) {
                // For header rows, position / columns picks the header and position % columns the
                // cell within its row.
                return fixedCell(headers.get(position / columns()), position % columns(), parent);
            }
            if (index < adapter.getCount()) {
                return adapter.getView(index, convertView, parent);
            }
            // These are the blank cells that pad the last item row before the footers.
            if (index < itemCells()) {
                View empty = new View(parent.getContext());
                empty.setVisibility(INVISIBLE);
                return empty;
            }
            int footerPosition = index - itemCells();
            return fixedCell(footers.get(footerPosition / columns()), footerPosition % columns(), parent);
        }

        private View fixedCell(View view, int column, ViewGroup parent) {
            if (column > 0) {
                return new Placeholder(parent.getContext(), view);
            }
            // The wrapper already holding this view is reused, so it is not wrapped twice.
            // Otherwise the view is detached from any old parent first, since a view can have only
            // one parent.
            if (view.getParent() instanceof FullWidthLayout) {
                return (View) view.getParent();
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FullWidthLayout layout = new FullWidthLayout(parent.getContext());
            layout.addView(view);
            return layout;
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            // Headers, footers and blanks report IGNORE_ITEM_VIEW_TYPE, so the grid never recycles
            // them into item slots.
            return index >= 0 && index < adapter.getCount() ? adapter.getItemViewType(index) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && index < adapter.getCount() && adapter.isEnabled(index);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Headers, footers and blanks are never enabled, so not all cells are.
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty() && headers.isEmpty() && footers.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its data changes refresh the grid. Header
            // and footer changes re-wrap through refreshAdapter instead.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
