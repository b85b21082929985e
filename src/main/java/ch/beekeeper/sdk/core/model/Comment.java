/*
 * Holds one comment as a stored record keyed by id that is also filled from JSON, with
 * SerializedName mapping the snake_case API keys onto camelCase fields. Every public getter and
 * setter forwards to a realmGet$/realmSet$ accessor from CommentRealmProxyInterface, and only
 * those accessors touch the fields, so a subclass implementing RealmObjectProxy can redirect
 * storage by overriding them. The constructor gives every string an empty value and the mention
 * list an empty list before any caller sees the object.
 */
package ch.beekeeper.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import io.realm.CommentRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Comment extends RealmObject implements Updatable, CommentRealmProxyInterface {

    /**
     * String names of the stored Java fields; they follow the Java names, not the JSON keys, so
     * FIELD_POST_ID is "postId" while the JSON key is "postid". Renaming one of these fields means
     * changing its constant as well.
     */
    public static final String FIELD_CREATED = "created";
    public static final String FIELD_ID = "id";
    public static final String FIELD_POST_ID = "postId";

    /**
     * Fields without SerializedName, such as this id, are read from a JSON key spelled like the
     * field itself.
     */
    @PrimaryKey
    private int id;
    private String text;
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("display_name_extension")
    private String displayNameExtension;
    private String profile;
    private String avatar;
    /**
     * Primitive counts and flags get no constructor default, so each reads as 0 or false when the
     * JSON omits it.
     */
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("posted_by_user")
    private boolean postedByUser;
    @SerializedName("liked_by_user")
    private boolean likedByUser;
    @SerializedName("reported_by_user")
    private boolean reportedByUser;
    private boolean reportable;
    /**
     * The JSON key is all lowercase, unlike the snake_case keys around it.
     */
    @SerializedName("postid")
    private int postId;
    /**
     * created and edited are left null by the constructor, so readers of getCreated and getEdited
     * must handle null.
     */
    private Date created;
    private Date edited;
    /**
     * Backs the Updatable timestamp methods and starts at 0.
     */
    private long timestamp;
    private String source;
    @SerializedName("mention_details")
    private RealmList<MentionDetail> mentionDetails;

    @SerializedName("user_id")
    private String userId;

    /**
     * The context is injected first, when this instance is a RealmObjectProxy subclass, because
     * each setter that follows goes through an overridable realmSet$ accessor. When Gson builds a
     * comment through this no-argument constructor, keys absent from the JSON keep these
     * empty-string defaults, so getText and the other string getters return "" rather than null.
     */
    public Comment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setText("");
        setName("");
        setDisplayName("");
        setDisplayNameExtension("");
        setProfile("");
        setAvatar("");
        setSource("");
        // Each instance gets its own empty list, so getMentionDetails is non-null until a caller
        // sets null.
        setMentionDetails(new RealmList<MentionDetail>());
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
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

    public String getProfile() {
        return realmGet$profile();
    }

    public void setProfile(String profile) {
        realmSet$profile(profile);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public int getLikeCount() {
        return realmGet$likeCount();
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public boolean isPostedByUser() {
        return realmGet$postedByUser();
    }

    public void setPostedByUser(boolean postedByUser) {
        realmSet$postedByUser(postedByUser);
    }

    public boolean isLikedByUser() {
        return realmGet$likedByUser();
    }

    public void setLikedByUser(boolean likedByUser) {
        realmSet$likedByUser(likedByUser);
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

    public int getPostId() {
        return realmGet$postId();
    }

    public void setPostId(int postId) {
        realmSet$postId(postId);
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

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    /**
     * On this class the list comes back as held, so changes made to it show in this comment.
     */
    public RealmList<MentionDetail> getMentionDetails() {
        return realmGet$mentionDetails();
    }

    public void setMentionDetails(RealmList<MentionDetail> mentionDetails) {
        realmSet$mentionDetails(mentionDetails);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Updatable methods, routed through the accessors like the others.
     */
    @Override
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    @Override
    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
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

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public boolean realmGet$likedByUser() {
        return likedByUser;
    }

    /**
     * Raw RealmList here; getMentionDetails hands it out as RealmList<MentionDetail> without
     * checking element types.
     */
    @Override
    public RealmList realmGet$mentionDetails() {
        return mentionDetails;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$postId() {
        return postId;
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
    public String realmGet$text() {
        return text;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * Setters below assign as given: null, negative counts or any id are stored with no check.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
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
    public void realmSet$id(int id) {
        this.id = id;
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
    public void realmSet$mentionDetails(RealmList mentionDetails) {
        this.mentionDetails = mentionDetails;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$postId(int postId) {
        this.postId = postId;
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
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * userId has no default, so it stays null until set from JSON or by setUserId.
     */
    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
