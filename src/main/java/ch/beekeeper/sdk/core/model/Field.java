/*
 * Realm model of one custom profile field: a label, a type string, a value string and a required
 * flag, all plain values with no links to other models. Each public getter and setter delegates to
 * a realmGet$ or realmSet$ method, so a managed proxy, which overrides those methods, reads and
 * writes the stored row while an unmanaged instance uses the Java fields.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.FieldRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A custom profile field. type selects how the value is shown and edited.
 */
public class Field extends RealmObject implements FieldRealmProxyInterface {

    private String label;
    private String type;
    private String value;
    private boolean required;

    public Field() {
        // Only a managed proxy gets its object context injected; a plain instance skips this and
        // starts with null strings and required false.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLabel() {
        return realmGet$label();
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public boolean isRequired() {
        return realmGet$required();
    }

    public void setRequired(boolean required) {
        realmSet$required(required);
    }

    /**
     * On an unmanaged object each accessor below touches its own field and nothing else.
     */
    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public boolean realmGet$required() {
        return required;
    }

    @Override
    public String realmGet$type() {
        return type;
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
    public void realmSet$required(boolean required) {
        this.required = required;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
