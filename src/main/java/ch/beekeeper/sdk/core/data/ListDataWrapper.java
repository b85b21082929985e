package ch.beekeeper.sdk.core.data;

import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

/**
 * Shows the list of another ListData that can be swapped with setData. Listeners are told of the
 * wrapped list's changes and of each swap.
 */
public class ListDataWrapper<T> implements ListData<T> {

    private final ChangeListeners listeners = new ChangeListeners();

    private final DataChangedListener innerListener = new DataChangedListener() {
        @Override
        public void dataChanged() {
            listeners.notifyChanged();
        }
    };

    @Nullable
    private ListData<T> data;

    public void setData(@Nullable ListData<T> data) {
        if (this.data == data) {
            return;
        }
        // The wrapped list is listened to only while this wrapper has listeners.
        if (this.data != null && !listeners.isEmpty()) {
            this.data.removeChangeListener(innerListener);
        }
        this.data = data;
        if (data != null && !listeners.isEmpty()) {
            data.addChangeListener(innerListener);
        }
        listeners.notifyChanged();
    }

    @Nullable
    public ListData<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getCount();
    }

    @Override
    public T getItem(int position) {
        if (data == null) {
            throw new IndexOutOfBoundsException("No data, position " + position);
        }
        return data.getItem(position);
    }

    @Override
    public void addChangeListener(DataChangedListener listener) {
        if (listeners.add(listener) && data != null) {
            data.addChangeListener(innerListener);
        }
    }

    @Override
    public void removeChangeListener(DataChangedListener listener) {
        if (listeners.remove(listener) && data != null) {
            data.removeChangeListener(innerListener);
        }
    }
}
