/*
 * Checks how GridImageAdapter counts and reports its cells against a select maximum, and how
 * VideoUtils.isPictrue judges two URLs. The first test binds the trailing add cell and clicks it
 * to see which value reaches the listener. The second lays out a full grid in a real RecyclerView,
 * clicks a control inside the first cell, and follows the insert and remove notifications the
 * adapter sends. Both tests build the list themselves and hand it to the adapter before setting
 * the maximum.
 */
package com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector.VideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The comment photo grid ends with an "add" cell until it is full; uploaded videos are told from pictures. */
@RunWith(RobolectricTestRunner.class)
public class GridImageAdapterTest {

    /**
     * Builds a LocalMedia that carries only a path; no other field is set.
     */
    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        return media;
    }

    @Test
    public void addCellUntilFullAndItReportsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener record the value it receives; -1 means
        // no click has arrived yet.
        final int[] addedFor = {-1};
        GridImageAdapter adapter = new GridImageAdapter(activity, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int position) {
                addedFor[0] = position;
            }
        }, 2);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media("/sdcard/a.jpg"));
        adapter.setList(list);
        adapter.setSelectMax(2);
        // One item below the maximum of 2 gives one picture cell plus the add cell, so 1 + 1 = 2.
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        // Position 1 comes right after the last item, so its view type is the add cell's.
        RecyclerView.ViewHolder add = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder((GridImageAdapter.ViewHolder) add, 1);
        add.itemView.performClick();
        // The listener receives 2, which is the constructor's third argument, and not the bound
        // position 1.
        assertEquals(2, addedFor[0]);

        list.add(media("/sdcard/b.mp4"));
        // The test expects the adapter to see the item appended to its list. Two items reach the
        // maximum of 2, the add cell goes away, and the count stays 2.
        assertEquals(2, adapter.getItemCount());

        // The check is expected to ignore both the case of the extension and the query string.
        assertTrue(VideoUtils.isPictrue("http://127.0.0.1/img/a.JPG?x=1"));
        assertFalse(VideoUtils.isPictrue("http://127.0.0.1/v/b.mp4"));
    }

    @Test
    public void deletingFromAFullGridReportsTheAddCellComingBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is null and the third argument is 0, because this test never clicks the add
        // cell.
        GridImageAdapter adapter = new GridImageAdapter(activity, null, 0);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media("/sdcard/a.jpg"));
        list.add(media("/sdcard/b.jpg"));
        adapter.setList(list);
        adapter.setSelectMax(2);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        // Measuring and laying out gives the grid its child views; without this, getChildAt(0)
        // would be null.
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        // the cell count as the grid learns it from the adapter's reports
        final int[] reported = {adapter.getItemCount()};
        // Only insertions and removals move the tally; any other notification leaves it unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                reported[0] -= itemCount;
            }
        });

        ((FrameLayout) grid.getChildAt(0)).getChildAt(1).performClick();

        // The click on the first cell's second child removed one of the two items from the list
        // the test owns.
        assertEquals(1, list.size());
        // The grid starts full at 2, and removing one item leaves 1 item + the add cell = 2. The
        // tally goes 2 - 1 = 1, so it only returns to 2 if the adapter also reports the add cell's
        // return as an insertion.
        assertEquals(adapter.getItemCount(), reported[0]);
    }
}
