/*
 * Lists inbox conversations without surveys and without unread badges so the user can pick one to
 * share into. A tap returns the chosen conversation id as an OK result and closes the screen.
 */
package ch.beekeeper.sdk.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.adapters.clicklisteners.OnItemClickListener;

public class ConversationsShareFragment extends BaseConversationsFragment {

    @Override
    protected void setupAdapter() {
        // Unread badges are turned off for this picker list.
        adapter.setShowUnreadBadges(false);
    }

    @Override
    protected void setupClickListeners() {
        adapter.setOnConversationClickListener(new OnItemClickListener<Conversation>() {
            @Override
            public void onItemClicked(Conversation conversation) {
                selectConversationAndClose(conversation.getId());
            }
        });
    }

    private void selectConversationAndClose(int conversationId) {
        Intent intent = new Intent();
        // The id is returned under this fully qualified extra key together with RESULT_OK, then
        // finish closes the screen.
        intent.putExtra("ch.beekeeper.sdk.ui.activities.ConversationShareActivity.conversation_id", conversationId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected ListData<Conversation> createItems() {
        return conversationController.getConversationsInInboxWithoutSurveys();
    }

    @Override
    public void onResumeTab() {
        // The base resume runs first, then the title is replaced with the sharing prompt.
        super.onResumeTab();

        setTitle(R.string.title_select_conversation_for_sharing);
    }

    public static ConversationsShareFragment newInstance() {
        return new ConversationsShareFragment();
    }

}
