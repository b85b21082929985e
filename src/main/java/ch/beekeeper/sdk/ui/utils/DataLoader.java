package ch.beekeeper.sdk.ui.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.util.Restartable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

/**
 * Loads data through a Loadable each time it is started, and whenever load is called.
 */
public class DataLoader implements Restartable {

    public interface Loadable {
        /**
         * @param retryCount how many loads in a row failed before this one
         * @return the running load, or null when there is nothing to load
         */
        @Nullable
        Promise load(int retryCount);
    }

    private final Loadable loadable;
    private int retryCount = 0;

    public DataLoader(Context context, Loadable loadable) {
        this.loadable = loadable;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        Promise promise = loadable.load(retryCount);
        if (promise != null) {
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    retryCount = 0;
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    retryCount++;
                }
            });
        }
    }

    @Override
    public void start() {
        load();
    }

    @Override
    public void stop() {
    }
}
