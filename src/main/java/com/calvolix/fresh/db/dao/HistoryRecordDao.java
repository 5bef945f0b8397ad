/*
 * DAO for HistoyRecord rows; each instance builds a new DBSDHelper, so it uses the
 * download-directory database rather than DBInsideHelper's.
 */
package com.calvolix.fresh.db.dao;

import android.content.Context;

import com.calvolix.fresh.db.DBSDHelper;
import com.calvolix.fresh.db.orm.dao.AbDBDaoImpl;
import com.calvolix.fresh.entity.HistoyRecord;

public class HistoryRecordDao extends AbDBDaoImpl<HistoyRecord> {

    public HistoryRecordDao(Context context) {
        super(new DBSDHelper(context), HistoyRecord.class);
    }
}
