/*
 * Shows an image loaded through a Glide request manager passed in by the caller, cropped to the
 * view's centre and drawn as a circle. The bitmap target overrides setResource, so the loaded
 * bitmap is wrapped in a circular drawable rather than being set directly. The placeholder goes
 * through a different path and is shown as it is, not rounded.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import ch.beekeeper.sdk.ui.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Round image of a user or conversation, loaded from a URL.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image cropped to a circle. The placeholder shows while loading and when the URL is
     * null or fails.
     */
    public void setAvatarUrl(@Nullable String url, RequestManager glide) {
        // Glide loads into a target bound to this view, so a newer call on the same view replaces
        // an earlier pending request.
        glide.load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .into(new BitmapImageViewTarget(this) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        // Only the loaded bitmap is made circular.
                        drawable.setCircular(true);
                        // The view here is the target's ImageView, which is this AvatarView.
                        view.setImageDrawable(drawable);
                    }
                });
    }
}
