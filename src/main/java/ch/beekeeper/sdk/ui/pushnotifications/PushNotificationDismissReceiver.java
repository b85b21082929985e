/*
 * A BroadcastReceiver whose onReceive leaves both context and intent untouched, so any broadcast
 * it gets has no effect.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushNotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
