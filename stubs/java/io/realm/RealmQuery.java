// Stand-in for Realm (io.realm): a query over the stored objects of one class, matching on field values
// read by reflection when findAll/findFirst runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects field conditions and, when findAll or findFirst runs, tests each stored object of the
 * class against all of them, keeping the objects for which every condition holds.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, Arrays.<Object>asList(value), false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Arrays.<Object>asList(value), false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Arrays.<Object>asList(value), false);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, Arrays.<Object>asList((Object[]) values), false);
    }

    public RealmQuery<E> endsWith(String fieldName, String suffix) {
        return add(fieldName, Arrays.<Object>asList(suffix), true);
    }

    private RealmQuery<E> add(String fieldName, List<Object> values, boolean suffix) {
        conditions.add(new Condition(Realm.Store.field(clazz, fieldName), values, suffix));
        return this;
    }

    /**
     * The result is a fixed list taken now in this stub, unlike Realm, whose RealmResults update
     * live as stored objects change.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : store.snapshot(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(store, clazz, matches);
    }

    /** The first match in storing order, or null. */
    public E findFirst() {
        for (E object : store.snapshot(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (Condition condition : conditions) {
            if (!condition.matches(Realm.Store.read(condition.field, object))) {
                return false;
            }
        }
        return true;
    }

    private static final class Condition {
        final Field field;
        final List<Object> values;
        final boolean suffix;

        Condition(Field field, List<Object> values, boolean suffix) {
            this.field = field;
            this.values = values;
            this.suffix = suffix;
        }

        boolean matches(Object value) {
            if (suffix) {
                Object end = values.get(0);
                return value != null && end != null && value.toString().endsWith(end.toString());
            }
            for (Object wanted : values) {
                if (wanted == null ? value == null : wanted.equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
