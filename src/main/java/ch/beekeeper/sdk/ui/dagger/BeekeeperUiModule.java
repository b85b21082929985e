/*
 * Declares the Dagger 1 module for the UI layer: its annotation lists every class that may be
 * field-injected from a graph built with it and pulls in BeekeeperCoreDaggerModule, while its two
 * @Provides methods supply BeekeeperColors and ConfigObject. Both methods take
 * BeekeeperPreferences, which this module does not provide, so that binding has to come from
 * elsewhere in the graph. The colors are built once per graph from the application's color
 * resources plus those preferences. The config is fetched again from preferences on every request.
 * The module needs the application instance at construction, and resource reads happen only when
 * the colors are first requested, not when the module is created.
 */
package ch.beekeeper.sdk.ui.dagger;

import android.content.res.Resources;

import ch.beekeeper.sdk.core.application.BeekeeperCoreApplication;
import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.ComposerMediumActivity;
import ch.beekeeper.sdk.ui.activities.ConversationActivity;
import ch.beekeeper.sdk.ui.activities.ConversationCreateActivity;
import ch.beekeeper.sdk.ui.activities.ConversationShareActivity;
import ch.beekeeper.sdk.ui.activities.ConversationsArchiveActivity;
import ch.beekeeper.sdk.ui.activities.GroupConversationAddUserActivity;
import ch.beekeeper.sdk.ui.activities.GroupConversationCreateActivity;
import ch.beekeeper.sdk.ui.activities.GroupConversationDetailsActivity;
import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.activities.HtmlActivity;
import ch.beekeeper.sdk.ui.activities.ImagesActivity;
import ch.beekeeper.sdk.ui.activities.InternalBrowserActivity;
import ch.beekeeper.sdk.ui.activities.MediaConfirmationActivity;
import ch.beekeeper.sdk.ui.activities.MissingProfileActivity;
import ch.beekeeper.sdk.ui.activities.NotificationSettingsActivity;
import ch.beekeeper.sdk.ui.activities.PollEditorActivity;
import ch.beekeeper.sdk.ui.activities.ProfileActivity;
import ch.beekeeper.sdk.ui.activities.ProfileEditorActivity;
import ch.beekeeper.sdk.ui.activities.QrOnboardingActivity;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;
import ch.beekeeper.sdk.ui.activities.StreamCommentLikesActivity;
import ch.beekeeper.sdk.ui.activities.StreamDetailsActivity;
import ch.beekeeper.sdk.ui.activities.StreamFilteredByLabelActivity;
import ch.beekeeper.sdk.ui.activities.StreamPostActivity;
import ch.beekeeper.sdk.ui.activities.StreamPostEditorActivity;
import ch.beekeeper.sdk.ui.activities.StreamPostLikesActivity;
import ch.beekeeper.sdk.ui.activities.StreamSelectorActivity;
import ch.beekeeper.sdk.ui.activities.SupportActivity;
import ch.beekeeper.sdk.ui.activities.UserDirectoryActivity;
import ch.beekeeper.sdk.ui.activities.VideoActivity;
import ch.beekeeper.sdk.ui.adapters.CommentAdapter;
import ch.beekeeper.sdk.ui.adapters.ConversationAdapter;
import ch.beekeeper.sdk.ui.adapters.LabelAdapter;
import ch.beekeeper.sdk.ui.adapters.LabelSuggestionAdapter;
import ch.beekeeper.sdk.ui.adapters.NotificationAdapter;
import ch.beekeeper.sdk.ui.adapters.PostAdapter;
import ch.beekeeper.sdk.ui.adapters.ProfileAdapter;
import ch.beekeeper.sdk.ui.adapters.UserSuggestionAdapter;
import ch.beekeeper.sdk.ui.adapters.messages.MessagesAdapter;
import ch.beekeeper.sdk.ui.addons.inputoptions.InputOptionsSelectAdapter;
import ch.beekeeper.sdk.ui.authentication.AuthenticationFragment;
import ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity;
import ch.beekeeper.sdk.ui.controllers.AuthController;
import ch.beekeeper.sdk.ui.controllers.CommentController;
import ch.beekeeper.sdk.ui.controllers.CommentLikesProfileController;
import ch.beekeeper.sdk.ui.controllers.ConfigController;
import ch.beekeeper.sdk.ui.controllers.ConversationController;
import ch.beekeeper.sdk.ui.controllers.ExtensionController;
import ch.beekeeper.sdk.ui.controllers.FileController;
import ch.beekeeper.sdk.ui.controllers.MessageController;
import ch.beekeeper.sdk.ui.controllers.NotificationController;
import ch.beekeeper.sdk.ui.controllers.PostController;
import ch.beekeeper.sdk.ui.controllers.PostDraftController;
import ch.beekeeper.sdk.ui.controllers.PostLikesProfileController;
import ch.beekeeper.sdk.ui.controllers.ProfileController;
import ch.beekeeper.sdk.ui.controllers.StatusController;
import ch.beekeeper.sdk.ui.controllers.StreamController;
import ch.beekeeper.sdk.ui.controllers.SyncController;
import ch.beekeeper.sdk.ui.controllers.TokenController;
import ch.beekeeper.sdk.ui.controllers.UploadController;
import ch.beekeeper.sdk.ui.controllers.UserController;
import ch.beekeeper.sdk.ui.customviews.ConversationProgressView;
import ch.beekeeper.sdk.ui.customviews.FileView;
import ch.beekeeper.sdk.ui.customviews.InputOptionsButton;
import ch.beekeeper.sdk.ui.customviews.LabelsView;
import ch.beekeeper.sdk.ui.customviews.LinkView;
import ch.beekeeper.sdk.ui.customviews.MainBackgroundImageView;
import ch.beekeeper.sdk.ui.customviews.MediumView;
import ch.beekeeper.sdk.ui.customviews.MessageBubbleView;
import ch.beekeeper.sdk.ui.customviews.PendingPostView;
import ch.beekeeper.sdk.ui.customviews.PlayButton;
import ch.beekeeper.sdk.ui.customviews.PostGalleryAdapter;
import ch.beekeeper.sdk.ui.customviews.PostPreviewView;
import ch.beekeeper.sdk.ui.customviews.PostView;
import ch.beekeeper.sdk.ui.customviews.ProfileFieldView;
import ch.beekeeper.sdk.ui.customviews.SingleWordAutoCompleteTextView;
import ch.beekeeper.sdk.ui.customviews.ThemedCircularProgressBar;
import ch.beekeeper.sdk.ui.customviews.ThemedFloatingActionButton;
import ch.beekeeper.sdk.ui.customviews.ThemedProgressBar;
import ch.beekeeper.sdk.ui.customviews.ThemedSearchView;
import ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar;
import ch.beekeeper.sdk.ui.customviews.ThemedTabView;
import ch.beekeeper.sdk.ui.fragments.ComposerMediumFragment;
import ch.beekeeper.sdk.ui.fragments.ConnectivityFragment;
import ch.beekeeper.sdk.ui.fragments.ConversationCreateFragment;
import ch.beekeeper.sdk.ui.fragments.ConversationFragment;
import ch.beekeeper.sdk.ui.fragments.ConversationsFragment;
import ch.beekeeper.sdk.ui.fragments.ConversationsShareFragment;
import ch.beekeeper.sdk.ui.fragments.DrawerFragment;
import ch.beekeeper.sdk.ui.fragments.GroupConversationAddUserFragment;
import ch.beekeeper.sdk.ui.fragments.GroupConversationCreateFragment;
import ch.beekeeper.sdk.ui.fragments.ImageFragment;
import ch.beekeeper.sdk.ui.fragments.InternalBrowserFragment;
import ch.beekeeper.sdk.ui.fragments.MediaConfirmationFragment;
import ch.beekeeper.sdk.ui.fragments.NotificationsFragment;
import ch.beekeeper.sdk.ui.fragments.QrOnboardingFragment;
import ch.beekeeper.sdk.ui.fragments.StreamCommentLikesFragment;
import ch.beekeeper.sdk.ui.fragments.StreamDetailsFragment;
import ch.beekeeper.sdk.ui.fragments.StreamFragment;
import ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment;
import ch.beekeeper.sdk.ui.fragments.StreamPostLikesFragment;
import ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment;
import ch.beekeeper.sdk.ui.fragments.StreamsFragment;
import ch.beekeeper.sdk.ui.fragments.UploadFragment;
import ch.beekeeper.sdk.ui.fragments.UserDirectoryFragment;
import ch.beekeeper.sdk.ui.fragments.UsersShareFragment;
import ch.beekeeper.sdk.ui.pushnotifications.MessageService;
import ch.beekeeper.sdk.ui.pushnotifications.PlayStoreChecker;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationDismissReceiver;
import ch.beekeeper.sdk.ui.pushnotifications.PushTokenService;
import ch.beekeeper.sdk.ui.services.FileDownloadService;
import ch.beekeeper.sdk.ui.services.MessageSendingService;
import ch.beekeeper.sdk.ui.services.realtime.RealTimeUpdateService;
import ch.beekeeper.sdk.ui.services.upload.FileUploadService;
import ch.beekeeper.sdk.ui.utils.DataLoader;
import ch.beekeeper.sdk.ui.utils.FileDownloadUtils;
import ch.beekeeper.sdk.ui.utils.LinkHandler;
import ch.beekeeper.sdk.ui.utils.intent.IntentHandler;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(
        injects = {

                /*
                AUTHENTICATION HANDLING
                 */
                AuthController.class,
                AuthenticatorActivity.class,
                AuthenticationFragment.class,

                /*
                UI ADAPTERS
                 */
                CommentAdapter.class,
                ConversationAdapter.class,
                LabelAdapter.class,
                LabelSuggestionAdapter.class,
                MessagesAdapter.class,
                NotificationAdapter.class,
                UserSuggestionAdapter.class,
                ProfileAdapter.class,
                PostAdapter.class,
                PostGalleryAdapter.class,


                /*
                COMMENT HANDLING
                 */
                CommentController.class,


                /*
                PROFILE HANDLING
                 */
                CommentLikesProfileController.class,
                PostLikesProfileController.class,


                /*
                COMPOSER MEDIUM HANDLING
                 */
                ComposerMediumActivity.class,
                ComposerMediumFragment.class,


                /*
                CONFIGURATION HANDLING
                 */
                ConfigController.class,
                SettingsActivity.class,


                /*
                CONNECTIVITY CHECKS
                 */
                ConnectivityFragment.class,


                /*
                CONVERSATION HANDLING
                 */
                ConversationActivity.class,
                ConversationController.class,
                ConversationCreateActivity.class,
                ConversationCreateFragment.class,
                ConversationFragment.class,
                ConversationsArchiveActivity.class,
                ConversationsFragment.class,
                ConversationProgressView.class,


                /*
                SHARING ACTION HANDLING
                 */
                ConversationShareActivity.class,
                ConversationsShareFragment.class,
                UsersShareFragment.class,


                /*
                DATA LOADING HANDLING
                 */
                DataLoader.class,


                /*
                NAVIGATION DRAWER HANDLING
                 */
                DrawerFragment.class,


                /*
                EXTENSION HANDLING
                 */
                ExtensionController.class,


                /*
                FILE HANDLING
                 */
                FileController.class,
                FileDownloadService.class,
                FileDownloadUtils.class,
                FileUploadService.class,
                FileView.class,


                /*
                GROUP CONVERSATION HANDLING
                 */
                GroupConversationAddUserActivity.class,
                GroupConversationAddUserFragment.class,
                GroupConversationCreateActivity.class,
                GroupConversationCreateFragment.class,
                GroupConversationDetailsActivity.class,


                /*
                HOME HANDLING
                 */
                HomeActivity.class,
                HtmlActivity.class,


                /*
                IMAGE HANDLING
                 */
                ImageFragment.class,
                ImagesActivity.class,


                /*
                ADDONS HANDLING
                 */
                InputOptionsButton.class,
                InputOptionsSelectAdapter.class,


                /*
                INTENT HANDLING
                 */
                IntentHandler.class,
                InternalBrowserActivity.class,
                InternalBrowserFragment.class,


                /*
                LINK HANDLING
                 */
                LabelsView.class,
                LinkHandler.class,
                LinkView.class,


                /*
                MAIN BACKGROUND IMAGE
                 */
                MainBackgroundImageView.class,


                /*
                MEDIA CONFIRMATION HANDLING
                 */
                MediaConfirmationActivity.class,
                MediaConfirmationFragment.class,


                /*
                MEDIUM HANDLING
                 */
                MediumView.class,


                /*
                MESSAGE HANDLING
                 */
                MessageBubbleView.class,
                MessageController.class,
                MessageSendingService.class,
                MessageService.class,


                /*
                MISSING PROFILE HANDLING
                 */
                MissingProfileActivity.class,


                /*
                NOTIFICATION HANDLING
                 */
                NotificationController.class,
                NotificationSettingsActivity.class,
                NotificationsFragment.class,


                /*
                POST HANDLING
                 */
                PostController.class,
                PostView.class,


                /*
                POST PREVIEW HANDLING
                 */
                PostPreviewView.class,
                PendingPostView.class,


                /*
                POST EDITOR HANDLING
                 */
                PollEditorActivity.class,
                PostDraftController.class,


                /*
                PUSH NOTIFICATION HANDLING
                 */
                PlayButton.class,
                PlayStoreChecker.class,
                PushNotificationDismissReceiver.class,
                PushTokenService.class,


                /*
                PROFILE HANDLING
                 */
                ProfileActivity.class,
                ProfileController.class,
                ProfileEditorActivity.class,
                ProfileFieldView.class,


                /*
                QR ONBOARDING
                 */
                QrOnboardingActivity.class,
                QrOnboardingFragment.class,


                /*
                REALTIME HANDLING
                 */
                RealTimeUpdateService.class,


                /*
                TEXT INPUT HANDLING
                 */
                SingleWordAutoCompleteTextView.class,


                /*
                STATUS HANDLING
                 */
                StatusController.class,


                /*
                STREAM SYNC HANDLING
                 */
                SyncController.class,


                /*
                STREAM HANDLING
                 */
                StreamCommentLikesActivity.class,
                StreamCommentLikesFragment.class,
                StreamController.class,
                StreamDetailsActivity.class,
                StreamDetailsFragment.class,
                StreamFilteredByLabelActivity.class,
                StreamFragment.class,
                StreamPostActivity.class,
                StreamPostEditorActivity.class,
                StreamPostEditorFragment.class,
                StreamPostLikesActivity.class,
                StreamPostLikesFragment.class,
                StreamSelectorActivity.class,
                StreamSelectorFragment.class,
                StreamsFragment.class,


                /*
                SUPPORT HANDLING
                 */
                SupportActivity.class,


                /*
                THEMED VIEWS
                 */
                ThemedCircularProgressBar.class,
                ThemedFloatingActionButton.class,
                ThemedProgressBar.class,
                ThemedSearchView.class,
                ThemedSmoothProgressBar.class,
                ThemedTabView.class,


                /*
                TOKEN HANDLING
                 */
                TokenController.class,


                /*
                UPLOAD HANDLING
                 */
                UploadController.class,
                UploadFragment.class,


                /*
                USER HANDLING
                 */
                UserController.class,
                UserDirectoryActivity.class,
                UserDirectoryFragment.class,


                /*
                VIDEO HANDLING
                 */
                VideoActivity.class,


        },
        includes = {
                BeekeeperCoreDaggerModule.class,
        },
        library = true,
        complete = false
)
public class BeekeeperUiModule {

