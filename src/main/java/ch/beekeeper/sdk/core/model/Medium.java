package ch.beekeeper.sdk.core.model;

import io.realm.MediumRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * An image or video on the server, with its resized versions.
 */
public class Medium extends RealmObject implements MediumRealmProxyInterface {

    /**
     * Status of a medium whose processing failed on the server.
     */
    public static final String STATUS_FAILED = "failed";

    private String url;
    private String status;
    private RealmList<MediumVersion> versions;

    public Medium() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setVersions(new RealmList<MediumVersion>());
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public RealmList<MediumVersion> getVersions() {
        return realmGet$versions();
    }

    public void setVersions(RealmList<MediumVersion> versions) {
        realmSet$versions(versions);
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public RealmList realmGet$versions() {
        return versions;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$versions(RealmList versions) {
        this.versions = versions;
    }
}
