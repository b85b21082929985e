/*
 * Holds one extension entry as a stored record keyed by a string id and filled from JSON. An entry
 * can point at a parent through parentId, and its type string is meant to be compared with
 * TYPE_SECTION or TYPE_URL; no method here resolves parents or checks the type. Getters and
 * setters forward to realmGet$/realmSet$ accessors from ExtensionRealmProxyInterface, the only
 * code that touches the fields.
 */
package ch.beekeeper.sdk.core.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ExtensionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Extension extends RealmObject implements Updatable, ExtensionRealmProxyInterface {

    public static final String TYPE_SECTION = "section";
    public static final String TYPE_URL = "url";

    /**
     * Names the stored Java field localPosition.
     */
    public static final String FIELD_LOCAL_POSITION = "localPosition";

    /**
     * String primary key; it is null on a new instance until JSON or setId fills it.
     */
    @PrimaryKey
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    private String title;
    private String type;
    private String url;
    private String icon;
    /**
     * Read from the JSON key "in_app"; false when absent.
     */
    @SerializedName("in_app")
    private boolean inApp;
    /**
     * No SerializedName, so only a JSON key spelled "localPosition" would fill it; otherwise it
     * stays 0 until setLocalPosition is called.
     */
    private int localPosition;
    private long timestamp;

    /**
     * Only injects the object context for a RealmObjectProxy subclass; no defaults are set here,
     * so each string getter returns null on a fresh instance.
     */
    public Extension() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Returns the raw string, so a null or unknown value passes through; match it against
     * TYPE_SECTION or TYPE_URL.
     */
    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public boolean isInApp() {
        return realmGet$inApp();
    }

    public void setInApp(boolean inApp) {
        realmSet$inApp(inApp);
    }

    public int getLocalPosition() {
        return realmGet$localPosition();
    }

    public void setLocalPosition(int localPosition) {
        realmSet$localPosition(localPosition);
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
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$inApp() {
        return inApp;
    }

    @Override
    public int realmGet$localPosition() {
        return localPosition;
    }

    @Override
    public String realmGet$parentId() {
        return parentId;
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
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    /**
     * Setters store values as given, null included, with no check on type, url or parentId.
     */
    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$inApp(boolean inApp) {
        this.inApp = inApp;
    }

    @Override
    public void realmSet$localPosition(int localPosition) {
        this.localPosition = localPosition;
    }

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * timestamp serves the Updatable methods and starts at 0.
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
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
