/*
 * Callback with no arguments; ChangeListeners calls dataChanged on each registered listener.
 */
package ch.beekeeper.sdk.core.listeners;

public interface DataChangedListener {
    void dataChanged();
}
