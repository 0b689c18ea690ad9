/*
 * Plain data object for one row of the TableDialogAnalyBean table, holding an id, two time strings
 * and two int counters; extending DBFlow's BaseModel lets an instance save, update and delete
 * itself through TableDialogAnalyBean_Table.
 */
package com.obtaren.easdk.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TableDialogAnalyBean extends BaseModel {
    /**
     * Primary key of the table; the adapter's exists, update and delete statements all match on
     * this value.
     */
    private String id;
    private String impTime;
    /**
     * Counters start at 0 on a new instance and are stored as INTEGER columns.
     */
    private int count;
    private String closeImpTime;
    private int closeCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImpTime() {
        return impTime;
    }

    public void setImpTime(String impTime) {
        this.impTime = impTime;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public String getCloseImpTime() {
        return closeImpTime;
    }

    public void setCloseImpTime(String closeImpTime) {
        this.closeImpTime = closeImpTime;
    }

    @Override
    public String toString() {
        return "TableDialogAnalyBean{" +
                "id='" + id + '\'' +
                ", impTime='" + impTime + '\'' +
                ", count=" + count +
                ", closeImpTime='" + closeImpTime + '\'' +
                ", closeCount=" + closeCount +
                '}';
    }
}
