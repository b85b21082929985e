/*
 * Builds live, newest-first lists of the stored conversations of one folder, and refreshes them
 * from the server by replacing that folder's rows with the answer. Each list is a FolderListData
 * tagged with its folder, which update unwraps from any ListDataWrapper layers to learn what to
 * load. Lists not made here fall through to the superclass. The archive and mute actions send a
 * request and store the result. archiveAll moves rows locally only after its request succeeds.
 * markAsReadInRealm touches only the database.
 */
package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;
import android.text.TextUtils;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.client.v2.dto.MutingOption;
import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.ListDataWrapper;
import ch.beekeeper.sdk.core.data.RealmListData;
import ch.beekeeper.sdk.core.database.DatabaseQuery;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.realmio.SafeTransaction;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import retrofit2.Call;

/**
 * Conversation lists of the inbox and the archive, and the actions on conversations.
 */
public class ConversationController extends AbstractController {

    /**
     * Number of conversations loaded for a folder.
     */
    static final int CONVERSATIONS_LIMIT = 50;

    /**
     * The realm and client used below are inherited, not declared here.
     */
    public ConversationController(Context context) {
        super(context);
    }

    /**
     * Inbox conversations ordered by modification time, newest first, tagged so that update
     * reloads the inbox.
     */
    public ListData<Conversation> getConversationsInInbox() {
        return new FolderListData(Conversation.FOLDER_INBOX, sortByDate(queryFolder(Conversation.FOLDER_INBOX)));
    }

    /**
     * Archived conversations, newest first, tagged so that update reloads the archive folder.
     */
    public ListData<Conversation> getConversationsInArchive() {
        return new FolderListData(Conversation.FOLDER_ARCHIVE, sortByDate(queryFolder(Conversation.FOLDER_ARCHIVE)));
    }

    /**
     * Hides surveys from the list only. Since the tag is still the inbox, update reloads and
     * replaces the whole inbox, surveys included.
     */
    public ListData<Conversation> getConversationsInInboxWithoutSurveys() {
        return new FolderListData(Conversation.FOLDER_INBOX, sortByDate(queryFolder(Conversation.FOLDER_INBOX)
                .notEqualTo(Conversation.FIELD_CONVERSATION_TYPE, Conversation.TYPE_SURVEY)));
    }

    /**
     * The base query shared by the three getters. Further conditions can be chained onto it before
     * sorting.
     */
    private RealmQuery<Conversation> queryFolder(String folder) {
        return realm.where(Conversation.class).equalTo(Conversation.FIELD_FOLDER, folder);
    }

    /**
     * findAllSorted returns live Realm results, so the lists follow later database writes without
     * being rebuilt.
     */
    private static RealmResults<Conversation> sortByDate(RealmQuery<Conversation> query) {
        return query.findAllSorted(Conversation.FIELD_MODIFIED, Sort.DESCENDING);
    }

    /**
     * Loads the folder of a list returned by this controller; the stored conversations of that
     * folder are replaced by the answer.
     */
    @Override
    public Promise<Void, BeekeeperServiceException, Void> update(ListData<?> data) {
        // Unwraps any depth of ListDataWrapper, so a list decorated by callers still reaches the
        // folder check.
        while (data instanceof ListDataWrapper) {
            data = ((ListDataWrapper<?>) data).getData();
        }
        // Only lists made by this controller carry a folder. This check is how update knows which
        // folder to request.
        if (data instanceof FolderListData) {
            return loadFolder(((FolderListData) data).folder);
        }
        // Any other kind of list gets the base class behaviour.
        return super.update(data);
    }

    private Promise<Void, BeekeeperServiceException, Void> loadFolder(final String folder) {
        // Requests at most CONVERSATIONS_LIMIT (50) conversations. A folder with more stored rows
        // ends up holding only the ones the server returned.
        return executeAndStore(client.conversations().getAll(folder, CONVERSATIONS_LIMIT), new TransactionFactory<List<Conversation>>() {
            @Override
            public Realm.Transaction create(List<Conversation> conversations) {
                // Sets the folder on each answered conversation, so the stored rows match the
                // folder queries used by the getters and by the replace query below.
                for (Conversation conversation : conversations) {
                    conversation.setFolder(folder);
                }
                // The replaced set is the folder's current rows. For example, 60 stored inbox rows
                // and an answer of 50 leave just those 50 in the inbox.
                return RealmUtils.getReplaceInRealmTransaction(conversations, new DatabaseQuery<Conversation>() {
                    @Override
                    public RealmResults<Conversation> run(Realm realm) {
                        return realm.where(Conversation.class).equalTo(Conversation.FIELD_FOLDER, folder).findAll();
                    }
                });
            }
        });
    }

