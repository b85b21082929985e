package ch.beekeeper.sdk.ui.pushnotifications;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Inject;

/**
 * Removes the app's pending push notifications.
 */
public class PushNotificationHandler {

    /**
     * Conversation notifications are posted under this tag and id, so they can be removed
     * together.
     */
    public static final String TAG_CONVERSATION = "conversation";
    public static final int NOTIFICATION_ID_CONVERSATION = 1;

    private final Context context;

    @Inject
    public PushNotificationHandler(Context context) {
        this.context = context;
    }

    public void removeConversationNotifications() {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(TAG_CONVERSATION, NOTIFICATION_ID_CONVERSATION);
    }
}
