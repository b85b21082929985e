/*
 * Fades views in and out with a 200 ms AlphaAnimation and sets the final visibility when the
 * animation ends. Both fade methods go through startFade, which wraps the caller's optional
 * listener: start and repeat are passed on as they come, while end first sets the visibility and
 * then passes the event on. loadAnimation only hands its arguments to the platform AnimationUtils.
 */
package ch.beekeeper.sdk.ui.utils;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AnimationUtils {

    /**
     * In milliseconds, the unit setDuration expects.
     */
    private static final long FADE_DURATION = 200;

    private AnimationUtils() {
    }

    /**
     * Fully qualified so that it reaches the platform class and not this class of the same name.
     */
    public static Animation loadAnimation(Context context, @AnimRes int id) {
        return android.view.animation.AnimationUtils.loadAnimation(context, id);
    }

    public static void fadeIn(View view) {
        fadeIn(view, null);
    }

    /**
     * Shows the view and fades it from transparent to opaque.
     */
    public static void fadeIn(View view, @Nullable Animation.AnimationListener listener) {
        // Made visible before the animation starts, since a view that is not visible does not draw
        // it.
        view.setVisibility(View.VISIBLE);
        startFade(view, 0f, 1f, listener, View.VISIBLE);
    }

    public static void fadeOut(View view) {
        fadeOut(view, null);
    }

    /**
     * Fades the view out and leaves it INVISIBLE, so the layout keeps its space.
     */
    public static void fadeOut(View view, @Nullable Animation.AnimationListener listener) {
        // No change up front: the view stays visible while it fades and becomes INVISIBLE only in
        // onAnimationEnd.
        startFade(view, 1f, 0f, listener, View.INVISIBLE);
    }

    private static void startFade(final View view, float from, float to,
                                  @Nullable final Animation.AnimationListener listener,
                                  final int endVisibility) {
        // The alpha is applied while drawing; the view's own alpha property stays as it was.
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(FADE_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set before the caller's listener runs, so that listener already sees the final
                // visibility.
                view.setVisibility(endVisibility);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        view.startAnimation(animation);
    }
}
