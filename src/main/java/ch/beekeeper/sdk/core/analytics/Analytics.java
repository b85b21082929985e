package ch.beekeeper.sdk.core.analytics;

import android.util.Log;

import ch.beekeeper.sdk.core.model.Conversation;

/**
 * Each track call logs one line with the event type and its properties, e.g.
 * "Chat Conversation {Action=Unmuted, Content Type=Conversation, Conversation ID=7}". No analytics
 * service is used.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public Analytics() {
    }

    public void trackConversationCreatedWithUserId(String userId) {
        track(EventType.CHAT_CONVERSATION, conversationProperties()
                .addAction(EventAction.CREATED)
                .add(EventProperty.RECIPIENT_USER_ID, userId));
    }

    public void trackConversationCreationCanceled() {
        track(EventType.CHAT_CONVERSATION, conversationProperties()
                .addAction(EventAction.CREATED)
                .add(EventProperty.CANCELED, true));
    }

    public void trackConversationMuted(int conversationId, long hours) {
        track(EventType.CHAT_CONVERSATION, conversationProperties()
                .addAction(EventAction.MUTED)
                .add(EventProperty.CONVERSATION_ID, conversationId)
                .add(EventProperty.HOURS_MUTED, hours));
    }

    public void trackConversationUnmuted(int conversationId) {
        track(EventType.CHAT_CONVERSATION, conversationProperties()
                .addAction(EventAction.UNMUTED)
                .add(EventProperty.CONVERSATION_ID, conversationId));
    }

    public void trackQrCodeAdminLogin() {
        track(EventType.USER_SESSION, new EventProperties()
                .addContentType(ContentType.QR_CODE)
                .addAction(EventAction.ADMIN_LOGIN));
    }

    /**
     * Only the content type, for events that know the conversation by id alone.
     */
    private static EventProperties conversationProperties() {
        return EventPropertiesFactory.get((Conversation) null);
    }

    private void track(EventType type, EventProperties properties) {
        Log.i(TAG, type + " " + properties.export());
    }
}
