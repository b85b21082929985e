/*
 * Injects BeekeeperColors from the application graph at construction, tints the background with
 * the link colour and the icon with the link contrast colour, and tints again on each colour
 * change while attached to a window. The Destroyer holds that change subscription: attaching calls
 * destroy before owning a new observer, and detaching calls destroy again. Every constructor ends
 * in init, so injection and the first tint happen however the button is created.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ImageViewCompat;
import android.util.AttributeSet;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.util.Destroyer;
import ch.beekeeper.sdk.core.util.EventSource;

import javax.inject.Inject;

/**
 * Floating action button in the link colours, following colour updates while attached. Without an
 * icon (resource 0) the button is hidden.
 */
public class ThemedFloatingActionButton extends FloatingActionButton {

    /**
     * Filled by ApplicationGraphUtils.inject in init; every use checks it for null.
     */
    @Inject
    BeekeeperColors colors;

    private final Destroyer destroyer = new Destroyer();

    public ThemedFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public ThemedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ApplicationGraphUtils.inject(getContext(), this);
        updateColors();
    }

    private void updateColors() {
        // If injection left colors null, the button keeps the tints from its theme and no observer
        // is added on attach.
        if (colors != null) {
            setBackgroundTintList(ColorStateList.valueOf(colors.getLink()));
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(colors.getLinkContrast()));
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resource 0 stands for no icon and gives GONE; any other id gives VISIBLE, even if other
        // code had hidden the button.
        setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Clears what the Destroyer owns before subscribing, so attaching twice without a detach
        // does not leave an earlier observer in place as well.
        destroyer.destroy();
        if (colors != null) {
            // The Destroyer owns the subscription returned by add, so the destroy calls on attach
            // and detach end it.
            destroyer.own(colors.onChanged.add(new EventSource.Observer<BeekeeperColors>() {
                @Override
                public void on(BeekeeperColors input) {
                    updateColors();
                }
            }));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops colour updates while the button is not attached.
        destroyer.destroy();
    }
}
