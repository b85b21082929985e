/*
 * Realm model with a url and a status string, both null on a new unmanaged instance. The accessors
 * route through the realmGet$ and realmSet$ methods, so a managed proxy, which overrides them,
 * reads and writes the stored row. status is a free string: STATUS_FAILED is the one value named
 * here, and a null status is not equal to it.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.MediumRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * An image or video on the server.
 */
public class Medium extends RealmObject implements MediumRealmProxyInterface {

    /**
     * Status of a medium whose processing failed on the server.
     */
    public static final String STATUS_FAILED = "failed";

    private String url;
    private String status;

    public Medium() {
        // Only a managed proxy gets its object context injected here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

}
