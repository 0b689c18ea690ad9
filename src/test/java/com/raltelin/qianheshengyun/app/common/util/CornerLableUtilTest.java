package com.raltelin.qianheshengyun.app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Corner labels: the top-left one goes to the indicator, the others into the label row, sized to the picture. */
@RunWith(RobolectricTestRunner.class)
public class CornerLableUtilTest {

    /**
     * Each label gets its own picture URL. The assertions read only the position and the width in
     * dp.
     */
    private static LabelsInfoBean label(String position, int widthDp) {
        LabelsInfoBean bean = new LabelsInfoBean();
        bean.setListPic("http://127.0.0.1/label" + position + ".png");
        bean.setLabelPosition(position);
        bean.width = widthDp;
        return bean;
    }

    @Test
    public void placesLabelsByPositionAndSizesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout llLabel = new LinearLayout(activity);
        ImageView indicator = new ImageView(activity);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        // Position "2" (30 dp) lands on the indicator. "3" has no width and "1" asks for 500, so
        // both go to the label row in list order.
        List<LabelsInfoBean> labels = Arrays.asList(label("2", 30), label("3", 0), label("1", 500));

        CornerLableUtil.setColumnLabels(activity, labels, llLabel, indicator, 400, 400);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // The dp width becomes pixels rounded half up: 30 at density 1, 45 at density 1.5.
        assertEquals((int) (30 * density + 0.5f), indicator.getLayoutParams().width);
        assertEquals(2, llLabel.getChildCount());
        assertEquals(100, llLabel.getChildAt(0).getLayoutParams().width); // a quarter of the picture
        assertEquals(400, llLabel.getChildAt(1).getLayoutParams().width); // capped at the picture
        // The mask keeps only the four edge bits, so other gravity flags the util may set do not
        // matter.
        assertEquals(Gravity.RIGHT | Gravity.TOP, llLabel.getGravity() & (Gravity.RIGHT | Gravity.TOP | Gravity.LEFT | Gravity.BOTTOM));

        // The same views are reused. The row still holds two children, so each call replaces the
        // row's children rather than adding to them.
        CornerLableUtil.setColumnLabelsWithStoke(activity, labels, llLabel, indicator, 400, false, 400);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(2, llLabel.getChildCount());

        // An empty list hides the row and leaves it with no children.
        CornerLableUtil.setColumnLabels(activity, new ArrayList<LabelsInfoBean>(), llLabel, indicator, 400, 400);
        assertEquals(View.GONE, llLabel.getVisibility());
        assertEquals(0, llLabel.getChildCount());
    }

    @Test
    public void utf8CheckKeepsChineseAndDropsLoneSurrogates() {
        // getBytes() uses the default charset. "中" encodes to three bytes in UTF-8, and a lone "a"
        // is one ASCII byte, which the check does not count.
        assertTrue(Utf8Utils.isUTF8("中".getBytes()));
        assertFalse(Utf8Utils.isUTF8("a".getBytes()));
        // String.getBytes replaces an unpaired surrogate with '?', leaving a single ASCII byte.
        assertFalse(Utf8Utils.isUTF8(new String(new char[]{'\uD83D'}).getBytes()));
        // A three-byte lead byte followed by only one continuation byte is rejected as incomplete.
        assertFalse(Utf8Utils.isUTF8(new byte[]{(byte) 0xE4, (byte) 0xB8}));
    }
}
