/*
 * Realm model of two flags for an upload, failed and fileTooBig, both false on a new unmanaged
 * instance. The public accessors delegate to the realmGet$ and realmSet$ methods, so a managed
 * proxy, which overrides them, reads and writes the stored row. The two flags are set
 * independently of each other.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.FileUploadRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Local state of a file upload.
 */
public class FileUpload extends RealmObject implements FileUploadRealmProxyInterface {

    private boolean failed;
    private boolean fileTooBig;

    public FileUpload() {
        // Only a managed proxy gets its object context injected; a plain instance keeps both flags
        // false.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$failed rather than the field, so managed objects report the stored
     * value.
     */
    public boolean hasFailed() {
        return realmGet$failed();
    }

    public void setFailed(boolean failed) {
        realmSet$failed(failed);
    }

    public boolean isFileTooBig() {
        return realmGet$fileTooBig();
    }

    public void setFileTooBig(boolean fileTooBig) {
        realmSet$fileTooBig(fileTooBig);
    }

    @Override
    public boolean realmGet$failed() {
        return failed;
    }

    @Override
    public boolean realmGet$fileTooBig() {
        return fileTooBig;
    }

    @Override
    public void realmSet$failed(boolean failed) {
        this.failed = failed;
    }

    @Override
    public void realmSet$fileTooBig(boolean fileTooBig) {
        this.fileTooBig = fileTooBig;
    }
}
