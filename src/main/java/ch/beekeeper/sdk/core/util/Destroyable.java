package ch.beekeeper.sdk.core.util;

/**
 * Something that holds resources or registrations until destroy is called.
 */
public interface Destroyable {
    void destroy();
}
