/*
 * Helpers for moving data between plain objects and Realm: converting string lists to and from
 * RealmString, building dotted field paths, detaching managed objects and stamping Updatable
 * entities. The replace transaction ties these together. It stamps a batch with one shared
 * timestamp, transforms and upserts it, then uses that timestamp to delete stale rows that the
 * optional query still matches.
 */
package ch.beekeeper.sdk.core.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.database.DatabaseQuery;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.model.Transformable;
import ch.beekeeper.sdk.core.model.Updatable;
import ch.beekeeper.sdk.core.realmio.CreateOrUpdateTransaction;
import ch.beekeeper.sdk.core.realmio.SafeTransaction;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RealmUtils {

    public static List<String> toStringList(List<RealmString> realmStringList) {
        List<String> stringList = new ArrayList<>();
        for (RealmString realmString : realmStringList) {
            stringList.add(realmString.getString());
        }
        return stringList;
    }

    /**
     * With a null realm each RealmString stays unmanaged; otherwise each one is copied into the
     * realm, which requires the caller to be inside a write transaction.
     */
    public static RealmList<RealmString> toRealmStringList(List<String> valuesList, Realm realm) {
        RealmList<RealmString> realmStringList = new RealmList<>();
        for (String value : valuesList) {
            if (realm == null) {
                realmStringList.add(new RealmString(value));
            } else {
                realmStringList.add(realm.copyToRealm(new RealmString(value)));
            }
        }

        return realmStringList;
    }

    /**
     * Joins field names with dots into a linked-field path for queries, e.g. linkedFields("user",
     * "name") gives "user.name".
     */
    public static String linkedFields(final String... fields) {
        return StringUtils.join(fields, ".");
    }

    public static <T extends RealmObject> T detachFromRealm(Realm realm, T obj) {
        return realm.copyFromRealm(obj);
    }

    /**
     * Opens a Realm only to make an unmanaged copy and closes it in finally; the copy stays usable
     * after the close.
     */
    public static <T extends RealmObject> T detachFromRealm(Context context, T obj) {
        Realm realm = null;
        try {
            RealmFactory realmFactory = new RealmFactory(context);
            realm = realmFactory.getInstance();
            return detachFromRealm(realm, obj);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * @return general timestamp for all entries
     */
    public static long updateTimestamps(Collection entities) {
        // The whole batch shares one time value, so the replace transaction can tell new rows from
        // old ones by exact equality.
        long timestamp = System.currentTimeMillis();
        for (Object obj : entities) {
            if (obj instanceof Updatable) {
                ((Updatable) obj).setTimestamp(timestamp);
            }
        }

        return timestamp;
    }

    public static void updateTimestamp(Object obj) {
        if (obj instanceof Updatable) {
            ((Updatable) obj).setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Resets the timestamp to 0, the lowest time value; a null object is a no-op.
     */
    public static void invalidateTimestamp(Updatable obj) {
        if (obj != null) {
            obj.setTimestamp(0);
        }
    }

    public static <T extends RealmObject & Updatable> Realm.Transaction getReplaceInRealmTransaction(T obj) {
        return new CreateOrUpdateTransaction<>(obj);
    }

    public static void transform(Collection events) {
        for (Object e : events) {
            transform(e);
        }
    }

    public static void transform(Object obj) {
        if(obj instanceof Transformable) {
            ((Transformable) obj).transform();
        }
    }

    /**
     * Passes no query, so nothing already stored is deleted.
     */
    public static <T extends RealmObject & Updatable> Realm.Transaction getAppendInRealmTransaction(List<T> objectsToBeAppended) {
        return getReplaceInRealmTransaction(objectsToBeAppended, null);
    }

    /**
     * @param objectsToBeReplaced the list to be added to realm
     * @param oldObjectsQuery     when specified all objects, which are not contained in objectsToBeReplaced will be deleted
     */
    public static <T extends RealmObject & Updatable> Realm.Transaction getReplaceInRealmTransaction(final List<T> objectsToBeReplaced, @Nullable final DatabaseQuery<T> oldObjectsQuery) {
        return new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                long timestamp = RealmUtils.updateTimestamps(objectsToBeReplaced);
                RealmUtils.transform(objectsToBeReplaced);
                // Timestamps are set and transforms applied before the copy so that the stored
                // rows carry them.
                realm.copyToRealmOrUpdate(objectsToBeReplaced);

                // Example: stored rows A and B, new list B and C stamped T; if the query matches
                // A, B and C, only A has a timestamp other than T, so only A is deleted. This
                // relies on the entity having a field named timestamp.
                if (oldObjectsQuery != null) {
                    RealmResults<T> oldObjects = oldObjectsQuery.run(realm);
                    oldObjects
                            .where()
                            .notEqualTo("timestamp", timestamp)
                            .findAll()
                            .deleteAllFromRealm();
                }
            }
        };
    }

}
