/*
 * Holds a chat draft as a Realm model: a conversation id, its text and an uploaded Medium. Each
 * public getter and setter goes through the matching realmGet$ or realmSet$ method, which here
 * only reads or writes the field, so a subclass that implements RealmObjectProxy can override
 * those methods to reach stored data instead.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.RealmObject;
import io.realm.UnsavedMessageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A chat message that is being written and not yet sent.
 */
public class UnsavedMessage extends RealmObject implements UnsavedMessageRealmProxyInterface {

    /**
     * Zero until set; an int, so it is never null.
     */
    private int conversationId;
    private String text;
    private Medium uploadedMedium;

    /**
     * When this instance is a RealmObjectProxy, its object context is injected before anything
     * else uses it.
     */
    public UnsavedMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getConversationId() {
        return realmGet$conversationId();
    }

    public void setConversationId(int conversationId) {
        realmSet$conversationId(conversationId);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public Medium getUploadedMedium() {
        return realmGet$uploadedMedium();
    }

    public void setUploadedMedium(Medium uploadedMedium) {
        realmSet$uploadedMedium(uploadedMedium);
    }

    @Override
    public int realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public Medium realmGet$uploadedMedium() {
        return uploadedMedium;
    }

    @Override
    public void realmSet$conversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$uploadedMedium(Medium uploadedMedium) {
        this.uploadedMedium = uploadedMedium;
    }
}
