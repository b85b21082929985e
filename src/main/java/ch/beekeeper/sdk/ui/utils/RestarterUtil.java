package ch.beekeeper.sdk.ui.utils;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.util.Restartable;

public final class RestarterUtil {

    private RestarterUtil() {
    }

    /**
     * A Restartable that follows the data while started: on start the listener is added and
     * called once, so changes made while stopped are shown; on stop it is removed.
     */
    public static Restartable attach(final SingleItemData<?> data, final DataChangedListener listener) {
        return new Restartable() {
            @Override
            public void start() {
                data.addChangeListener(listener);
                listener.dataChanged();
            }

            @Override
            public void stop() {
                data.removeChangeListener(listener);
            }
        };
    }

    /**
     * Same as {@link #attach(SingleItemData, DataChangedListener)} for list data.
     */
    public static Restartable attach(final ListData<?> data, final DataChangedListener listener) {
        return new Restartable() {
            @Override
            public void start() {
                data.addChangeListener(listener);
                listener.dataChanged();
            }

            @Override
            public void stop() {
                data.removeChangeListener(listener);
            }
        };
    }
}
