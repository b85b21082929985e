/*
 * Opens the user directory screen and sets its title after BaseActivity's onCreate; IntentBuilder
 * makes the Intent that starts it, with no extras.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;

public class UserDirectoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_user_directory);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, UserDirectoryActivity.class);
        }

        /**
         * Returns the one Intent made in the constructor on every call.
         */
        public Intent build() {
            return intent;
        }
    }
}
