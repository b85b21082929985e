/*
 * Supplies the database key by loading it from a private SharedPreferences file, or on first call
 * making it with SecureRandom and saving it as Base64. Once saved, each later call returns the
 * same key; runtime failures are wrapped into EncryptionException.
 */
package ch.beekeeper.sdk.core.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Gives the database encryption key: 64 random bytes made on first use and kept in the app's
 * private preferences.
 */
public class EncryptionHelper {

    private static final String PREF_NAME = "beekeeper_encryption";
    private static final String PREF_KEY_ENCRYPTION_KEY = "encryption_key";
    /**
     * 64 bytes encode to 88 Base64 characters with NO_WRAP, the last group padded with "==".
     */
    private static final int KEY_LENGTH = 64;

    private final Context context;

    public EncryptionHelper(Context context) {
        this.context = context;
    }

    public byte[] getEncryptionKey() throws EncryptionException {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String stored = preferences.getString(PREF_KEY_ENCRYPTION_KEY, null);
            if (stored != null) {
                byte[] key = Base64.decode(stored, Base64.NO_WRAP);
                // A stored key of the wrong length is rejected, never replaced, so an existing key
                // is not overwritten here.
                if (key.length != KEY_LENGTH) {
                    throw new EncryptionException("Stored encryption key has " + key.length + " bytes");
                }
                return key;
            }

            byte[] key = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            // commit, not apply, so a key that could not be written is never used.
            boolean kept = preferences.edit()
                    .putString(PREF_KEY_ENCRYPTION_KEY, Base64.encodeToString(key, Base64.NO_WRAP))
                    .commit();
            if (!kept) {
                throw new EncryptionException("Encryption key could not be stored");
            }
            return key;
        } catch (RuntimeException e) {
            throw new EncryptionException("Encryption key could not be read", e);
        }
    }
}
