package ch.beekeeper.sdk.core.data;

import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * A SingleItemData over one managed realm object, or over the first of live realm results.
 * Listeners are told after each commit that changes it, on the thread that added the first
 * listener.
 */
public class RealmSingleItemData<T extends RealmModel> implements SingleItemData<T> {

    @Nullable
    private final T object;

    @Nullable
    private final RealmResults<T> results;

    private final ChangeListeners listeners = new ChangeListeners();

    private final RealmChangeListener<T> objectListener = new RealmChangeListener<T>() {
        @Override
        public void onChange(T element) {
            listeners.notifyChanged();
        }
    };

    private final RealmChangeListener<RealmResults<T>> resultsListener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> element) {
            listeners.notifyChanged();
        }
    };

    public RealmSingleItemData(T managedObject) {
        this.object = managedObject;
        this.results = null;
    }

    /**
     * The item is the first of the results, or none when they are empty.
     */
    public RealmSingleItemData(RealmResults<T> results) {
        this.object = null;
        this.results = results;
    }

    @Override
    public boolean hasItem() {
        if (results != null) {
            return results.isValid() && !results.isEmpty();
        }
        // A deleted object, or one of a closed realm, is no longer an item.
        return object != null && RealmObject.isValid(object);
    }

    @Override
    @Nullable
    public T getItem() {
        if (!hasItem()) {
            return null;
        }
        return results != null ? results.get(0) : object;
    }

    @Override
    public void addChangeListener(DataChangedListener listener) {
        // The realm is listened to only while this has listeners.
        if (listeners.add(listener)) {
            if (results != null) {
                results.addChangeListener(resultsListener);
            } else if (object != null) {
                ((RealmObject) object).addChangeListener(objectListener);
            }
        }
    }

    @Override
    public void removeChangeListener(DataChangedListener listener) {
        if (listeners.remove(listener)) {
            if (results != null) {
                if (results.isValid()) {
                    results.removeChangeListener(resultsListener);
                }
            } else if (object != null && RealmObject.isValid(object)) {
                ((RealmObject) object).removeChangeListener(objectListener);
            }
        }
    }
}
