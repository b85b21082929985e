/*
 * Dagger singleton built from the injected Context that reports a build flag of the app.
 */
package ch.beekeeper.sdk.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BeekeeperConfig {

    private final Context context;

    @Inject
    public BeekeeperConfig(Context context) {
        this.context = context;
    }

    /**
     * True when the app is built debuggable.
     */
    public boolean isDebug() {
        // Masks out the FLAG_DEBUGGABLE bit alone, so other bits set in flags do not change the
        // result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
