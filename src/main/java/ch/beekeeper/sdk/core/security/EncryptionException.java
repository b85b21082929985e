package ch.beekeeper.sdk.core.security;

/**
 * The encryption key could not be read or kept.
 */
public class EncryptionException extends Exception {

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
