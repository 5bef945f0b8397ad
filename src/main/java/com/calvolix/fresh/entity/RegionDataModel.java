package com.calvolix.fresh.entity;

import com.calvolix.fresh.db.orm.annotation.Column;
import com.calvolix.fresh.db.orm.annotation.Id;
import com.calvolix.fresh.db.orm.annotation.Table;

/**
 * A province, city or county; also a row of the local region table (db.dao.RegionDao).
 */
@Table(name = "region")
public class RegionDataModel {

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
