/*
 * Maps entity objects to SQLite rows by reflection, for a subclass that fixes the entity type as
 * its generic argument. The entity class's TableName gives the table, its Column-annotated fields
 * give the columns, and its ID-annotated field supplies the key that update matches against _id.
 * Writes turn field values into string ContentValues. Reads build a fresh entity for each cursor
 * row and copy the columns back into its fields. One writable database, opened in the constructor,
 * serves every call.
 */
package com.dalsaza.libs.core.dao.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class DAOSupport<M> implements DAO<M> {
	private static final String TAG = "DAOSupport";
	protected DBHelper helper;
	protected SQLiteDatabase database;
	protected Context context;
	
	public DAOSupport(Context context){
        this.context = context;
		helper = new DBHelper(context);
		// Opening the database here runs DBHelper's create or upgrade steps when the file is new
		// or at an older version.
		database = helper.getWritableDatabase();
	}
	
	public long insert(M m) {
		ContentValues values = new ContentValues();
		fillContentValues(m, values);
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return database.insert(getTableName(), null, values);
	}

	@Override
	public int update(M m) {
		ContentValues values = new ContentValues();
		fillContentValues(m, values);
		return database.update(getTableName(), values, DBHelper.TABLE_ID + "=?", new String[]{getId(m)});
	}

	@Override
	public int delete(Serializable id) {
		// The id is turned into text by concatenation, so an Integer 7 is matched as "7".
		return database.delete(getTableName(), DBHelper.TABLE_ID + "=?", new String[]{id+""});
	}
	
	public void deleteAllCache(){
		database.execSQL("DELETE FROM " + DBHelper.CacheFields.TABLE_CACHE_NAME + ";");
		// The second statement sets this table's entry in sqlite_sequence, where SQLite keeps
		// AUTOINCREMENT counters, back to 0.
		database.execSQL("update sqlite_sequence set seq=0 where name='" + DBHelper.CacheFields.TABLE_CACHE_NAME + "'");
	}

	@Override
	public List<M> findAll() {
		Cursor cursor = database.query(getTableName(), null, null, null, null, null, null);
		// A null cursor gives null rather than an empty list, so callers must check.
		if(cursor != null){
			List<M> list = new ArrayList<M>();
			while(cursor.moveToNext()){
				M m = getInstance();
				fillFields(cursor, m); 
				list.add(m);
			}  
			cursor.close();
			return list;
		}
		return null;
	}

	public List<M> findByCondition(String condition, String[] conditionArgs,
			String orderBy) {
		// Passes null columns, which selects every column, and no grouping or having clause.
		return findByCondition(null, condition, conditionArgs, null, null, orderBy);
	}

	public List<M> findByCondition(String[] columns, String condition, String[] conditionArgs,
			String orderBy) {
		return findByCondition(columns, condition, conditionArgs, null, null, orderBy);
	}

	private List<M> findByCondition(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		Cursor cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
		if(cursor != null){
			List<M> list = new ArrayList<M>();
			while(cursor.moveToNext()){
				M m = getInstance();
				fillFields(cursor, m); 
				list.add(m);
			}  
			cursor.close();
			return list;
		}
		return null;
	}

    /**
     * 得到表名
     *
     * @return 表名
     */
    private String getTableName() {
        // A throwaway entity is built only to read its class annotation; a class without TableName
        // gives an empty name.
        String name = "";
        M instance = getInstance();
        TableName tableName = instance.getClass().getAnnotation(TableName.class);
        if (tableName != null) {
            name = tableName.value();
        }
        return name;
    }
    /**
     * 将泛型T存储到ContentValues
     *
     * @param t      泛型T
     * @param values ContentValues
     */
    private void fillContentValues(M t, ContentValues values) {
        Class<?> clazz = t.getClass();
        // getDeclaredFields returns only the entity class's own fields, so annotated fields
        // inherited from a superclass are not mapped. setAccessible lets private fields be read.
        Field[] fields = clazz.getDeclaredFields();

        for (Field f : fields) {
            f.setAccessible(true);      //设置强制访问

            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                // 表字段名
                String key = column.value();
                try {
                    // 值
                    Object value = f.get(t);
                    // Null fields are left out, so insert gives that column its default and update
                    // leaves it unchanged.
                    if (value == null) {
                        continue;
                    }
                    // Every value is stored as its toString text; for example, an int 42 becomes
                    // "42".
                    String stringValue = value.toString();

                    ID id = f.getAnnotation(ID.class);
                    if (id != null) {
                        // An autoincrement key is left out so SQLite assigns it; a
                        // non-autoincrement key is written like any other column.
                        if (!id.autoincrement()) {
                            values.put(key, stringValue);
                        }
                    } else {
                        values.put(key, stringValue);
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 回查询记录填充到泛型M的对象中
     *
     * @param cursor 记录集
     * @param m      泛型M对象
     */
    private void fillFields(Cursor cursor, M m) {
        Class<?> clazz = m.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);

            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                String key = column.value();
                int idx = cursor.getColumnIndex(key);
                // A column absent from the cursor, such as one left out of a projection, leaves
                // the field at the value the constructor gave it.
                if (idx == -1) {
                    continue;
                }
                Object value;
                // Only int and long fields use typed getters; every other field is given a String.
                // A field type that cannot take a String makes set throw IllegalArgumentException,
                // which is caught and printed.
                if (f.getType() == int.class) {
                    value = cursor.getInt(idx);
                } else if (f.getType() == long.class) {
                    value = cursor.getLong(idx);
                } else {
                    value = cursor.getString(idx);
                }
                try {
                    f.set(m, value);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取对象主键值
     *
     * @param m 表对应的对象
     * @return 主键值
     */
    private String getId(M m) {
        Class<?> clazz = m.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            ID id = f.getAnnotation(ID.class);
            // Returns the value of the first ID-annotated field as text; an entity with no such
            // field yields an empty string.
            if (id != null) {
                try {
                    return f.get(m).toString();
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private M getInstance() {
        // super.getClass() returns the runtime subclass, whose generic superclass
        // DAOSupport<Entity> carries the entity type.
        Class<?> clazz = super.getClass();
        Log.i("DAOSupport", clazz.getName());
        Type type = clazz.getGenericSuperclass();
        // Returns null when the superclass is not parameterized, or when the entity cannot be
        // created through an accessible no-argument constructor.
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();

            Class<M> entityClass = ((Class<M>) types[0]);
            try {
                return entityClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }


}
