/*
 * Keeps at most one User row. saveLocalUser deletes every user and inserts the new one in a single
 * transaction, and clearUserInfo only deletes. readLocalUser returns the stored user, or a new
 * empty User when none is stored.
 */
package com.calvolix.fresh.db.realm;

import com.calvolix.fresh.entity.User;

import io.realm.Realm;

public class UserRealm {
    private static UserRealm userRealm;

    public static UserRealm getInstance(){
        if (userRealm==null){
            synchronized (UserRealm.class){
                if (userRealm==null){
                    userRealm=new UserRealm();
                }
            }
        }
        return userRealm;
    }

    public void saveLocalUser(Realm realm,User data) {
        realm.beginTransaction();
        realm.delete(User.class);
        // The delete earlier in the same transaction leaves the table empty, so this plain insert
        // never meets an existing row.
        realm.copyToRealm(data);
        realm.commitTransaction();
    }

   public void clearUserInfo(Realm realm) {
        realm.beginTransaction();
        realm.delete(User.class);
        realm.commitTransaction();
    }
   public User readLocalUser(Realm realm) {
       User user = realm.where(User.class).findFirst();
       // Callers never get null; the fallback User is not written to Realm.
       if (user==null){
           user = new User();
       }
        return user;
    }
}
