package com.raltelin.qianheshengyun.app.common.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 行可左滑露出菜单的 ListView：setMenuCreator 给每行建菜单，横向拖动一行时露出菜单（松手过半展开，否则收起），
 * 点菜单项回调 OnMenuItemClickListener(行号, 菜单, 菜单项下标)。竖向滑动和点击行照常交给 ListView。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * touchRow is the row under the finger at ACTION_DOWN; openRow is the row left open by the
     * last swipe.
     */
    private RowLayout touchRow;
    private RowLayout openRow;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Notifies the list so it rebuilds. Rows built with another creator are not reused.
        if (getAdapter() instanceof MenuAdapter) {
            ((MenuAdapter) getAdapter()).notifyChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter returns this wrapper, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Converts the adapter position into an index among the visible children.
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchRow = child instanceof RowLayout ? (RowLayout) child : null;
                // Touching any other row closes the open one. Touching the open row leaves it for
                // the swipe.
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A swipe starts only when horizontal travel passes the touch slop and exceeds
                // vertical travel.
                if (!swiping && touchRow != null && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Cancels the ListView's own handling of this gesture (press, click, scroll)
                    // before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left gives a positive dx, which scrolls the content left and reveals
                    // the menu.
                    touchRow.scrollBy((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                    return true;
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    openRow = touchRow.settle() ? touchRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 一行：内容占满宽度，菜单项排在右侧屏幕外 */
    final class RowLayout extends ViewGroup {

        final SwipeMenu menu = new SwipeMenu();
        /**
         * Kept to compare against the list's current creator when deciding whether a row can be
         * reused.
         */
        final SwipeMenuCreator creator = menuCreator;
        int position;

        RowLayout(Context context, View content) {
            super(context);
            addView(content);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the row before the callback. position is read at click time, so
                        // reused rows report their current position.
                        scrollTo(0, 0);
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        View getContent() {
            return getChildAt(0);
        }

        /**
         * Sums the buttons' declared widths; child 0 is the content.
         */
        int menuWidth() {
            int width = 0;
            for (int i = 1; i < getChildCount(); i++) {
                width += getChildAt(i).getLayoutParams().width;
            }
            return width;
        }

        void scrollBy(int dx) {
            // Clamped to [0, menuWidth], e.g. menu 300, scroll 250 and dx 100 give 300.
            scrollTo(Math.max(0, Math.min(getScrollX() + dx, menuWidth())), 0);
        }

        /** 过半展开，否则收起；返回是否展开 */
        boolean settle() {
            // E.g. with a 300px menu, 160 opens it and exactly 150 closes it.
            boolean open = getScrollX() > menuWidth() / 2;
            scrollTo(open ? menuWidth() : 0, 0);
            return open;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getContent();
            // The row takes the content's height, and every button is measured to exactly that
            // height.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getChildAt(i).getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            getContent().layout(0, 0, r - l, b - t);
            // Buttons sit just beyond the row's right edge and become visible only by scrolling.
            int left = r - l;
            for (int i = 1; i < getChildCount(); i++) {
                View button = getChildAt(i);
                button.layout(left, 0, left + button.getMeasuredWidth(), b - t);
                left += button.getMeasuredWidth();
            }
        }
    }

    /** 把原适配器的每行包进 RowLayout */
    private final class MenuAdapter implements ListAdapter {

        private final ListAdapter adapter;
        private final android.database.DataSetObservable observable = new android.database.DataSetObservable();

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyChanged() {
            observable.notifyChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            // Reuses a row only if it was built with the current creator. If the wrapped adapter
            // returns a different content view, a new row and menu are built.
            if (convertView instanceof RowLayout && ((RowLayout) convertView).creator == menuCreator) {
                row = (RowLayout) convertView;
                View content = adapter.getView(position, row.getContent(), parent);
                if (content != row.getContent()) {
                    row = new RowLayout(getContext(), content);
                }
            } else {
                row = new RowLayout(getContext(), adapter.getView(position, null, parent));
            }
            // A recycled row must not appear open.
            row.scrollTo(0, 0);
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registers on both, so changes from the wrapped adapter and from notifyChanged both
            // reach the ListView.
            adapter.registerDataSetObserver(observer);
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
            observable.unregisterObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
