/*
 * Stores one search text per Realm row with the text itself as the primary key, so equal strings
 * share one row.
 */
package com.calvolix.fresh.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchHistoryBean extends RealmObject {

    @PrimaryKey
    private String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
