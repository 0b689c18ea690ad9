package com.raltelin.qianheshengyun.app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera explanation shows as an XPopup over the screen, ignores taps outside it, and its
 * button hands on to the caller and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogUtilsTest {

    @Test
    public void cameraExplanationPopupShowsAndClosesThroughItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The counter lives in an array so the anonymous listener can change it.
        final int[] completed = {0};

        new PermissionDialogUtils().showTakePhotoDialog(activity, "拍照上传头像", new PermissionDialogUtils.TipListener() {
            @Override
            public void tipComplete() {
                completed[0]++;
            }
        });

        // The popup attaches to the activity's decor view, so its views are looked up there.
        View decor = activity.getWindow().getDecorView();
        TextView title = decor.findViewById(R.id.tv_title);
        assertNotNull("the popup is on screen", title);
        assertTrue(title.getText().toString().endsWith("需要申请摄像头权限"));
        assertEquals("拍照上传头像", ((TextView) decor.findViewById(R.id.tv_message)).getText().toString());

        // dismissOnTouchOutside(false): a tap in the corner leaves the popup up.
        View layer = (View) title.getParent().getParent();
        long now = SystemClock.uptimeMillis();
        // A down and up at the same time and spot make a tap at (1, 1), in the corner outside the
        // content.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotNull(decor.findViewById(R.id.tv_title));

        // The button calls the listener exactly once and removes the popup from the decor.
        decor.findViewById(R.id.tv_target).performClick();
        assertEquals(1, completed[0]);
        // findViewById returns null only once the popup's views are detached.
        assertNull("the popup is gone", decor.findViewById(R.id.tv_title));
    }
}
