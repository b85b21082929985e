/*
 * Shows a user profile screen. onCreate takes the profile name from the launching intent, or falls
 * back to the signed-in user's own profile, and wraps the cached profile and current user so that
 * any change to either one redraws the views. Two DataLoaders refresh the profile and the user
 * through their controllers and share one LoadingIndicator, which shows a spinner only while the
 * profile is still incomplete. The header shows either post, comment and like counts, or an invite
 * or verify action, depending on how the viewer relates to the profile. That same relation decides
 * the floating message button and the edit and QR menu entries. On the viewer's own profile, a
 * pulse animation behind the avatar runs while the header is expanded. It stops when the header
 * collapses or the activity pauses.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;

import ch.beekeeper.hybuzzdoha.R;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.client.v2.dto.Token;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.data.SingleItemWrapper;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.model.Field;
import ch.beekeeper.sdk.core.model.Medium;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.core.model.User;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.core.utils.StringFormatter;
import ch.beekeeper.sdk.ui.controllers.ProfileController;
import ch.beekeeper.sdk.ui.controllers.TokenController;
import ch.beekeeper.sdk.ui.controllers.UserController;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.customviews.ProfileFieldView;
import ch.beekeeper.sdk.ui.customviews.ThemedFloatingActionButton;
import ch.beekeeper.sdk.ui.utils.AnimationListener;
import ch.beekeeper.sdk.ui.utils.AnimationUtils;
import ch.beekeeper.sdk.ui.utils.DataLoader;
import ch.beekeeper.sdk.ui.utils.DateUtils;
import ch.beekeeper.sdk.ui.utils.IconFilter;
import ch.beekeeper.sdk.ui.utils.LoadingIndicator;
import ch.beekeeper.sdk.ui.utils.RestarterUtil;
import ch.beekeeper.sdk.ui.utils.dialog.MenuDialogBuilder;

import java.util.Collections;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

public class ProfileActivity extends BaseActivity {

    /**
     * Intent extra keys. When the profile name is absent or null, onCreate shows the signed-in
     * user's own profile.
     */
    private static final String EXTRA_PROFILE_NAME = "ch.beekeeper.sdk.ui.activities.ProfileActivity.profileName";
    private static final String EXTRA_OPEN_EDITOR = "ch.beekeeper.sdk.ui.activities.ProfileActivity.openEditor";
    private static final String EXTRA_SLIDE_IN = "ch.beekeeper.sdk.ui.activities.ProfileActivity.slideIn";
    /**
     * Request code that onActivityResult matches to recognise the result returned by the profile
     * editor.
     */
    private static final int REQUEST_EDIT_PROFILE = 5;

    /**
     * Shared by both loaders. Its change events are observed in setupLoadingIndicator to show or
     * hide the spinner.
     */
    private final LoadingIndicator loadingIndicator = new LoadingIndicator();

    /**
     * Attached to both the user and the profile in onCreate, so a change to either one redraws the
     * whole screen.
     */
    private final DataChangedListener dataChangeListener = new DataChangedListener() {
        @Override
        public void dataChanged() {
            updateViews();
        }
    };

    /**
     * Null only until onCreate resolves it. After that it names the shown profile, and
     * onActivityResult replaces it when the editor reports a new user name.
     */
    @Nullable
    private String profileName;
    /**
     * onActivityResult points this at another profile through setData. The change listener was
     * attached to this wrapper, not to the inner data.
     */
    private SingleItemWrapper<Profile> profile;
    /**
     * The signed-in user. It is compared with the profile by name to decide self-only features
     * such as editing and the pulse.
     */
    private SingleItemData<User> user;
    private DataLoader profileLoader;
    private DataLoader userLoader;
    private ProfileController profileController;
    private UserController userController;
    private TokenController tokenController;
    /**
     * From EXTRA_SLIDE_IN; getTransitionOut uses it to choose the exit animation.
     */
    private boolean slideIn;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.profile_avatar)
    AvatarView avatar;

    @BindView(R.id.profile_display_name_extension)
    TextView displayNameExtension;

    @BindView(R.id.profile_stat_posts)
    TextView postsCount;

    @BindView(R.id.profile_stat_comments)
    TextView commentsCount;

    @BindView(R.id.profile_stat_likes)
    TextView likesCount;

    @BindView(R.id.profile_stat_posts_label)
    TextView statPostsLabel;

    @BindView(R.id.profile_stat_comments_label)
    TextView statCommentsLabel;

    @BindView(R.id.profile_stat_likes_label)
    TextView statLikesLabel;

    @BindView(R.id.profile_stat_divider1)
    View statDivider1;

    @BindView(R.id.profile_stat_divider2)
    View statDivider2;

    @BindView(R.id.profile_stats_container)
    View statsContainer;

    @BindView(R.id.profile_send_message_fab)
    ThemedFloatingActionButton floatingActionButton;

    @BindView(R.id.profile_field_container)
    ViewGroup fieldsContainer;

    @BindView(R.id.profile_last_active_timestamp)
    TextView lastActiveTime;

    @BindView(android.support.design.R.id.action_container)
    View actionContainer;

    @BindView(R.id.action_instructions)
    TextView actionInstructions;

    @BindView(R.id.secondary_header_content)
    View secondaryHeaderContent;

    @BindView(R.id.action_button)
    Button actionButton;

    @BindView(R.id.profile_pulse1)
    ImageView pulse1;

    @BindView(R.id.profile_pulse2)
    ImageView pulse2;

    /**
     * Size passed to ImagesActivity when the avatar is opened full screen.
     */
    @BindInt(R.integer.avatar_compress_size_in_pixels)
    int avatarSize;

    private Animation pulseAnimation1;
    private Animation pulseAnimation2;
    /**
     * While true, each pulse animation restarts itself when it ends. Setting it to false makes
     * them hide their views at the end of the current cycle.
     */
    private boolean pulseAnimationRunning = false;

    /**
     * Last header visibility derived from the app bar offset. updatePulse also reads it to decide
     * whether the pulse should run.
     */
    private boolean toolbarContentVisibleBefore = true;

    /**
     * The pulse state is re-evaluated after each avatar fade ends, so the pulse starts and stops
     * together with the header content.
     */
    private Animation.AnimationListener fadeListener = new AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            updatePulse();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ch.beekeeper.sdk.ui.R.layout.profile_activity);
        // Intent extras. The open-editor flag is read at the end of onCreate.
        final Bundle extras = getExtras();
        profileName = extras.getString(EXTRA_PROFILE_NAME);
        slideIn = extras.getBoolean(EXTRA_SLIDE_IN, false);

        setTitle("");

        profileController = destroyer.own(new ProfileController(getContext()));
        userController = destroyer.own(new UserController(getContext()));
        tokenController = destroyer.own(new TokenController(getContext()));
        user = userController.getCurrentUser();

        // A missing name means the viewer's own profile. Without a current user there is nothing
        // to show, so the activity finishes and returns before anything reads profile.
        if (profileName == null) {
            if (!user.hasItem()) {
                finish();
                return;
            }
            profileName = user.getItem().getProfile();
        }

        // Cached profile for the resolved name. It may be empty or incomplete until profileLoader
        // fetches it.
        this.profile = new SingleItemWrapper<>(profileController.getProfile(profileName));

        // Both sources feed the same listener, so updateViews runs whenever the user or the
        // profile changes.
        restarter.own(RestarterUtil.attach(user, dataChangeListener));
        restarter.own(RestarterUtil.attach(profile, dataChangeListener));

        // Built before the setup calls because updatePulse may start these animations once data
        // arrives.
        pulseAnimation1 = createPulseAnimation(pulse1);
        pulseAnimation2 = createPulseAnimation(pulse2);

        setupDataLoading();
        setupToolbar();
        setupPulse();
        setupAvatarClickListener();
        setupFloatingActionButton();
        setupActionButton();
        setupLoadingIndicator();

        // Runs after setup so the editor result can reload through profileLoader and userLoader,
        // which must exist by then. A recreated activity has opened it already.
        if (savedInstanceState == null && extras.getBoolean(EXTRA_OPEN_EDITOR)) {
            openProfileEditor();
        }
    }

    /**
     * Each Loadable returns null when no request is needed. Otherwise it returns the update
     * promise wrapped by loadingIndicator, so both loaders drive one indicator.
     */
    private void setupDataLoading() {
        profileLoader = restarter.own(new DataLoader(getContext(), new DataLoader.Loadable() {
            @Nullable
            @Override
            public Promise load(int retryCount) {
                // A request is made only if the profile is missing or incomplete, or if the
                // controller reports it stale. For a complete, fresh profile this returns null and
                // nothing is fetched.
                if (!isProfileIncomplete() && !profileController.shouldUpdate(profile)) {
                    return null;
                }

                return loadingIndicator.withPromise(
                        profileController.update(profile).fail(new FailCallback<BeekeeperServiceException>() {
                            @Override
                            public void onFail(BeekeeperServiceException error) {
                                // A not-found error replaces this screen with
                                // MissingProfileActivity. Any other error goes to the shared error
                                // handler with a profile-load message.
                                if (error.isNotFoundError()) {
                                    showMissingProfile();
                                } else {
                                    errorHandler.handle(error, ch.beekeeper.sdk.ui.R.string.error_failed_to_load_profile);
                                }
                            }
                        }));
            }
        }));

        userLoader = restarter.own(new DataLoader(getContext(), new DataLoader.Loadable() {
            @Nullable
            @Override
            public Promise load(int retryCount) {
                // Same rule for the user: no request unless userController reports the cached user
                // stale.
                if (!userController.shouldUpdate(user)) {
                    return null;
                }
                return loadingIndicator.withPromise(userController.update(user));
            }
        }));
    }

    /**
     * Finishing means that back navigation from the missing-profile screen does not return to an
     * empty profile.
     */
    private void showMissingProfile() {
        final Intent intent = new MissingProfileActivity.IntentBuilder(getContext()).build();
        startActivity(intent);
        finish();
    }

    /**
     * The listener keeps the pulse looping while pulseAnimationRunning is set. The start offset is
     * reset to 0 on each restart, so the half-duration delay set for the second pulse applies only
     * to its first cycle. Once the flag is cleared, the view is made transparent and its animation
     * is cleared.
     */
    private Animation createPulseAnimation(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(this, ch.beekeeper.sdk.ui.R.anim.avatar_pulse);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (pulseAnimationRunning) {
                    animation.setStartOffset(0);
                    view.startAnimation(animation);
                } else {
                    view.setAlpha(0f);
                    view.clearAnimation();
                }
            }
        });

        return animation;
    }

    private void setupToolbar() {
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        collapsingToolbar.setExpandedTitleTextAppearance(ch.beekeeper.sdk.ui.R.style.ExpandedAppBarTitle);

        if (appBar != null) {
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The offset is 0 when the bar is fully expanded and grows negative as it
                    // collapses. More than 20 px of collapse counts as hidden: -10 stays visible,
                    // -25 is hidden.
                    final boolean toolbarContentVisible = verticalOffset > -20;

                    // Fades start only when visibility flips, not on every scroll frame, so
                    // ongoing scrolling does not restart them.
                    if (toolbarContentVisible != toolbarContentVisibleBefore) {
                        toolbarContentVisibleBefore = toolbarContentVisible;
                        if (toolbarContentVisible) {
                            AnimationUtils.fadeIn(displayNameExtension);
                            AnimationUtils.fadeIn(secondaryHeaderContent);
                            // Only the avatar fade carries fadeListener, so the pulse is updated
                            // once per transition, after the avatar has finished fading.
                            AnimationUtils.fadeIn(avatar, fadeListener);
                        } else {
                            AnimationUtils.fadeOut(displayNameExtension);
                            AnimationUtils.fadeOut(secondaryHeaderContent);
                            AnimationUtils.fadeOut(avatar, fadeListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * Header texts, stat labels, dividers and instructions all use the main-contrast color because
     * they sit on the main-colored toolbar background.
     */
    @Override
    protected void applyThemeColors() {
        super.applyThemeColors();

        applyColorsToActionButton();
        collapsingToolbar.setContentScrimColor(colors.getMain());
        collapsingToolbar.setBackgroundColor(colors.getMain());
        collapsingToolbar.setCollapsedTitleTextColor(colors.getMainContrast());
        collapsingToolbar.setExpandedTitleColor(colors.getMainContrast());
        displayNameExtension.setTextColor(colors.getMainContrast());
        postsCount.setTextColor(colors.getMainContrast());
        commentsCount.setTextColor(colors.getMainContrast());
        likesCount.setTextColor(colors.getMainContrast());
        statPostsLabel.setTextColor(colors.getMainContrast());
        statCommentsLabel.setTextColor(colors.getMainContrast());
        statLikesLabel.setTextColor(colors.getMainContrast());
        statDivider1.setBackgroundColor(colors.getMainContrast());
        statDivider2.setBackgroundColor(colors.getMainContrast());
        actionInstructions.setTextColor(colors.getMainContrast());
    }

    private void applyColorsToActionButton() {
        // When the link color equals the main header color, a link-colored button would blend into
        // the header. The colors then swap to link-colored text on a link-contrast background.
        if (colors.getMain() != colors.getLink()) {
            actionButton.setTextColor(colors.getLinkContrast());
            IconFilter.applyFilter(actionButton.getBackground(), colors.getLink());
        } else {
            actionButton.setTextColor(colors.getLink());
            IconFilter.applyFilter(actionButton.getBackground(), colors.getLinkContrast());
        }
    }

    /**
     * The pulse images are tinted with the header contrast color so they stay visible against the
     * toolbar.
     */
    private void setupPulse() {
        pulse1.setColorFilter(colors.getMainContrast());
        pulse2.setColorFilter(colors.getMainContrast());
    }

    private void setupAvatarClickListener() {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen viewer opens only when the loaded profile has an avatar with a
                // non-empty URL. Otherwise the tap does nothing.
                if (profile.hasItem() && profile.getItem().getAvatarVersions() != null
                        && !TextUtils.isEmpty(profile.getItem().getAvatarVersions().getUrl())) {
                    final Medium medium = profile.getItem().getAvatarVersions();
                    final Intent intent = new ImagesActivity.IntentBuilder(getContext(), medium, avatarSize)
                            .title(profile.getItem().getDisplayName())
                            .subtitle(profile.getItem().getDisplayNameExtension())
                            .build();
                    startActivity(intent);
                }
            }
        });
    }

    private void setupFloatingActionButton() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event needs the loaded profile's id. The conversation still opens
                // by profileName even before the profile has loaded.
                if (profile.hasItem()) {
                    analytics.trackConversationCreatedWithUserId(profile.getItem().getId());
                }
                openConversationWith(profileName);
            }
        });
    }

    private void setupActionButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionButtonClicked();
            }
        });
    }

    /**
     * Inviting takes precedence over verifying. If neither applies, the click does nothing.
     */
    private void onActionButtonClicked() {
        if (canBeInvited()) {
            showInvitationDialog();
        } else if (canBeVerified()) {
            showVerificationDialog();
        }
    }

    /**
     * The isFinishing check prevents showing a dialog on an activity that is already closing.
     */
    private void showInvitationDialog() {
        if (!isFinishing()) {
            new MenuDialogBuilder(getContext())
                    .addEntry(ch.beekeeper.sdk.ui.R.string.btn_generate_onboarding_qr_code, new MenuDialogBuilder.Action() {
                        @Override
                        public void execute() {
                            openQrOnBoarding();
                        }
                    })
                    .addEntry(ch.beekeeper.sdk.ui.R.string.btn_send_invitation_link, new MenuDialogBuilder.Action() {
                        @Override
                        public void execute() {
                            requestLoginUrl();
                        }
                    })
                    .setTitle(StringFormatter.format(getString(ch.beekeeper.sdk.ui.R.string.title_invite_user), profile.getItem().getDisplayName()))
                    .show();
        }
    }

    /**
     * Requests an invitation token for the profile. On success, sendLoginUrl opens a share sheet,
     * and the same promise is handed to both the blocking-action and error handlers with the
     * invitation-link error message.
     */
    private void requestLoginUrl() {
        if (profile.hasItem()) {
            final Promise<Token, BeekeeperServiceException, Void> promise = tokenController.requestToken(profile.getItem().getId())
                    .done(new DoneCallback<Token>() {
                        @Override
                        public void onDone(Token token) {
                            sendLoginUrl(token);
                        }
                    });
            handleBlockingAction(promise);
            handleActionPromise(promise, ch.beekeeper.sdk.ui.R.string.error_failed_to_generate_invitation_link);
        }
    }

    /**
     * Builds a plain-text share intent from the token's subject and message, shown in a chooser
     * titled with the invite-user string for the profile's display name.
     */
    private void sendLoginUrl(Token token) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, token.getInviteSubject());
        intent.putExtra(Intent.EXTRA_TEXT, token.getInviteMessage());
        startActivity(Intent.createChooser(intent, StringFormatter.format(getString(ch.beekeeper.sdk.ui.R.string.title_invite_user), profile.getItem().getDisplayName())));
    }

    private void showVerificationDialog() {
        if (!isFinishing()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(StringFormatter.format(getString(ch.beekeeper.sdk.ui.R.string.title_verify_user), profile.getItem().getDisplayName()))
                    .setMessage(ch.beekeeper.sdk.ui.R.string.warning_verify_user)
                    .setPositiveButton(ch.beekeeper.sdk.ui.R.string.btn_verify, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verifyUser();
                        }
                    })
                    .setNegativeButton(ch.beekeeper.sdk.ui.R.string.btn_cancel, null)
                    .show();
        }
    }

    /**
     * After a successful verification, profileLoader.load fetches the profile again, so the header
     * and action button reflect the new state.
     */
    private void verifyUser() {
        if (profile.hasItem()) {
            final Promise<Void, BeekeeperServiceException, Void> promise = userController.verifyUser(profile.getItem().getId());
            handleActionPromise(promise);
            handleBlockingAction(promise);
            promise.done(new DoneCallback<Void>() {
                @Override
                public void onDone(Void result) {
                    profileLoader.load();
                }
            });
        }
    }

    /**
     * Each indicator change decides again between showLoading and hideLoading.
     */
    private void setupLoadingIndicator() {
        loadingIndicator.onChanged.add(new EventSource.Observer<LoadingIndicator>() {
            @Override
            public void on(LoadingIndicator loadingIndicator) {
                if (shouldShowLoadingIndicator()) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
    }

    /**
     * The spinner appears only while a request is running and the profile is still incomplete.
     * Refreshes of an already complete profile run without it.
     */
    private boolean shouldShowLoadingIndicator() {
        return loadingIndicator.isInProgress()
                && isProfileIncomplete();
    }

    private void openConversationWith(String userName) {
        final Intent intent = new ConversationActivity.IntentBuilder(this, userName).build();
        startActivity(intent);
    }

    /**
     * True when nothing is cached yet or the cached profile reports itself incomplete.
     */
    private boolean isProfileIncomplete() {
        return !profile.hasItem() || !profile.getItem().isComplete();
    }

    /**
     * Both the profile and the user are needed. Without either one, the fields are hidden, the
     * title is cleared and the message button loses its icon (resource 0).
     */
    private void updateViews() {
        if (profile.hasItem() && user.hasItem()) {
            fieldsContainer.setVisibility(View.VISIBLE);

            setTitle(profile.getItem().getDisplayName());
            displayNameExtension.setText(getDisplayNameExtension());
            avatar.setAvatarUrl(profile.getItem().getAvatar(), getGlide());
            // The header's stats or action area is filled only once the profile is complete.
            if (!isProfileIncomplete()) {
                updateSecondaryContent();
            }
            updateFields();
            updatePulse();
            updateFloatingActionButton();
            updateLastActive();
            // Forces onCreateOptionsMenu to run again so the edit and QR entries match the newly
            // loaded data.
            invalidateOptionsMenu();
        } else {
            fieldsContainer.setVisibility(View.GONE);
            setTitle("");
            floatingActionButton.setImageResource(0);
        }
    }

    /**
     * The subtitle is left empty whenever the invite or verify action is shown in the header.
     */
    private String getDisplayNameExtension() {
        return canBeInvited() || canBeVerified()
                ? ""
                : profile.getItem().getDisplayNameExtension();
    }

    private void updateSecondaryContent() {
        secondaryHeaderContent.setVisibility(View.VISIBLE);

        // The action area and the stats area are mutually exclusive: invitable or verifiable
        // profiles show the button and instructions, all others show their counts.
        if (canBeInvited() || canBeVerified()) {
            actionContainer.setVisibility(View.VISIBLE);
            statsContainer.setVisibility(View.GONE);

            if (canBeInvited()) {
                actionButton.setText(StringFormatter.format(getString(ch.beekeeper.sdk.ui.R.string.btn_invite_user), profile.getItem().getShortName()));
            } else {
                actionButton.setText(StringFormatter.format(getString(ch.beekeeper.sdk.ui.R.string.btn_verify_user), profile.getItem().getShortName()));
            }
            // The instructions use the first name. Invitable users get onboarding instructions,
            // and demo-mode users get the demo-mode text.
            actionInstructions.setText(
                    StringFormatter.format(getString(
                            canBeInvited()
                                    ? ch.beekeeper.sdk.ui.R.string.unonboarded_user_instructions
                                    : ch.beekeeper.sdk.ui.R.string.unonboarded_user_demo_mode_info
                    ), profile.getItem().getFirstName()));
        } else {
            statsContainer.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.GONE);

            postsCount.setText(String.valueOf(profile.getItem().getTotalPosts()));
            commentsCount.setText(String.valueOf(profile.getItem().getTotalComments()));
            likesCount.setText(String.valueOf(profile.getItem().getTotalLikes()));
        }
    }

    /**
     * Child views are reused. Views are added or removed until the count matches the field count,
     * then each remaining child is bound in order. Example: 5 children and 3 fields remove the
     * first two children and bind the other three to fields 0 to 2. A null field list removes
     * every child.
     */
    private void updateFields() {
        List<Field> fields = profile.getItem().getCustomFields();
        if (fields == null) {
            fields = Collections.emptyList();
        }
        final int numberOfFields = fields.size();

        while (fieldsContainer.getChildCount() < numberOfFields) {
            final ProfileFieldView fieldView = new ProfileFieldView(getContext());
            fieldsContainer.addView(fieldView);
        }

        while (fieldsContainer.getChildCount() > numberOfFields) {
            fieldsContainer.removeViewAt(0);
        }

        int i = 0;
        for (Field field : fields) {
            final ProfileFieldView fieldView = (ProfileFieldView) fieldsContainer.getChildAt(i);
            fieldView.setField(field, false);
            i++;
        }
    }

    /**
     * The pulse shows only on the viewer's own profile when the employee-badge flag is on. It
     * animates only while the header content is visible.
     */
    private void updatePulse() {
        if (profile.hasItem()
                && profile.getItem().getName().equals(user.getItem().getName())
                && config.getFeatureFlags().showEmployeeBagde()) {
            updatePulseAnimation(toolbarContentVisibleBefore);
            pulse1.setVisibility(View.VISIBLE);
            pulse2.setVisibility(View.VISIBLE);
        } else {
            pulse1.setVisibility(View.GONE);
            pulse2.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the requested state differs from the current one. Starting sets both pulses
     * opaque and delays the second by half the duration, so they alternate: a 1000 ms pulse starts
     * the second one 500 ms later. Stopping only clears the flag, and the listeners hide each view
     * when its cycle ends.
     */
    private void updatePulseAnimation(boolean animate) {
        if (pulseAnimationRunning != animate) {
            pulseAnimationRunning = animate;
            if (animate) {
                pulse1.setAlpha(1f);
                pulse1.startAnimation(pulseAnimation1);
                pulseAnimation2.setStartOffset(pulseAnimation2.getDuration() / 2);
                pulse2.setAlpha(1f);
                pulse2.startAnimation(pulseAnimation2);
            }
        }
    }

    private void updateFloatingActionButton() {
        floatingActionButton.setImageResource(getFloatingActionButtonIcon());
    }

    /**
     * Resource 0 clears the icon. The message icon appears only for a complete profile of someone
     * else who is not awaiting an invitation, and only when chat creation is allowed.
     */
    private int getFloatingActionButtonIcon() {
        return !isProfileIncomplete() && !isMe() && !canBeInvited() && !isChatCreationDisabled()
                ? ch.beekeeper.sdk.ui.R.drawable.ic_add_message_black_24dp
                : 0;
    }

    /**
     * With no config, chat creation is treated as enabled.
     */
    private boolean isChatCreationDisabled() {
        return config != null && !config.getFeatureFlags().isChatCreationEnabled();
    }

    /**
     * Hidden when the profile has no last-active time. Otherwise the localized timestamp is
     * inserted into the last-active label format.
     */
    private void updateLastActive() {
        if (profile.getItem().getLastActive() == null) {
            lastActiveTime.setVisibility(View.GONE);
        } else {
            lastActiveTime.setVisibility(View.VISIBLE);
            final String format = getString(ch.beekeeper.sdk.ui.R.string.label_profile_last_active);
            final String timestamp = DateUtils.getFormattedTimestamp(profile.getItem().getLastActive(), getContext());
            final CharSequence formatted = StringFormatter.format(format, timestamp);
            lastActiveTime.setText(formatted);
        }
    }

    /**
     * Stops the pulse loop. The views fade to transparent at the end of their current cycle
     * through the listeners from createPulseAnimation.
     */
    @Override
    public void onPause() {
        super.onPause();
        updatePulseAnimation(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        inflateMenu(menu, ch.beekeeper.sdk.ui.R.menu.profile_activity);
        // Entry visibility is computed from the current data. updateViews calls
        // invalidateOptionsMenu so this runs again after each change.
        menu.findItem(ch.beekeeper.sdk.ui.R.id.menubtn_edit_profile).setVisible(isProfileEditable());
        menu.findItem(ch.beekeeper.sdk.ui.R.id.menubtn_qr_onboard).setVisible(canGenerateQRLoginCode());
        return true;
    }

    /**
     * Only the viewer's own profile can be edited.
     */
    private boolean isProfileEditable() {
        return isMe();
    }

    private boolean isMe() {
        // Matches by name. Returns false while either the profile or the user is missing.
        return profile.hasItem() && user.hasItem() && profile.getItem().getName().equals(user.getItem().getName());
    }

    /**
     * Shown for other users managed by the viewer, unless they are invitable; invitable users
     * reach QR onboarding through the invite dialog instead.
     */
    private boolean canGenerateQRLoginCode() {
        return profile.hasItem() && !isMe() && profile.getItem().isManagedByMe() && !canBeInvited();
    }

    /**
     * Another user's profile that the server marks as onboardable.
     */
    private boolean canBeInvited() {
        return profile.hasItem() && !isMe() && profile.getItem().isOnboardable();
    }

    /**
     * Another user in demo mode who is managed by the viewer.
     */
    private boolean canBeVerified() {
        return profile.hasItem() && !isMe() && profile.getItem().isInDemoMode() && profile.getItem().isManagedByMe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        if (item.getItemId() == ch.beekeeper.sdk.ui.R.id.menubtn_edit_profile) {
            openProfileEditor();
            handled = true;
        } else if (item.getItemId() == ch.beekeeper.sdk.ui.R.id.menubtn_qr_onboard) {
            openQrOnBoarding();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The editor gets a detached copy of the current user. Its result comes back to
     * onActivityResult under REQUEST_EDIT_PROFILE.
     */
    private void openProfileEditor() {
        if (user.hasItem()) {
            final Intent intent = new ProfileEditorActivity.IntentBuilder(getContext(), userController.getDetachedUser(user.getItem())).build();
            startActivityForResult(intent, REQUEST_EDIT_PROFILE);
        }
    }

    /**
     * Records the analytics event, then opens QR onboarding for the shown profile name.
     */
    private void openQrOnBoarding() {
        analytics.trackQrCodeAdminLogin();
        final Intent intent = new QrOnboardingActivity.IntentBuilder(getContext(), profileName).build();
        startActivity(intent);
    }

    /**
     * Also sets the title on the collapsing toolbar, which displays it in both its expanded and
     * collapsed states.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        collapsingToolbar.setTitle(title);
    }

    /**
     * A successful edit may return a changed user name. In that case the wrapper is pointed at the
     * profile under the new name and both loaders are run again. Without the extra, nothing
     * changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == RESULT_OK && data != null) {
            final String newUserName = data.getStringExtra(ProfileEditorActivity.EXTRA_USER_NAME);
            if (newUserName != null) {
                profileName = newUserName;
                profile.setData(profileController.getProfile(profileName));
                profileLoader.load();
                userLoader.load();
            }
        }
    }

    /**
     * Enter animation. It is static, unlike getTransitionOut, which depends on the slideIn extra
     * of each instance.
     */
    public static int getTransitionIn() {
        return ch.beekeeper.sdk.ui.R.anim.slide_in_bottom;
    }

    /**
     * Slides out to the right when the intent carried slideIn, otherwise to the bottom.
     */
    @Override
    public int getTransitionOut() {
        return slideIn
                ? ch.beekeeper.sdk.ui.R.anim.slide_out_right
                : ch.beekeeper.sdk.ui.R.anim.slide_out_bottom;
    }

    /**
     * Builds launch intents. The profile name form may pass null to show the viewer's own profile.
     */
    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, @Nullable String profileName) {
            this.intent = new Intent(context, ProfileActivity.class);
            this.intent.putExtra(EXTRA_PROFILE_NAME, profileName);
        }

        /**
         * No profile name is set, so onCreate shows the viewer's own profile and opens the editor
         * on first creation.
         */
        public IntentBuilder(Context context) {
            this.intent = new Intent(context, ProfileActivity.class);
            this.intent.putExtra(EXTRA_OPEN_EDITOR, true);
        }

        /**
         * Sets the flag that makes getTransitionOut use the right-hand slide.
         */
        public IntentBuilder slideIn() {
            this.intent.putExtra(EXTRA_SLIDE_IN, true);
            return this;
        }

        public Intent build() {
            return intent;
        }

    }

}
