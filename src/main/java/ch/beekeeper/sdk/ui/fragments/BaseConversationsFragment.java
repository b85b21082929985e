/*
 * List fragment for conversations that fills in the factory hooks of BaseListFragment. It creates
 * a ConversationAdapter and a ConversationController and keeps both in fields for subclasses. Its
 * items come from the controller's inbox conversations.
 */
package ch.beekeeper.sdk.ui.fragments;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.adapters.ConversationAdapter;
import ch.beekeeper.sdk.ui.adapters.ListDataAdapter;
import ch.beekeeper.sdk.ui.controllers.AbstractController;
import ch.beekeeper.sdk.ui.controllers.ConversationController;

public abstract class BaseConversationsFragment extends BaseListFragment<Conversation> {

    protected ConversationAdapter adapter;
    protected ConversationController conversationController;

    @Override
    protected ListDataAdapter<Conversation> createAdapter() {
        adapter = new ConversationAdapter(getContext(), getGlide());
        return adapter;
    }

    @Override
    protected AbstractController createController() {
        conversationController = new ConversationController(getContext());
        return conversationController;
    }

    /**
     * conversationController is only assigned in createController, so that hook must have run
     * before this one or the call fails.
     */
    @Override
    protected ListData<Conversation> createItems() {
        return conversationController.getConversationsInInbox();
    }

    @Override
    protected int getLoadingErrorStringResource() {
        return R.string.error_failed_to_load_conversations;
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_forum_black_24dp;
    }

}
