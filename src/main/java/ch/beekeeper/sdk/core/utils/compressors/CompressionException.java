package ch.beekeeper.sdk.core.utils.compressors;

/**
 * A file could not be compressed or copied.
 */
public class CompressionException extends Exception {

    public CompressionException(Throwable cause) {
        super(cause);
    }
}
