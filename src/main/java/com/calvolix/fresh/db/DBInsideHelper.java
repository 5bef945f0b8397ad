/*
 * SQLite helper for fresh.db at version 1 that passes HistoyRecord as the only mapped class to
 * AbDBHelper.
 */
package com.calvolix.fresh.db;

import android.content.Context;

import com.calvolix.fresh.db.orm.AbDBHelper;
import com.calvolix.fresh.entity.HistoyRecord;

public class DBInsideHelper extends AbDBHelper {

    private static final String DBNAME = "fresh.db";

    private static final int DBVERSION = 1;

    /**
     * This class list is handed to AbDBHelper together with the database name and version.
     */
    private static final Class<?>[] clazz = {

       HistoyRecord.class
    };

    public DBInsideHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }
}
