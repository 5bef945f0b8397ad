/*
 * Keeps search terms in Realm as SearchHistoryBean rows, with no duplicates by history text. It
 * returns them as a plain list and can wipe them all at once.
 */
package com.calvolix.fresh.db.realm;

import com.calvolix.fresh.entity.SearchHistoryBean;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryRealm {
    private static SearchHistoryRealm searchHistoryRealm;

    public static SearchHistoryRealm getInstance(){
        if (searchHistoryRealm==null){
            synchronized (SearchHistoryRealm.class){
                if (searchHistoryRealm==null){
                    searchHistoryRealm=new SearchHistoryRealm();
                }
            }
        }
        return searchHistoryRealm;
    }

    public void saveHistory(Realm realm, SearchHistoryBean data) {
        // The lookup runs outside the transaction, and only a term not yet stored is written, so
        // saving the same term twice leaves one row.
        SearchHistoryBean history = realm.where(SearchHistoryBean.class).equalTo("history", data.getHistory()).findFirst();
        if(history == null){
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(data);
            realm.commitTransaction();
        }
    }

    public List<SearchHistoryBean> getHistory(Realm realm){
        // Copies into an ArrayList in Realm's result order; the elements are still managed objects
        // tied to realm.
        RealmResults<SearchHistoryBean> realmResults = realm.where(SearchHistoryBean.class).findAll();
        List<SearchHistoryBean> historys = new ArrayList<>();
        historys.addAll(realmResults);
        return  historys;
    }

    public void clearHistory(Realm realm){
        realm.beginTransaction();
        // Removes every SearchHistoryBean row in one transaction.
        realm.delete(SearchHistoryBean.class);
        realm.commitTransaction();
    }
}
