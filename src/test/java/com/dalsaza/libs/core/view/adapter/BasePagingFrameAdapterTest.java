package com.dalsaza.libs.core.view.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Paged lists: the footer row asks for the start page, then for each next page while the caller
 * says there may be one; after noMorePage it asks for nothing and says all is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagingFrameAdapterTest {

    private static class Names extends BasePagingFrameAdapter<String> {
        Names(Context context) {
            super(context, null);
        }

        @Override
        protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
            return new TextView(getContext());
        }

        @Override
        protected void onViewAttach(int position, String item, View view) {
            ((TextView) view).setText(item);
        }
    }

    @Test
    public void footerRequestsPagesUntilThereAreNoMore() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        Names adapter = new Names(context);
        List<Integer> requested = new ArrayList<>();
        adapter.setOnPagingListener((a, page) -> requested.add(page));
        adapter.setStartPage(1);

        // With no data the only row is the footer, at getCount() - 1.
        View footer = adapter.getView(adapter.getCount() - 1, null, parent);
        // Binding the footer again with the same view must not ask for page 1 a second time.
        adapter.getView(adapter.getCount() - 1, footer, parent);
        assertEquals(Arrays.asList(1), requested);

        adapter.resetData(new ArrayList<>(Arrays.asList("a", "b")));
        // The footer asks for the next page only after the caller says there may be one.
        adapter.mayHaveNextPage();
        adapter.getView(adapter.getCount() - 1, footer, parent);
        assertEquals(Arrays.asList(1, 2), requested);
        // The page follows the last request: start page 1, then 2.
        assertEquals(2, adapter.getPage());

        adapter.addData(Arrays.asList("c"));
        adapter.noMorePage();
        TextView end = (TextView) adapter.getView(adapter.getCount() - 1, footer, parent);
        // Three items plus the footer row gives 4.
        assertEquals(4, adapter.getCount());
        assertEquals("c", ((TextView) adapter.getView(2, null, parent)).getText().toString());
        assertEquals("已全部加载", end.getText().toString());
        // After noMorePage the footer shows the all-loaded text and page 3 is never requested.
        assertEquals(Arrays.asList(1, 2), requested);
    }
}
