/*
 * A Service whose onBind returns null, meaning clients are not allowed to bind to it.
 */
package ch.beekeeper.sdk.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageSendingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
