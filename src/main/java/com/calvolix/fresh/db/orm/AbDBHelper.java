/*
 * Creates and rebuilds SQLite tables from annotated entity classes. onCreate runs createTableSql
 * once for each class given to the constructor. onUpgrade drops each of those tables by tableName
 * and calls onCreate, so stored rows are lost on a version change. AbDBDaoImpl resolves its table
 * through the same tableName, so both sides address the same table.
 */
package com.calvolix.fresh.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvolix.fresh.db.orm.annotation.Column;
import com.calvolix.fresh.db.orm.annotation.Id;
import com.calvolix.fresh.db.orm.annotation.Table;

import java.lang.reflect.Field;

/**
 * A database holding one table per entity class, made from its @Table, @Column and @Id
 * annotations. An upgrade drops the tables and makes them again.
 */
public class AbDBHelper extends SQLiteOpenHelper {

    /**
     * Read by both onCreate and onUpgrade; a class left out of this array gets no table and is not
     * dropped on upgrade.
     */
    private final Class<?>[] modelClasses;

    public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL(createTableSql(clazz));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : modelClasses) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
        }
        // Because onCreate uses CREATE TABLE IF NOT EXISTS, it makes the tables anew only after
        // the drops above.
        onCreate(db);
    }

    public static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table the simple class name is used, e.g. a class Foo maps to table Foo.
        return table != null ? table.name() : clazz.getSimpleName();
    }

    /**
     * An int or long @Id column counts up by itself; any other @Id is a plain primary key.
     */
    static String createTableSql(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        boolean first = true;
        // Only fields carrying @Column become columns, in getDeclaredFields order; fields
        // inherited from a superclass are not seen.
        for (Field field : clazz.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            // The separator goes before every column except the first.
            if (!first) {
                sql.append(", ");
            }
            first = false;
            // Only primitive int and long count as numbers; Integer or Long fields fall through to
            // TEXT.
            boolean number = field.getType() == int.class || field.getType() == long.class;
            sql.append(column.name()).append(' ');
            if (field.getAnnotation(Id.class) != null) {
                // Example: HistoyRecord's int _id with @Id becomes "_id INTEGER PRIMARY KEY
                // AUTOINCREMENT"; a String @Id would become "TEXT PRIMARY KEY".
                sql.append(number ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            } else if (!column.type().isEmpty()) {
                // A type given on @Column wins over the one derived from the Java type, but not
                // over the @Id rule above.
                sql.append(column.type());
            } else {
                // double and float map to REAL; every other type, boxed numbers and boolean
                // included, maps to TEXT.
                sql.append(number ? "INTEGER" : field.getType() == double.class || field.getType() == float.class ? "REAL" : "TEXT");
            }
        }
        return sql.append(')').toString();
    }
}
