/*
 * Lists the analytics property names. Each constant holds the display text that EventProperties
 * uses as its map key. toString returns that text, so a constant concatenated into a string shows
 * the display name rather than the constant name.
 */
package ch.beekeeper.sdk.core.analytics;

public enum EventProperty {
    CONTENT_TYPE("Content Type"),
    ACTION("Action"),
    SUCCEEDED("Succeeded"),
    CANCELED("Canceled"),
    USER_ID("User ID"),
    RECIPIENT_USER_ID("Recipient User ID"),
    AUTHOR_ID("Author ID"),
    STREAM_ID("Stream ID"),
    POST_ID("Post ID"),
    COMMENT_ID("Comment ID"),
    PINNED("Pinned"),
    TITLE_LENGTH("Title Length"),
    BODY_LENGTH("Body Length"),
    IMAGE_COUNT("Image Count"),
    FILE_COUNT("File Count"),
    VOTE_COUNT("Vote Count"),
    LABEL_COUNT("Label Count"),
    POLL_COUNT("Poll Count"),
    COMMENT_COUNT("Comment Count"),
    SUBSCRIBED("Subscribed"),
    LOCKED("Locked"),
    POSTED_BY_USER("Posted by User"),
    LIKED_BY_USER("Liked by User"),
    CREATED("Created"),
    EDITED("Edited"),
    UNSAVED_CHANGES("Unsaved Changes"),
    CONVERSATION_ID("Conversation ID"),
    LINK_COUNT("Link Count"),
    /**
     * The key text is the single word "Groupchat", so lookups must use that spelling rather than
     * one matching the constant name.
     */
    GROUP_CHAT("Groupchat"),
    CAMPAIGN("Campaign"),
    MUTED("Muted"),
    ADMIN("Admin"),
    FOLDER("Folder"),
    HOURS_MUTED("Hours Muted"),
    CONVERSATION_COUNT("Conversation Count"),
    NAVIGATED_FROM("Navigated From"),
    NAVIGATED_TO("Navigated To"),
    NEEDS_DOWNLOAD("Needs Download"),
    FILE_SIZE("File Size"),
    FILE_ID("File ID"),
    VIDEO_LENGTH("Video Length"),
    VIDEO_POSITION("Video Position");
    
    private final String name;

    EventProperty(String name) {
        this.name = name;
    }

    /**
     * Package-private, so only code in this package reads the key text directly; other code goes
     * through toString.
     */
    String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
