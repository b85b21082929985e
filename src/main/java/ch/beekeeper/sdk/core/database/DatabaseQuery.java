package ch.beekeeper.sdk.core.database;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * A query that is run later against a given realm, e.g. inside a transaction.
 */
public interface DatabaseQuery<T extends RealmModel> {

    RealmResults<T> run(Realm realm);
}
