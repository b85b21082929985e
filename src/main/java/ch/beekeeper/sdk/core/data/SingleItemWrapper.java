package ch.beekeeper.sdk.core.data;

import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

/**
 * Shows the item of another SingleItemData that can be swapped with setData. Listeners are told of
 * the wrapped data's changes and of each swap.
 */
public class SingleItemWrapper<T> implements SingleItemData<T> {

    private final ChangeListeners listeners = new ChangeListeners();

    private final DataChangedListener innerListener = new DataChangedListener() {
        @Override
        public void dataChanged() {
            listeners.notifyChanged();
        }
    };

    @Nullable
    private SingleItemData<T> data;

    public SingleItemWrapper(@Nullable SingleItemData<T> data) {
        this.data = data;
    }

    public void setData(@Nullable SingleItemData<T> data) {
        if (this.data == data) {
            return;
        }
        // The wrapped data is listened to only while this wrapper has listeners.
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
    public SingleItemData<T> getData() {
        return data;
    }

    @Override
    public boolean hasItem() {
        return data != null && data.hasItem();
    }

    @Override
    public T getItem() {
        return data == null ? null : data.getItem();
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
