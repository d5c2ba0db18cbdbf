/*
 * Stand-in for Realm (io.realm): the served realm-android-library needs its native library and
 * bytecode transformer, which a desktop JVM lacks. This store keeps objects in memory for the life
 * of the process, one store per configuration name; fields are copied by reflection.
 * The stored objects a query found, in insertion order, taken when the query ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object found from the store (inside a transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        for (E item : items) {
            if (item.realm == realm) {
                realm.delete(item);
            }
        }
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }
}
