package ch.beekeeper.sdk.core.model;

/**
 * A model stamped with the time it was last stored, so that stale entries can be found.
 */
public interface Updatable {

    long getTimestamp();

    void setTimestamp(long timestamp);
}
