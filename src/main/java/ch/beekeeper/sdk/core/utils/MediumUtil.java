package ch.beekeeper.sdk.core.utils;

import ch.beekeeper.sdk.core.model.Medium;

import java.util.List;

public class MediumUtil {

    /**
     * True when at least one medium has the failed status. An empty list gives false; a null list
     * throws.
     */
    public static boolean containsFailedMedia(List<Medium> media) {
        for (Medium medium : media) {
            if (Medium.STATUS_FAILED.equals(medium.getStatus())) {
                return true;
            }
        }
        return false;
    }
}
