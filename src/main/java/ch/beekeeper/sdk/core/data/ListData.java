package ch.beekeeper.sdk.core.data;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

/**
 * A list of items whose listeners are told when the items change.
 */
public interface ListData<T> {

    int getCount();

    T getItem(int position);

    void addChangeListener(DataChangedListener listener);

    void removeChangeListener(DataChangedListener listener);
}
