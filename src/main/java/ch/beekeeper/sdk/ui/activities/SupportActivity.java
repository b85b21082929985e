/*
 * Opens the support screen and sets its title in onCreate; IntentBuilder makes the Intent that
 * starts it, with no extras.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;

public class SupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_support);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, SupportActivity.class);
        }

        /**
         * Returns the Intent made in the constructor on every call, not a new copy.
         */
        public Intent build() {
            return intent;
        }
    }
}
