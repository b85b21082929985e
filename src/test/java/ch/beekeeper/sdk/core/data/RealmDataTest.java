/*
 * Checks that Realm-backed list and single-item data, and the wrappers around them, follow rows
 * that are stored, changed and removed, and that they call their DataChangedListeners. told counts
 * calls per listener slot: 0 for the list, 1 for the item and 2 for the item built from an object.
 * commit waits on the transaction's promise, so changes are delivered before each assertion.
 * tearDown closes the Realm unless a test already closed it.
 */
package ch.beekeeper.sdk.core.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.database.DatabaseQuery;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.realmio.RealmTransactionHandler;
import ch.beekeeper.sdk.core.realmio.SafeTransaction;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Realm realm = new RealmFactory(context).getInstance();
    private final int[] told = new int[3];

    @After
    public void tearDown() {
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    private DataChangedListener counter(final int index) {
        // Each call adds one to its slot in told.
        return () -> told[index]++;
    }

    private void commit(Realm.Transaction transaction) {
        // await runs the main looper until the transaction's promise settles, so change
        // notifications have run by the time it returns.
        TestServer.await(RealmTransactionHandler.commit(context, transaction));
    }

    private static Post post(int id, int streamId) {
        Post post = new Post();
        post.setId(id);
        post.setStreamId(streamId);
        return post;
    }

    @Test
    public void listAndItemFollowARowThatIsStoredChangedAndRemoved() {
        ListDataWrapper<Post> list = new ListDataWrapper<>();
        // The list holds only stream 7's posts, sorted by ascending id.
        list.setData(new RealmListData<>(realm.where(Post.class)
                .equalTo(Post.FIELD_STREAM_ID, 7).findAllSorted(Post.FIELD_ID, Sort.ASCENDING)));
        SingleItemWrapper<Post> item = new SingleItemWrapper<>(
                new RealmSingleItemData<>(realm.where(Post.class).equalTo(Post.FIELD_ID, 2).findAll()));
        list.addChangeListener(counter(0));
        item.addChangeListener(counter(1));
        assertEquals(0, list.getCount());
        assertFalse(item.hasItem());
        assertNull(item.getItem());

        // Post 3 is in stream 8 and stays out. That leaves ids 1 and 2, so index 1 holds id 2.
        // Each listener hears the insert once.
        commit(RealmUtils.getAppendInRealmTransaction(asList(post(2, 7), post(1, 7), post(3, 8))));
        assertEquals(2, list.getCount());
        assertEquals(2, list.getItem(1).getId());
        assertEquals(2, item.getItem().getId());
        assertArrayEquals(new int[]{1, 1, 0}, told);

        // Built from the managed object itself instead of a query.
        SingleItemData<Post> byObject = new RealmSingleItemData<>(item.getItem());
        byObject.addChangeListener(counter(2));
        commit(new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                realm.where(Post.class).equalTo(Post.FIELD_ID, 2).findFirst().setTitle("changed");
            }
        });
        assertEquals("changed", list.getItem(1).getTitle());
        assertEquals("changed", byObject.getItem().getTitle());
        // The title change notifies all three listeners once more.
        assertArrayEquals(new int[]{2, 2, 1}, told);

        // The replace stores an empty list over the rows the query matches, which removes post 2.
        commit(RealmUtils.getReplaceInRealmTransaction(new ArrayList<Post>(), new DatabaseQuery<Post>() {
            @Override
            public RealmResults<Post> run(Realm realm) {
                return realm.where(Post.class).equalTo(Post.FIELD_ID, 2).findAll();
            }
        }));
        assertEquals(1, list.getCount());
        assertFalse(item.hasItem());
        assertFalse(byObject.hasItem());
        // The removal counts as a change for each of the three listeners.
        assertArrayEquals(new int[]{3, 3, 2}, told);
    }

    @Test
    public void wrappersTellOfSwapsAndRemovedListenersHearNothing() {
        ListDataWrapper<Post> list = new ListDataWrapper<>();
        // The wrapper starts with no data.
        SingleItemWrapper<Post> item = new SingleItemWrapper<>(null);
        DataChangedListener listListener = counter(0);
        list.addChangeListener(listListener);
        item.addChangeListener(counter(1));

        list.setData(new RealmListData<>(realm.where(Post.class).findAll()));
        item.setData(new RealmSingleItemData<>(realm.where(Post.class).findAll()));
        // setData notifies once, even though no rows are stored yet.
        assertArrayEquals(new int[]{1, 1, 0}, told);

        list.removeChangeListener(listListener);
        commit(RealmUtils.getReplaceInRealmTransaction(post(1, 7)));
        assertEquals(1, list.getCount());
        assertTrue(item.hasItem());
        // The list's listener was removed, so slot 0 stays at 1 while the item's listener hears
        // the insert.
        assertArrayEquals(new int[]{1, 2, 0}, told);

        realm.close();
        // After the Realm closes, the list reports 0 rows and the item none, instead of throwing.
        assertEquals(0, list.getCount());
        assertFalse(item.hasItem());
    }
}
