/*
 * A Realm-stored, Gson-mapped post: its text, author display data, counters, per-user flags,
 * attachments, poll options and labels. Every public getter and setter goes through a matching
 * realmGet$/realmSet$ accessor, and those accessors read and write the plain fields. init gives
 * each instance non-null empty strings and lists, and the id ID_NEW_POST, which isNew tests. The
 * labels list is paired with a derived uppercaseLabels string. setLabels and transform rebuild
 * that string through updateUppercaseLabels.
 */
package ch.beekeeper.sdk.core.model;

import ch.beekeeper.sdk.core.database.RealmString;
import ch.beekeeper.sdk.core.utils.MediumUtil;

import com.google.gson.annotations.SerializedName;

import io.realm.PostRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Locale;

public class Post extends RealmObject implements Updatable, HasDate, Transformable, PostRealmProxyInterface {

    /**
     * Each of these strings equals the name of a field declared below, so renaming one of those
     * fields without changing its constant leaves the constant pointing at a field that no longer
     * exists.
     */
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_ID = "id";
    public static final String FIELD_STREAM_ID = "streamId";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_UPPERCASE_LABELS = "uppercaseLabels";
    public static final String FIELD_STICKY = "sticky";

    /**
     * Known values of the status field; only STATUS_PUBLISHED is checked in this class, by
     * isPublished.
     */
    public static final String STATUS_PREPARED = "prepared";
    public static final String STATUS_PUBLISHED = "published";

    /**
     * Id that marks a post with no real id yet; init assigns it and isNew compares against it.
     */
    private static final int ID_NEW_POST = 0;

    /**
     * Realm primary key: at most one stored Post per id value, ID_NEW_POST included.
     */
    @PrimaryKey
    private int id;
    /**
     * Milliseconds since the epoch; Post(int) fills it from System.currentTimeMillis, and
     * getTimestamp/setTimestamp expose it as interface overrides.
     */
    private long timestamp;
    private String title;
    private String text;

    private String name;
    /**
     * SerializedName tells Gson which JSON key fills the field; fields without it, such as title
     * or avatar, are matched under their own Java name.
     */
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("display_name_extension")
    private String displayNameExtension;
    private String avatar;
    private String profile;
    private String source;
    private RealmList<RealmString> labels;
    /**
     * Derived from labels, never from JSON: labels "news" and "hr" give " NEWS HR ".
     */
    private String uppercaseLabels;

    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("vote_count")
    private int voteCount;
    @SerializedName("subscribed_by_user")
    private boolean subscribedByUser;
    @SerializedName("liked_by_user")
    private boolean likedByUser;
    private boolean voted;
    private boolean locked;
    @SerializedName("posted_by_user")
    private boolean postedByUser;
    @SerializedName("reported_by_user")
    private boolean reportedByUser;
    private boolean reportable;
    private boolean sticky;
    private Date created;
    private Date edited;

    private RealmList<Medium> media;
    private RealmList<FileAttachment> files;
    private RealmList<Link> links;
    @SerializedName("mention_details")
    private RealmList<MentionDetail> mentionDetails;
    private RealmList<PollOption> options;

    @SerializedName("user_id")
    private String userId;
    /**
     * The JSON key here is "streamid", with no underscore, unlike the other snake_case keys.
     */
    @SerializedName("streamid")
    private int streamId;
    private String status;

    /**
     * Realm and Gson both build instances through this public no-arg constructor, so the defaults
     * from init apply to them too; JSON keys that are absent leave those defaults in place.
     */
    public Post() {
        init();
    }

    /**
     * Creates a post with the given id, stamped with the current time; passing ID_NEW_POST still
     * yields a post for which isNew is true.
     */
    public Post(int id) {
        init();
        setId(id);
        setTimestamp(System.currentTimeMillis());
    }

    /**
     * The context injection runs before the setters below, so a proxy instance is set up before
     * those setters reach its accessors.
     */
    private void init() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Strings start empty rather than null and lists start non-null. Counts and the remaining
        // flags keep Java's defaults of 0 and false, while created, edited, status and userId stay
        // null.
        setId(ID_NEW_POST);
        setTitle("");
        setText("");
        setName("");
        setDisplayName("");
        setDisplayNameExtension("");
        setAvatar("");
        setProfile("");
        setSource("");
        setVoted(false);
        setSticky(false);

        setMedia(new RealmList<Medium>());
        setFiles(new RealmList<FileAttachment>());
        setLinks(new RealmList<Link>());

        // The raw accessor is used instead of setLabels, which would also rebuild uppercaseLabels;
        // the next line then stores "", not the " " that updateUppercaseLabels gives for an empty
        // list.
        realmSet$labels(new RealmList<RealmString>());
        setUppercaseLabels("");
        setMentionDetails(new RealmList<MentionDetail>());

