/*
 * Gson body holding two passwords under the keys old_password and new_password; both are set once
 * in the constructor and have no getters.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PasswordUpdate {

    @SerializedName("old_password")
    private final String oldPassword;
    @SerializedName("new_password")
    private final String newPassword;

    public PasswordUpdate(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

}
