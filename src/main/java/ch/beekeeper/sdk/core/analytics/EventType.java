/*
 * Names the analytics event categories. Each constant carries a display text that both getName and
 * toString return, and getName is visible only inside this package.
 */
package ch.beekeeper.sdk.core.analytics;

enum EventType {
    UNDEFINED("Undefined"),
    APP_SESSION("App Session"),
    USER_SESSION("User Session"),
    POST("Post"),
    COMMENT("Comment"),
    LIKE("Like"),
    CHAT_SESSION("Chat Session"),
    CHAT_MESSAGE("Chat Message"),
    CHAT_CONVERSATION("Chat Conversation"),
    NAVIGATION("Navigation"),
    FILE("File"),
    MEDIA("Media");
    
    private final String name;

    EventType(String name) {
        this.name = name;
    }

    String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
