package com.raizlabs.android.dbflow.config;

import com.obtaren.easdk.db.DateBaseBean;
import com.obtaren.easdk.db.TableBannerBean_Table;
import com.obtaren.easdk.db.TableDefaultBannerBean_Table;
import com.obtaren.easdk.db.TableDialogAnalyBean_Table;
import com.obtaren.easdk.db.TableDialogBean;
import com.obtaren.easdk.db.TableDialogBean_Table;
import com.obtaren.easdk.db.TableTriggerEventBean_Table;
import com.obtaren.easdk.db.TableUploadEventBean_Table;

/**
 * The database holder that DBFlow's annotation processor generates for the marketing SDK
 * (com.obtaren.easdk), missing from the tree: the database DateBaseBean.DB_NAME at DB_VERSION with
 * the tables of the generated *_Table adapters, and the migration that adds TableDialogBean's
 * h5view column (version 2, as its name says). It runs on the DBFlow stand-in in stubs/java.
 */
public final class EasytouchSdkGeneratedDatabaseHolder extends DatabaseHolder {

    public EasytouchSdkGeneratedDatabaseHolder() {
        DatabaseDefinition database = new DatabaseDefinition(DateBaseBean.DB_NAME, DateBaseBean.DB_VERSION);
        // Each generated adapter is built against this definition and attached to it. There is one
        // adapter per table.
        database.addModelAdapter(new TableBannerBean_Table(database));
        database.addModelAdapter(new TableDefaultBannerBean_Table(database));
        database.addModelAdapter(new TableDialogAnalyBean_Table(database));
        database.addModelAdapter(new TableDialogBean_Table(database));
        database.addModelAdapter(new TableTriggerEventBean_Table(database));
        database.addModelAdapter(new TableUploadEventBean_Table(database));
        // Keyed by version 2. A later schema change needs a new migration under a higher key and a
        // matching rise of DB_VERSION.
        database.addMigration(2, new DateBaseBean.Migration2TableDialogBean(TableDialogBean.class));
        // Registered only after every adapter and the migration are attached, so the holder never
        // holds a half-built definition.
        addDatabase(database);
    }
}
