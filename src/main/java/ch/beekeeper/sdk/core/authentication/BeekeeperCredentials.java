/*
 * Holds the current domain name and access token, with an empty string meaning "not set". Whenever
 * a setter stores a different value, it notifies the onChange observers. Setting the same value
 * again stores it but fires nothing.
 */
package ch.beekeeper.sdk.core.authentication;

import android.support.annotation.NonNull;

import ch.beekeeper.sdk.core.util.EventSource;

import javax.inject.Singleton;

@Singleton
public class BeekeeperCredentials {
    private String domainName = "";
    private String token = "";
    public final EventSource<Void> onChange = new EventSource<>();

    @NonNull
    public String getToken() {
        return this.token;
    }

    public boolean hasToken() {
        return !this.token.isEmpty();
    }

    public boolean hasDomainName() {
        return !this.domainName.isEmpty();
    }

    @NonNull
    public String getDomainName() {
        return this.domainName;
    }

    public void setDomainName(@NonNull String domainName) {
        // A null argument throws NullPointerException here, before the stored value or the
        // observers are touched.
        boolean changed = !domainName.equals(this.domainName);
        this.domainName = domainName;
        if (changed) {
            this.onChange.notifyObservers(null);
        }
    }

    public void setToken(@NonNull String token) {
        boolean changed = !token.equals(this.token);
        this.token = token;
        if (changed) {
            this.onChange.notifyObservers(null);
        }
    }

    public void clearToken() {
        // Fires onChange only when a non-empty token was held.
        setToken("");
    }
}
