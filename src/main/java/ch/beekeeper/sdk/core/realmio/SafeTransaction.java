package ch.beekeeper.sdk.core.realmio;

import com.crashlytics.android.Crashlytics;

import io.realm.Realm;

/**
 * A transaction whose failure is logged before it propagates, so executeTransaction still cancels
 * it and the caller still sees it.
 */
public abstract class SafeTransaction implements Realm.Transaction {

    @Override
    public final void execute(Realm realm) {
        try {
            executeSafely(realm);
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            throw e;
        }
    }

    public abstract void executeSafely(Realm realm);
}
