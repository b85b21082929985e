package ch.beekeeper.sdk.ui.fragments;

public class ConversationFragment extends BaseFragment {

    /**
     * Result extras of the conversation screen, read by ConversationsFragment to offer undo.
     */
    public static final String EXTRA_ARCHIVED_CONVERSATION_ID = "ch.beekeeper.sdk.ui.fragments.ConversationFragment.archived_conversation_id";
    public static final String EXTRA_UNARCHIVED_CONVERSATION_ID = "ch.beekeeper.sdk.ui.fragments.ConversationFragment.unarchived_conversation_id";

}
