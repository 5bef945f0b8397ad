/*
 * AbDBHelper turns this class into the history_record table with columns _id and keyword, and
 * AbDBDaoImpl reads and writes it.
 */
package com.calvolix.fresh.entity;

import com.calvolix.fresh.db.orm.annotation.Column;
import com.calvolix.fresh.db.orm.annotation.Id;
import com.calvolix.fresh.db.orm.annotation.Table;

/**
 * A search keyword kept in the local history table.
 */
@Table(name = "history_record")
public class HistoyRecord {

    @Id
    @Column(name = "_id")
    private int id;

    /**
     * A String field, so read sets it from the column's String.
     */
    @Column(name = "keyword")
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
