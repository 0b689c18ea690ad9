package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Stand-in for DBFlow's Select (com.raizlabs.android.dbflow 4.x), not served: the columns of a query. */
public class Select {

    private final String columns;
    private final boolean count;

    Select(IProperty[] properties, boolean count) {
        StringBuilder sb = new StringBuilder();
        for (IProperty p : properties) {
            sb.append(sb.length() == 0 ? "" : ",").append(p.getQuotedName());
        }
        this.columns = sb.length() == 0 ? "*" : sb.toString();
        this.count = count;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table, count ? Where.Kind.COUNT : Where.Kind.SELECT, columns);
    }
}
