/*
 * Shows a floating box with a text line and a countdown timer, and lets the user drag the box
 * around inside its parent. setData turns an end timestamp into whole seconds remaining and hands
 * them to CouponsCountDownView. Touch handling moves the view by raw-coordinate deltas, clamped to
 * the parent's bounds. On release after a drag, it animates the box to the left or right edge.
 * Plain taps fall through to the default handling, so click listeners still work.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;

public class CountDownView extends RelativeLayout {

    private Context mContext;
    private TextView count_down_content;
    private CouponsCountDownView coupons_countdown_timer;

    public CountDownView(Context context) {
        this(context,null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.count_down_view, this);
        //内容部分
        count_down_content = view.findViewById(R.id.count_down_content);
        //倒计时部分
        coupons_countdown_timer = view.findViewById(R.id.coupons_countdown_timer);
    }

    /**
     * Example: an end time 90.5 s ahead gives endTimeCount 90500 ms and setEndTime(90). The
     * integer division drops the leftover half second, and a past end time yields a negative value
     * that the timer treats as already ended.
     */
    public void setData(String endTime, String content) {
        count_down_content.setText(content);
        coupons_countdown_timer.setPromptIsVisibilty(GONE);
        long nowTime = System.currentTimeMillis();
        long endTimeCount = TimeUtils.getStringDateToTime(endTime, "yyyy-MM-dd HH:mm:ss") - nowTime;
        coupons_countdown_timer.setEndTime(endTimeCount / 1000);
    }

    public void setCountDownEndTimeListener(CouponsCountDownView.CountDownEndListener countDownEndTimeListener){
        coupons_countdown_timer.setCountDownEndListener(countDownEndTimeListener);
    }

    /**
     * 拖拽
     */
    private boolean isDrag; // 当前是否是拖拽事件
    /**
     * Raw screen coordinates of the last handled event; each move applies only the delta since
     * then.
     */
    private int lastX; // 上一个x坐标
    private int lastY; // 上一个y坐标
    /**
     * Parent size is captured on ACTION_DOWN and used both to clamp moves and to pick the snapping
     * side.
     */
    private int parentWidth; // 父控件宽高
    private int parentHeight;
    private long startTime; //按下的时间

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because view-relative ones would shift as the view itself moves
        // under the finger.
        int eventx = (int) event.getRawX();
        int eventy = (int) event.getRawY();
        boolean result = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startTime =System.currentTimeMillis();
                setPressed(true);
                isDrag = false;
                lastX = eventx;
                lastY = eventy;
                if (getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves only when a parent size was captured; otherwise the gesture is not counted
                // as a drag.
                if (parentHeight>0&&parentWidth!=0) {
                    int dx = eventx - lastX;
                    int dy = eventy - lastY;
                    // 避免longpress后的move被误认为drag,即手指无移动
                    int distance = (int) Math.sqrt(dx * dx + dy * dy) ;
                    // Integer deltas mean distance is 0 only when both dx and dy are 0, so only a
                    // motionless move is skipped.
                    if (distance == 0) {
                        break;
                    }
                    isDrag = true;

                    float x = getX() + dx;
                    float y = getY() + dy;
                    // 边界处理
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    y = y < 0 ? 0 : y > parentHeight - getHeight() ? parentHeight - getHeight() : y;

                    setX(x);
                    setY(y);

                    // Updated only after a real move, so the next delta is measured from the last
                    // applied position.
                    lastX = eventx;
                    lastY = eventy;
                    Log.e("aa","getY="+getY()+";getHeight()="+getHeight()+";parentHeight="+parentHeight);
                }else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Uses the finger's raw x against half the parent width; with a 1080-wide parent,
                // 540 or more snaps right.
                if (isDrag) {
                    /**===================松手自动吸附至左右两侧================================**/
                    float vX;
                    // 靠右吸附
                    if (eventx >= parentWidth / 2) {
                        // xBy adds the remaining distance so the view ends flush at parentWidth -
                        // getWidth().
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();

                        // 靠左吸附
                    } else {
                        //  ObjectAnimator（）方法：
                        //  参数1：需要操作的对象
                        //  参数2：对象的属性 x
                        //  参数3...:属性变化目标
                        vX = getX();
                        // Animates the x property from the current position to 0 over 500 ms.
                        ObjectAnimator whl = ObjectAnimator.ofFloat(this, "x", vX, 0);
                        whl.setInterpolator(new DecelerateInterpolator());
                        whl.setDuration(500);
                        whl.start();
                    }
                    /**===================松手自动吸附至左右两侧================================**/
                }
                break;
            default:
                break;
        }
        // Consumes the event while dragging, so a drag never triggers a click; otherwise the
        // default handling runs.
        return isDrag || super.onTouchEvent(event);

    }
}
