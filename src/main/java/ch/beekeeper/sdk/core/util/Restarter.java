package ch.beekeeper.sdk.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops its Restartables together. One owned while started is started at once.
 */
public class Restarter implements Restartable {

    private final List<Restartable> owned = new ArrayList<>();

    private boolean started = false;

    public <T extends Restartable> T own(T restartable) {
        owned.add(restartable);
        if (started) {
            restartable.start();
        }
        return restartable;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            for (Restartable restartable : new ArrayList<>(owned)) {
                restartable.start();
            }
        }
    }

    /**
     * Stops in reverse order of starting.
     */
    @Override
    public void stop() {
        if (started) {
            started = false;
            List<Restartable> toStop = new ArrayList<>(owned);
            for (int i = toStop.size() - 1; i >= 0; i--) {
                toStop.get(i).stop();
            }
        }
    }
}
