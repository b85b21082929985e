/*
 * Builds a post card by inflating customviews_post_view into this FrameLayout and then filling the
 * annotated fields with views from that layout, matched by id through ButterKnife. Inflation has
 * to come before binding, because the lookups search the children that inflation has just added.
 * The Unbinder from that bind is kept, so unbind can later set the fields back to null.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ch.beekeeper.sdk.ui.R;

/**
 * Card of one stream post. Its views are bound through PostView_ViewBinding when it is created.
 */
public class PostView extends FrameLayout {

    @BindView(R.id.stream_post_like_button)
    View likeButton;
    @BindView(R.id.stream_post_comment_button)
    View commentButton;
    @BindView(R.id.post_status_sticky)
    View stickyView;
    @BindView(R.id.post_status_locked)
    View lockedView;
    @BindView(R.id.stream_post_action_icon)
    ImageView actionIcon;
    @BindView(R.id.facebook_stream_post_icon)
    View facebookIcon;
    @BindView(R.id.twitter_stream_post_icon)
    View twitterIcon;
    @BindView(R.id.beekeeper_stream_post_display_name)
    TextView displayName;
    @BindView(R.id.beekeeper_stream_post_display_name_extension)
    TextView nameExtension;
    @BindView(R.id.beekeeper_stream_post_title)
    TextView title;
    /**
     * Declared as LinkifyTextView, so the view with this id must be of that class; the same holds
     * for every field below typed as a custom view.
     */
    @BindView(R.id.stream_post_text)
    LinkifyTextView text;
    @BindView(R.id.beekeeper_stream_post_likes)
    View likesStatus;
    @BindView(R.id.beekeeper_stream_post_time)
    TextView timeView;
    @BindView(R.id.beekeeper_stream_post_avatar)
    AvatarView avatarView;
    @BindView(R.id.beekeeper_stream_post_options)
    PollView pollView;
    @BindView(R.id.beekeeper_stream_post_poll_button)
    LoadingButton pollButton;
    @BindView(R.id.stream_post_labels)
    LabelsView labelView;
    @BindView(R.id.beekeeper_stream_post_options_overlay)
    View pollOverlay;
    @BindView(R.id.beekeeper_stream_post_photos)
    GalleryView galleryView;
    @BindView(R.id.beekeeper_stream_post_photos_space)
    Space gallerySpace;
    @BindView(R.id.beekeeper_stream_post)
    CardView card;
    @BindView(R.id.beekeeper_stream_post_link_list)
    LinearLayout linkListView;
    @BindView(R.id.beekeeper_stream_post_file_list)
    LinearLayout fileListView;
    @BindView(R.id.beekeeper_stream_post_likes_text)
    TextView likesStatusText;
    @BindView(R.id.stream_post_like_button_label)
    TextView likeButtonLabel;
    @BindView(R.id.stream_post_like_button_icon)
    ImageView likeButtonIcon;
    @BindView(R.id.stream_post_comment_button_label)
    TextView commentButtonLabel;
    @BindView(R.id.stream_post_comment_button_icon)
    ImageView commentButtonIcon;

    /**
     * Holds the result of the bind in the constructor; unbind has no other way to reach the
     * bindings.
     */
    private final Unbinder unbinder;

    /**
     * Constructor for code; it delegates with null attributes, so both constructors share the one
     * inflate-and-bind path.
     */
    public PostView(Context context) {
        this(context, null);
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds the layout's views as children of this view; the bind below searches them, so this
        // must run first.
        inflate(context, R.layout.customviews_post_view, this);
        // @BindView fields without @Nullable are required by ButterKnife, so a layout missing one
        // of these ids, or holding a view of the wrong type there, fails here.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Releases the bound views; the fields are null afterwards.
     */
    public void unbind() {
        unbinder.unbind();
    }
}
