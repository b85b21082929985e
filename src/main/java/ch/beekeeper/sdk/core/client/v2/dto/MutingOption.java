package ch.beekeeper.sdk.core.client.v2.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a mute request: how many hours the conversation stays muted.
 */
@SuppressWarnings("unused")
public class MutingOption {

    @SerializedName("hours")
    private final long hours;

    public MutingOption(long hours) {
        this.hours = hours;
    }

}
