package ch.beekeeper.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main Looper whose destroy drops every pending callback and message.
 */
public class DestroyableHandler extends Handler implements Destroyable {

    public DestroyableHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
