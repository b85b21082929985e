/*
 * Opens Realm databases: an encrypted persisted store or an in-memory one, falling back to
 * in-memory when the persisted configuration cannot be built. getInstance builds a configuration
 * and opens it; on failure it logs to Crashlytics, deletes the database files and opens once more.
 * Only a failure with no configuration becomes an IllegalStateException. The encryption key is
 * fetched through a new EncryptionHelper on each call, and clearRealm empties the store inside a
 * transaction and then closes it.
 */
package ch.beekeeper.sdk.core.database;

import android.content.Context;
import android.support.annotation.NonNull;

import ch.beekeeper.sdk.core.realmio.SafeTransaction;
import ch.beekeeper.sdk.core.security.EncryptionException;
import ch.beekeeper.sdk.core.security.EncryptionHelper;

import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Creates Realm instances.
 */
public class RealmFactory {

    private static final String INMEMORY_DB_NAME = "temporary_db";
    public static final int TYPE_TEMPORARY = 0;
    public static final int TYPE_PERSISTED = 1;

    private final Context context;

    public RealmFactory(Context context) {

        this.context = context;
    }

    /**
     * True only when a key can be obtained right now; the key is fetched afresh rather than read
     * from any cached state.
     */
    public boolean isValid() {

        byte[] encryptionKey = getEncryptionKey();
        // getEncryptionKey gives null when the helper throws.
        return encryptionKey != null;
    }

    @NonNull
    public Realm getInstance() {
        return getInstance(TYPE_PERSISTED);
    }

    @NonNull
    public Realm getInMemoryInstance() {
        return getInstance(TYPE_TEMPORARY);
    }

    /**
     * The caller owns the returned instance and must close it, as clearRealm does.
     */
    public Realm getInstance(int type) {

        Realm realm;
        RealmConfiguration config = null;
        try {

            config = getRealmConfiguration(type);
            // A null config means building it threw IllegalArgumentException, such as a null
            // encryption key for TYPE_PERSISTED or an unknown type, so the in-memory database is
            // opened instead.
            if (config == null) {

                realm = Realm.getInstance(getTemporaryRealmConfiguration());

            } else {

                realm = Realm.getInstance(config);
            }

        } catch (Exception ex) {

            // config is still null when the in-memory fallback itself failed to open; with no file
            // to delete, the error is rethrown wrapped.
            if (config == null) {

                throw new IllegalStateException("Unable to create Realm instance", ex);

            } else {

                Crashlytics.logException(ex);

                // Deleting the files discards all stored data so the retry starts from an empty
                // database; an exception from this second open is not caught and reaches the
                // caller.
                deleteRealmFile(config);

                realm = Realm.getInstance(config);
            }
        }

        return realm;

    }

    /**
     * Returns null instead of throwing when the type is unknown or the builder rejects an
     * argument; other exceptions pass through.
     */
    private RealmConfiguration getRealmConfiguration(int type) {

        RealmConfiguration config = null;

        try {

            switch (type) {

                case TYPE_TEMPORARY:

                    config = getTemporaryRealmConfiguration();
                    break;

                case TYPE_PERSISTED:

                    // deleteRealmIfMigrationNeeded wipes the stored data on a schema change
                    // instead of migrating it.
                    config = new RealmConfiguration.Builder()
                            .name("RELEASE_DATABASE")
                            .modules(new BeekeeperCoreRealmModule())
                            .encryptionKey(getEncryptionKey())
                            .deleteRealmIfMigrationNeeded()
                            .build();

                    break;

                default:

                    throw new IllegalArgumentException("Unsupported type: " + type);
            }


        } catch (IllegalArgumentException ex) {

            Crashlytics.logException(ex);
            config = null;
        }
        return config;
    }

    /**
     * Returns null only when EncryptionHelper throws EncryptionException; any other exception
     * propagates.
     */
    private byte[] getEncryptionKey() {

        byte[] encryptionKey;

        try {

            EncryptionHelper helper = new EncryptionHelper(context);
            encryptionKey = helper.getEncryptionKey();

        } catch (EncryptionException ex) {

            // No key: building the persisted config then fails and an in-memory realm is opened.
            encryptionKey = null;
        }

        return encryptionKey;
    }

    private RealmConfiguration getTemporaryRealmConfiguration() {

        return new RealmConfiguration.Builder()
                .name(INMEMORY_DB_NAME)
                .inMemory()
                .modules(new BeekeeperCoreRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    /**
     * Only IllegalStateException, which Realm raises while instances of that file are still open,
     * is logged and swallowed; the caller opens the database again either way.
     */
    private void deleteRealmFile(RealmConfiguration realmConfiguration) {

        try {

            Realm.deleteRealm(realmConfiguration);

        } catch (IllegalStateException ex) {

            Crashlytics.logException(ex);
        }
    }

    public void clearRealm() {

        Realm realm = this.getInstance();

        try {

            realm.executeTransaction(new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {

                    realm.deleteAll();
                }
            });

        } finally {

            // This runs even if the transaction throws, so no transaction is left open and the
            // instance is always closed.
            if (realm.isInTransaction()) {

                realm.cancelTransaction();
            }

            realm.close();
        }

    }

}
