package ch.beekeeper.sdk.core.dagger;

import android.content.Context;

import ch.beekeeper.sdk.core.application.BeekeeperCoreApplication;

public class ApplicationGraphUtils {

    private ApplicationGraphUtils() {
    }

    /**
     * Injects the object's @Inject fields through the graph of the context's application.
     */
    public static <T> T inject(Context context, T object) {
        BeekeeperCoreApplication application = (BeekeeperCoreApplication) context.getApplicationContext();
        return application.inject(object);
    }
}
