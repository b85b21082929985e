package ch.beekeeper.sdk.ui.utils;

import ch.beekeeper.sdk.core.util.EventSource;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

/**
 * Counts the promises that are still pending. Observers are told whenever a promise is added or
 * settles.
 */
public class LoadingIndicator {

    public final EventSource<LoadingIndicator> onChanged = new EventSource<>();

    private int pending = 0;

    public boolean isInProgress() {
        return pending > 0;
    }

    /**
     * Tracks the promise until it is resolved or rejected and hands it back unchanged.
     */
    @SuppressWarnings("unchecked")
    public <P extends Promise<?, ?, ?>> P withPromise(P promise) {
        pending++;
        onChanged.notifyObservers(this);

        ((Promise) promise).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                pending--;
                onChanged.notifyObservers(LoadingIndicator.this);
            }
        });

        return promise;
    }
}
