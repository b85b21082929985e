/*
 * Tests RealmTransactionHandler.commit against the persisted realm from RealmFactory. The
 * transaction runs on a background thread, and the returned promise resolves with null on the main
 * thread. A failing transaction or a realm that cannot be opened rejects with a
 * BeekeeperServiceException that wraps the original cause. Each test reads the results back
 * through a fresh factory instance.
 */
package ch.beekeeper.sdk.core.realmio;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.database.BeekeeperCoreRealmModule;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.model.Post;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.jdeferred.Promise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmTransactionHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commitRunsOffTheMainThreadAndResolvesWithNullOnIt() {
        // Slot 0 records the thread the transaction ran on and slot 1 the thread the done callback
        // ran on.
        final Thread[] threads = new Thread[2];
        Promise<Void, BeekeeperServiceException, Void> promise = RealmTransactionHandler.commit(context, r -> {
            threads[0] = Thread.currentThread();
            r.copyToRealmOrUpdate(new Post(1));
        });
        promise.done(result -> threads[1] = Thread.currentThread());

        // A Void promise resolves with null.
        assertNull(TestServer.await(promise));
        Thread main = Looper.getMainLooper().getThread();
        assertNotSame(main, threads[0]);
        assertSame(main, threads[1]);
        Realm realm = new RealmFactory(context).getInstance();
        assertEquals(1, realm.where(Post.class).count());
        realm.close();
    }

    @Test
    public void aFailingTransactionRejectsWithItsCauseAndStoresNothing() {
        final RuntimeException cause = new IllegalStateException("broken");
        final BeekeeperServiceException[] error = new BeekeeperServiceException[1];
        // The transaction writes before it throws, so the later count shows whether that write was
        // rolled back.
        RealmTransactionHandler.commit(context, r -> {
            r.copyToRealmOrUpdate(new Post(1));
            throw cause;
        }).fail(e -> error[0] = e);

        TestServer.idleUntil(() -> error[0] != null);
        // The cause is the very exception thrown inside the transaction, not a copy.
        assertSame(cause, error[0].getCause());
        // The realm is usable again and holds nothing of the failed transaction.
        TestServer.await(RealmTransactionHandler.commit(context, r -> r.copyToRealmOrUpdate(new Post(2))));
        Realm realm = new RealmFactory(context).getInstance();
        // Only post 2 is stored: the write of the failed transaction was discarded.
        assertEquals(1, realm.where(Post.class).count());
        realm.close();
    }

    @Test
    public void aRealmThatCannotBeOpenedRejects() {
        // Held open under another key, the stored realm can be neither opened nor deleted.
        Realm other = Realm.getInstance(new RealmConfiguration.Builder().name("RELEASE_DATABASE")
                .modules(new BeekeeperCoreRealmModule()).encryptionKey(new byte[64]).build());
        final BeekeeperServiceException[] error = new BeekeeperServiceException[1];
        // commit is expected to report the open failure through its promise rather than throw it
        // to the caller.
        RealmTransactionHandler.commit(context, r -> r.copyToRealmOrUpdate(new Post(1))).fail(e -> error[0] = e);

        TestServer.idleUntil(() -> error[0] != null);
        // The open failure arrives as an IllegalStateException cause.
        assertTrue(error[0].getCause() instanceof IllegalStateException);
        // Closing the instance that holds the other key frees the file for the tests that follow.
        other.close();
    }
}
