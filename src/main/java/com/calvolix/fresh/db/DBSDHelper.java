/*
 * Uses the same fresh.db name, version and HistoyRecord class list as DBInsideHelper, but passes
 * them to AbSDDBHelper along with the directory from AbFileUtil.getDbDownloadDir.
 */
package com.calvolix.fresh.db;

import android.content.Context;

import com.calvolix.fresh.db.orm.AbSDDBHelper;
import com.calvolix.fresh.entity.HistoyRecord;
import com.calvolix.fresh.util.AbFileUtil;

public class DBSDHelper extends AbSDDBHelper {


    private static final String DBNAME = "fresh.db";

    private static final int DBVERSION = 1;

    private static final Class<?>[] clazz = {

       HistoyRecord.class
    };

    public DBSDHelper(Context context) {
        // The directory is looked up again from the context on every construction.
        super(context,AbFileUtil.getDbDownloadDir(context), DBNAME, null, DBVERSION, clazz);
    }
}
