// Stand-in for Realm (io.realm): an in-memory object store per RealmConfiguration name that lives as long
// as the process. Stored objects are the app's own instances (no copies), found again by reflection on
// their fields. Writes need an open transaction, as in Realm; one thread writes at a time. Nothing is
// written to disk.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.end();
    }

    /** Runs the transaction between begin and commit; if it throws, the transaction is ended and the error passed on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.isWriter()) {
                store.end();
            }
            throw e;
        }
        commitTransaction();
    }

    /** Stores the object itself and returns it. Another stored object with the same primary key is an error. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store.put(object, false);
    }

    /** Stores the object itself in place of the stored one with the same primary key, and returns it. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.put(object, true);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.removeAll(clazz);
    }

    /** The store outlives the instance, so there is nothing to release. */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static final class Store {
        private static final Map<Class<?>, Field> PRIMARY_KEYS = new HashMap<>();

        private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
        private Thread writer;

        synchronized void begin() {
            Thread current = Thread.currentThread();
            if (writer == current) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            while (writer != null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    current.interrupt();
                    throw new IllegalStateException("Interrupted while waiting for the write transaction", e);
                }
            }
            writer = current;
        }

        synchronized void end() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Not in a write transaction");
            }
            writer = null;
            notifyAll();
        }

        synchronized boolean isWriter() {
            return writer == Thread.currentThread();
        }

        private void checkWrite() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
            }
        }

        private List<RealmObject> listOf(Class<?> clazz) {
            List<RealmObject> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(clazz, list);
            }
            return list;
        }

        synchronized <E extends RealmObject> E put(E object, boolean update) {
            checkWrite();
            if (object.store == this) {
                return object;
            }
            List<RealmObject> list = listOf(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object value = read(key, object);
                for (int i = 0; i < list.size(); i++) {
                    RealmObject stored = list.get(i);
                    Object storedValue = read(key, stored);
                    if (value == null ? storedValue == null : value.equals(storedValue)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + value);
                        }
                        stored.store = null;
                        list.set(i, object);
                        object.store = this;
                        return object;
                    }
                }
            }
            list.add(object);
            object.store = this;
            return object;
        }

        synchronized void remove(RealmObject object) {
            checkWrite();
            List<RealmObject> list = listOf(object.getClass());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    break;
                }
            }
            object.store = null;
        }

        synchronized void removeAll(Collection<? extends RealmObject> items) {
            checkWrite();
            for (RealmObject object : items) {
                if (object.store == this) {
                    remove(object);
                }
            }
        }

        synchronized void removeAll(Class<?> clazz) {
            checkWrite();
            List<RealmObject> list = listOf(clazz);
            for (RealmObject object : list) {
                object.store = null;
            }
            list.clear();
        }

        @SuppressWarnings("unchecked")
        synchronized <E> List<E> snapshot(Class<E> clazz) {
            return new ArrayList<>((List<E>) listOf(clazz));
        }

        /** The field annotated with @PrimaryKey, searched through the class hierarchy; null when none is. */
        static Field primaryKey(Class<?> clazz) {
            synchronized (PRIMARY_KEYS) {
                if (PRIMARY_KEYS.containsKey(clazz)) {
                    return PRIMARY_KEYS.get(clazz);
                }
                Field found = null;
                for (Class<?> c = clazz; c != null && found == null; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (f.isAnnotationPresent(PrimaryKey.class)) {
                            f.setAccessible(true);
                            found = f;
                            break;
                        }
                    }
                }
                PRIMARY_KEYS.put(clazz, found);
                return found;
            }
        }

        /** The named field of the class or a superclass, as Realm queries name them. */
        static Field field(Class<?> clazz, String name) {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
