package com.obtaren.easdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The marketing SDK's local store (DBFlow tables through the generated holder): dialog lists are
 * replaced as a whole, and a dialog's impression count is kept per id and updated in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    private static TableDialogBean dialog(String id) {
        TableDialogBean bean = new TableDialogBean();
        bean.setId(id);
        return bean;
    }

    @Test
    public void dialogListsAreReplacedAndCountsKeptPerId() {
        DaoManager dao = DaoManager.getInstance();
        // The store is initialised with the application before any table call.
        dao.init(RuntimeEnvironment.getApplication());

        dao.insertDialogLists(Arrays.asList(dialog("a"), dialog("b")));
        // The second insert replaces the whole list, so "a" and "b" are gone.
        dao.insertDialogLists(Collections.singletonList(dialog("c")));
        final List<TableDialogBean>[] stored = new List[1];
        dao.queryDialogLists(new DaoManager.IDialogListener() {
            @Override
            public void onResponse(List<TableDialogBean> beanList) {
                stored[0] = beanList;
            }
        });
        // stored[0] is read right after the call, so the listener must have been answered before
        // queryDialogLists returned.
        assertEquals(1, stored[0].size());
        assertEquals("c", stored[0].get(0).getId());
        // Nothing is left under id "a".
        assertEquals(0, dao.queryDialogItem("a").size());

        TableDialogAnalyBean count = new TableDialogAnalyBean();
        count.setId("c");
        count.setCount(1);
        count.setImpTime("2026-12-12");
        dao.insertTableDialogAnaly(count);
        count.setCount(3);
        // The update is made in place by id: the count goes from 1 to 3 and impTime stays the
        // same.
        dao.updateImpDialogCount(count);
        assertEquals(3, dao.getImpDialogCount("c").getCount());
        assertEquals("2026-12-12", dao.getImpDialogCount("c").getImpTime());
        // No impression row was inserted for "a", so the lookup gives null.
        assertNull(dao.getImpDialogCount("a"));
    }
}