    // Held only to reach the application's Resources in providesBeekeeperColors; no other member
    // reads it.
    private final BeekeeperCoreApplication application;

    // The caller supplies the application when building the graph. A null value is not checked
    // here, and would only show up as a NullPointerException when BeekeeperColors is first
    // resolved, because getResources is not called until then.
    public BeekeeperUiModule(BeekeeperCoreApplication application) {
        this.application = application;
    }

    // @Singleton makes the graph build one BeekeeperColors and reuse it for every injection, so
    // the four resource colors are read once. Later changes to the resources within the same graph
    // do not reach objects that were already handed this instance. The preferences argument is
    // resolved by Dagger from the graph's BeekeeperPreferences binding, so that binding has to be
    // available before the first request for BeekeeperColors.
    @Provides
    @Singleton
    public BeekeeperColors providesBeekeeperColors(BeekeeperPreferences preferences) {

        // Resources come from the application rather than an activity, so the colors are resolved
        // against the application's configuration at the moment this binding is first requested.
        Resources res = application.getResources();
        // The four color resources are read in the order main, main text, background, background
        // text, and that order has to line up with the order of the BeekeeperColors constructor's
        // parameters. The preferences object is handed over as well. getColor throws
        // Resources.NotFoundException if one of these ids has no value, which would make the first
        // injection of BeekeeperColors fail.
        return new BeekeeperColors(
                res.getColor(R.color.main),
                res.getColor(R.color.main_text),
                res.getColor(R.color.background),
                res.getColor(R.color.background_text),
                preferences
        );

    }

    // Without @Singleton, each injection point that asks for ConfigObject triggers a new call.
    // Code that holds an injected ConfigObject keeps the value read at its own injection time, so
    // two objects injected at different moments can hold different configs if preferences changed
    // in between.
    @Provides
    public ConfigObject providesConfig(BeekeeperPreferences preferences) {
        // Returns whatever the preferences currently hold, with no caching or defaulting in this
        // module; any absent or empty config is passed on unchanged to the injected class.
        return preferences.getConfig();
    }
}
