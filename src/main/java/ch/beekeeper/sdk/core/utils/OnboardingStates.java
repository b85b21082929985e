/*
 * Defines string constants for three onboarding states.
 */
package ch.beekeeper.sdk.core.utils;

public class OnboardingStates {

    public static final String APPROVED = "approved";
    public static final String DEMO = "demo";
    public static final String AVAILABLE = "available";
}
