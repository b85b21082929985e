// Stand-in for Realm (in-memory replacement): a plain list when unmanaged; when managed, a view of a
// stored list whose elements are managed objects.
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> unmanaged;
    private final Realm realm;
    private final Row row;
    private final int column;

    public RealmList() {
        unmanaged = new ArrayList<E>();
        realm = null;
        row = null;
        column = -1;
    }

    RealmList(Realm realm, Row row, int column) {
        unmanaged = null;
        this.realm = realm;
        this.row = row;
        this.column = column;
    }

    @SuppressWarnings("unchecked")
    private List<Row> rows() {
        return (List<Row>) row.values[column];
    }

    @Override
    public int size() {
        if (unmanaged != null) {
            return unmanaged.size();
        }
        synchronized (realm.sharedRealm) {
            return rows().size();
        }
    }

    @Override
    public E get(int index) {
        if (unmanaged != null) {
            return unmanaged.get(index);
        }
        // Reads here take the shared store's lock and the list checks no thread, so any thread can
        // use it; Realm's managed lists throw IllegalStateException when used from a thread other
        // than that of their Realm.
        synchronized (realm.sharedRealm) {
            return realm.proxy(rows().get(index));
        }
    }

    @Override
    public E set(int index, E element) {
        if (unmanaged != null) {
            return unmanaged.set(index, element);
        }
        E old = get(index);
        Row stored = managedRow(element);
        synchronized (realm.sharedRealm) {
            realm.sharedRealm.editList(row, column).set(index, stored);
        }
        return old;
    }

    @Override
    public void add(int index, E element) {
        if (unmanaged != null) {
            unmanaged.add(index, element);
            return;
        }
        Row stored = managedRow(element);
        synchronized (realm.sharedRealm) {
            realm.sharedRealm.editList(row, column).add(index, stored);
        }
    }

    @Override
    public E remove(int index) {
        if (unmanaged != null) {
            return unmanaged.remove(index);
        }
        E old = get(index);
        synchronized (realm.sharedRealm) {
            realm.sharedRealm.editList(row, column).remove(index);
        }
        return old;
    }

    /** An unmanaged element is copied into the realm first. */
    private Row managedRow(E element) {
        return realm.rowOf(element, true, new HashMap<RealmModel, io.realm.internal.RealmObjectProxy>());
    }
}
