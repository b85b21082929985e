/*
 * Wires a ProfileActivity's view fields to views found in the given source and later clears them.
 * The constructor stores the target and fills each view field through the Finder, so it can only
 * run once the layout holding those ids exists. A required lookup that finds no view, or a view of
 * the wrong class, makes the Finder fail instead of leaving a field null. unbind nulls the same 22
 * view fields and drops the target, so a second unbind throws IllegalStateException. avatarSize is
 * set here but never cleared by unbind.
 */
package ch.beekeeper.sdk.ui.activities;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.customviews.ThemedFloatingActionButton;

/**
 * Binds each ProfileActivity field to its view by id, and the avatar size from the integer
 * resource. Every lookup is required.
 */
public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public ProfileActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    // The description string names the field, so a failed required lookup reports which one is
    // missing.
    target.appBar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.profile_avatar, "field 'avatar'", AvatarView.class);
    target.displayNameExtension = finder.findRequiredViewAsType(source, R.id.profile_display_name_extension, "field 'displayNameExtension'", TextView.class);
    target.postsCount = finder.findRequiredViewAsType(source, R.id.profile_stat_posts, "field 'postsCount'", TextView.class);
    target.commentsCount = finder.findRequiredViewAsType(source, R.id.profile_stat_comments, "field 'commentsCount'", TextView.class);
    target.likesCount = finder.findRequiredViewAsType(source, R.id.profile_stat_likes, "field 'likesCount'", TextView.class);
    target.statPostsLabel = finder.findRequiredViewAsType(source, R.id.profile_stat_posts_label, "field 'statPostsLabel'", TextView.class);
    target.statCommentsLabel = finder.findRequiredViewAsType(source, R.id.profile_stat_comments_label, "field 'statCommentsLabel'", TextView.class);
    target.statLikesLabel = finder.findRequiredViewAsType(source, R.id.profile_stat_likes_label, "field 'statLikesLabel'", TextView.class);
    // These three are bound as plain View, so no cast to a narrower class is checked for their
    // ids.
    target.statDivider1 = finder.findRequiredView(source, R.id.profile_stat_divider1, "field 'statDivider1'");
    target.statDivider2 = finder.findRequiredView(source, R.id.profile_stat_divider2, "field 'statDivider2'");
    target.statsContainer = finder.findRequiredView(source, R.id.profile_stats_container, "field 'statsContainer'");
    // Looked up as ThemedFloatingActionButton, so a layout with another class at this id fails the
    // type check.
    target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.profile_send_message_fab, "field 'floatingActionButton'", ThemedFloatingActionButton.class);
    target.fieldsContainer = finder.findRequiredViewAsType(source, R.id.profile_field_container, "field 'fieldsContainer'", ViewGroup.class);
    target.lastActiveTime = finder.findRequiredViewAsType(source, R.id.profile_last_active_timestamp, "field 'lastActiveTime'", TextView.class);
    target.actionContainer = finder.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
    target.actionInstructions = finder.findRequiredViewAsType(source, R.id.action_instructions, "field 'actionInstructions'", TextView.class);
    target.secondaryHeaderContent = finder.findRequiredView(source, R.id.secondary_header_content, "field 'secondaryHeaderContent'");
    target.actionButton = finder.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
    target.pulse1 = finder.findRequiredViewAsType(source, R.id.profile_pulse1, "field 'pulse1'", ImageView.class);
    target.pulse2 = finder.findRequiredViewAsType(source, R.id.profile_pulse2, "field 'pulse2'", ImageView.class);

    // A resource value rather than a view reference, so unbind leaves it in place.
    target.avatarSize = res.getInteger(R.integer.avatar_compress_size_in_pixels);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and all the clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field the constructor set is nulled here, so the activity holds no views after
    // unbind.
    target.appBar = null;
    target.collapsingToolbar = null;
    target.avatar = null;
    target.displayNameExtension = null;
    target.postsCount = null;
    target.commentsCount = null;
    target.likesCount = null;
    target.statPostsLabel = null;
    target.statCommentsLabel = null;
    target.statLikesLabel = null;
    target.statDivider1 = null;
    target.statDivider2 = null;
    target.statsContainer = null;
    target.floatingActionButton = null;
    target.fieldsContainer = null;
    target.lastActiveTime = null;
    target.actionContainer = null;
    target.actionInstructions = null;
    target.secondaryHeaderContent = null;
    target.actionButton = null;
    target.pulse1 = null;
    target.pulse2 = null;

    // Cleared last; from now on a further unbind fails the check above.
    this.target = null;
  }
}
