/*
 * Shows a list of conversations, either the inbox or the archive depending on a boolean kept in
 * the fragment's arguments, and lets the user select conversations for bulk archiving or for
 * muting a single group. A long press or an avatar tap turns on the bulk action toolbar, and while
 * it is on, plain taps toggle selection instead of opening a conversation. Archive and mute
 * requests go through the conversation controller's promises; on success the toolbar is turned off
 * and a snackbar is shown, with an undo action for archiving. Mute durations picked in a dialog
 * come back through mutingSource, which is observed from onCreate, and results from the create and
 * open conversation screens are handled by request code in onActivityResult.
 */
package ch.beekeeper.sdk.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.RealmSingleItemData;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.BaseActivity;
import ch.beekeeper.sdk.ui.activities.ConversationActivity;
import ch.beekeeper.sdk.ui.activities.ConversationCreateActivity;
import ch.beekeeper.sdk.ui.activities.ConversationsArchiveActivity;
import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.activities.HomeTabHost;
import ch.beekeeper.sdk.ui.adapters.clicklisteners.OnItemClickListener;
import ch.beekeeper.sdk.ui.dialogs.ConversationDialogs;
import ch.beekeeper.sdk.ui.dto.MuteConversation;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler;
import ch.beekeeper.sdk.ui.utils.BulkActionToolbar;
import ch.beekeeper.sdk.ui.utils.QuantityStrings;
import ch.beekeeper.sdk.ui.utils.SnackbarUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;

public class ConversationsFragment extends BaseConversationsFragment implements HomeActivity.HomeTab {

    /**
     * Inbox variant: the archive flag is stored as false.
     */
    public static ConversationsFragment newInboxInstance() {
        return newInstance(false);
    }

    /**
     * Archive variant: layout, item source, bulk menu, options menu and title all switch on this
     * flag.
     */
    public static ConversationsFragment newArchiveInstance() {
        return newInstance(true);
    }

    /**
     * Instances should come from these factories, because isArchive reads getArguments(), which is
     * null for a fragment created without an arguments bundle.
     */
    private static ConversationsFragment newInstance(boolean archive) {
        ConversationsFragment fragment = new ConversationsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ARCHIVE, archive);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_ARCHIVE = "archive";

    /**
     * Request codes that tell the two launched activities apart in onActivityResult.
     */
    private static final int REQUEST_CREATE_CONVERSATION = 1;
    private static final int REQUEST_OPEN_CONVERSATION = 2;

    @Inject
    PushNotificationHandler notificationHelper;

    /**
     * onDrawMenu rebuilds the bulk menu each time toggleSelection calls invalidateMenu. Archive
     * and unarchive are mutually exclusive by mode. Mute and unmute show only for exactly one
     * selected group; for example, one muted group shows only unmute, and two selected
     * conversations show neither.
     */
    private final BulkActionToolbar bulkActionToolbar = new BulkActionToolbar(R.menu.conversation_bulk_actions, new BulkActionToolbar.Callback() {
        @Override
        public void onDrawMenu(Menu menu) {
            updateFloatingActionButton();

            menu.findItem(R.id.menubtn_archive).setVisible(!isArchive());
            menu.findItem(R.id.menubtn_unarchive).setVisible(isArchive());

            if (adapter.getSelectedConversationCount() == 1) {
                Conversation conversation = adapter.getSelectedConversations().iterator().next();
                menu.findItem(R.id.menubtn_mute).setVisible(conversation.isGroup() && !conversation.isMuted());
                menu.findItem(R.id.menubtn_unmute).setVisible(conversation.isGroup() && conversation.isMuted());
            } else {
                menu.findItem(R.id.menubtn_mute).setVisible(false);
                menu.findItem(R.id.menubtn_unmute).setVisible(false);
            }
        }

        // The floating button is refreshed because its icon depends on whether the toolbar is
        // enabled, and the selection is cleared so the next bulk action starts empty.
        @Override
        public void onDisable() {
            updateFloatingActionButton();

            adapter.clearSelection();
        }

        // Both archive items map to archiveBulk, which picks the direction from isArchive. Both
        // mute items map to toggleMute, which decides from the conversation's current state.
        @Override
        public boolean onActionItemClicked(MenuItem item) {
            if ((item.getItemId() == R.id.menubtn_archive) ||
                    (item.getItemId() == R.id.menubtn_unarchive)) {
                archiveBulk();
                return true;
            } else if ((item.getItemId() == R.id.menubtn_mute) ||
                    (item.getItemId() == R.id.menubtn_unmute)) {
                toggleMute();
                return true;
            }

            return false;
        }
    });

