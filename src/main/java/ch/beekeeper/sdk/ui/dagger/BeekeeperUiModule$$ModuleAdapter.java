/*
 * Exposes BeekeeperUiModule to the Dagger 1 runtime: it lists the members-injection keys and
 * included modules the module declares, and wraps its two @Provides methods in Binding objects
 * keyed by fully qualified type names. Dagger builds the adapter, calls getBindings to register
 * the two bindings, then has the Linker call attach on each so it can resolve its
 * BeekeeperPreferences dependency. getDependencies reports that dependency for graph validation,
 * and get finally calls the matching module method with the resolved preferences. The preferences
 * field of a binding stays null until attach has run, so get must not be called earlier.
 */
package ch.beekeeper.sdk.ui.dagger;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class BeekeeperUiModule$$ModuleAdapter extends ModuleAdapter<BeekeeperUiModule> {
  /**
   * Each entry is a members-injection key: the "members/" prefix followed by a fully qualified
   * class name, one for each class named in the injects list of BeekeeperUiModule. Lookups match
   * these strings exactly, so renaming or moving one of those classes without changing its entry
   * here makes the key stop matching.
   */
  private static final String[] INJECTS = { "members/ch.beekeeper.sdk.ui.controllers.AuthController", "members/ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity", "members/ch.beekeeper.sdk.ui.authentication.AuthenticationFragment", "members/ch.beekeeper.sdk.ui.adapters.CommentAdapter", "members/ch.beekeeper.sdk.ui.controllers.CommentController", "members/ch.beekeeper.sdk.ui.controllers.CommentLikesProfileController", "members/ch.beekeeper.sdk.ui.activities.ComposerMediumActivity", "members/ch.beekeeper.sdk.ui.fragments.ComposerMediumFragment", "members/ch.beekeeper.sdk.ui.controllers.ConfigController", "members/ch.beekeeper.sdk.ui.fragments.ConnectivityFragment", "members/ch.beekeeper.sdk.ui.activities.ConversationActivity", "members/ch.beekeeper.sdk.ui.adapters.ConversationAdapter", "members/ch.beekeeper.sdk.ui.controllers.ConversationController", "members/ch.beekeeper.sdk.ui.activities.ConversationCreateActivity", "members/ch.beekeeper.sdk.ui.fragments.ConversationCreateFragment", "members/ch.beekeeper.sdk.ui.fragments.ConversationFragment", "members/ch.beekeeper.sdk.ui.activities.ConversationsArchiveActivity", "members/ch.beekeeper.sdk.ui.fragments.ConversationsFragment", "members/ch.beekeeper.sdk.ui.customviews.ConversationProgressView", "members/ch.beekeeper.sdk.ui.activities.ConversationShareActivity", "members/ch.beekeeper.sdk.ui.fragments.ConversationsShareFragment", "members/ch.beekeeper.sdk.ui.utils.DataLoader", "members/ch.beekeeper.sdk.ui.fragments.DrawerFragment", "members/ch.beekeeper.sdk.ui.controllers.ExtensionController", "members/ch.beekeeper.sdk.ui.controllers.FileController", "members/ch.beekeeper.sdk.ui.services.FileDownloadService", "members/ch.beekeeper.sdk.ui.utils.FileDownloadUtils", "members/ch.beekeeper.sdk.ui.services.upload.FileUploadService", "members/ch.beekeeper.sdk.ui.customviews.FileView", "members/ch.beekeeper.sdk.ui.activities.GroupConversationAddUserActivity", "members/ch.beekeeper.sdk.ui.fragments.GroupConversationAddUserFragment", "members/ch.beekeeper.sdk.ui.activities.GroupConversationCreateActivity", "members/ch.beekeeper.sdk.ui.fragments.GroupConversationCreateFragment", "members/ch.beekeeper.sdk.ui.activities.GroupConversationDetailsActivity", "members/ch.beekeeper.sdk.ui.activities.HomeActivity", "members/ch.beekeeper.sdk.ui.activities.HtmlActivity", "members/ch.beekeeper.sdk.ui.fragments.ImageFragment", "members/ch.beekeeper.sdk.ui.activities.ImagesActivity", "members/ch.beekeeper.sdk.ui.customviews.InputOptionsButton", "members/ch.beekeeper.sdk.ui.addons.inputoptions.InputOptionsSelectAdapter", "members/ch.beekeeper.sdk.ui.utils.intent.IntentHandler", "members/ch.beekeeper.sdk.ui.activities.InternalBrowserActivity", "members/ch.beekeeper.sdk.ui.fragments.InternalBrowserFragment", "members/ch.beekeeper.sdk.ui.adapters.LabelAdapter", "members/ch.beekeeper.sdk.ui.adapters.LabelSuggestionAdapter", "members/ch.beekeeper.sdk.ui.customviews.LabelsView", "members/ch.beekeeper.sdk.ui.utils.LinkHandler", "members/ch.beekeeper.sdk.ui.customviews.LinkView", "members/ch.beekeeper.sdk.ui.customviews.MainBackgroundImageView", "members/ch.beekeeper.sdk.ui.activities.MediaConfirmationActivity", "members/ch.beekeeper.sdk.ui.fragments.MediaConfirmationFragment", "members/ch.beekeeper.sdk.ui.customviews.MediumView", "members/ch.beekeeper.sdk.ui.adapters.messages.MessagesAdapter", "members/ch.beekeeper.sdk.ui.customviews.MessageBubbleView", "members/ch.beekeeper.sdk.ui.controllers.MessageController", "members/ch.beekeeper.sdk.ui.services.MessageSendingService", "members/ch.beekeeper.sdk.ui.pushnotifications.MessageService", "members/ch.beekeeper.sdk.ui.activities.MissingProfileActivity", "members/ch.beekeeper.sdk.ui.adapters.NotificationAdapter", "members/ch.beekeeper.sdk.ui.controllers.NotificationController", "members/ch.beekeeper.sdk.ui.activities.NotificationSettingsActivity", "members/ch.beekeeper.sdk.ui.fragments.NotificationsFragment", "members/ch.beekeeper.sdk.ui.customviews.PendingPostView", "members/ch.beekeeper.sdk.ui.customviews.PlayButton", "members/ch.beekeeper.sdk.ui.pushnotifications.PlayStoreChecker", "members/ch.beekeeper.sdk.ui.activities.PollEditorActivity", "members/ch.beekeeper.sdk.ui.adapters.PostAdapter", "members/ch.beekeeper.sdk.ui.controllers.PostDraftController", "members/ch.beekeeper.sdk.ui.controllers.PostLikesProfileController", "members/ch.beekeeper.sdk.ui.customviews.PostPreviewView", "members/ch.beekeeper.sdk.ui.controllers.PostController", "members/ch.beekeeper.sdk.ui.customviews.PostGalleryAdapter", "members/ch.beekeeper.sdk.ui.customviews.PostView", "members/ch.beekeeper.sdk.ui.activities.ProfileActivity", "members/ch.beekeeper.sdk.ui.adapters.ProfileAdapter", "members/ch.beekeeper.sdk.ui.controllers.ProfileController", "members/ch.beekeeper.sdk.ui.activities.ProfileEditorActivity", "members/ch.beekeeper.sdk.ui.customviews.ProfileFieldView", "members/ch.beekeeper.sdk.ui.pushnotifications.PushNotificationDismissReceiver", "members/ch.beekeeper.sdk.ui.pushnotifications.PushTokenService", "members/ch.beekeeper.sdk.ui.activities.QrOnboardingActivity", "members/ch.beekeeper.sdk.ui.fragments.QrOnboardingFragment", "members/ch.beekeeper.sdk.ui.services.realtime.RealTimeUpdateService", "members/ch.beekeeper.sdk.ui.activities.SettingsActivity", "members/ch.beekeeper.sdk.ui.customviews.SingleWordAutoCompleteTextView", "members/ch.beekeeper.sdk.ui.controllers.StatusController", "members/ch.beekeeper.sdk.ui.controllers.StreamController", "members/ch.beekeeper.sdk.ui.activities.StreamCommentLikesActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamCommentLikesFragment", "members/ch.beekeeper.sdk.ui.activities.StreamDetailsActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamDetailsFragment", "members/ch.beekeeper.sdk.ui.activities.StreamFilteredByLabelActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamFragment", "members/ch.beekeeper.sdk.ui.activities.StreamPostActivity", "members/ch.beekeeper.sdk.ui.activities.StreamPostEditorActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment", "members/ch.beekeeper.sdk.ui.activities.StreamPostLikesActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamPostLikesFragment", "members/ch.beekeeper.sdk.ui.activities.StreamSelectorActivity", "members/ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment", "members/ch.beekeeper.sdk.ui.fragments.StreamsFragment", "members/ch.beekeeper.sdk.ui.activities.SupportActivity", "members/ch.beekeeper.sdk.ui.controllers.SyncController", "members/ch.beekeeper.sdk.ui.customviews.ThemedCircularProgressBar", "members/ch.beekeeper.sdk.ui.customviews.ThemedFloatingActionButton", "members/ch.beekeeper.sdk.ui.customviews.ThemedProgressBar", "members/ch.beekeeper.sdk.ui.customviews.ThemedSearchView", "members/ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar", "members/ch.beekeeper.sdk.ui.customviews.ThemedTabView", "members/ch.beekeeper.sdk.ui.controllers.TokenController", "members/ch.beekeeper.sdk.ui.controllers.UploadController", "members/ch.beekeeper.sdk.ui.fragments.UploadFragment", "members/ch.beekeeper.sdk.ui.controllers.UserController", "members/ch.beekeeper.sdk.ui.activities.UserDirectoryActivity", "members/ch.beekeeper.sdk.ui.fragments.UserDirectoryFragment", "members/ch.beekeeper.sdk.ui.fragments.UsersShareFragment", "members/ch.beekeeper.sdk.ui.adapters.UserSuggestionAdapter", "members/ch.beekeeper.sdk.ui.activities.VideoActivity", };
  /**
   * Empty, so no static fields are injected for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Installing this module also installs BeekeeperCoreDaggerModule and adds its bindings to the
   * same graph.
   */
  private static final Class<?>[] INCLUDES = { BeekeeperCoreDaggerModule.class, };

  public BeekeeperUiModule$$ModuleAdapter() {
    // The arguments are, in order, the module class, injects keys, static injections, overrides,
    // includes, complete and library. overrides false means these bindings may not replace
    // bindings from other modules, and complete false and library true match the flags on the
    // @Module annotation.
    super(BeekeeperUiModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> bindings, BeekeeperUiModule module) {
    // The map key is the provide key, here the bare class name with no qualifier, and it must
    // equal the key passed to the binding's own constructor so lookups and the binding agree.
    bindings.put("ch.beekeeper.sdk.core.config.BeekeeperColors", new ProvidesBeekeeperColorsProvidesAdapter(module));
    bindings.put("ch.beekeeper.sdk.core.model.ConfigObject", new ProvidesConfigProvidesAdapter(module));
  }

  /**
   * See {@link BeekeeperUiModule#providesBeekeeperColors(BeekeeperPreferences)}.
   */
  public static final class ProvidesBeekeeperColorsProvidesAdapter extends Binding<BeekeeperColors> implements Provider<BeekeeperColors> {
    /**
     * The module instance passed to getBindings; get calls its provider method.
     */
    private final BeekeeperUiModule module;

    /**
     * Filled by attach and null until then, so get relies on the Linker having attached this
     * binding first.
     */
    private Binding<BeekeeperPreferences> preferences;

    public ProvidesBeekeeperColorsProvidesAdapter(BeekeeperUiModule module) {
      // The arguments are provide key, members key (null, since this binding only provides
      // values), singleton (true, matching @Singleton on providesBeekeeperColors) and a requiredBy
      // label used in error messages.
      super("ch.beekeeper.sdk.core.config.BeekeeperColors", null, true, "ch.beekeeper.sdk.ui.dagger.BeekeeperUiModule.providesBeekeeperColors()");
      this.module = module;
      // Marks the binding as library, so it is not reported when nothing in the graph uses it, in
      // line with library = true on the module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the BeekeeperPreferences binding by its exact class-name key, naming
      // BeekeeperUiModule as the requester and using this class's loader to resolve it.
      preferences = (Binding<BeekeeperPreferences>) linker.requestBinding("ch.beekeeper.sdk.core.preferences.BeekeeperPreferences", BeekeeperUiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only a get-dependency is reported; injectMembersBindings stays untouched because this
      // binding injects no members.
      getBindings.add(preferences);
    }

    @Override
    public BeekeeperColors get() {
      // Resolves preferences at call time and passes it to the module. Because the binding was
      // built as a singleton, the linker can hand out one shared result instead of calling this
      // for each request.
      return module.providesBeekeeperColors(preferences.get());
    }
  }

  /**
   * See {@link BeekeeperUiModule#providesConfig(BeekeeperPreferences)}.
   */
  public static final class ProvidesConfigProvidesAdapter extends Binding<ConfigObject> implements Provider<ConfigObject> {
    private final BeekeeperUiModule module;

    private Binding<BeekeeperPreferences> preferences;

    public ProvidesConfigProvidesAdapter(BeekeeperUiModule module) {
      // singleton is false here, so every request for ConfigObject runs providesConfig again
      // instead of reusing an earlier result.
      super("ch.beekeeper.sdk.core.model.ConfigObject", null, false, "ch.beekeeper.sdk.ui.dagger.BeekeeperUiModule.providesConfig()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same lookup as in the colors binding: both provider methods depend on the one
      // BeekeeperPreferences key.
      preferences = (Binding<BeekeeperPreferences>) linker.requestBinding("ch.beekeeper.sdk.core.preferences.BeekeeperPreferences", BeekeeperUiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override
    public ConfigObject get() {
      // Because this binding is not a singleton, each injection reads the config from preferences
      // at that moment, so it reflects whatever preferences hold at that time.
      return module.providesConfig(preferences.get());
    }
  }
}
