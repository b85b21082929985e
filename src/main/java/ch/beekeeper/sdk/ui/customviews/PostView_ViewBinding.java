/*
 * Binds the child views of a post layout to the fields of a PostView, then releases them again.
 * The constructor looks up each view by its resource id inside source through the Finder and
 * stores it in the matching target field. unbind sets the same fields back to null and drops the
 * target reference. Both methods share target, so unbind belongs after construction and works only
 * once: a second call finds target null and throws. A field added to the view has to appear in
 * both lists to keep them in step.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.support.v4.widget.Space;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ch.beekeeper.sdk.ui.R;

/**
 * Because T is bounded by PostView, one binding serves PostView and any subclass of it. The target
 * is held only until unbind clears it.
 */
public class PostView_ViewBinding<T extends PostView> implements Unbinder {
  protected T target;

  /**
   * Required lookups fail when source has no view with the given id, so the layout must contain
   * every id listed here. The string argument names the field in that failure message. The AsType
   * variants also cast the view to the given class, so a view of the wrong type fails during
   * binding rather than at first use.
   */
  public PostView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fields bound with plain findRequiredView, such as likeButton, stickyView, twitterIcon or
    // pollOverlay, are only located and not cast, so any view type at that id is accepted.
    target.likeButton = finder.findRequiredView(source, R.id.stream_post_like_button, "field 'likeButton'");
    target.commentButton = finder.findRequiredView(source, R.id.stream_post_comment_button, "field 'commentButton'");
    target.stickyView = finder.findRequiredView(source, R.id.post_status_sticky, "field 'stickyView'");
    target.lockedView = finder.findRequiredView(source, R.id.post_status_locked, "field 'lockedView'");
    target.actionIcon = finder.findRequiredViewAsType(source, R.id.stream_post_action_icon, "field 'actionIcon'", ImageView.class);
    target.facebookIcon = finder.findRequiredView(source, R.id.facebook_stream_post_icon, "field 'facebookIcon'");
    target.twitterIcon = finder.findRequiredView(source, R.id.twitter_stream_post_icon, "field 'twitterIcon'");
    target.displayName = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_display_name, "field 'displayName'", TextView.class);
    target.nameExtension = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_display_name_extension, "field 'nameExtension'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_title, "field 'title'", TextView.class);
    // These ids must hold this package's custom view types or subclasses of them, because the cast
    // happens here.
    target.text = finder.findRequiredViewAsType(source, R.id.stream_post_text, "field 'text'", LinkifyTextView.class);
    target.likesStatus = finder.findRequiredView(source, R.id.beekeeper_stream_post_likes, "field 'likesStatus'");
    target.timeView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_time, "field 'timeView'", TextView.class);
    target.avatarView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_avatar, "field 'avatarView'", AvatarView.class);
    target.pollView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_options, "field 'pollView'", PollView.class);
    target.pollButton = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_poll_button, "field 'pollButton'", LoadingButton.class);
    target.labelView = finder.findRequiredViewAsType(source, R.id.stream_post_labels, "field 'labelView'", LabelsView.class);
    target.pollOverlay = finder.findRequiredView(source, R.id.beekeeper_stream_post_options_overlay, "field 'pollOverlay'");
    target.galleryView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_photos, "field 'galleryView'", GalleryView.class);
    target.gallerySpace = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_photos_space, "field 'gallerySpace'", Space.class);
    target.card = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post, "field 'card'", CardView.class);
    target.linkListView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_link_list, "field 'linkListView'", LinearLayout.class);
    target.fileListView = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_file_list, "field 'fileListView'", LinearLayout.class);
    target.likesStatusText = finder.findRequiredViewAsType(source, R.id.beekeeper_stream_post_likes_text, "field 'likesStatusText'", TextView.class);
    target.likeButtonLabel = finder.findRequiredViewAsType(source, R.id.stream_post_like_button_label, "field 'likeButtonLabel'", TextView.class);
    target.likeButtonIcon = finder.findRequiredViewAsType(source, R.id.stream_post_like_button_icon, "field 'likeButtonIcon'", ImageView.class);
    target.commentButtonLabel = finder.findRequiredViewAsType(source, R.id.stream_post_comment_button_label, "field 'commentButtonLabel'", TextView.class);
    target.commentButtonIcon = finder.findRequiredViewAsType(source, R.id.stream_post_comment_button_icon, "field 'commentButtonIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it for null makes a repeated unbind fail fast with
    // IllegalStateException instead of writing nulls again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbinding, the PostView no longer holds references to its inflated children, and any
    // later use of these fields sees null.
    target.likeButton = null;
    target.commentButton = null;
    target.stickyView = null;
    target.lockedView = null;
    target.actionIcon = null;
    target.facebookIcon = null;
    target.twitterIcon = null;
    target.displayName = null;
    target.nameExtension = null;
    target.title = null;
    target.text = null;
    target.likesStatus = null;
    target.timeView = null;
    target.avatarView = null;
    target.pollView = null;
    target.pollButton = null;
    target.labelView = null;
    target.pollOverlay = null;
    target.galleryView = null;
    target.gallerySpace = null;
    target.card = null;
    target.linkListView = null;
    target.fileListView = null;
    target.likesStatusText = null;
    target.likeButtonLabel = null;
    target.likeButtonIcon = null;
    target.commentButtonLabel = null;
    target.commentButtonIcon = null;

    // Clearing target last is what marks this binding as spent for the check at the top of unbind.
    this.target = null;
  }
}
