package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;

/**
 * The conversation creation screen. Its result carries either the chosen profile name or the id
 * of the created group conversation.
 */
public class ConversationCreateActivity extends BaseActivity {

    public static final String EXTRA_PROFILE = "ch.beekeeper.sdk.ui.activities.ConversationCreateActivity.profile";
    public static final String EXTRA_GROUP_ID = "ch.beekeeper.sdk.ui.activities.ConversationCreateActivity.groupId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_new_conversation);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, ConversationCreateActivity.class);
        }

        public Intent build() {
            return intent;
        }
    }
}
