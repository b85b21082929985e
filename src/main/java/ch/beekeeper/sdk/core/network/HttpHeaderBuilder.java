package ch.beekeeper.sdk.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the default headers of API requests. Setting a header again replaces its value.
 */
public class HttpHeaderBuilder {

    private final Context context;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpHeaderBuilder(Context context) {
        this.context = context;
    }

    public HttpHeaderBuilder acceptJson() {
        headers.put("Accept", "application/json");
        return this;
    }

    /**
     * Example: "ch.beekeeper.hybuzzdoha/1.0 (Android 9; Pixel)".
     */
    public HttpHeaderBuilder userAgent() {
        headers.put("User-Agent", context.getPackageName() + "/" + getVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        return this;
    }

    public HttpHeaderBuilder authorization(String token) {
        headers.put("Authorization", "Token " + token);
        return this;
    }

    /**
     * Returns a copy, so later changes to this builder do not show in it.
     */
    public Map<String, String> build() {
        return new LinkedHashMap<>(headers);
    }

    private String getVersionName() {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "unknown" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
