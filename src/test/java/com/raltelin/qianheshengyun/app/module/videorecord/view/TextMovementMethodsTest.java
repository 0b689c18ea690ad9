/*
 * Checks that the movement method fires a clickable span only for a completed tap: a down followed
 * by a cancel must not click, and a down followed by an up must click once. Touches go straight to
 * onTouchEvent at point (2, 2), which falls on the span over the first three characters once the
 * text has been laid out.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A clickable name in a text: a tap on it clicks it, a press that ends in a cancel does not. */
@RunWith(RobolectricTestRunner.class)
public class TextMovementMethodsTest {

    /**
     * Counter the span raises on each click; it lives in a field so the anonymous span can reach
     * it.
     */
    private final int[] clicks = new int[1];

    private void touch(TextMovementMethods movement, TextView text, int action) {
        // Every event lands at the same point with zero down and event times, and it is recycled
        // after use.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, 2, 0);
        movement.onTouchEvent(text, (Spannable) text.getText(), event);
        event.recycle();
    }

    @Test
    public void onlyALiftedPressClicksTheSpan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableString content = new SpannableString("@小明 说得好");
        content.setSpan(new TextClickSpans() {
            @Override
            public void onClick(View widget) {
                clicks[0]++;
            }
        }, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView text = new TextView(activity);
        activity.setContentView(text);
        TextMovementMethods movement = new TextMovementMethods();
        text.setMovementMethod(movement);
        text.setText(content, TextView.BufferType.SPANNABLE);
        // Without measure and layout the TextView has no Layout, so a touch point cannot be mapped
        // to a character offset or a span.
        text.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 300, text.getMeasuredHeight());

        touch(movement, text, MotionEvent.ACTION_DOWN);
        touch(movement, text, MotionEvent.ACTION_CANCEL);
        // The cancelled press left the count at zero.
        assertEquals(0, clicks[0]);

        touch(movement, text, MotionEvent.ACTION_DOWN);
        touch(movement, text, MotionEvent.ACTION_UP);
        // Only the completed press clicked, so the count is now one.
        assertEquals(1, clicks[0]);
    }
}
