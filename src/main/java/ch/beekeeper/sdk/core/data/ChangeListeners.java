package ch.beekeeper.sdk.core.data;

import ch.beekeeper.sdk.core.listeners.DataChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one data object. A listener added twice is kept once.
 */
class ChangeListeners {

    private final List<DataChangedListener> listeners = new ArrayList<>();

    /**
     * @return true if this listener was added as the first one.
     */
    boolean add(DataChangedListener listener) {
        return !listeners.contains(listener) && listeners.add(listener) && listeners.size() == 1;
    }

    /**
     * @return true if no listener is left after a removal.
     */
    boolean remove(DataChangedListener listener) {
        return listeners.remove(listener) && listeners.isEmpty();
    }

    boolean isEmpty() {
        return listeners.isEmpty();
    }

    void notifyChanged() {
        // A copy, so a listener may add or remove listeners while being told.
        for (DataChangedListener listener : new ArrayList<>(listeners)) {
            listener.dataChanged();
        }
    }
}
