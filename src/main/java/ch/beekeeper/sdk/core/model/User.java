/*
 * Models the signed-in user as a Realm object that Gson can also fill from JSON, keyed by id. It
 * implements Updatable, so CreateOrUpdateTransaction can stamp timestamp before storing it. Public
 * accessors go through realmGet$ and realmSet$ methods that touch the fields directly, so a
 * RealmObjectProxy subclass can override them.
 */
package ch.beekeeper.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The signed-in user (GET users/me). profile is the name of the user's profile.
 */
public class User extends RealmObject implements Updatable, UserRealmProxyInterface {

    /**
     * Primary key: storing a User through copyToRealmOrUpdate, as CreateOrUpdateTransaction does,
     * replaces the stored user with the same id instead of adding one. The constructor leaves it
     * null until JSON or setId fills it.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String profile;
    /**
     * Gson maps the JSON names display_name and display_name_extension onto this field and the
     * next one.
     */
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("display_name_extension")
    private String displayNameExtension;
    private String avatar;
    /**
     * Last time the user was stored, as stamped through setTimestamp; 0 until then.
     */
    private long timestamp;

    /**
     * The object context is injected first, so the setters below reach a managed object when this
     * is a proxy. The five strings start as "" rather than null, so when Gson builds a User
     * through this constructor, a field the JSON leaves out reads as an empty string.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setName("");
        setProfile("");
        setDisplayName("");
        setDisplayNameExtension("");
        setAvatar("");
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

    public String getProfile() {
        return realmGet$profile();
    }

    public void setProfile(String profile) {
        realmSet$profile(profile);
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
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public String realmGet$displayNameExtension() {
        return displayNameExtension;
    }

    @Override
    public String realmGet$id() {
        return id;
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
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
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
    public void realmSet$id(String id) {
        this.id = id;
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
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
