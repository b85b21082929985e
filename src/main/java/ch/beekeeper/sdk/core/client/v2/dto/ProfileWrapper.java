package ch.beekeeper.sdk.core.client.v2.dto;

import ch.beekeeper.sdk.core.model.Profile;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET profiles/{name}: the full profile under "profile".
 */
public class ProfileWrapper {

    @SerializedName("profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
