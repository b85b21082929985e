package ch.beekeeper.sdk.core.utils;

import java.util.UUID;

public class UUIDUtils {

    private UUIDUtils() {
    }

    /**
     * A random UUID in its usual form with dashes.
     */
    public static String createUUID() {
        return UUID.randomUUID().toString();
    }
}
