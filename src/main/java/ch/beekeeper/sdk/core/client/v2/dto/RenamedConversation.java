/*
 * Gson body with one value under the key name, set once in the constructor.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RenamedConversation {

    @SerializedName("name")
    private final String name;

    public RenamedConversation(String name) {
        this.name = name;
    }

}
