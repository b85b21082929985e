package ch.beekeeper.sdk.core.realmio;

import ch.beekeeper.sdk.core.model.Updatable;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Stamps the object with the current time, transforms it and stores it, replacing the stored
 * object with the same primary key.
 */
public class CreateOrUpdateTransaction<T extends RealmObject & Updatable> extends SafeTransaction {

    private final T object;

    public CreateOrUpdateTransaction(T object) {
        this.object = object;
    }

    @Override
    public void executeSafely(Realm realm) {
        RealmUtils.updateTimestamp(object);
        RealmUtils.transform(object);
        realm.copyToRealmOrUpdate(object);
    }
}
