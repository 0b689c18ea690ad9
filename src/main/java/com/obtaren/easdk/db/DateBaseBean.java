/*
 * Holds the database name and schema version, plus an alter-table migration that adds a TEXT
 * column named h5view to the TableDialogBean table.
 */
package com.obtaren.easdk.db;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DateBaseBean {

    /**
     * 数据库名字
     */
    public static final String DB_NAME = "ObtarenEAData";

    /**
     * 数据库版本*/
    public static final int DB_VERSION = 8;

    /**
     * Alter table migration
     */
    public static class Migration2TableDialogBean extends AlterTableMigration<TableDialogBean> {

        public Migration2TableDialogBean(Class<TableDialogBean> table) {
            super(table);
        }


        /**
         * Columns queued in onPreMigrate are applied when DBFlow runs this migration's ALTER
         * statements.
         */
        @Override
        public void onPreMigrate() {
            // 添加字段
            addColumn(SQLiteType.TEXT, "h5view");
        }

    }


}
