/*
 * Draws the letters A to Z stacked 15 pixels apart and turns touches on them into list jumps. A
 * press or drag maps the touch's y to a letter, shows that letter in the overlay TextView and
 * scrolls the ListView to the position its adapter's SectionIndexer reports. Lifting the finger
 * hides the overlay. Touch handling uses both the ListView and the TextView, so setListView and
 * setTextView have to be called before the first touch.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends View {

    /**
     * Filled by initLetters from every constructor; letter i is drawn in row i and picked by
     * touches in row i.
     */
    private char   letters[];

    /**
     * Raw pixels, not dp. Drawing and touch mapping both use it, so they stay aligned if it
     * changes.
     */
    private final int itemHeight = 15; // 每个字母在y方向上占的高度

    private ListView listView;

    private TextView textView;

    private SectionIndexer sectionIndexer = null;

    public SideBar(Context context) {
        super(context);

        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLetters();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLetters();
    }

    private void initLetters() {
        letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
    }

    public void setListView(ListView mListView) {
        listView = mListView;
        // The adapter has to implement SectionIndexer or this cast throws. If the adapter is still
        // null here, onTouchEvent fetches it again later.
        sectionIndexer = ((SectionIndexer) mListView.getAdapter());
    }

    public void setTextView(TextView mTextView) {
        this.textView = mTextView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        int i = (int) event.getY();
        // Integer division gives the row; for example, y=47 gives 47/15=3, which is 'D'.
        int index = i / itemHeight;

        // Touches below the last row are clamped to 'Z' and sufficiently negative ones to 'A', so
        // letters[index] stays in bounds.
        if (index >= letters.length) {
            index = letters.length - 1;
        } else if (index < 0) {
            index = 0;
        }

        // Down and move update the overlay and the list; any other action, such as up or cancel,
        // hides the overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(letters[index] + ""); // 让字母悬浮层可见并显示当前字母
            // Fetched again in case the adapter was not set when setListView ran.
            if (sectionIndexer == null) {
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }
            // The char widens to its character code (for example 'A' becomes 65), so the adapter's
            // getPositionForSection has to accept letter codes rather than section indices.
            int position = sectionIndexer.getPositionForSection(letters[index]);
            // -1 means no item for this letter; the overlay still shows it, but the list does not
            // move.
            if (position == -1) {
                return true;
            }

            listView.setSelection(position); // 让对应字母头的联系人移到屏幕的顶部
        } else {
            textView.setVisibility(View.INVISIBLE); // 移开后让字母悬浮层消失
        }

        // Returning true for every action keeps this view receiving the rest of the gesture's move
        // and up events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();

        int color = 0xff595c61;

        p.setColor(color);

        // The size is in raw pixels, not scaled for density.
        p.setTextSize(12);

        p.setTextAlign(Paint.Align.CENTER);

        // The width is halved with integer division before conversion to float.
        float X = getMeasuredWidth() / 2;

        for (int i = 0; i < letters.length; i++) {
            // Letter i has its baseline at (i+1)*15, so 'A' sits on y=15 and 'Z' on y=390, each
            // drawn above its row's lower edge.
            canvas.drawText(String.valueOf(letters[i]), X, itemHeight + i * itemHeight, p);
        }

        super.onDraw(canvas);
    }
}
