/*
 * An editable Realm record of a post's content: title, text, labels, poll options, mentions and
 * attachments, keyed by a stream id and a post id. Attachments are held as MediumWrapper entries,
 * each of which can carry a finished Medium and/or a FileUpload. getMedia extracts the finished
 * media. hasPendingOrUploadingMedia and hasTooBigMedia scan the same wrappers for upload state. A
 * draft can be started empty, from a stream and post id, or by copying a Post.
 */
package ch.beekeeper.sdk.core.model;

import ch.beekeeper.sdk.core.database.RealmString;

import io.realm.PostDraftRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PostDraft extends RealmObject implements PostDraftRealmProxyInterface {

    /**
     * Each constant equals the name of a field declared below, so renaming either side breaks the
     * match.
     */
    public static final String FIELD_MEDIUM_WRAPPERS = "mediumWrappers";
    public static final String FIELD_STREAM_ID = "streamId";
    public static final String FIELD_ID = "id";

    /**
     * There is no PrimaryKey here, unlike Post.id. This holds the id of the post the draft belongs
     * to and defaults to 0 when not set.
     */
    private int id;
    private int streamId;
    private String title;
    private String text;
    private RealmList<MentionDetail> mentionDetails;
    private RealmList<RealmString> labels;
    private RealmList<PollOption> options;
    private RealmList<MediumWrapper> mediumWrappers;

    public PostDraft() {
        init();
    }

    /**
     * The stream id comes first and the post id second, the reverse of the field order.
     */
    public PostDraft(int streamId, int postId) {
        init();
        setId(postId);
        setStreamId(streamId);
    }

    /**
     * Copies the post's id, stream, text, title, labels and poll options, and wraps each medium.
     * Mention details are not copied and stay as the empty list from init.
     */
    public PostDraft(Post post) {
        init();
        setId(post.getId());
        setStreamId(post.getStreamId());
        setText(post.getText());
        setTitle(post.getTitle());
        setLabels(post.getLabels());
        setOptions(post.getOptions());
        setMediumWrappers(toMediumWrappers(post.getMedia()));
    }

    /**
     * Produces one wrapper per medium, in list order; an empty media list gives an empty result.
     */
    private static RealmList<MediumWrapper> toMediumWrappers(RealmList<Medium> media) {
        RealmList<MediumWrapper> mediumWrappers = new RealmList<>();

        for (Medium medium : media) {
            mediumWrappers.add(new MediumWrapper(medium));
        }

        return mediumWrappers;
    }

    /**
     * id and streamId are not set here, so they keep Java's default of 0 unless a constructor
     * assigns them.
     */
    private void init() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setTitle("");
        setText("");
        setLabels(new RealmList<RealmString>());
        setMediumWrappers(new RealmList<MediumWrapper>());
        setOptions(new RealmList<PollOption>());
        setMentionDetails(new RealmList<MentionDetail>());
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getStreamId() {
        return realmGet$streamId();
    }

    public void setStreamId(int streamId) {
        realmSet$streamId(streamId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public RealmList<RealmString> getLabels() {
        return realmGet$labels();
    }

    public void setLabels(RealmList<RealmString> labels) {
        realmSet$labels(labels);
    }

    public RealmList<MediumWrapper> getMediumWrappers() {
        return realmGet$mediumWrappers();
    }

    public void setMediumWrappers(RealmList<MediumWrapper> mediumWrappers) {
        realmSet$mediumWrappers(mediumWrappers);
    }

    public RealmList<PollOption> getOptions() {
        return realmGet$options();
    }

    public void setOptions(RealmList<PollOption> options) {
        realmSet$options(options);
    }

    public RealmList<MentionDetail> getMentionDetails() {
        return realmGet$mentionDetails();
    }

    public void setMentionDetails(RealmList<MentionDetail> mentionDetails) {
        realmSet$mentionDetails(mentionDetails);
    }

    /**
     * Builds a new list on every call, keeping only wrappers that hold a medium. For example, with
     * three wrappers where one is still uploading, two media are returned.
     */
    public RealmList<Medium> getMedia() {
        RealmList<Medium> media = new RealmList<>();
        for (MediumWrapper mediumWrapper : getMediumWrappers()) {
            if (mediumWrapper.hasMedium()) {
                media.add(mediumWrapper.getMedium());
            }
        }
        return media;
    }

    public boolean hasPendingOrUploadingMedia() {
        for (MediumWrapper mediumWrapper : getMediumWrappers()) {
            // A wrapper counts when it has no medium and either has no upload at all, or has an
            // upload that has not failed. A wrapper with a failed upload and no medium is not
            // counted, and neither is any wrapper that already holds a medium.
            if (!mediumWrapper.hasMedium() && (!mediumWrapper.hasFileUpload() || !mediumWrapper.getFileUpload().hasFailed())) {
                return true;
            }
        }

        return false;
    }

    public boolean hasTooBigMedia() {
        for (MediumWrapper mediumWrapper : getMediumWrappers()) {
            // Checks only the upload's size flag and ignores whether the wrapper already holds a
            // medium.
            if (mediumWrapper.hasFileUpload() && mediumWrapper.getFileUpload().isFileTooBig()) {
                return true;
            }
        }

        return false;
    }

    /**
     * On an instance that is not a proxy, these accessors read and write the plain fields that the
     * public getters and setters above delegate to.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$labels() {
        return labels;
    }

    @Override
    public RealmList realmGet$mediumWrappers() {
        return mediumWrappers;
    }

    @Override
    public RealmList realmGet$mentionDetails() {
        return mentionDetails;
    }

    @Override
    public RealmList realmGet$options() {
        return options;
    }

    @Override
    public int realmGet$streamId() {
        return streamId;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$labels(RealmList labels) {
        this.labels = labels;
    }

    @Override
    public void realmSet$mediumWrappers(RealmList mediumWrappers) {
        this.mediumWrappers = mediumWrappers;
    }

    @Override
    public void realmSet$mentionDetails(RealmList mentionDetails) {
        this.mentionDetails = mentionDetails;
    }

    @Override
    public void realmSet$options(RealmList options) {
        this.options = options;
    }

    @Override
    public void realmSet$streamId(int streamId) {
        this.streamId = streamId;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
