/*
 * Stand-in for Realm (io.realm): the served realm-android-library needs its native library and
 * bytecode transformer, which a desktop JVM lacks. This store keeps objects in memory for the life
 * of the process, one store per configuration name; fields are copied by reflection.
 * A Realm opens the store of its configuration's name. Writes (copyToRealmOrUpdate, deletes) must
 * run between beginTransaction and commitTransaction.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> store;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    /**
     * Each call gives a new Realm over the shared store, and inTransaction belongs to that one
     * object, so two instances of the same name can be in a write transaction at once; Realm's
     * beginTransaction instead waits for the file's write lock.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmObject>> store = STORES.get(configuration.getName());
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.getName(), store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction to commit.");
        }
        inTransaction = false;
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey field.");
        }
        Object keyValue = read(key, object);
        synchronized (STORES) {
            for (E stored : stored(clazz)) {
                if (Objects.equals(read(key, stored), keyValue)) {
                    // Field values are copied as they are, so objects and lists a field refers to
                    // end up shared with the argument; Realm copies linked objects into the store
                    // as well.
                    copyFields(object, stored);
                    return stored;
                }
            }
            E managed = newInstance(clazz);
            copyFields(object, managed);
            managed.realm = this;
            list(clazz).add(managed);
            // The returned object is the stored one itself: its setters change the store at once,
            // even outside a transaction, where Realm throws IllegalStateException.
            return managed;
        }
    }

    /** Unstored copies of stored objects, which may be kept and changed freely. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            @SuppressWarnings("unchecked")
            E copy = newInstance((Class<E>) object.getClass());
            copyFields(object, copy);
            copies.add(copy);
        }
        return copies;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        synchronized (STORES) {
            List<RealmObject> objects = list(object.getClass());
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object) {
                    objects.remove(i);
                    break;
                }
            }
        }
        object.realm = null;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> stored(Class<E> clazz) {
        synchronized (STORES) {
            List<E> snapshot = new ArrayList<>();
            for (RealmObject object : list(clazz)) {
                object.realm = this;
                snapshot.add((E) object);
            }
            return snapshot;
        }
    }

    private List<RealmObject> list(Class<?> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor.", e);
        }
    }

    private static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : persistedFields(from.getClass())) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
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
