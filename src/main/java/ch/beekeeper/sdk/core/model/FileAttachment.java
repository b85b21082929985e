/*
 * Realm model holding one size in bytes as a long, 0 on a new unmanaged instance.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.FileAttachmentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A file attached to a post. size is in bytes.
 */
public class FileAttachment extends RealmObject implements FileAttachmentRealmProxyInterface {

    private long size;

    public FileAttachment() {
        // Only a managed proxy gets its object context injected here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$size, so a managed proxy returns the stored value instead of the
     * field.
     */
    public long getSize() {
        return realmGet$size();
    }

    public void setSize(long size) {
        realmSet$size(size);
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }
}
