/*
 * Persists SDK-wide settings in a named preference store through the PreferenceEditor base class:
 * the server config as a JSON string, a lazily generated device ID, a stream ID, a last-popup
 * timestamp, a user ID and a Play Services error flag. Each getter reads one key with a fixed
 * default, so a value missing from the store comes back as 0, false, an empty string or, for the
 * config, null.
 */
package ch.beekeeper.sdk.core.preferences;

import android.content.Context;
import android.text.TextUtils;

import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.utils.UUIDUtils;

import com.google.common.annotations.VisibleForTesting;
import com.google.gson.Gson;

import javax.inject.Inject;

public class BeekeeperPreferences extends PreferenceEditor {

    private static final String PREF_KEY_CONFIG = "config";
    private static final String PREF_KEY_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String PREF_KEY_STREAM = "stream";
    private static final String PREF_KEY_LAST_UPDATE_POPUP = "last_update";
    private static final String PREF_KEY_USER_ID = "user";

    private static final String PREF_NAME = "beekeeper_preferences";

    /**
     * Static lock shared by every instance, so two concurrent first calls to getUniqueDeviceId
     * cannot each generate and store a different ID.
     */
    private static final Object MONITOR = new Object();

    private static final String PREF_KEY_ACCEPTED_GOOGLE_PLAY_SERVICES_ERROR = "google_play_services_error";

    @Inject
    public BeekeeperPreferences(Context context) {
        super(context);
    }

    public void clearData() {
        clear();
    }

    /**
     * Returns the stored ID; on the first call it creates a UUID, strips any hyphens and stores
     * the result, so later calls get the same value until clearData wipes the store.
     */
    public String getUniqueDeviceId() {
        synchronized (MONITOR) {
            String uniqueID = getString(PREF_KEY_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUIDUtils.createUUID();
                uniqueID = uniqueID.replace("-", "");
                setUniqueId(uniqueID);
            }

            return uniqueID;
        }
    }

    @VisibleForTesting
    void setUniqueId(String uniqueId) {
        setString(PREF_KEY_UNIQUE_ID, uniqueId);
    }

    public void saveConfig(ConfigObject config) {
        Gson gson = new Gson();
        String configString = gson.toJson(config);

        setString(PREF_KEY_CONFIG, configString);
    }

    public ConfigObject getConfig() {
        Gson gson = new Gson();
        String configString = getString(PREF_KEY_CONFIG, "");

        // A missing key reads as the empty default, so both a missing and an empty stored config
        // yield null and Gson is not called.
        return !TextUtils.isEmpty(configString) ? gson.fromJson(configString, ConfigObject.class) : null;
    }

    @Override
    protected String getSettingsName() {
        return PREF_NAME;
    }

    public void setStreamId(int streamId) {
        setInt(PREF_KEY_STREAM, streamId);
    }

    public int getStreamId() {
        return getInt(PREF_KEY_STREAM, 0);
    }

    public long getLastUpdatePopupTime() {
        return getLong(PREF_KEY_LAST_UPDATE_POPUP, 0);
    }

    public void setLastUpdatePopupTime(long timestamp) {
        setLong(PREF_KEY_LAST_UPDATE_POPUP, timestamp);
    }

    public String getUserId() {
        return getString(PREF_KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        setString(PREF_KEY_USER_ID, userId);
    }

    public boolean getAcceptedPlayServicesError() {
        return getBoolean(PREF_KEY_ACCEPTED_GOOGLE_PLAY_SERVICES_ERROR, false);
    }

    public void setAcceptedPlayServicesError(boolean value) {
        setBoolean(PREF_KEY_ACCEPTED_GOOGLE_PLAY_SERVICES_ERROR, value);
    }

}
