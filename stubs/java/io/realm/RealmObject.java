// Stand-in for Realm (in-memory replacement): base class of the models.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /** Unmanaged objects are valid; managed ones while their row exists and their realm is open. */
    public static boolean isValid(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState state = ((RealmObjectProxy) object).realmGet$proxyState();
            return state.row.valid && !state.realm.isClosed();
        }
        return object != null;
    }

    public boolean isValid() {
        return isValid(this);
    }

    public boolean isManaged() {
        return this instanceof RealmObjectProxy;
    }

    public <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        managedState().realm.addListener(this, listener);
    }

    public <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        managedState().realm.removeListener(this, listener);
    }

    private ProxyState managedState() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Only managed objects (from a Realm) support this");
        }
        return ((RealmObjectProxy) this).realmGet$proxyState();
    }
}
