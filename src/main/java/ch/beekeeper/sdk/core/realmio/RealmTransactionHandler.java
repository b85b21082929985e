/*
 * Runs a Realm write transaction on an AsyncTask worker and reports the outcome through a
 * jdeferred promise. The worker opens a Realm of the requested type, executes the transaction and
 * closes it. Any exception becomes a BeekeeperServiceException that is handed to onPostExecute,
 * which rejects the promise; success resolves it with null.
 */
package ch.beekeeper.sdk.core.realmio;

import android.content.Context;
import android.os.AsyncTask;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.database.RealmFactory;

import io.realm.Realm;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class RealmTransactionHandler {

    /**
     * Uses RealmFactory.TYPE_PERSISTED by default.
     */
    public static Promise<Void, BeekeeperServiceException, Void> commit(final Context context, final Realm.Transaction transaction) {
        return commit(context, transaction, RealmFactory.TYPE_PERSISTED);
    }

    public static Promise<Void, BeekeeperServiceException, Void> commit(final Context context, final Realm.Transaction transaction, final int realmType) {
        final DeferredObject<Void, BeekeeperServiceException, Void> deferred = new DeferredObject<>();

        new AsyncTask<Void, Void, BeekeeperServiceException>() {

            @Override
            protected BeekeeperServiceException doInBackground(Void... params) {
                // The instance is opened on the worker thread because Realm instances are confined
                // to their thread. Once open, it is closed in finally on both paths.
                RealmFactory realmFactory = new RealmFactory(context);
                Realm realm = null;

                try {
                    realm = realmFactory.getInstance(realmType);
                    realm.executeTransaction(transaction);
                } catch (Exception e) {
                    // The failure is wrapped and returned rather than settled here, so the promise
                    // is only settled in onPostExecute on the main thread.
                    return new BeekeeperServiceException("Transaction failed", e);
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }

                // Null tells onPostExecute that the transaction succeeded.
                return null;
            }

            @Override
            protected void onPostExecute(BeekeeperServiceException error) {
                if (error != null) {
                    deferred.reject(error);
                } else {
                    deferred.resolve(null);
                }
            }
        }.execute();

        // The promise returns before the write finishes, so callers must attach callbacks to learn
        // when it is done.
        return deferred.promise();
    }

}
