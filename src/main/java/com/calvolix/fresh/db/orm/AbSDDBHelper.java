package com.calvolix.fresh.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * An AbDBHelper whose database file lies in the given folder.
 */
public class AbSDDBHelper extends AbDBHelper {

    public AbSDDBHelper(Context context, String dbPath, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, new File(dbPath, name).getAbsolutePath(), factory, version, modelClasses);
    }
}
