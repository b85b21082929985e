/*
 * Shows the conversation screen, titled from a string resource. Its IntentBuilder takes either a
 * profile name or an int conversation id. Each constructor sets exactly one of the two extras, so
 * the receiver can tell which case it has from the extra that is present.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;

/**
 * The conversation screen, opened with a profile name (a conversation with that user) or the id
 * of an existing conversation.
 */
public class ConversationActivity extends BaseActivity {

    /**
     * The keys are prefixed with the class's qualified name.
     */
    public static final String EXTRA_PROFILE = "ch.beekeeper.sdk.ui.activities.ConversationActivity.profile";
    public static final String EXTRA_CONVERSATION_ID = "ch.beekeeper.sdk.ui.activities.ConversationActivity.conversation_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_conversation);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, String profile) {
            this.intent = new Intent(context, ConversationActivity.class);
            this.intent.putExtra(EXTRA_PROFILE, profile);
        }

        public IntentBuilder(Context context, int conversationId) {
            this.intent = new Intent(context, ConversationActivity.class);
            // The id is stored as an int extra, so it has to be read back as an int.
            this.intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        }

        public Intent build() {
            return intent;
        }
    }
}
