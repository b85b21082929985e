package ch.beekeeper.sdk.core.model;

/**
 * One entry of a profile suggestion (GET profiles/suggest): key identifies the user, value is the
 * name shown and inserted, extension the line below it. Plain Gson object, not stored in Realm.
 */
public class Suggestion {

    private String key;
    private String value;
    private String extension;
    private String avatar;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getExtension() {
        return extension;
    }

    public String getAvatar() {
        return avatar;
    }
}
