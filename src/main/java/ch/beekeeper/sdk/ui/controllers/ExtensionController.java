/*
 * Keeps the extensions in the database and hands out a live list sorted by a local position. The
 * update method ignores its argument and loads all extensions. It numbers them 0, 1, 2 and so on
 * in answer order, then replaces every stored extension with them, so the list follows the
 * server's order.
 */
package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.RealmListData;
import ch.beekeeper.sdk.core.database.DatabaseQuery;
import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import org.jdeferred.Promise;

/**
 * The extensions shown in the drawer, in the order the server gives them.
 */
public class ExtensionController extends AbstractController {

    public ExtensionController(Context context) {
        super(context);
    }

    /**
     * The results are live and sorted by the position written in update.
     */
    public ListData<Extension> getExtensions() {
        return new RealmListData<>(realm.where(Extension.class).findAllSorted(Extension.FIELD_LOCAL_POSITION, Sort.ASCENDING));
    }

    /**
     * Replaces the stored extensions with those of GET extensions.
     */
    @Override
    public Promise<Void, BeekeeperServiceException, Void> update(ListData<?> data) {
        return executeAndStore(client.extensions().getExtensions(), new TransactionFactory<List<Extension>>() {
            @Override
            public Realm.Transaction create(List<Extension> extensions) {
                // Positions come from the index in the answer; for example, the third extension
                // gets 2, which the sort in getExtensions relies on.
                for (int i = 0; i < extensions.size(); i++) {
                    extensions.get(i).setLocalPosition(i);
                }
                // The query matches every stored extension, so any extension missing from the
                // answer is removed.
                return RealmUtils.getReplaceInRealmTransaction(extensions, new DatabaseQuery<Extension>() {
                    @Override
                    public RealmResults<Extension> run(Realm realm) {
                        return realm.where(Extension.class).findAll();
                    }
                });
            }
        });
    }
}
