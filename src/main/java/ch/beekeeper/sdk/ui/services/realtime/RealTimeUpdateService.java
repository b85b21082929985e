/*
 * A Service whose onBind returns null, so no client is able to bind to it.
 */
package ch.beekeeper.sdk.ui.services.realtime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RealTimeUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
