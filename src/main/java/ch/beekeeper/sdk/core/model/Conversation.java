/*
 * Holds one conversation as a stored record keyed by id and filled from JSON, with snake_case keys
 * mapped by SerializedName. Public getters and setters forward to realmGet$/realmSet$ accessors
 * from ConversationRealmProxyInterface, which alone touch the fields, so a RealmObjectProxy
 * subclass can redirect them. Beyond the plain values it derives answers from two strings: folder
 * decides isArchived, and conversationType decides isGroup, isCampaign and isSurvey, each compared
 * with the constants declared here. Through HasDate it offers the modified time as its date, and
 * through Updatable a timestamp.
 */
package ch.beekeeper.sdk.core.model;

import ch.beekeeper.sdk.core.model.addons.AddonWrapper;

import com.google.gson.annotations.SerializedName;

import io.realm.ConversationRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Conversation extends RealmObject implements Updatable, HasDate, ConversationRealmProxyInterface {

    /**
     * Known folder values; only FOLDER_ARCHIVE is tested in this class, by isArchived.
     */
    public static final String FOLDER_INBOX = "inbox";
    public static final String FOLDER_ARCHIVE = "archive";

    /**
     * Known conversationType values; each except TYPE_ONE_ON_ONE has a predicate below, and
     * TYPE_ONE_ON_ONE is the constructor's default.
     */
    public static final String TYPE_GROUP = "group";
    public static final String TYPE_ONE_ON_ONE = "one_on_one";
    public static final String TYPE_CAMPAIGN = "campaign";
    public static final String TYPE_SURVEY = "survey";

    /**
     * Names of the stored Java fields, following the Java names rather than the JSON keys, e.g.
     * "conversationType" for the JSON key "conversation_type".
     */
    public static final String FIELD_CONVERSATION_TYPE = "conversationType";
    public static final String FIELD_FOLDER = "folder";
    public static final String FIELD_PROFILE = "profile";
    public static final String FIELD_ID = "id";
    public static final String FIELD_MODIFIED = "modified";

    @PrimaryKey
    private int id;
    private String avatar;
    private String name;
    private String snippet;
    private boolean replied;
    private int unread;
    private Date modified;
    private long timestamp;
    private String profile;
    /**
     * muted and mutedUntil are kept independently; isMuted returns only the flag and never
     * compares mutedUntil with the current time.
     */
    @SerializedName("muted_until")
    private Date mutedUntil;
    private boolean muted;
    private String folder;
    @SerializedName("is_admin")
    private boolean admin;
    private RealmList<AddonWrapper> addons;
    @SerializedName("conversation_type")
    private String conversationType;

    /**
     * Context injection comes first because the two setters that follow go through overridable
     * realmSet$ accessors. A new conversation is one_on_one with an empty addon list until JSON or
     * a caller says otherwise; every other field, folder included, starts null, zero or false.
     */
    public Conversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setConversationType(TYPE_ONE_ON_ONE);
        setAddons(new RealmList<AddonWrapper>());
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getSnippet() {
        return realmGet$snippet();
    }

    public void setSnippet(String snippet) {
        realmSet$snippet(snippet);
    }

    public boolean isReplied() {
        return realmGet$replied();
    }

    public void setReplied(boolean replied) {
        realmSet$replied(replied);
    }

    public int getUnread() {
        return realmGet$unread();
    }

    public void setUnread(int unread) {
        realmSet$unread(unread);
    }

    public Date getModified() {
        return realmGet$modified();
    }

    public void setModified(Date modified) {
        realmSet$modified(modified);
    }

    public String getProfile() {
        return realmGet$profile();
    }

    public void setProfile(String profile) {
        realmSet$profile(profile);
    }

    public String getFolder() {
        return realmGet$folder();
    }

    public void setFolder(String folder) {
        realmSet$folder(folder);
    }

    public boolean isMuted() {
        return realmGet$muted();
    }

    public void setMuted(boolean muted) {
        realmSet$muted(muted);
    }

    public Date getMutedUntil() {
        return realmGet$mutedUntil();
    }

    public void setMutedUntil(Date mutedUntil) {
        realmSet$mutedUntil(mutedUntil);
    }

    public boolean isAdmin() {
        return realmGet$admin();
    }

    public void setAdmin(boolean admin) {
        realmSet$admin(admin);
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
     * Satisfies HasDate with the modified time, so code working through HasDate sees the same
     * value as getModified, null included.
     */
    @Override
    public Date getDate() {
        return realmGet$modified();
    }

    /**
     * The constant sits on the left, so a null folder yields false; any folder other than
     * "archive", inbox or unknown, counts as not archived.
     */
    public boolean isArchived() {
        return FOLDER_ARCHIVE.equals(getFolder());
    }

    public RealmList<AddonWrapper> getAddons() {
        return realmGet$addons();
    }

    public void setAddons(RealmList<AddonWrapper> addons) {
        realmSet$addons(addons);
    }

    public String getConversationType() {
        return realmGet$conversationType();
    }

    public void setConversationType(String conversationType) {
        realmSet$conversationType(conversationType);
    }

    /**
     * Type checks are exact, case-sensitive matches; a null type answers false to all three, and
     * so does a one_on_one conversation, since no predicate covers that type.
     */
    public boolean isGroup() {
        return TYPE_GROUP.equals(getConversationType());
    }

    public boolean isCampaign() {
        return TYPE_CAMPAIGN.equals(getConversationType());
    }

    public boolean isSurvey() {
        return TYPE_SURVEY.equals(getConversationType());
    }

    /**
     * Raw RealmList here; getAddons hands it out as RealmList<AddonWrapper> without checking
     * element types.
     */
    @Override
    public RealmList realmGet$addons() {
        return addons;
    }

    @Override
    public boolean realmGet$admin() {
        return admin;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$conversationType() {
        return conversationType;
    }

    @Override
    public String realmGet$folder() {
        return folder;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$modified() {
        return modified;
    }

    @Override
    public boolean realmGet$muted() {
        return muted;
    }

    @Override
    public Date realmGet$mutedUntil() {
        return mutedUntil;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$profile() {
        return profile;
    }

    @Override
    public boolean realmGet$replied() {
        return replied;
    }

    @Override
    public String realmGet$snippet() {
        return snippet;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$unread() {
        return unread;
    }

    /**
     * Setters assign as given with no check, so passing null here makes getAddons return null
     * despite the constructor default.
     */
    @Override
    public void realmSet$addons(RealmList addons) {
        this.addons = addons;
    }

    @Override
    public void realmSet$admin(boolean admin) {
        this.admin = admin;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$conversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public void realmSet$folder(String folder) {
        this.folder = folder;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$modified(Date modified) {
        this.modified = modified;
    }

    @Override
    public void realmSet$muted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void realmSet$mutedUntil(Date mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$profile(String profile) {
        this.profile = profile;
    }

    @Override
    public void realmSet$replied(boolean replied) {
        this.replied = replied;
    }

    @Override
    public void realmSet$snippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * unread takes any int, negative included; no method here derives it from other fields.
     */
    @Override
    public void realmSet$unread(int unread) {
        this.unread = unread;
    }
}
