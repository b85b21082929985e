/*
 * A Service whose onBind returns null, so binding to this service is not possible.
 */
package ch.beekeeper.sdk.ui.services.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FileUploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
