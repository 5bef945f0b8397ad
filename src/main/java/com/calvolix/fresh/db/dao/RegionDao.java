/*
 * Gives database access to RegionDataModel rows through the generic AbDBDaoImpl, bound to a
 * DBSDHelper built from the caller's context.
 */
package com.calvolix.fresh.db.dao;

import android.content.Context;

import com.calvolix.fresh.db.DBSDHelper;
import com.calvolix.fresh.db.orm.dao.AbDBDaoImpl;
import com.calvolix.fresh.entity.RegionDataModel;

/**
 * 地区
 */
public class RegionDao extends AbDBDaoImpl<RegionDataModel> {
	public RegionDao(Context context) {
		super(new DBSDHelper(context), RegionDataModel.class);
	}
}
