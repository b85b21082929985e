/*
 * Checks model defaults and derived flags after parsing with the app's default Gson serializer:
 * Post, PostDraft with its MediumWrapper list, Conversation, Comment and Extension. Fields missing
 * from the JSON keep the Java defaults the models set, which differ by class: Post and Comment use
 * empty strings, while Extension leaves its strings null.
 */
package ch.beekeeper.sdk.core.model;

import static org.junit.Assert.*;

import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * The shared serializer maps snake_case keys such as conversation_type and in_app to the model
     * fields.
     */
    private final Gson gson = GsonUtil.createDefaultSerializer();

    private static Medium medium(String status) {
        Medium medium = new Medium();
        medium.setStatus(status);
        return medium;
    }

    @Test
    public void postRulesAndDefaults() {
        Post post = gson.fromJson("{\"id\":0,\"labels\":[\"a\",\"b\"]}", Post.class);
        assertEquals("", post.getTitle());
        // uppercaseLabels stays empty after parsing and is filled only by transform.
        assertEquals("", post.getUppercaseLabels());
        assertTrue(post.getMedia().isEmpty());
        post.transform();
        // transform upper-cases each label and wraps each one in spaces: ["a","b"] gives " A B ".
        assertEquals(" A B ", post.getUppercaseLabels());

        // A post with id 0 counts as new, and a post with any id set, such as 5, does not.
        assertTrue(post.isNew());
        assertFalse(new Post(5).isNew());

        assertFalse(post.isPublished());
        // Only STATUS_PUBLISHED makes a post published; the prepared status and the parsed default
        // do not.
        post.setStatus(Post.STATUS_PREPARED);
        assertFalse(post.isPublished());
        post.setStatus(Post.STATUS_PUBLISHED);
        assertTrue(post.isPublished());

        post.getMedia().add(medium("ready"));
        assertFalse(post.containsFailedMedia());
        // One medium with STATUS_FAILED is enough; media with other statuses, such as "ready", do
        // not count.
        post.getMedia().add(medium(Medium.STATUS_FAILED));
        assertTrue(post.containsFailedMedia());
    }

    @Test
    public void draftFromAPostAndItsMediaRules() {
        Post post = new Post(4);
        post.setStreamId(9);
        post.getLabels().add(new RealmString("a"));
        post.getMedia().add(medium("ready"));
        post.getMedia().add(medium("ready"));

        // The draft copies id, stream id, labels and media, and wraps each medium in a
        // MediumWrapper that has no file upload.
        PostDraft draft = new PostDraft(post);
        assertEquals(4, draft.getId());
        assertEquals(9, draft.getStreamId());
        assertEquals(1, draft.getLabels().size());
        assertEquals(post.getMedia(), draft.getMedia());
        assertFalse(draft.getMediumWrappers().get(0).hasFileUpload());
        assertFalse(draft.hasPendingOrUploadingMedia());
        assertFalse(draft.hasTooBigMedia());

        MediumWrapper uploading = new MediumWrapper();
        uploading.setFileUpload(new FileUpload());
        draft.getMediumWrappers().add(uploading);
        // A wrapper with only an upload adds nothing to getMedia, which stays at the post's two
        // media.
        assertEquals(2, draft.getMedia().size());
        assertTrue(draft.hasPendingOrUploadingMedia());

        uploading.getFileUpload().setFailed(true);
        // A failed upload no longer counts as pending, and it only counts as too big once
        // setFileTooBig is set.
        assertFalse(draft.hasPendingOrUploadingMedia());
        assertFalse(draft.hasTooBigMedia());
        uploading.getFileUpload().setFileTooBig(true);
        assertTrue(draft.hasTooBigMedia());

        // A wrapper with neither a medium nor an upload counts as pending again.
        draft.getMediumWrappers().add(new MediumWrapper());
        assertTrue(draft.hasPendingOrUploadingMedia());
    }

    @Test
    public void conversationTypesFolderAndDefaults() {
        Conversation plain = gson.fromJson("{\"id\":1,\"folder\":\"inbox\"}", Conversation.class);
        // With no conversation_type the conversation is one-on-one; folder "inbox" is not
        // archived.
        assertEquals(Conversation.TYPE_ONE_ON_ONE, plain.getConversationType());
        assertFalse(plain.isGroup() || plain.isCampaign() || plain.isSurvey() || plain.isArchived());
        assertTrue(plain.getAddons().isEmpty());

        Conversation group = gson.fromJson("{\"id\":2,\"folder\":\"archive\",\"conversation_type\":\"group\"}", Conversation.class);
        assertTrue(group.isGroup() && group.isArchived());
        assertFalse(group.isCampaign() || group.isSurvey());
        assertTrue(gson.fromJson("{\"conversation_type\":\"campaign\"}", Conversation.class).isCampaign());
        assertTrue(gson.fromJson("{\"conversation_type\":\"survey\"}", Conversation.class).isSurvey());
        // Type names are matched case-sensitively, so "Group" is not a group.
        assertFalse(gson.fromJson("{\"conversation_type\":\"Group\"}", Conversation.class).isGroup());
    }

    @Test
    public void commentAndExtensionDefaults() {
        Comment comment = gson.fromJson("{\"id\":3,\"postid\":4,\"text\":\"Hi\"}", Comment.class);
        // The JSON key postid fills postId; name and source default to "".
        assertEquals(4, comment.getPostId());
        assertEquals("Hi", comment.getText());
        assertEquals("", comment.getName());
        assertEquals("", comment.getSource());
        assertTrue(comment.getMentionDetails().isEmpty());

        Extension extension = gson.fromJson("{\"id\":\"e1\",\"type\":\"url\",\"in_app\":true}", Extension.class);
        // Unlike Comment, Extension leaves missing strings null, and localPosition defaults to 0.
        assertNull(extension.getParentId());
        assertNull(extension.getTitle());
        assertTrue(extension.isInApp());
        assertEquals(0, extension.getLocalPosition());
    }
}