    /**
     * Carries a mute choice (conversation id and hours) to the observer registered in onCreate.
     */
    private final EventSource<MuteConversation> mutingSource = new EventSource<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription returned by add is handed to destroyer to own.
        destroyer.own(mutingSource.add(new EventSource.Observer<MuteConversation>() {
            @Override
            public void on(MuteConversation muteConversation) {
                muteConversation(muteConversation.getConversationId(), muteConversation.getHours());
            }
        }));
    }

    @Override
    protected int getLayoutResource() {
        return isArchive() ? R.layout.conversation_archive_fragment : super.getLayoutResource();
    }

    @Override
    protected void setupClickListeners() {
        // Long press and avatar tap share this listener: bulk mode is enabled first, then the
        // tapped item is toggled, so the first long press selects that item.
        final OnItemClickListener<Conversation> onSelectListener = new OnItemClickListener<Conversation>() {
            @Override
            public void onItemClicked(Conversation item) {
                enableBulkActionMode();
                toggleSelection(item);
            }
        };

        adapter.setOnConversationLongClickListener(onSelectListener);
        adapter.setOnAvatarConversationClickListener(onSelectListener);

        adapter.setOnConversationClickListener(new OnItemClickListener<Conversation>() {
            @Override
            public void onItemClicked(Conversation item) {
                // In selection mode a tap only changes the selection and never opens a
                // conversation.
                if (bulkActionToolbar.isEnabled()) {
                    toggleSelection(item);
                } else {
                    openConversation(item.getId());
                }
            }
        });
    }

    @Override
    protected ListData<Conversation> createItems() {
        // The archive reads archived conversations from the controller; the inbox keeps the base
        // class list.
        return isArchive() ? conversationController.getConversationsInArchive() : super.createItems();
    }

    public boolean isArchive() {
        return getArguments().getBoolean(ARG_ARCHIVE);
    }

    /**
     * The isAdded guard is there because the toolbar needs the host activity, which is cast to
     * BaseActivity.
     */
    private void enableBulkActionMode() {
        if (isAdded()) {
            bulkActionToolbar.enable((BaseActivity) getActivity(), colors);
        }
    }

    /**
     * Ids are copied into a list before the request, so the success callback and the undo action
     * work on the same set even after the selection is cleared.
     */
    private void archiveBulk() {
        final List<Integer> selectedIds = new ArrayList<>();
        Collection<Conversation> selectedConversations = adapter.getSelectedConversations();
        for (Conversation conversation : selectedConversations) {
            selectedIds.add(conversation.getId());
        }

        // The second argument is the target state: !isArchive() archives from the inbox and
        // unarchives from the archive. The undo action below passes isArchive() to reverse it.
        Promise<?, BeekeeperServiceException, Void> promise = conversationController.archiveAll(selectedIds, !isArchive())
                .done(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        bulkActionToolbar.disable();

                        // The message is pluralised by the number of ids; for example, three
                        // archived conversations use the plural form for three.
                        SnackbarUtil.show(getView(), getArchiveFeedbackMessage(selectedIds.size(), !isArchive()),
                                new SnackbarUtil.Action(R.string.btn_undo) {
                                    @Override
                                    public void onClick() {
                                        Promise<?, BeekeeperServiceException, Void> promise = conversationController.archiveAll(selectedIds, isArchive());
                                        loadingIndicator.withPromise(promise);
                                        handleActionPromise(promise);
                                    }
                                });
                    }
                });

        handleBlockingAction(promise);

        handleActionPromise(promise);
    }

    /**
     * Chooses the archived or unarchived plural resource and formats it for count.
     */
    private CharSequence getArchiveFeedbackMessage(int count, boolean archived) {
        return QuantityStrings.get(getContext(),
                archived ? R.plurals.message_conversations_archived : R.plurals.message_conversations_unarchived,
                count);
    }

    /**
     * Flips the item's selection. An empty selection leaves bulk mode; otherwise the title shows
     * the count (for example "2") and the menu is redrawn so mute visibility is checked again.
     */
    private void toggleSelection(Conversation conversation) {
        adapter.setSelectedConversation(conversation, !adapter.isConversationSelected(conversation));

        int selectedCount = adapter.getSelectedConversationCount();
        if (selectedCount == 0) {
            bulkActionToolbar.disable();
        } else {
            bulkActionToolbar.setTitle(String.valueOf(selectedCount));
            bulkActionToolbar.invalidateMenu();
        }
    }

    /**
     * Acts only on the first selected conversation, which matches the menu showing mute items only
     * when exactly one group is selected. Non-group conversations are ignored.
     */
    private void toggleMute() {
        Iterator<Conversation> iterator = adapter.getSelectedConversations().iterator();
        if (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.isGroup()) {
                if (conversation.isMuted()) {
                    unmuteConversation(conversation.getId());
                } else {
                    showMuteOptions(conversation);
                }
            }
        }
    }

    /**
     * mutingSource is passed to the dialog so that a chosen duration can reach the observer
     * registered in onCreate.
     */
    private void showMuteOptions(Conversation conversation) {
        ConversationDialogs.showNotificationSettingsDialog(
                getContext(),
                new RealmSingleItemData<>(conversation),
                mutingSource);
    }

    /**
     * The event is tracked before the mute request is sent for the given number of hours.
     */
    private void muteConversation(int conversationId, long hours) {
        analytics.trackConversationMuted(conversationId, hours);

        handleMuteTogglePromise(conversationController.mute(conversationId, hours), R.string.message_chat_muted, R.string.error_failed_to_mute_group);
    }

    /**
     * Unmuting uses the same controller call with a duration of 0 hours.
     */
    private void unmuteConversation(int conversationId) {
        analytics.trackConversationUnmuted(conversationId);

        handleMuteTogglePromise(conversationController.mute(conversationId, 0L), R.string.message_chat_unmuted, R.string.error_failed_to_unmute_group);
    }

    /**
     * On success a confirmation snackbar is shown and bulk mode ends; errorMsg is passed to
     * handleActionPromise as the failure message.
     */
    private void handleMuteTogglePromise(Promise<Void, BeekeeperServiceException, Void> promise, final @StringRes int successMsg, final @StringRes int errorMsg) {
        promise.done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                showSnackbar(successMsg);
                bulkActionToolbar.disable();
            }
        });

        handleActionPromise(promise, errorMsg);
        handleBlockingAction(promise);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For non-OK results, only a cancelled creation is tracked, and no extras are read.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CREATE_CONVERSATION) {
                analytics.trackConversationCreationCanceled();
            }
            return;
        }

        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CREATE_CONVERSATION:
                // A created conversation comes back either as a profile (opened by profile) or as
                // a group id (opened by id); the profile is checked first.
                if (extras.containsKey(ConversationCreateActivity.EXTRA_PROFILE)) {
                    String profile = extras.getString(ConversationCreateActivity.EXTRA_PROFILE);
                    openConversationWith(profile);
                } else if (extras.containsKey(ConversationCreateActivity.EXTRA_GROUP_ID)) {
                    int groupId = extras.getInt(ConversationCreateActivity.EXTRA_GROUP_ID);
                    openConversation(groupId);
                }
                break;
            case REQUEST_OPEN_CONVERSATION:
                int conversationId;
                boolean archived; //whether the conversation was archived or not

                // The conversation screen reports an id under one of two keys when the user
                // archived or unarchived it there. No key means nothing changed.
                if (extras.containsKey(ConversationFragment.EXTRA_ARCHIVED_CONVERSATION_ID)) {
                    conversationId = extras.getInt(ConversationFragment.EXTRA_ARCHIVED_CONVERSATION_ID);
                    archived = true;
                } else if (extras.containsKey(ConversationFragment.EXTRA_UNARCHIVED_CONVERSATION_ID)) {
                    conversationId = extras.getInt(ConversationFragment.EXTRA_UNARCHIVED_CONVERSATION_ID);
                    archived = false;
                } else {
                    break;
                }

                // Final copies for the anonymous undo action. For example, an archived id 5 makes
                // undo call archive(5, false).
                final int capturedId = conversationId;
                final boolean capturedArchived = archived;
                SnackbarUtil.show(getView(), getArchiveFeedbackMessage(1, archived),
                        new SnackbarUtil.Action(R.string.btn_undo) {
                            @Override
                            public void onClick() {
                                loadingIndicator.withPromise(
                                        conversationController.archive(capturedId, !capturedArchived));
                            }
                        });
                break;
        }
    }

    /**
     * Uses the open request code so that archive changes made in that chat get the same snackbar
     * handling.
     */
    private void openConversationWith(String profile) {
        Intent intent = new ConversationActivity.IntentBuilder(getContext(), profile).build();
        startActivityForResult(intent, REQUEST_OPEN_CONVERSATION);
    }

    private void openConversation(int conversationId) {
        // The conversation is marked as read in the local store before the chat is launched.
        conversationController.markAsReadInRealm(conversationId);

        Intent intent = new ConversationActivity.IntentBuilder(getContext(), conversationId).build();
        startActivityForResult(intent, REQUEST_OPEN_CONVERSATION);
    }

    /**
     * On tab resume, the host's floating button and title action are refreshed, the title is set
     * by mode, and conversation notifications are removed.
     */
    @Override
    public void onResumeTab() {
        if (getActivity() instanceof HomeTabHost) {
            HomeTabHost homeTabHost = (HomeTabHost) getActivity();
            homeTabHost.updateFloatingActionButton();
            homeTabHost.updateTitleClickAction();
        }

        setTitle(isArchive() ? R.string.title_archive : R.string.title_private_messages);

        notificationHelper.removeConversationNotifications();
    }

    @Override
    public void onPauseTab() {
        super.onPauseTab();

        // Leaving the tab ends any selection in progress.
        bulkActionToolbar.disable();
    }

    @Override
    public int getFloatingActionButtonIconResource() {
        // Returns 0 while selecting or when chat creation is disabled, and the add-message icon
        // otherwise.
        return bulkActionToolbar.isEnabled() || isChatCreationDisabled() ?
                0 : R.drawable.ic_add_message_black_24dp;
    }

    private boolean isChatCreationDisabled() {
        // A null config counts as chat creation being enabled.
        return config != null && !config.getFeatureFlags().isChatCreationEnabled();
    }

    private void updateFloatingActionButton() {
        if (getActivity() instanceof HomeTabHost) {
            // The host update is posted to the handler rather than run directly inside the toolbar
            // callback, and getActivity() is read again when it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((HomeTabHost) getActivity()).updateFloatingActionButton();
                }
            });
        }
    }

    @Override
    public void onFloatingActionButtonClicked() {
        // The outcome is handled under REQUEST_CREATE_CONVERSATION in onActivityResult.
        Intent intent = new ConversationCreateActivity.IntentBuilder(getContext()).build();
        startActivityForResult(intent, REQUEST_CREATE_CONVERSATION);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        inflateMenu(menu, R.menu.conversations_fragment);
        // The archive entry is hidden when this fragment already shows the archive.
        menu.findItem(R.id.menubtn_show_archive).setVisible(!isArchive());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menubtn_show_archive) {
            startActivity(new ConversationsArchiveActivity.IntentBuilder(getContext()).build());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View.OnClickListener getTitleClickListener() {
        // Returns null, so no title click action is supplied.
        return null;
    }

    @Override
    public boolean usesBackgroundImage() {
        return false;
    }
}
