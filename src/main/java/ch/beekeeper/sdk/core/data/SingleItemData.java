package ch.beekeeper.sdk.core.data;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

/**
 * Zero or one item whose listeners are told when it changes.
 */
public interface SingleItemData<T> {

    boolean hasItem();

    /**
     * Null when there is no item.
     */
    T getItem();

    void addChangeListener(DataChangedListener listener);

    void removeChangeListener(DataChangedListener listener);
}
