package ch.beekeeper.sdk.ui.customviews.extensions;

/**
 * Thrown for an extension that cannot be shown; the list leaves it out.
 */
public class InvalidExtensionException extends RuntimeException {
}
