// Stand-in for Realm (io.realm): the stored objects a query matched, as a read-only List taken when the
// query ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm.Store store, Class<E> clazz, List<E> items) {
        this.store = store;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    /** Sum of an integer field, as a Long (the app sums only the int field ProductBean.number). */
    public Number sum(String fieldName) {
        Field field = Realm.Store.field(clazz, fieldName);
        long sum = 0;
        for (E item : items) {
            sum += ((Number) Realm.Store.read(field, item)).longValue();
        }
        return sum;
    }

    /** A new result sorted by the field, ascending; equal values keep their order. */
    public RealmResults<E> sort(String fieldName) {
        final Field field = Realm.Store.field(clazz, fieldName);
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                return ((Comparable<Object>) Realm.Store.read(field, a)).compareTo(Realm.Store.read(field, b));
            }
        });
        return new RealmResults<>(store, clazz, sorted);
    }

    /** Removes every object of this result from the store (inside a transaction) and empties the result. */
    public boolean deleteAllFromRealm() {
        store.removeAll(items);
        boolean deleted = !items.isEmpty();
        items.clear();
        return deleted;
    }
}
