/*
 * A Service whose onBind returns null, so clients are not able to bind to it.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushTokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
