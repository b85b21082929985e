/*
 * Realm model holding two links, one to a Medium and one to a FileUpload, each of which may be
 * null. The accessors route through the realmGet$ and realmSet$ methods, so a managed proxy, which
 * overrides them, follows the stored links instead of the Java fields.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.MediumWrapperRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A medium of a draft: either one already on the server, or one still being uploaded
 * (fileUpload set, medium null until the upload is done).
 */
public class MediumWrapper extends RealmObject implements MediumWrapperRealmProxyInterface {

    private Medium medium;
    private FileUpload fileUpload;

    public MediumWrapper() {
        // Only a managed proxy gets its object context injected; a plain instance starts with both
        // links null.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public MediumWrapper(Medium medium) {
        // this() must run first, because it injects a proxy's object context before setMedium
        // writes through realmSet$medium.
        this();
        setMedium(medium);
    }

    public Medium getMedium() {
        return realmGet$medium();
    }

    public void setMedium(Medium medium) {
        realmSet$medium(medium);
    }

    public FileUpload getFileUpload() {
        return realmGet$fileUpload();
    }

    public void setFileUpload(FileUpload fileUpload) {
        realmSet$fileUpload(fileUpload);
    }

    /**
     * Tests the link through getMedium, so on a managed object it reflects the stored link, not
     * the Java field.
     */
    public boolean hasMedium() {
        return getMedium() != null;
    }

    /**
     * Same null test for the upload link, also read through the getter.
     */
    public boolean hasFileUpload() {
        return getFileUpload() != null;
    }

    @Override
    public FileUpload realmGet$fileUpload() {
        return fileUpload;
    }

    @Override
    public Medium realmGet$medium() {
        return medium;
    }

    @Override
    public void realmSet$fileUpload(FileUpload fileUpload) {
        this.fileUpload = fileUpload;
    }

    @Override
    public void realmSet$medium(Medium medium) {
        this.medium = medium;
    }
}
