/*
 * Immutable record describing this install: a stored device id, the platform name, the Android SDK
 * level, a caller-supplied token, the package name and an app version string.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import android.content.Context;
import android.os.Build;

import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;

@SuppressWarnings("unused")
public class Device {

    private final String id;
    private final String system;
    private final String version;
    private final String token;
    private final String app_id;
    private final String app_version;

    public Device(Context context, String token, BeekeeperPreferences preferences) {
        this.id = preferences.getUniqueDeviceId();
        this.system = "Android";
        this.version = String.valueOf(Build.VERSION.SDK_INT);
        this.token = token;
        this.app_id = context.getPackageName();
        // The app version is a fixed literal here rather than a value read from the package info.
        this.app_version = "4.16.0b86";
    }

}
