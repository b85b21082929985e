package ch.beekeeper.sdk.ui.activities;

import android.os.Bundle;

import ch.beekeeper.sdk.ui.fragments.ConversationsShareFragment;

/**
 * Picks the conversation to share into; the fragment returns its id as the result.
 */
public class ConversationShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ConversationsShareFragment.newInstance())
                    .commit();
        }
    }
}
