/*
 * Realm model of a user profile that Gson can also fill from JSON, where the @SerializedName keys
 * map snake_case names to fields. Every public getter and setter goes through a realmGet$ or
 * realmSet$ method, which a managed proxy overrides to reach the stored row, while an unmanaged
 * instance just uses the fields. The no-arg constructor gives the string fields and the custom
 * field list non-null defaults. The id is the primary key, the onboarding state is compared
 * against OnboardingStates, and the timestamp accessors implement Updatable.
 */
package ch.beekeeper.sdk.core.model;

import ch.beekeeper.sdk.core.utils.OnboardingStates;

import com.google.gson.annotations.SerializedName;

import io.realm.ProfileRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * A user's public profile. Lists (GET profiles) give incomplete entries; the full profile
 * (GET profiles/{name}) is stored with complete set.
 */
public class Profile extends RealmObject implements Updatable, ProfileRealmProxyInterface {

    /**
     * Java field name for Realm queries.
     */
    public static final String FIELD_NAME = "name";

    @PrimaryKey
    private String id;
    /**
     * Matches FIELD_NAME, so queries built on that constant filter this field; renaming it means
     * changing the constant as well.
     */
    private String name;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("display_name_extension")
    private String displayNameExtension;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("short_name")
    private String shortName;
    private String avatar;
    /**
     * Has a getter but no plain setter, so only realmSet$avatarVersions or deserialization writes
     * it; it stays null on a new unmanaged instance.
     */
    @SerializedName("avatar_versions")
    private Medium avatarVersions;
    /**
     * One of the OnboardingStates values.
     */
    @SerializedName("onboarding_state")
    private String onboardingState;
    /**
     * The JSON key is "is_managed_by_me", exposed through isManagedByMe().
     */
    @SerializedName("is_managed_by_me")
    private boolean managedByMe;
    /**
     * The three totals have getters but no plain setters and start at 0; as ints they cannot hold
     * a count above 2147483647.
     */
    @SerializedName("total_posts")
    private int totalPosts;
    @SerializedName("total_comments")
    private int totalComments;
    @SerializedName("total_likes")
    private int totalLikes;
    /**
     * A list of Field rows; the constructor sets an empty list, so it is not null on a new
     * instance.
     */
    @SerializedName("custom_fields")
    private RealmList<Field> customFields;
    /**
     * Stays null until a value is read or set, since the constructor gives it no default.
     */
    @SerializedName("last_active")
    private Date lastActive;
    /**
     * Local only: set when the full profile was stored.
     */
    private boolean complete;
    private long timestamp;

    public Profile() {
        // A managed proxy receives its object context first, before the default setters below run
        // through the realmSet$ methods.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The strings default to empty, so getters on a new unmanaged profile return an empty
        // string rather than null; id, onboardingState, avatarVersions and lastActive stay null.
        setName("");
        setDisplayName("");
        setDisplayNameExtension("");
        setFirstName("");
        setShortName("");
        setAvatar("");
        // An unmanaged empty RealmList, so getCustomFields on a new object returns a list rather
        // than null.
        setCustomFields(new RealmList<Field>());
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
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

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public Medium getAvatarVersions() {
        return realmGet$avatarVersions();
    }

    public String getOnboardingState() {
        return realmGet$onboardingState();
    }

    public void setOnboardingState(String onboardingState) {
        realmSet$onboardingState(onboardingState);
    }

    public boolean isManagedByMe() {
        return realmGet$managedByMe();
    }

    public int getTotalPosts() {
        return realmGet$totalPosts();
    }

    public int getTotalComments() {
        return realmGet$totalComments();
    }

    public int getTotalLikes() {
        return realmGet$totalLikes();
    }

    public RealmList<Field> getCustomFields() {
        return realmGet$customFields();
    }

    public void setCustomFields(RealmList<Field> customFields) {
        realmSet$customFields(customFields);
    }

    public Date getLastActive() {
        return realmGet$lastActive();
    }

    /**
     * False on a new unmanaged instance, so it reads true only after setComplete(true) has been
     * stored.
     */
    public boolean isComplete() {
        return realmGet$complete();
    }

    public void setComplete(boolean complete) {
        realmSet$complete(complete);
    }

    /**
     * Updatable's accessor: returns the stored timestamp without interpreting it.
     */
    @Override
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    @Override
    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * An available user has not signed in yet and can be invited.
     */
    public boolean isOnboardable() {
        // equals is called on the OnboardingStates constant, not on the field, so a null
        // onboarding state returns false instead of throwing a NullPointerException.
        return OnboardingStates.AVAILABLE.equals(getOnboardingState());
    }

    /**
     * The same null-tolerant comparison, against the demo state: only an equal string returns
     * true.
     */
    public boolean isInDemoMode() {
        return OnboardingStates.DEMO.equals(getOnboardingState());
    }

    /**
     * Accessor bodies for an unmanaged object: each reads or writes its field directly, and a
     * managed proxy overrides them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public Medium realmGet$avatarVersions() {
        return avatarVersions;
    }

    @Override
    public boolean realmGet$complete() {
        return complete;
    }

    /**
     * Returns the raw RealmList that the proxy interface declares; getCustomFields hands it out as
     * RealmList<Field> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$customFields() {
        return customFields;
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
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$lastActive() {
        return lastActive;
    }

    @Override
    public boolean realmGet$managedByMe() {
        return managedByMe;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$onboardingState() {
        return onboardingState;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$totalComments() {
        return totalComments;
    }

    @Override
    public int realmGet$totalLikes() {
        return totalLikes;
    }

    @Override
    public int realmGet$totalPosts() {
        return totalPosts;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$avatarVersions(Medium avatarVersions) {
        this.avatarVersions = avatarVersions;
    }

    @Override
    public void realmSet$complete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public void realmSet$customFields(RealmList customFields) {
        this.customFields = customFields;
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
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastActive(Date lastActive) {
        this.lastActive = lastActive;
    }

    @Override
    public void realmSet$managedByMe(boolean managedByMe) {
        this.managedByMe = managedByMe;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$onboardingState(String onboardingState) {
        this.onboardingState = onboardingState;
    }

    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$totalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    @Override
    public void realmSet$totalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    @Override
    public void realmSet$totalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }
}
