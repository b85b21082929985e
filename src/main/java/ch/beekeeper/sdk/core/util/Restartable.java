package ch.beekeeper.sdk.core.util;

/**
 * Something that runs between start and stop and can be started again.
 */
public interface Restartable {
    void start();

    void stop();
}
