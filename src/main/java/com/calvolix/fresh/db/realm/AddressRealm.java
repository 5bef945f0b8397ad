/*
 * Stores addresses in Realm and tags each with a type field: 0 for a located address, 1 for the
 * user's address, 2 for the fixed default area. The save methods set the type and upsert inside
 * their own transaction. getAddressByType filters by an optional type and returns the match with
 * the lowest type, so with no filter a local address wins over a user address, which wins over the
 * default. getAreaId relies on that order, and clearAddressInfo removes one user address.
 */
package com.calvolix.fresh.db.realm;

import android.text.TextUtils;

import com.jaydenxiao.common.commonutils.LogUtil;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Address;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class AddressRealm {
    private static AddressRealm addressRealm;

    /**
     * Double-checked lazy singleton; the class keeps no per-instance state, so the instance is
     * only a shared entry point.
     */
    public static AddressRealm getInstance(){
        if (addressRealm==null){
            synchronized (AddressRealm.class){
                if (addressRealm==null){
                    addressRealm=new AddressRealm();
                }
            }
        }
        return addressRealm;
    }

    public static final int LOCAL_ADDRESS=0;
    public static final int USER_ADDRESS=1;
    public static final int DEFAULT_ADDRESS=2;

    public final String typeKey="type";

    public void saveLocationAddress(Realm realm, Address address) {
        realm.beginTransaction();
        // The type is written on the passed object before the copy. copyToRealmOrUpdate needs
        // Address to have a primary key and replaces a stored row with the same key, so repeated
        // saves overwrite instead of duplicating.
        address.realmSet$type(LOCAL_ADDRESS);
        realm.copyToRealmOrUpdate(address);
        realm.commitTransaction();
    }

    public void saveUserAddress(Realm realm, Address address) {
        LogUtil.i("useraddress", "saveUserAddress");
        realm.beginTransaction();
        address.realmSet$type(USER_ADDRESS);
        realm.copyToRealmOrUpdate(address);
        realm.commitTransaction();
    }

    /**
     * Builds a new Address holding only Constant.defaultAreaId, defaultAreaName and type 2. init
     * calls this, and the upsert replaces any row with the same primary key.
     */
    public void saveDefaultAddress(Realm realm) {
        realm.beginTransaction();
        Address address = new Address();
        address.setAreaId(Constant.defaultAreaId);
        address.setAreaName(Constant.defaultAreaName);
        address.realmSet$type(DEFAULT_ADDRESS);
        realm.copyToRealmOrUpdate(address);
        realm.commitTransaction();
    }

    /**
     * With no argument every address is queried; if several types are given, only type[0] is used.
     * Results sort ascending by type, so stored rows typed 2 and 1 return the type 1 row. Returns
     * null when nothing matches.
     */
    public Address getAddressByType(Realm realm, int... type) {
        RealmQuery<Address> query = realm.where(Address.class);
        if (type.length > 0) {
            query.equalTo(typeKey, type[0]);
        }
        RealmResults<Address> results = query.findAll().sort(typeKey);
        LogUtil.i("useraddress", "results size:" + results.size());
        if (results.size() > 0) {
            return results.first();
        }
        return null;
    }

    /**
     * Takes the lowest-typed stored address and expects at least one row to exist, as seeded by
     * init's default address.
     */
    public String getAreaId(Realm realm){
        Address address = getAddressByType(realm);
        return address.getAreaId();
    }

    /**
     * Returns 0 only when a user address exists with a non-empty name; otherwise it returns -1.
     */
    public int getAreaType(Realm realm) {
        Address userAdress = getAddressByType(realm,USER_ADDRESS);
        if (userAdress != null && !TextUtils.isEmpty(userAdress.getName())) {
            LogUtil.i("whyhotsale", "readDefaultAddress 0");
            return 0;
        }
        return -1;
    }

    /**
     * Deletes only the first type 1 row, so local and default rows stay. A transaction is opened
     * only when there is a row to delete.
     */
    public void clearAddressInfo(Realm realm) {
        RealmQuery<Address> query = realm.where(Address.class);
        Address address = query.equalTo(typeKey, USER_ADDRESS).findFirst();
        if (address!=null){
            realm.beginTransaction();
            address.deleteFromRealm();
            realm.commitTransaction();
        }
    }

}
