package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SKU tags select one at a time and report the click; a goods tag row drops the tags that do not fit. */
@RunWith(RobolectricTestRunner.class)
public class TagListViewTest {

    /**
     * All tags share type "color", so a tag's keyValue reads "color=<code>".
     */
    private static Tag tag(String code, String title) {
        Tag tag = new Tag();
        tag.setTagTypeId("color");
        tag.setCode(code);
        tag.setTitle(title);
        return tag;
    }

    @Test
    public void singleSelectionAndClickCallback() {
        Context context = RuntimeEnvironment.getApplication();
        TagListView list = new TagListView(context);
        final List<String> clicked = new ArrayList<>();
        list.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // The listener sees the checked state after the click has applied it.
                clicked.add(tag.getKeyValue() + (tagView.isChecked() ? " on" : " off"));
            }
        });
        list.setMultiSelected(false);
        list.setTags(Arrays.asList(tag("1", "红"), tag("2", "蓝")), true);
        assertEquals(2, list.getChildCount());
        // No tag starts selected.
        assertNull(list.getSelectTagView());

        list.getChildAt(0).performClick();
        // Single selection: checking the second tag unchecks the first.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("color=1 on", "color=2 on"), clicked);
        assertSame(list.getChildAt(1), list.getSelectTagView());
        assertFalse(((TagView) list.getChildAt(0)).isChecked());

        TagView blocked = (TagView) list.getViewByTag(list.getTags().get(0));
        // A tag with checking disabled ignores clicks, and the selection stays on the second tag.
        blocked.setCheckEnable(false);
        blocked.performClick();
        assertFalse(blocked.isChecked());
        assertTrue(((TagView) list.getChildAt(1)).isChecked());
    }

    @Test
    public void goodsTagsShowOnlyWhatFitsInOneRow() {
        Context context = RuntimeEnvironment.getApplication();
        GoodsListTags tags = new GoodsListTags(context);
        List<View> views = new ArrayList<>();
        // Three 100 px tags face a 250 px limit. Two fit in 200 px, and a third would need 300, so
        // it goes GONE.
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(context);
            tv.setWidth(100);
            views.add(tv);
        }
        tags.setTags(views, false);
        tags.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(View.VISIBLE, tags.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tags.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tags.getChildAt(2).getVisibility());
        assertTrue(tags.getMeasuredWidth() <= 250);
    }
}
