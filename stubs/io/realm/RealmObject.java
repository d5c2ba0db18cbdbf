/*
 * Stand-in for Realm (io.realm): the served realm-android-library needs its native library and
 * bytecode transformer, which a desktop JVM lacks. This store keeps objects in memory for the life
 * of the process, one store per configuration name; fields are copied by reflection.
 * Base of the stored model classes. An object the Realm holds ("managed") knows its Realm and can
 * delete itself inside a transaction; objects made with new are not stored until copied in.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        realm.delete(this);
    }
}
