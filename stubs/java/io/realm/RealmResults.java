// Stand-in for Realm (in-memory replacement): the live result of a query, evaluated again after
// each commit (and after each change on the thread that is writing).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Comparator<Row> order;
    private List<Row> rows;
    private List<E> items;
    private long seenVersion;
    private long seenMutations;

    RealmResults(RealmQuery<E> query, Comparator<Row> order) {
        this.query = query;
        this.order = order;
    }

    List<Row> rows() {
        refresh();
        return rows;
    }

    private void refresh() {
        SharedRealm store = query.realm.sharedRealm;
        synchronized (store) {
            // A newer store version from a commit on any thread is seen at the next read; in Realm
            // a thread's results move to a newer version only when that thread's own Realm
            // advances, through its looper, a refresh or the start of a write.
            if (rows == null || store.version != seenVersion
                    || (store.writer == Thread.currentThread() && store.mutations != seenMutations)) {
                seenVersion = store.version;
                seenMutations = store.mutations;
                List<Row> found = query.rows();
                if (order != null) {
                    Collections.sort(found, order);
                }
                List<E> objects = new ArrayList<E>(found.size());
                for (Row row : found) {
                    objects.add(query.realm.<E>proxy(row));
                }
                rows = found;
                items = objects;
            }
        }
    }

    @Override
    public E get(int location) {
        synchronized (query.realm.sharedRealm) {
            refresh();
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (query.realm.sharedRealm) {
            refresh();
            return items.size();
        }
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<E>(query.realm, query.clazz, this);
    }

    public boolean deleteAllFromRealm() {
        List<Row> found = rows();
        query.realm.sharedRealm.delete(found);
        return !found.isEmpty();
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm.removeListener(this, listener);
    }
}
