package ch.beekeeper.sdk.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.dto.MuteConversation;

public final class ConversationDialogs {

    /**
     * Mute durations in hours, in the order of R.array.mute_durations.
     */
    private static final long[] MUTE_HOURS = {1L, 8L, 24L, 24L * 7};

    private ConversationDialogs() {
    }

    /**
     * Asks for how long the conversation is muted. The choice is posted to mutingSource as a
     * MuteConversation; the dialog mutes nothing itself. Nothing is shown without a conversation.
     */
    public static void showNotificationSettingsDialog(Context context,
                                                      final SingleItemData<Conversation> conversation,
                                                      final EventSource<MuteConversation> mutingSource) {
        if (!conversation.hasItem()) {
            return;
        }

        final int conversationId = conversation.getItem().getId();

        new AlertDialog.Builder(context)
                .setTitle(R.string.title_mute_conversation)
                .setItems(R.array.mute_durations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mutingSource.notifyObservers(new MuteConversation(conversationId, MUTE_HOURS[which]));
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
