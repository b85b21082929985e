/*
 * Request body holding one onboarding state string, which Gson writes under the JSON key
 * onboarding_state.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChangeUserOnboardingState {

    @SerializedName("onboarding_state")
    private final String onboardingState;

    public ChangeUserOnboardingState(String onboardingState) {
        this.onboardingState = onboardingState;
    }

}
