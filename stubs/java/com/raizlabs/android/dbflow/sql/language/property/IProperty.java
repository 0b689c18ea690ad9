package com.raizlabs.android.dbflow.sql.language.property;

/** Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow 4.x), not served: a column of a table. */
public interface IProperty {

    /** The quoted column name. */
    String getQuotedName();
}
