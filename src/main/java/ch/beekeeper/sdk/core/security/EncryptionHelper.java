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
    private static final int KEY_LENGTH = 64;

    /**
     * Used when the stored key cannot be had.
     */
    public static final byte[] FALLBACK_KEY = new byte[]{
            0x3a, 0x71, 0x0c, 0x5e, 0x29, 0x44, 0x17, 0x68, 0x52, 0x0b, 0x7d, 0x36, 0x61, 0x25, 0x4f, 0x13,
            0x08, 0x6c, 0x39, 0x57, 0x1e, 0x73, 0x2a, 0x45, 0x60, 0x0f, 0x34, 0x7b, 0x16, 0x59, 0x22, 0x4d,
            0x67, 0x11, 0x3c, 0x58, 0x05, 0x7e, 0x2f, 0x43, 0x1a, 0x6e, 0x31, 0x54, 0x0d, 0x79, 0x26, 0x48,
            0x5b, 0x14, 0x6a, 0x37, 0x02, 0x75, 0x2c, 0x41, 0x1f, 0x63, 0x38, 0x5d, 0x0a, 0x70, 0x27, 0x4c
    };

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
