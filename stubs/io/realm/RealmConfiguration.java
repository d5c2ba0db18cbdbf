/*
 * Stand-in for Realm (io.realm): the served realm-android-library needs its native library and
 * bytecode transformer, which a desktop JVM lacks. This store keeps objects in memory for the life
 * of the process, one store per configuration name; fields are copied by reflection.
 * Names the store a Realm opens.
 */
package io.realm;

public class RealmConfiguration {
    private final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        /** Nothing here keeps a schema on disk, so there is never a migration to refuse. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
