/*
 * Extends ListView so that a vertical drag that goes on past the first or last row is reported to
 * an OnScrollOverListener instead of only scrolling the list. onTouchEvent works in raw screen
 * coordinates. It passes mostly horizontal moves straight to ListView. For vertical moves it
 * offers the step since the previous event to the listener first, then to the top or bottom
 * callback when the list sits at that edge. Whenever a callback returns true the event is consumed
 * and ListView never sees it; otherwise ListView handles it as usual.
 */
package com.raltelin.qianheshengyun.app.common.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * 重写onTouchEvent，滑动超过边界时捕捉事件、根据滑动距离处理业务。
 */
public class ScrollOverListView extends ListView {

    /**
     * 描　述：触屏事件监听接口
     */
    public interface OnScrollOverListener {

        /**
         * 描　述：滑动到顶部并继续往下拉
         *
         * @param deltaY 距离
         * @return 是否消耗了此次事件
         */
        boolean onListViewTopAndPullDown(int deltaY);

        /**
         * 描　述：滑动到底部并继续往上拉
         *
         * @param deltaY 距离
         * @return 是否消耗了此次事件
         */
        boolean onListViewBottomAndPullUp(int deltaY);


        /**
         * 描　述：手指按下事件
         *
         * @param event 触屏事件实体
         * @return 是否消耗了此次事件
         */
        boolean onMotionDown(MotionEvent event);

        /**
         * 描　述：手指弹起事件
         *
         * @param event 触屏事件实体
         * @return 是否消耗了此次事件
         */
        boolean onMotionUp(MotionEvent event);

        /**
         * 描　述：手指移动事件
         *
         * @param event 触屏事件实体
         * @param dY    移动的Y距离
         * @return 是否消耗了此次事件
         */
        boolean onMotionMove(MotionEvent event, int dY);
    }

    private static final String TAG = ScrollOverListView.class.getSimpleName();
    /**
     * Defaults to a listener whose every method returns false, so onTouchEvent can call it without
     * a null check and the list scrolls normally until a real listener is set.
     */
    private OnScrollOverListener mOnScrollOverListener = new OnScrollOverListener() {
        @Override
        public boolean onListViewTopAndPullDown(int deltaY) {
            return false;
        }

        @Override
        public boolean onListViewBottomAndPullUp(int deltaY) {
            return false;
        }

        @Override
        public boolean onMotionDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMotionUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMotionMove(MotionEvent event, int dY) {
            return false;
        }
    };


    /**
     * Passing null replaces that default, after which the next touch event throws
     * NullPointerException when it calls the listener.
     */
    public void setOnScrollOverListener(OnScrollOverListener scrollOverListener) {
        mOnScrollOverListener = scrollOverListener;
    }

    /**
     * 描　述：底部额外的位置数
     */
    private int mBottomPosition;
    /**
     * 描　述：顶部额外的位置
     */
    private int mTopPosition;
    /**
     * Raw Y of the previous event; deltaY in ACTION_MOVE is measured from it, so it must be
     * refreshed on every vertical move.
     */
    private int mLastY;


