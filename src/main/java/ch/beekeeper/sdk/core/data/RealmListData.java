package ch.beekeeper.sdk.core.data;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * A ListData over live realm results. Listeners are told after each commit that changes them, on
 * the thread that added the first listener.
 */
public class RealmListData<T extends RealmModel> implements ListData<T> {

    private final RealmResults<T> results;

    private final ChangeListeners listeners = new ChangeListeners();

    private final RealmChangeListener<RealmResults<T>> realmListener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> element) {
            listeners.notifyChanged();
        }
    };

    public RealmListData(RealmResults<T> results) {
        this.results = results;
    }

    @Override
    public int getCount() {
        // Results of a closed realm count as empty.
        return results.isValid() ? results.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public void addChangeListener(DataChangedListener listener) {
        // The realm is listened to only while this has listeners.
        if (listeners.add(listener)) {
            results.addChangeListener(realmListener);
        }
    }

    @Override
    public void removeChangeListener(DataChangedListener listener) {
        if (listeners.remove(listener) && results.isValid()) {
            results.removeChangeListener(realmListener);
        }
    }
}
