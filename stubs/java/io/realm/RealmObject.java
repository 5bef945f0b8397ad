// Stand-in for Realm (io.realm): base class of the stored models. It has no bean-style accessors, so
// fastjson and Serializable see only the model's own fields.
package io.realm;

public abstract class RealmObject {
    /** The store holding this very object, or null while it is not stored. */
    transient Realm.Store store;

    public void deleteFromRealm() {
        Realm.Store s = store;
        if (s == null) {
            throw new IllegalStateException("Object is not managed by Realm, so it cannot be removed");
        }
        s.remove(this);
    }
}
