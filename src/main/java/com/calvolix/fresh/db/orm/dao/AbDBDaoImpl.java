/*
 * Maps entity objects to rows of their table through reflection over @Column fields. insert turns
 * the fields into ContentValues, queryList runs a query and builds one entity per row through
 * read, and delete removes matching rows. Each method opens the database from the shared
 * AbDBHelper and is synchronized on this DAO, so calls on one instance run one at a time.
 */
package com.calvolix.fresh.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvolix.fresh.db.orm.AbDBHelper;
import com.calvolix.fresh.db.orm.annotation.Column;
import com.calvolix.fresh.db.orm.annotation.Id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads the entities of one class in its table of the helper's database. The values
 * of a where clause are passed as arguments.
 */
public class AbDBDaoImpl<T> {

    private final AbDBHelper dbHelper;
    private final Class<T> clazz;
    private final String table;

    public AbDBDaoImpl(AbDBHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        // Resolved once, with the same rule the helper used when it created the table.
        this.table = AbDBHelper.tableName(clazz);
    }

    /**
     * The new row's id, or -1 when it couldn't be stored. A counting @Id is left to the table.
     */
    public synchronized long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Skips fields without @Column, and an int or long @Id, which matches the
                // AUTOINCREMENT column createTableSql makes; a String @Id is written like any
                // other field.
                if (column == null || (field.getAnnotation(Id.class) != null
                        && (field.getType() == int.class || field.getType() == long.class))) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(entity);
                // Every value is stored in its String form, e.g. a double 2.5 goes in as "2.5",
                // and SQLite's column affinity turns it back into a number in INTEGER or REAL
                // columns; a null field is written as NULL.
                values.put(column.name(), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, so the runner in AbSqliteStorage catches it and reports it as a
            // failure.
            throw new IllegalStateException(e);
        }
        // SQLiteDatabase.insert returns -1 on failure rather than throwing, and AbSqliteStorage
        // turns that into a failed insert.
        return dbHelper.getWritableDatabase().insert(table, null, values);
    }

    public synchronized List<T> queryList(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        // A null selection returns every row, and null columns select every column, so read can
        // find each @Column by name.
        Cursor cursor = dbHelper.getReadableDatabase().query(table, null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            // The cursor is closed even when read throws; that exception then leaves this method.
            cursor.close();
        }
        return list;
    }

    public synchronized int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed; a null whereClause deletes every row of the table.
        return db.delete(table, whereClause, whereArgs);
    }

    private T read(Cursor cursor) {
        try {
            // Needs a no-argument constructor; a class without one fails here and ends in the
            // IllegalStateException below.
            T entity = clazz.newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Fields without @Column, and those whose column is missing from the result, get
                // index -1 and are skipped.
                int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                // A NULL value leaves the field as the constructor set it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(entity, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(entity, cursor.getLong(index));
                } else if (type == double.class) {
                    field.setDouble(entity, cursor.getDouble(index));
                } else if (type == float.class) {
                    field.setFloat(entity, cursor.getFloat(index));
                } else {
                    // Every other field type is given the column's String, so such fields need to
                    // be declared String.
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (Exception e) {
            // Reflection and cursor errors are wrapped, unchecked, with the class name, e.g.
            // "cannot read a HistoyRecord", and that message reaches the storage listener.
            throw new IllegalStateException("cannot read a " + clazz.getSimpleName(), e);
        }
    }
}
