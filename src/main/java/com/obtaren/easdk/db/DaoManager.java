/*
 * Wraps DBFlow storage for dialog, dialog analytics, banner, default banner, trigger event and
 * upload event rows, and also keeps a new/old user flag in preferences. Callers get the one lazily
 * created instance from getInstance, and init must run first so that FlowManager knows the
 * generated database holder before any query runs. Each query, insert, update and delete method
 * catches and logs its own exceptions, so a failure shows up as a null return or a silent no-op
 * rather than a thrown error. The insert…List methods replace a whole table by deleting every row
 * and then saving each bean given. Only the trigger event methods share a lock.
 */
package com.obtaren.easdk.db;

import android.content.Context;

import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.raizlabs.android.dbflow.config.EasytouchSdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DaoManager {


    /**
     * NEW_USER and OLD_USER are the values stored under the USER_STATE preference key;
     * getUserState falls back to NEW_USER.
     */
    public static final int NEW_USER = 0;
    public static final int OLD_USER = 1;
    public static final String USER_STATE = "isNewUser";
    /**
     * Held by every trigger event read, replace and delete, so a reader never sees that table
     * between the delete and the re-save done by insertTriggerEventLists.
     */
    private final Object mLockTrigger = new Object();
    /**
     * Set once, inside getInstance.
     */
    private static DaoManager sInstance;
    private static final String TAG = "DaoManager";

    public interface IDialogListener {
        void onResponse(List<TableDialogBean> beanList);
    }

    public interface ITriggerEventListener {
        void onResponse(List<TableTriggerEventBean> beanList);
    }

    private DaoManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, under the class
     * lock, stops two racing threads from both creating an instance.
     */
    public static DaoManager getInstance() {
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before any other database method here, because the SQLite and Delete calls rely on
     * FlowManager having this config with the generated database holder.
     */
    public void init(Context context) {
        // dbflow
        FlowConfig flowConfig = FlowConfig.builder(context)
                .addDatabaseHolder(EasytouchSdkGeneratedDatabaseHolder.class).build();
        FlowManager.init(flowConfig);

    }

    /**
     * The listener is only called when the query returned a list; if the query throws, nothing is
     * called, so a caller waiting on the callback gets no signal of the failure.
     */
    public void queryDialogLists(IDialogListener listener) {

        List<TableDialogBean> list = null;
        try {
            list = SQLite.select().from(TableDialogBean.class).queryList();
        } catch (Exception e) {
            LogUtils.e(TAG, "queryDialogLists", e);
        }

        if (null != listener) {
            if (null != list) {
                listener.onResponse(list);
            }
        }

    }

    /**
     * Returns the dialog rows whose id equals the argument, or null if the query threw; a null
     * return therefore means failure, not "no match".
     */
    public List<TableDialogBean> queryDialogItem(String id) {

        try {
            return SQLite.select().from(TableDialogBean.class).where(TableDialogBean_Table.id.eq(id)).queryList();
        } catch (Exception e) {
            LogUtils.e(TAG, "queryDialogLists", e);
        }
        return null;
    }

    /**
     * Same contract as queryDialogItem, but for banner rows: matching rows on success, null only
     * when the query threw.
     */
    public List<TableBannerBean> queryBannerItem(String id) {

        try {
            return SQLite.select().from(TableBannerBean.class).where(TableBannerBean_Table.id.eq(id)).queryList();
        } catch (Exception e) {
            LogUtils.e(TAG, "queryDialogLists", e);
        }
        return null;
    }

    /**
     * Returns every banner row, or null when the query threw.
     */
    public List<TableBannerBean> queryBannerList() {
        List<TableBannerBean> list = null;
        try {
            list = SQLite.select().from(TableBannerBean.class).queryList();
        } catch (Exception e) {
            LogUtils.e(TAG, "queryDialogLists", e);
        }
        return list;
    }


    /**
     * Returns every default banner row, or null when the query threw.
     */
    public List<TableDefaultBannerBean> queryDefaultBannerList() {
        List<TableDefaultBannerBean> list = null;
        try {
            list = SQLite.select().from(TableDefaultBannerBean.class).queryList();
        } catch (Exception e) {
            LogUtils.e(TAG, "queryDialogLists", e);
        }
        return list;
    }


    /**
     * The table is cleared before any save, and there is no transaction, so if a save throws
     * midway the earlier beans stay stored and the rest are lost. A null list clears the table and
     * then fails in the loop, leaving the table empty.
     */
    public void insertDialogLists(List<TableDialogBean> list) {
        try {

            Delete.table(TableDialogBean.class);

            for (TableDialogBean bean : list) {
                bean.save();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insertDialogLists", e);
        }

    }

    public void deleteDialogLists() {
        try {
            Delete.table(TableDialogBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteDialogLists", e);
        }
    }

    public void deleteDialogAnalyLists() {
        try {
            Delete.table(TableDialogAnalyBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteDialogAnalyLists", e);
        }
    }

    /**
     * Removes the one row the bean maps to; the DBFlow delete matches it by the primary key.
     */
    public void deleteDialogItem(TableDialogBean dialogBean) {

        try {
            dialogBean.delete();
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteDialogLists", e);
        }
    }


    /**
     * The read is taken under mLockTrigger so that it cannot interleave with a replace or delete
     * of the same table; it returns null if the query threw.
     */
    public List<TableTriggerEventBean> queryTriggerEventLists() {

        List<TableTriggerEventBean> list;
        try {

            synchronized (mLockTrigger) {
                list = SQLite.select().from(TableTriggerEventBean.class).queryList();
            }
            return list;

        } catch (Exception e) {
            LogUtils.e(TAG, "queryTriggerEventLists", e);
        }

        return null;
    }


    /**
     * The delete and every save happen inside one lock hold, so other trigger event methods see
     * either the old set or the complete new set.
     */
    public void insertTriggerEventLists(List<TableTriggerEventBean> list) {
        try {

            synchronized (mLockTrigger) {
                Delete.table(TableTriggerEventBean.class);
                for (TableTriggerEventBean bean : list) {
                    bean.save();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insertTriggerEventLists", e);
        }

    }

    /**
     * Uses the same delete-then-save replacement as insertDialogLists, without any lock, so a
     * concurrent banner query can see a partly filled table.
     */
    public void insertBannerList(List<TableBannerBean> list) {

        try {

            Delete.table(TableBannerBean.class);

            for (TableBannerBean bean : list) {
                bean.save();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insertBannerList", e);
        }
    }

    /**
     * Adds or overwrites a single banner without clearing the others; DBFlow save looks the row up
     * by its id through the adapter's exists check.
     */
    public void insertBannerItem(TableBannerBean bean) {

        try {
            bean.save();

        } catch (Exception e) {
            LogUtils.e(TAG, "insertBannerList", e);
        }
    }

    /**
     * Overwrites only the seven listed columns of the row whose id matches the bean; events and
     * eventsMD5 keep their stored values, and if no row has that id nothing changes.
     */
    public void updateBannerItem(TableBannerBean bean) {

        try {

            SQLite.update(TableBannerBean.class)
                    .set(TableBannerBean_Table.style.eq(bean.getStyle()), TableBannerBean_Table.locationId.eq(bean.getLocationId()),
                            TableBannerBean_Table.startTime.eq(bean.getStartTime()),
                            TableBannerBean_Table.endTime.eq(bean.getEndTime()),
                            TableBannerBean_Table.clickEvent.eq(bean.getClickEvent()),
                            TableBannerBean_Table.content.eq(bean.getContent()),
                            TableBannerBean_Table.resource.eq(bean.getResource()))
                    .where(TableBannerBean_Table.id.is(bean.getId()))
                    .execute();

        } catch (Exception e) {
            LogUtils.e(TAG, "updateImpDialogCount", e);
        }
    }


    /**
     * Writes only the events column for the matching id; eventsMD5 is left as stored.
     */
    public void updateBannerEventItem(TableBannerBean bean) {

        try {

            SQLite.update(TableBannerBean.class)
                    .set(TableBannerBean_Table.events.eq(bean.getEvents()))
                    .where(TableBannerBean_Table.id.is(bean.getId()))
                    .execute();

        } catch (Exception e) {
            LogUtils.e(TAG, "updateImpDialogCount", e);
        }
    }

    /**
     * Same delete-then-save replacement as insertBannerList, applied to the default banner table.
     */
    public void insertDefaultBannerList(List<TableDefaultBannerBean> list) {
        try {
            Delete.table(TableDefaultBannerBean.class);
            for (TableDefaultBannerBean bean : list) {
                bean.save();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "TableDefaultBannerBean", e);
        }
    }

    public void deleteTriggerEventLists() {
        try {
            synchronized (mLockTrigger) {
                Delete.table(TableTriggerEventBean.class);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteTriggerEventLists", e);
        }
    }

    public void deleteBannerList() {
        try {
            Delete.table(TableBannerBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteBannerList", e);
        }
    }

    public void deleteDefaultBannerList() {
        try {
            Delete.table(TableDefaultBannerBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteBannerList", e);
        }
    }

    public void deleteBannerItem(TableBannerBean bannerBean) {

        try {

            bannerBean.delete();
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteBannerItem", e);
        }
    }

    /**
     * Deletes by an explicit id condition rather than through bean.delete(), so only the bean's id
     * needs to be set.
     */
    public void deleteUploadEventItem(TableUploadEventBean bean) {
        try {
            SQLite.delete(TableUploadEventBean.class)
                    .where(TableUploadEventBean_Table.id.is(bean.getId()))
                    .execute();
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteUploadEventItem", e);
        }
    }


    /**
     * If ContextManager has no Context yet, the state is silently not stored.
     */
    public void setUserState(int state) {
        Context ctx = ContextManager.getContext();
        if (ctx == null) {
            return;
        }
        PreferencesUtils.putInt(ctx, USER_STATE, state);
    }

    /**
     * Falls back to NEW_USER both when no Context exists and when nothing has been stored.
     */
    public int getUserState() {
        Context ctx = ContextManager.getContext();
        if (ctx == null) {
            return NEW_USER;
        }
        return PreferencesUtils.getInt(ctx, USER_STATE, NEW_USER);

    }


    /**
     * querySingle yields the one row with this id, or null when none exists; null is also returned
     * when the query threw.
     */
    public TableDialogAnalyBean getImpDialogCount(String id) {

        TableDialogAnalyBean bean;
        try {


            bean = SQLite.select().from(TableDialogAnalyBean.class)
                    .where(TableDialogAnalyBean_Table.id.is(id))
                    .querySingle();

            return bean;


        } catch (Exception e) {
            LogUtils.e(TAG, "getImpDialogCount", e);
        }

        return null;

    }

    /**
     * Overwrites count, impTime, closeCount and closeImpTime for the row with the bean's id. The
     * row must already exist, for example from insertTableDialogAnaly, or the update changes
     * nothing.
     */
    public void updateImpDialogCount(TableDialogAnalyBean bean) {

        try {


            SQLite.update(TableDialogAnalyBean.class)
                    .set(TableDialogAnalyBean_Table.count.eq(bean.getCount()), TableDialogAnalyBean_Table.impTime.eq(bean.getImpTime()),
                            TableDialogAnalyBean_Table.closeCount.eq(bean.getCloseCount()), TableDialogAnalyBean_Table.closeImpTime.eq(bean.getCloseImpTime()))
                    .where(TableDialogAnalyBean_Table.id.is(bean.getId()))
                    .execute();

        } catch (Exception e) {
            LogUtils.e(TAG, "updateImpDialogCount", e);
        }
    }


    /**
     * Creates the analytics row that updateImpDialogCount later modifies.
     */
    public void insertTableDialogAnaly(TableDialogAnalyBean bean) {

        try {
            bean.save();
        } catch (Exception e) {
            LogUtils.e(TAG, "save", e);
        }
    }


}
