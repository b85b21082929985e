/*
 * Read-only result with a URL plus an invite subject and message; Gson builds it through the
 * implicit no-argument constructor, so absent invite keys keep their empty-string defaults while a
 * missing url stays null.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Token {

    private String url;
    @SerializedName("invite_subject")
    private String inviteSubject = "";
    @SerializedName("invite_message")
    private String inviteMessage = "";

    public String getUrl() {
        return url;
    }
    public String getInviteSubject() {
        return inviteSubject;
    }
    public String getInviteMessage() {
        return inviteMessage;
    }
}
