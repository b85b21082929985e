package ch.beekeeper.sdk.ui.dto;

/**
 * A request to mute a conversation for a number of hours; 0 hours unmutes.
 */
public class MuteConversation {

    private final int conversationId;
    private final long hours;

    public MuteConversation(int conversationId, long hours) {
        this.conversationId = conversationId;
        this.hours = hours;
    }

    public int getConversationId() {
        return conversationId;
    }

    public long getHours() {
        return hours;
    }
}
