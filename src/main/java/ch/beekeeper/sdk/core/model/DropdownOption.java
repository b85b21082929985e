package ch.beekeeper.sdk.core.model;

import io.realm.DropdownOptionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One choice of a dropdown field: the stored value and the label shown for it.
 */
public class DropdownOption extends RealmObject implements DropdownOptionRealmProxyInterface {

    private String value;
    private String label;

    public DropdownOption() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public String getLabel() {
        return realmGet$label();
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
