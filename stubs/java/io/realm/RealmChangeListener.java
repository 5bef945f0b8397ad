// Stand-in for Realm (io.realm): the change listener type; the app only declares a field of it.
package io.realm;

public interface RealmChangeListener<T> {
}