    public ScrollOverListView(Context context) {
        super(context);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBottomPosition = 0;
        //分割线颜色和高度
        this.setDivider(getResources().getDrawable(R.color.color_background));
        this.setDividerHeight((int) this.getResources().getDimension(R.dimen.divider_height));
        //去掉阴影
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    private int lastX;	//上次ACTION_MOVE事件的X坐标;
    private int lastY;	//上次ACTION_MOVE事件的Y坐标;
    private int currentlX;	//当前ACTION_MOVE事件的X坐标;
    private int currentlY;	//当前ACTION_MOVE事件的Y坐标;
    /**
     * Set again on ACTION_UP and ACTION_CANCEL, so the first event of each gesture seeds mLastY even when
     * ACTION_DOWN never reaches this view.
     */
    private boolean isfirst = true;//是否为第一次点击事件

    {
        lastX = 0;
        lastY = 0;
        currentlX = 0;
        currentlY = 0;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        LogUtils.i(TAG, "11111111111111111ev.getY()=" + ev.getY());
        LogUtils.i(TAG, "22222222222222222ev.getRawY()=" + ev.getRawY());
        int action = ev.getAction();

        // Seeds mLastY from whatever event opens a gesture, so the first deltaY of a gesture
        // starts near zero rather than from where the previous gesture ended.
        if (isfirst) {
            mLastY = (int) ev.getRawY();
            mOnScrollOverListener.onMotionDown(ev);
            isfirst = false;
        }


        LogUtils.i(TAG, "action =" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY anchor the horizontal-versus-vertical test; they change only
                // here and when a move is judged horizontal.
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();

                boolean isHandled = mOnScrollOverListener.onMotionDown(ev);
                LogUtils.i(TAG, "isHandled=" + isHandled);

                if (isHandled) {
                    mLastY = (int) ev.getRawY();
                    return isHandled;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getRawY();
                currentlX = (int) ev.getRawX();
                currentlY = (int) ev.getRawY();

                int tempPivotX = Math.abs(currentlX - lastX);
                int tempPivotY = Math.abs(currentlY - lastY);
                // A mostly sideways move goes to ListView with no callbacks: from (100,200) to
                // (130,210) the X change 30 beats the Y change 10.
                if (tempPivotX > tempPivotY) {
                    lastX = currentlX;
                    lastY = currentlY;
                    return super.onTouchEvent(ev);
                } else {
                    final int childCount = getChildCount();
                    // Only the adapter count is reduced by mBottomPosition; with 20 items and
                    // mBottomPosition 1 this gives 19, so first position 12 plus 7 visible rows
                    // counts as reaching the bottom.
                    final int totalItemCount = getAdapter() == null ? 0 : getAdapter().getCount()
                            - mBottomPosition;
                    // Positive when the finger moves down the screen: mLastY 400 and y 430 give
                    // 30, a pull down; 430 to 400 gives -30, a pull up.
                    int deltaY = y - mLastY;
                    // With no visible rows there is no edge to test, so the move falls through to
                    // ListView.
                    if (getChildAt(0) != null) {
                        final int topEdge = getChildAt(0).getTop();
                        final int listPadding = getListPaddingTop();
                        final int bottomEdge = getChildAt(childCount - 1).getBottom();
                        final int heightPadding = getHeight() - getPaddingBottom();
                        final int firstItemPosition = getFirstVisiblePosition();
                        // The generic move callback runs on every vertical move over visible rows
                        // and takes priority: if it consumes the event, neither edge callback is
                        // asked.
                        boolean isMoveHandled = mOnScrollOverListener.onMotionMove(ev, deltaY);
                        mLastY = y;
                        if (isMoveHandled) {
                            mLastY = y;
                            return true;
                        } else if (firstItemPosition <= mTopPosition && topEdge >= listPadding && deltaY >= 0) {
                            if (mOnScrollOverListener.onListViewTopAndPullDown(deltaY)) {
                                mLastY = y;
                                return true;
                            }
                        } else if (((firstItemPosition + childCount) >= totalItemCount)
                                && bottomEdge <= heightPadding && deltaY < 0
                                && isFillScreenItem()) {
                            if (mOnScrollOverListener.onListViewBottomAndPullUp(deltaY)) {
                                mLastY = y;
                                return true;
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isfirst = true;
                break;
            // UP and CANCEL both reset isfirst, so the next gesture seeds mLastY afresh.
            case MotionEvent.ACTION_UP:
                isfirst = true;
                // ACTION_UP still reaches ListView unless the listener consumes it.
                if (mOnScrollOverListener.onMotionUp(ev)) {
                    mLastY = (int) ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isFillScreenItem() {
        int firstVisiblePosition = getFirstVisiblePosition();
        if (getLastVisiblePosition() - getFooterViewsCount() - firstVisiblePosition + 1 <= getCount()
                - getFooterViewsCount()) {
            // 未填满屏幕时同样视为填满
        }
        return true;
    }

    /**
     * 描　述：设定底边多处额外的一个位置
     *
     * @param bottomPosition 位置
     */
    public void setBottomPosition(int bottomPosition) {
        // The adapter must be set first. Negative values throw IllegalArgumentException, while
        // zero is accepted and leaves the item count unreduced.
        if (getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (bottomPosition < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        mBottomPosition = bottomPosition;
    }
}
