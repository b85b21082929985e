/*
 * Checks two things about analytics. First, each Analytics track call writes one Android log line
 * under the "Analytics" tag, made of the event name, a space and the property map. Second,
 * EventPropertiesFactory turns each model into the property map it exports. Robolectric's
 * ShadowLog captures the log so the exact strings can be read back. Models come from JSON parsed
 * by the SDK's default serializer. The local map helper builds every expected map from alternating
 * keys and values.
 */
package ch.beekeeper.sdk.core.analytics;

import static org.junit.Assert.*;

import ch.beekeeper.sdk.core.model.Comment;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.model.FileAttachment;
import ch.beekeeper.sdk.core.model.Medium;
import ch.beekeeper.sdk.core.model.Post;
import ch.beekeeper.sdk.core.model.UnsavedMessage;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The expected maps depend on this serializer mapping JSON keys such as "postid", "streamid"
     * and "user_id" onto the model fields.
     */
    private final Gson gson = GsonUtil.createDefaultSerializer();

    @Test
    public void eachTrackCallLogsOneEventWithItsProperties() {
        Analytics analytics = new Analytics();
        analytics.trackConversationCreatedWithUserId("u5");
        analytics.trackConversationCreationCanceled();
        analytics.trackConversationMuted(7, 8L);
        analytics.trackConversationUnmuted(7);
        analytics.trackQrCodeAdminLogin();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Exactly five entries for five calls shows that each call logs once and nothing else logs
        // under this tag.
        assertEquals(5, logs.size());
        // The expected text uses a HashMap's toString, so it only matches while the logged map
        // prints the same keys in the same order as a HashMap would.
        assertEquals("Chat Conversation " + map("Content Type", "Conversation", "Action", "Created", "Recipient User ID", "u5"), logs.get(0).msg);
        // A canceled creation keeps the action "Created" and adds "Canceled" true instead of using
        // a separate action.
        assertEquals("Chat Conversation " + map("Content Type", "Conversation", "Action", "Created", "Canceled", true), logs.get(1).msg);
        assertEquals("Chat Conversation " + map("Content Type", "Conversation", "Action", "Muted", "Conversation ID", 7, "Hours Muted", 8L), logs.get(2).msg);
        assertEquals("Chat Conversation " + map("Content Type", "Conversation", "Action", "Unmuted", "Conversation ID", 7), logs.get(3).msg);
        // The QR admin login uses a different event name, "User Session", with "QR Code" as its
        // content type.
        assertEquals("User Session " + map("Content Type", "QR Code", "Action", "Admin Login"), logs.get(4).msg);
    }

    @Test
    public void factoryBuildsTheMapsOfEachModel() {
        Comment comment = gson.fromJson("{\"id\":3,\"postid\":2,\"user_id\":\"u1\",\"liked_by_user\":true,"
                + "\"text\":\"Hello\",\"created\":\"2017-03-01T12:30:00\"}", Comment.class);
        Map<String, Object> c = EventPropertiesFactory.get(comment).export();
        // "Created" is compared with the parsed value itself, so the date format does not matter
        // here. "Body Length" 5 is the length of "Hello", and "Posted by User" is false even
        // though an author id is set.
        assertEquals(map("Content Type", "Comment", "Post ID", 2, "Comment ID", 3, "Author ID", "u1", "Liked by User", true,
                "Posted by User", false, "Created", comment.getCreated(), "Body Length", 5), c);

        Post post = gson.fromJson("{\"id\":2,\"streamid\":4,\"sticky\":true,\"title\":\"Hi\",\"labels\":[\"a\",\"b\"],"
                + "\"options\":[{},{},{}],\"files\":[{}],\"vote_count\":6,\"comment_count\":1,\"locked\":true,\"user_id\":\"u2\"}", Post.class);
        Map<String, Object> p = EventPropertiesFactory.get(post).export();
        // The counts come from the JSON arrays. Two labels give Label Count 2, three option
        // objects give Poll Count 3 and one file gives File Count 1. "Hi" gives Title Length 2,
        // and "sticky" is exported as "Pinned". Fields missing from the JSON still appear as keys,
        // for example "Created" with null.
        assertEquals(map("Content Type", "Post", "Stream ID", 4, "Post ID", 2, "Pinned", true, "Title Length", 2, "Body Length", 0,
                "Image Count", 0, "File Count", 1, "Vote Count", 6, "Label Count", 2, "Poll Count", 3, "Comment Count", 1,
                "Subscribed", false, "Locked", true, "Posted by User", false, "Liked by User", false, "Created", null,
                "Author ID", "u2"), p);

        Conversation conversation = gson.fromJson("{\"id\":7,\"conversation_type\":\"group\",\"muted\":true,"
                + "\"folder\":\"inbox\",\"is_admin\":true}", Conversation.class);
        // The conversation_type "group" gives Groupchat true and Campaign false.
        assertEquals(map("Content Type", "Conversation", "Conversation ID", 7, "Groupchat", true, "Campaign", false,
                "Muted", true, "Folder", "inbox", "Admin", true), EventPropertiesFactory.get(conversation).export());

        UnsavedMessage message = new UnsavedMessage();
        message.setConversationId(7);
        message.setText("Hey");
        message.setUploadedMedium(new Medium());
        // One uploaded medium counts as Image Count 1, and the text "Hey" gives Body Length 3.
        assertEquals(map("Content Type", "Message", "Conversation ID", 7, "Body Length", 3, "Image Count", 1),
                EventPropertiesFactory.get(message).export());

        FileAttachment file = new FileAttachment();
        file.setSize(2048L);
        // The size stays a Long. Map equality compares 2048L with an Integer 2048 as unequal, so
        // the boxed type matters.
        assertEquals(map("Content Type", "File Attachment", "File Size", 2048L), EventPropertiesFactory.get(file).export());

        // Each of the five get overloads accepts null and then exports only the content type.
        assertEquals(map("Content Type", "Comment"), EventPropertiesFactory.get((Comment) null).export());
        assertEquals(map("Content Type", "Post"), EventPropertiesFactory.get((Post) null).export());
        assertEquals(map("Content Type", "Conversation"), EventPropertiesFactory.get((Conversation) null).export());
        assertEquals(map("Content Type", "Message"), EventPropertiesFactory.get((UnsavedMessage) null).export());
        assertEquals(map("Content Type", "File Attachment"), EventPropertiesFactory.get((FileAttachment) null).export());
    }

    @Test
    public void lastAndTotalKeysNameTheContentTypeAndAction() {
        Date date = new Date(1488371400000L); // 2017-03-01T12:30:00 UTC
        // addAction, addLast and addTotal return the same builder, so the calls chain before
        // export.
        Map<String, Object> map = EventPropertiesFactory.get((Post) null).addAction(EventAction.CREATED)
                .addLast(date).addTotal(3).export();
        // The keys join "Last" or "Total" with the content type and the action: "Post" plus
        // "Created" gives "Last Post Created". The Date is exported as a text timestamp, and the
        // total stays a number.
        assertEquals(map("Content Type", "Post", "Action", "Created", "Last Post Created", "2017-03-01T12:30:00",
                "Total Post Created", 3), map);
    }

    /**
     * Keys sit at even indexes and values at odd ones. An odd argument count throws on the missing
     * value, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
