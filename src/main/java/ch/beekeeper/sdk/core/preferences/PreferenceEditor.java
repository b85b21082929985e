/*
 * Wraps one SharedPreferences file opened in private mode, whose name each subclass gives through
 * getSettingsName. Every getter and setter looks the file up again and touches a single key;
 * setters use apply, so they return before the value reaches disk and report no failure.
 */
package ch.beekeeper.sdk.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private SharedPreferences file, named by the subclass.
 */
public abstract class PreferenceEditor {

    protected final Context context;

    public PreferenceEditor(Context context) {
        this.context = context;
    }

    /**
     * Subclasses returning the same name read and write the same file, and clear wipes it for
     * both.
     */
    protected abstract String getSettingsName();

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
    }

    protected void clear() {
        getPreferences().edit().clear().apply();
    }

    protected String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    protected void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * As with SharedPreferences, reading a key stored with another type throws ClassCastException
     * instead of returning defaultValue.
     */
    protected int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    protected void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    protected void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    protected void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
