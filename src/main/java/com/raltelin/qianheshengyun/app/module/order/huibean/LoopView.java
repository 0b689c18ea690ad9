package com.raltelin.qianheshengyun.app.module.order.huibean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items in a column, the current one in the middle in dark text and its
 * neighbours in grey; dragging moves the current item by one row per row height. Without looping
 * the wheel stops at the first and last items.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = new ArrayList<>();
    private boolean loop = true;
    /**
     * Once set it is never cleared.
     */
    private boolean exited;
    private int currentIndex;
    private float rowHeight;
    private float lastY;
    private float dragOffset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(Color.parseColor("#AAAAAA"));
        otherPaint.setTextSize(textSize * 0.85f);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        // Rows are twice the text size, e.g. 18 sp at 2 px per sp gives 36 px text, 72 px rows and
        // a 360 px wheel.
        rowHeight = textSize * 2;
    }

    public void setArrayList(List<?> list) {
        // The index goes back to 0, so it is always valid for the new list.
        items = list == null ? new ArrayList<>() : list;
        currentIndex = 0;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /**
     * Positions outside the list are ignored and the current item stays.
     */
    public void setPosition(int position) {
        if (position >= 0 && position < items.size()) {
            currentIndex = position;
            invalidate();
        }
    }

    public int getCurrtentIndex() {
        return currentIndex;
    }

    public Object getCurrtentItem() {
        // Null when the list is empty.
        return items.isEmpty() ? null : items.get(currentIndex);
    }

    /**
     * The wheel is being thrown away: it stops reacting to touches.
     */
    public void setExit() {
        exited = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows; resolveSize can give less under an exact or at-most limit.
        int height = (int) (rowHeight * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Draws rows -2 to 2 around the current item.
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = indexAt(currentIndex + row);
            // Only happens without looping, which leaves empty slots past the first and last
            // items.
            if (index < 0) {
                continue;
            }
            Paint paint = row == 0 ? centerPaint : otherPaint;
            // Subtracting half of (descent + ascent) centres the text on the row line, because
            // ascent is negative.
            float y = centerY + row * rowHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y, paint);
        }
    }

    /**
     * The list must not be empty: both callers return early on an empty list, which keeps the
     * modulo off zero.
     */
    private int indexAt(int index) {
        int size = items.size();
        if (loop) {
            // The double modulo keeps negative indexes in range, e.g. size 5 and index -1 give
            // ((-1 % 5) + 5) % 5 = 4.
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No touches are taken after setExit or while the list is empty.
        if (exited || items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (Math.abs(dragOffset) >= rowHeight) {
                    // Dragging down shows the previous item, dragging up the next one.
                    int step = dragOffset > 0 ? -1 : 1;
                    // Without looping the raw index is kept, so the bound check below can stop the
                    // wheel at an end.
                    int next = loop ? indexAt(currentIndex + step) : currentIndex + step;
                    if (next < 0 || next >= items.size()) {
                        // At an end the leftover drag is dropped, so the wheel cannot be pulled
                        // past the first or last item.
                        dragOffset = 0;
                        break;
                    }
                    currentIndex = next;
                    // Keeps the remainder, e.g. with 72 px rows an 80 px downward drag moves back
                    // one item and leaves 8 px.
                    dragOffset += step * rowHeight;
                }
                invalidate();
                return true;
            default:
                // Release or cancel snaps the current item back to the centre; there is no fling.
                dragOffset = 0;
                invalidate();
                return true;
        }
    }
}