        setOptions(new RealmList<PollOption>());
    }

    @Override
    public void transform() {
        updateUppercaseLabels();
    }

    private void updateUppercaseLabels() {
        // Labels are upper-cased and each one is surrounded by spaces
        StringBuilder sb = new StringBuilder(" ");
        // A null labels list, or a label whose string is null, throws NullPointerException here.
        for (RealmString label : getLabels()) {
            // Locale.US makes the case mapping the same on every device; under a Turkish locale
            // "i" would map to a dotted capital instead of "I".
            sb.append(label.getString().toUpperCase(Locale.US)).append(" ");
        }
        setUppercaseLabels(sb.toString());
    }

    @Override
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    @Override
    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * The public accessors call realmGet$/realmSet$ rather than touching fields, so a
     * RealmObjectProxy subclass that overrides those accessors changes the behaviour of every
     * getter and setter.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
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

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    public String getDisplayNameExtension() {
        return realmGet$displayNameExtension();
    }

    public void setDisplayNameExtension(String displayNameExtension) {
        realmSet$displayNameExtension(displayNameExtension);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public int getStreamId() {
        return realmGet$streamId();
    }

    public void setStreamId(int streamId) {
        realmSet$streamId(streamId);
    }

    public int getCommentCount() {
        return realmGet$commentCount();
    }

    public void setCommentCount(int commentCount) {
        realmSet$commentCount(commentCount);
    }

    public int getLikeCount() {
        return realmGet$likeCount();
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public boolean isSubscribedByUser() {
        return realmGet$subscribedByUser();
    }

    public void setSubscribedByUser(boolean subscribedByUser) {
        realmSet$subscribedByUser(subscribedByUser);
    }

    public boolean isLikedByUser() {
        return realmGet$likedByUser();
    }

    public void setLikedByUser(boolean likedByUser) {
        realmSet$likedByUser(likedByUser);
    }

    public boolean isLocked() {
        return realmGet$locked();
    }

    public void setLocked(boolean locked) {
        realmSet$locked(locked);
    }

    public boolean isPostedByUser() {
        return realmGet$postedByUser();
    }

    public void setPostedByUser(boolean postedByUser) {
        realmSet$postedByUser(postedByUser);
    }

    public boolean isReportedByUser() {
        return realmGet$reportedByUser();
    }

    public void setReportedByUser(boolean reportedByUser) {
        realmSet$reportedByUser(reportedByUser);
    }

    public boolean isReportable() {
        return realmGet$reportable();
    }

    public void setReportable(boolean reportable) {
        realmSet$reportable(reportable);
    }

    public Date getCreated() {
        return realmGet$created();
    }

    public void setCreated(Date created) {
        realmSet$created(created);
    }

    public Date getEdited() {
        return realmGet$edited();
    }

    public void setEdited(Date edited) {
        realmSet$edited(edited);
    }

    public RealmList<Medium> getMedia() {
        return realmGet$media();
    }

    public void setMedia(RealmList<Medium> media) {
        realmSet$media(media);
    }

    public RealmList<FileAttachment> getFiles() {
        return realmGet$files();
    }

    public void setFiles(RealmList<FileAttachment> files) {
        realmSet$files(files);
    }

    public RealmList<Link> getLinks() {
        return realmGet$links();
    }

    public void setLinks(RealmList<Link> links) {
        realmSet$links(links);
    }

    public String getProfile() {
        return realmGet$profile();
    }

    public void setProfile(String profile) {
        realmSet$profile(profile);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public RealmList<RealmString> getLabels() {
        return realmGet$labels();
    }

    /**
     * Setting labels always rebuilds uppercaseLabels as well, which keeps the two fields
     * consistent; null here throws from the loop in updateUppercaseLabels.
     */
    public void setLabels(RealmList<RealmString> labels) {
        realmSet$labels(labels);
        updateUppercaseLabels();
    }

    public String getUppercaseLabels() {
        return realmGet$uppercaseLabels();
    }

    public void setUppercaseLabels(String uppercaseLabels) {
        realmSet$uppercaseLabels(uppercaseLabels);
    }

    public RealmList<MentionDetail> getMentionDetails() {
        return realmGet$mentionDetails();
    }

    public void setMentionDetails(RealmList<MentionDetail> mentionDetails) {
        realmSet$mentionDetails(mentionDetails);
    }

    public RealmList<PollOption> getOptions() {
        return realmGet$options();
    }

    public void setOptions(RealmList<PollOption> options) {
        realmSet$options(options);
    }

    /**
     * Returns the voted flag, which init sets to false and JSON fills under the key "voted".
     */
    public boolean hasVoted() {
        return realmGet$voted();
    }

    public void setVoted(boolean voted) {
        realmSet$voted(voted);
    }

    public int getVoteCount() {
        return realmGet$voteCount();
    }

    public void setVoteCount(int voteCount) {
        realmSet$voteCount(voteCount);
    }

    public boolean isSticky() {
        return realmGet$sticky();
    }

    public void setSticky(boolean sticky) {
        realmSet$sticky(sticky);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * Returns whether this post is properly published
     */
    public boolean isPublished() {
        // The constant is on the left, so a null status returns false instead of throwing.
        return STATUS_PUBLISHED.equals(getStatus());
    }

    @Override
    public Date getDate() {
        return realmGet$created();
    }

    public boolean containsFailedMedia() {
        // Delegates to MediumUtil with this post's media list, which init makes non-null.
        return MediumUtil.containsFailedMedia(getMedia());
    }

    public boolean isNew() {
        // True while the id is still ID_NEW_POST (0), whether that came from init or from Post(0).
        return getId() == ID_NEW_POST;
    }

    /**
     * On an instance that is not a proxy, these accessors only read the backing field; the getters
     * above all funnel into them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$commentCount() {
        return commentCount;
    }

    @Override
    public Date realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public String realmGet$displayNameExtension() {
        return displayNameExtension;
    }

    @Override
    public Date realmGet$edited() {
        return edited;
    }

    /**
     * The proxy interface declares list accessors with the raw RealmList type, so this raw list is
     * handed back through the typed getters via an unchecked conversion.
     */
    @Override
    public RealmList realmGet$files() {
        return files;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$labels() {
        return labels;
    }

    @Override
    public int realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public boolean realmGet$likedByUser() {
        return likedByUser;
    }

    @Override
    public RealmList realmGet$links() {
        return links;
    }

    @Override
    public boolean realmGet$locked() {
        return locked;
    }

    @Override
    public RealmList realmGet$media() {
        return media;
    }

    @Override
    public RealmList realmGet$mentionDetails() {
        return mentionDetails;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList realmGet$options() {
        return options;
    }

    @Override
    public boolean realmGet$postedByUser() {
        return postedByUser;
    }

    @Override
    public String realmGet$profile() {
        return profile;
    }

    @Override
    public boolean realmGet$reportable() {
        return reportable;
    }

    @Override
    public boolean realmGet$reportedByUser() {
        return reportedByUser;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public boolean realmGet$sticky() {
        return sticky;
    }

    @Override
    public int realmGet$streamId() {
        return streamId;
    }

    @Override
    public boolean realmGet$subscribedByUser() {
        return subscribedByUser;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$uppercaseLabels() {
        return uppercaseLabels;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public int realmGet$voteCount() {
        return voteCount;
    }

    @Override
    public boolean realmGet$voted() {
        return voted;
    }

    /**
     * The setter accessors assign the field only; no derived state changes here, so
     * realmSet$labels leaves uppercaseLabels stale until transform or setLabels is called.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$commentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void realmSet$displayNameExtension(String displayNameExtension) {
        this.displayNameExtension = displayNameExtension;
    }

    @Override
    public void realmSet$edited(Date edited) {
        this.edited = edited;
    }

    @Override
    public void realmSet$files(RealmList files) {
        this.files = files;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    /**
     * Used directly by init, bypassing setLabels and so avoiding the rebuild of uppercaseLabels.
     */
    @Override
    public void realmSet$labels(RealmList labels) {
        this.labels = labels;
    }

    @Override
    public void realmSet$likeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public void realmSet$likedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    @Override
    public void realmSet$links(RealmList links) {
        this.links = links;
    }

    @Override
    public void realmSet$locked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void realmSet$media(RealmList media) {
        this.media = media;
    }

    @Override
    public void realmSet$mentionDetails(RealmList mentionDetails) {
        this.mentionDetails = mentionDetails;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$options(RealmList options) {
        this.options = options;
    }

    @Override
    public void realmSet$postedByUser(boolean postedByUser) {
        this.postedByUser = postedByUser;
    }

    @Override
    public void realmSet$profile(String profile) {
        this.profile = profile;
    }

    @Override
    public void realmSet$reportable(boolean reportable) {
        this.reportable = reportable;
    }

    @Override
    public void realmSet$reportedByUser(boolean reportedByUser) {
        this.reportedByUser = reportedByUser;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$sticky(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    public void realmSet$streamId(int streamId) {
        this.streamId = streamId;
    }

    @Override
    public void realmSet$subscribedByUser(boolean subscribedByUser) {
        this.subscribedByUser = subscribedByUser;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    /**
     * Written by Post(int) and by the interface setter setTimestamp.
     */
    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$uppercaseLabels(String uppercaseLabels) {
        this.uppercaseLabels = uppercaseLabels;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$voteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public void realmSet$voted(boolean voted) {
        this.voted = voted;
    }

}
