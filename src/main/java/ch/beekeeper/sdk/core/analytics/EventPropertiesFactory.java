/*
 * Turns SDK model objects into EventProperties for analytics. Each static get overload first sets
 * the matching content type. Then, only when the object is non-null, it chains add calls that copy
 * ids, flags, the creation date and derived counts from it. A null object yields properties
 * holding just the content type. Text lengths and collection sizes go through the two getLength
 * helpers, which count null as zero.
 */
package ch.beekeeper.sdk.core.analytics;

import ch.beekeeper.sdk.core.model.Comment;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.model.FileAttachment;
import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.model.UnsavedMessage;

import java.util.Collection;

public class EventPropertiesFactory {
    static EventProperties get(Comment comment) {
        EventProperties properties = new EventProperties().addContentType(ContentType.COMMENT);
        if (comment != null) {
            properties.add(EventProperty.POST_ID, comment.getPostId()).add(EventProperty.COMMENT_ID, comment.getId()).add(EventProperty.AUTHOR_ID, comment.getUserId()).add(EventProperty.LIKED_BY_USER, comment.isLikedByUser()).add(EventProperty.POSTED_BY_USER, comment.isPostedByUser()).add(EventProperty.CREATED, comment.getCreated()).add(EventProperty.BODY_LENGTH, getLength(comment.getText()));
        }
        return properties;
    }

    static EventProperties get(Post post) {
        EventProperties properties = new EventProperties().addContentType(ContentType.POST);
        if (post != null) {
            // Title and body lengths are character counts, and image, file, label and poll counts
            // are collection sizes, each 0 when the getter returns null. Vote and comment counts
            // are taken from the post as given.
            properties.add(EventProperty.STREAM_ID, post.getStreamId()).add(EventProperty.POST_ID, post.getId()).add(EventProperty.PINNED, post.isSticky()).add(EventProperty.TITLE_LENGTH, getLength(post.getTitle())).add(EventProperty.BODY_LENGTH, getLength(post.getText())).add(EventProperty.IMAGE_COUNT, getLength(post.getMedia())).add(EventProperty.FILE_COUNT, getLength(post.getFiles())).add(EventProperty.VOTE_COUNT, post.getVoteCount()).add(EventProperty.LABEL_COUNT, getLength(post.getLabels())).add(EventProperty.POLL_COUNT, getLength(post.getOptions())).add(EventProperty.COMMENT_COUNT, post.getCommentCount()).add(EventProperty.SUBSCRIBED, post.isSubscribedByUser()).add(EventProperty.LOCKED, post.isLocked()).add(EventProperty.POSTED_BY_USER, post.isPostedByUser()).add(EventProperty.LIKED_BY_USER, post.isLikedByUser()).add(EventProperty.CREATED, post.getCreated()).add(EventProperty.AUTHOR_ID, post.getUserId());
        }
        return properties;
    }

    static EventProperties get(Conversation conversation) {
        EventProperties properties = new EventProperties().addContentType(ContentType.CONVERSATION);
        if (conversation != null) {
            properties.add(EventProperty.CONVERSATION_ID, conversation.getId()).add(EventProperty.GROUP_CHAT, conversation.isGroup()).add(EventProperty.CAMPAIGN, conversation.isCampaign()).add(EventProperty.MUTED, conversation.isMuted()).add(EventProperty.FOLDER, conversation.getFolder()).add(EventProperty.ADMIN, conversation.isAdmin());
        }
        return properties;
    }

    public static EventProperties get(UnsavedMessage message) {
        EventProperties properties = new EventProperties().addContentType(ContentType.MESSAGE);
        if (message != null) {
            // The image count is derived from the single uploaded medium: 1 when it is present, 0
            // when it is null.
            properties.add(EventProperty.CONVERSATION_ID, message.getConversationId()).add(EventProperty.BODY_LENGTH, getLength(message.getText())).add(EventProperty.IMAGE_COUNT, message.getUploadedMedium() == null ? 0 : 1);
        }
        return properties;
    }

    public static EventProperties get(FileAttachment file) {
        EventProperties properties = new EventProperties().addContentType(ContentType.FILE_ATTACHMENT);
        if (file != null) {
            // Only the file size is recorded; no id or name is copied.
            properties.add(EventProperty.FILE_SIZE, file.getSize());
        }
        return properties;
    }

    /**
     * Character count of the text, 0 for null; an empty string also gives 0.
     */
    private static int getLength(String text) {
        return text == null ? 0 : text.length();
    }

    /**
     * Element count, 0 for a null collection, so an absent list and an empty one are recorded the
     * same way.
     */
    private static int getLength(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
