// Stand-in for Realm (in-memory replacement): names a store and finds the mediator of its module.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.lang.reflect.Constructor;

public class RealmConfiguration {

    final String name;
    final String path;
    final byte[] key;
    final RealmProxyMediator mediator;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        path = Realm.directory + "/" + name;
        key = builder.key;
        try {
            // The mediator is package-private: io.realm.<ModuleSimpleName>Mediator
            Constructor<?> constructor = Class.forName("io.realm." + builder.module.getClass().getSimpleName() + "Mediator")
                    .getDeclaredConstructor();
            constructor.setAccessible(true);
            mediator = (RealmProxyMediator) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No mediator for the module " + builder.module.getClass().getName(), e);
        }
    }

    public static class Builder {

        private String name = "default.realm";
        private byte[] key;
        private Object module;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Every realm of this stand-in lives in memory. */
        public Builder inMemory() {
            return this;
        }

        public Builder modules(Object module) {
            this.module = module;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes long");
            }
            this.key = key;
            return this;
        }

        /** A store lives only as long as the process, so its schema never changes. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
