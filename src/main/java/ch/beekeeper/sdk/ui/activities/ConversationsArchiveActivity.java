/*
 * Lists the archived conversations by placing the archive variant of ConversationsFragment into
 * the activity's content view. IntentBuilder adds no extras.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.fragments.ConversationsFragment;

/**
 * Lists the archived conversations.
 */
public class ConversationsArchiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ConversationsFragment.newArchiveInstance())
                    .commit();
        }
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, ConversationsArchiveActivity.class);
        }

        public Intent build() {
            return intent;
        }
    }
}
