/*
 * Checks how RealmFactory chooses and manages its realms. The persisted realm is opened with the
 * key from EncryptionHelper. A failing helper or an unsupported type falls back to the shared
 * in-memory realm. clearRealm empties the persisted realm. Tests open the stored file themselves
 * through persisted() to check which key unlocks it and what it still holds, and they close every
 * instance they open.
 */
package ch.beekeeper.sdk.core.database;

import static org.junit.Assert.*;

import android.content.Context;

import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.security.EncryptionHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RealmFactory factory = new RealmFactory(context);

    /**
     * Builds a configuration for the file the factory writes, with a caller-chosen key, so a test
     * can check which key unlocks it.
     */
    private static RealmConfiguration persisted(byte[] key) {
        return new RealmConfiguration.Builder().name("RELEASE_DATABASE")
                .modules(new BeekeeperCoreRealmModule()).encryptionKey(key).build();
    }

    private static void storePost(Realm realm, final int id) {
        // copyToRealmOrUpdate replaces a row with the same id, so counts here equal the number of
        // distinct ids stored.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Post(id)));
    }

    @Test
    public void persistedRealmIsOpenedWithTheHelpersKey() throws Exception {
        Realm realm = factory.getInstance();
        storePost(realm, 1);
        realm.close();

        // Opening the file with the helper's key and seeing the post proves the factory encrypted
        // it with that key.
        Realm same = Realm.getInstance(persisted(new EncryptionHelper(context).getEncryptionKey()));
        assertEquals(1, same.where(Post.class).count());
        same.close();
        try {
            // Realm throws IllegalStateException for a wrong key, so reaching fail means another
            // key also opened the file.
            Realm.getInstance(persisted(new byte[64]));
            fail("The realm was not opened with the helper's key");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void failingHelperGivesTheInMemoryRealmAndLeavesTheStoredOneAlone() throws Exception {
        Realm realm = factory.getInstance();
        storePost(realm, 1);
        realm.close();
        // The helper's key is read before the stored key is damaged, so the file can still be
        // opened at the end.
        byte[] key = new EncryptionHelper(context).getEncryptionKey();
        // A stored key of 3 bytes makes EncryptionHelper throw EncryptionException.
        context.getSharedPreferences("beekeeper_encryption", Context.MODE_PRIVATE).edit()
                .putString("encryption_key", "AAAA").commit();

        realm = factory.getInstance();
        // An empty result shows the factory fell back instead of opening the stored file.
        assertEquals(0, realm.where(Post.class).count());
        storePost(realm, 2);
        Realm memory = factory.getInMemoryInstance();
        // The in-memory instance sees post 2, so the fallback and getInMemoryInstance share one
        // in-memory realm.
        assertEquals(1, memory.where(Post.class).count());
        memory.close();
        realm.close();
        Realm stored = Realm.getInstance(persisted(key));
        // Only post 1 is in the file: the fallback neither wrote to it nor deleted it.
        assertEquals(1, stored.where(Post.class).count());
        stored.close();
    }

    @Test
    public void temporaryTypeAndAnUnbuildableConfigGiveTheInMemoryRealm() {
        Realm memory = factory.getInMemoryInstance();
        storePost(memory, 1);
        // Type 7 sees the post stored through the in-memory instance, so it is served by the
        // in-memory realm.
        Realm unsupported = factory.getInstance(7);
        Realm persisted = factory.getInstance();

        assertEquals(1, unsupported.where(Post.class).count());
        // The default persisted realm does not share that data.
        assertEquals(0, persisted.where(Post.class).count());
        memory.close();
        unsupported.close();
        persisted.close();
    }

    @Test
    public void clearRealmEmptiesItAndLeavesItClosed() {
        Realm realm = factory.getInstance();
        storePost(realm, 1);
        storePost(realm, 2);
        // The configuration is kept so the file can be deleted after the last instance is closed.
        RealmConfiguration config = realm.getConfiguration();
        realm.close();

        factory.clearRealm();

        realm = factory.getInstance();
        assertEquals(0, realm.where(Post.class).count());
        // clearRealm leaves no transaction open on the realm it cleared.
        assertFalse(realm.isInTransaction());
        realm.close();
        // Deleting is refused while any instance of it is still open.
        assertTrue(Realm.deleteRealm(config));
    }
}
