/*
 * Opens the QR onboarding screen and gives it its title in onCreate. Its IntentBuilder makes an
 * Intent aimed at this class that carries the profile name as an extra.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;

/**
 * Shows the QR code with which the given profile signs in.
 */
public class QrOnboardingActivity extends BaseActivity {

    /**
     * The key IntentBuilder stores the profile name under; code reading the extra must use this
     * same key.
     */
    public static final String EXTRA_PROFILE_NAME = "ch.beekeeper.sdk.ui.activities.QrOnboardingActivity.profile_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_qr_onboarding);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, String profileName) {
            this.intent = new Intent(context, QrOnboardingActivity.class);
            this.intent.putExtra(EXTRA_PROFILE_NAME, profileName);
        }

        /**
         * Returns the one Intent made in the constructor on every call.
         */
        public Intent build() {
            return intent;
        }
    }
}
