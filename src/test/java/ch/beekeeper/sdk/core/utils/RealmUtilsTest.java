/*
 * Tests the RealmUtils helpers on the persisted realm. Append transactions add posts. Replace
 * transactions add or update posts, stamp them and run transform, then delete the rows a query
 * matches that are missing from the new list. detachFromRealm gives unmanaged copies, and further
 * helpers convert string lists and build link query paths. Writes go through
 * RealmTransactionHandler on a background thread, and the test waits for each one; reads use the
 * realm field opened on the test thread.
 */
package ch.beekeeper.sdk.core.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.database.DatabaseQuery;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.realmio.RealmTransactionHandler;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One instance per test, closed in tearDown.
     */
    private final Realm realm = new RealmFactory(context).getInstance();

    @After
    public void tearDown() {
        // One test closes the realm itself, so tearDown closes it only when it is still open.
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    private static Post post(int id, int streamId, String... labels) {
        Post post = new Post();
        post.setId(id);
        post.setStreamId(streamId);
        for (String label : labels) {
            post.getLabels().add(new RealmString(label));
        }
        return post;
    }

    private void commit(Realm.Transaction transaction) {
        // Waits for the background commit to settle so the next read sees its rows.
        TestServer.await(RealmTransactionHandler.commit(context, transaction));
    }

    private Post stored(int id) {
        return realm.where(Post.class).equalTo(Post.FIELD_ID, id).findFirst();
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        // Sorting by id keeps the lists in a fixed order for the comparisons.
        for (Post post : realm.where(Post.class).findAllSorted(Post.FIELD_ID, io.realm.Sort.ASCENDING)) {
            ids.add(post.getId());
        }
        return ids;
    }

    /**
     * Picks the rows a replace may delete: every post in one stream.
     */
    private static DatabaseQuery<Post> stream(final int streamId) {
        return new DatabaseQuery<Post>() {
            @Override
            public RealmResults<Post> run(Realm realm) {
                return realm.where(Post.class).equalTo(Post.FIELD_STREAM_ID, streamId).findAll();
            }
        };
    }

    @Test
    public void replaceStampsTransformsStoresAndDeletesTheQuerysOtherRows() {
        commit(RealmUtils.getAppendInRealmTransaction(asList(post(1, 7), post(2, 7), post(3, 8))));
        // The append's timestamp, kept to show that a later replace stamps a new one.
        long old = stored(1).getTimestamp();

        Post two = post(2, 7, "a", "b");
        two.setTitle("new");
        // Replacing stream 7 with posts 2 and 4 deletes post 1, which is in stream 7 but not in
        // the list, updates post 2, adds post 4, and leaves post 3 in stream 8 alone, giving [2,
        // 3, 4].
        commit(RealmUtils.getReplaceInRealmTransaction(asList(two, post(4, 7)), stream(7)));

        assertEquals(asList(2, 3, 4), ids());
        assertEquals("new", stored(2).getTitle());
        // Replace runs transform, so labels a and b become " A B ".
        assertEquals(" A B ", stored(2).getUppercaseLabels());
        // All posts of one replace share one timestamp, and it differs from the one the append
        // set.
        assertEquals(stored(2).getTimestamp(), stored(4).getTimestamp());
        assertNotEquals(old, stored(4).getTimestamp());

        // An empty list deletes every row the query matches, so only post 3 from stream 8 is left.
        commit(RealmUtils.getReplaceInRealmTransaction(new ArrayList<Post>(), stream(7)));
        assertEquals(asList(3), ids());
    }

    @Test
    public void appendKeepsTheOtherRowsAndTheSingleReplaceUpdatesByKey() {
        commit(RealmUtils.getAppendInRealmTransaction(asList(post(1, 7), post(2, 7))));
        // A second append leaves the earlier rows in place.
        commit(RealmUtils.getAppendInRealmTransaction(asList(post(3, 7))));
        assertEquals(asList(1, 2, 3), ids());

        Post one = post(1, 9, "x");
        // The single-object replace updates post 1 by its id, moves it to stream 9, deletes
        // nothing, and still transforms and stamps it.
        commit(RealmUtils.getReplaceInRealmTransaction(one));
        assertEquals(asList(1, 2, 3), ids());
        assertEquals(9, stored(1).getStreamId());
        assertEquals(" X ", stored(1).getUppercaseLabels());
        assertTrue(stored(1).getTimestamp() > 0);
    }

    @Test
    public void detachedCopyStaysUsableAfterClose() {
        commit(RealmUtils.getAppendInRealmTransaction(asList(post(1, 7, "a"))));

        // One overload takes the context and the other the open realm; both copies are read after
        // that realm is closed.
        Post copy = RealmUtils.detachFromRealm(context, stored(1));
        Post other = RealmUtils.detachFromRealm(realm, stored(1));
        realm.close();

        // The copy is unmanaged, so its fields and its nested label list stay readable after
        // close.
        assertFalse(copy.isManaged());
        assertEquals(7, copy.getStreamId());
        assertEquals("a", copy.getLabels().get(0).getString());
        assertEquals(1, other.getId());
    }

    @Test
    public void stringListConversionsAndLinkedFields() {
        // With a null realm the RealmStrings are plain unmanaged objects.
        RealmList<RealmString> unmanaged = RealmUtils.toRealmStringList(asList("a", "b"), null);
        assertFalse(unmanaged.get(0).isManaged());
        assertEquals(asList("a", "b"), RealmUtils.toStringList(unmanaged));

        realm.executeTransaction(r -> {
            // With a realm inside a transaction, the RealmStrings are created as managed objects.
            RealmList<RealmString> managed = RealmUtils.toRealmStringList(asList("c"), r);
            assertTrue(managed.get(0).isManaged());
            Post post = r.copyToRealmOrUpdate(post(1, 7));
            // The final assertion shows that the label set here also appears in uppercaseLabels,
            // as " C ".
            post.setLabels(managed);
        });
        // The field names are joined with a dot, giving a query path through the linked list.
        assertEquals("labels.string", RealmUtils.linkedFields("labels", "string"));
        assertEquals(1, realm.where(Post.class).equalTo(RealmUtils.linkedFields("labels", "string"), "c").count());
        assertEquals(" C ", stored(1).getUppercaseLabels());
    }
}