    /**
     * Sets the stored conversation's unread count to 0.
     */
    public Promise<Void, BeekeeperServiceException, Void> markAsReadInRealm(final int conversationId) {
        return commit(new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // An id that is not stored is skipped, and no error is raised inside the
                // transaction.
                Conversation conversation = realm.where(Conversation.class).equalTo(Conversation.FIELD_ID, conversationId).findFirst();
                if (conversation != null) {
                    conversation.setUnread(0);
                }
            }
        });
    }

    /**
     * Archives (archive true) or unarchives the conversations with one request, then moves them
     * to their new folder locally.
     */
    public Promise<Void, BeekeeperServiceException, Void> archiveAll(final List<Integer> conversationIds, final boolean archive) {
        // Sends all ids in one comma-separated string; for example, [3, 7] becomes "3,7".
        String ids = TextUtils.join(",", conversationIds);
        Call<Void> call = archive ? client.conversations().archiveAll(ids) : client.conversations().unarchiveAll(ids);
        // The local move runs only after the request succeeds. A failed request rejects the
        // promise and no folder changes.
        return execute(call).then(new DonePipe<Void, Void, BeekeeperServiceException, Void>() {
            @Override
            public Promise<Void, BeekeeperServiceException, Void> pipeDone(Void result) {
                return commit(new SafeTransaction() {
                    @Override
                    public void executeSafely(Realm realm) {
                        // The target folder comes from the flag, the same one that chose the
                        // request.
                        String folder = archive ? Conversation.FOLDER_ARCHIVE : Conversation.FOLDER_INBOX;
                        // Conversations that are not stored locally are skipped.
                        for (Integer id : conversationIds) {
                            Conversation conversation = realm.where(Conversation.class).equalTo(Conversation.FIELD_ID, id).findFirst();
                            if (conversation != null) {
                                conversation.setFolder(folder);
                            }
                        }
                    }
                });
            }
        });
    }

    public Promise<Void, BeekeeperServiceException, Void> archive(int conversationId, final boolean archive) {
        // The same flag picks the request here and the stored folder below.
        Call<Conversation> call = archive ? client.conversations().archive(conversationId) : client.conversations().unarchive(conversationId);
        return executeAndStore(call, new TransactionFactory<Conversation>() {
            @Override
            public Realm.Transaction create(Conversation conversation) {
                // The folder is set from the flag before replacing, so the stored conversation
                // appears in the list matching the action.
                conversation.setFolder(archive ? Conversation.FOLDER_ARCHIVE : Conversation.FOLDER_INBOX);
                return RealmUtils.getReplaceInRealmTransaction(conversation);
            }
        });
    }

    /**
     * Mutes the conversation for the given hours; 0 hours unmutes it. The answered conversation
     * is stored.
     */
    public Promise<Void, BeekeeperServiceException, Void> mute(int conversationId, long hours) {
        // 0 picks the unmute request. Any other value, negative ones included, is sent as a mute
        // duration.
        Call<Conversation> call = hours == 0
                ? client.conversations().unmute(conversationId)
                : client.conversations().mute(conversationId, new MutingOption(hours));
        return executeAndStore(call, new TransactionFactory<Conversation>() {
            @Override
            public Realm.Transaction create(Conversation conversation) {
                // Unlike archive, the folder is not set here, so the stored copy keeps whatever
                // folder the answer carries.
                return RealmUtils.getReplaceInRealmTransaction(conversation);
            }
        });
    }

    /**
     * A list of one folder's conversations, so that update knows what to load.
     */
    private static class FolderListData extends RealmListData<Conversation> {

        /**
         * The folder this list shows, which update reads to choose what to load.
         */
        private final String folder;

        FolderListData(String folder, RealmResults<Conversation> results) {
            super(results);
            this.folder = folder;
        }
    }
}
