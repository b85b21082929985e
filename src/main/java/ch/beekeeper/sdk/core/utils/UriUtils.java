/*
 * Checks whether an Android Uri's scheme is http or https, ignoring case.
 */
package ch.beekeeper.sdk.core.utils;

import android.net.Uri;

public class UriUtils {

    private UriUtils() {
    }

    /**
     * True for http and https URIs.
     */
    public static boolean isWebURL(Uri uri) {
        String scheme = uri.getScheme();
        // A URI with no scheme gives a null scheme here, and equalsIgnoreCase(null) is false, so
        // the result is false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
