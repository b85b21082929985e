package ch.beekeeper.sdk.core.analytics;

/**
 * The display names are the values stored under "Content Type" and part of the "Last …" and
 * "Total …" keys.
 */
enum ContentType {
    POST("Post"),
    COMMENT("Comment"),
    CONVERSATION("Conversation"),
    MESSAGE("Message"),
    FILE_ATTACHMENT("File Attachment"),
    QR_CODE("QR Code");

    private final String name;

    ContentType(String name) {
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
