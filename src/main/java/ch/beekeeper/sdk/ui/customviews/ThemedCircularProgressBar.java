/*
 * Circular progress spinner whose color follows the app's color set. Each constructor injects the
 * colors, reads an optional colorType attribute and builds a circular drawable in the matching
 * color. While attached, the view observes color changes and rebuilds the drawable whenever the
 * resolved color differs from the current one. The Destroyer holds that observer, and both attach
 * and detach drop the previous subscription first.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.util.Destroyer;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.R;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import javax.inject.Inject;

public class ThemedCircularProgressBar extends ProgressBar {

    /**
     * These constants are the values of the colorType attribute. Any value not listed falls
     * through to the link color in getColor.
     */
    private static final int COLOR_TYPE_LINK = 0;

    private static final int COLOR_TYPE_MAIN = 1;

    private static final int COLOR_TYPE_MAIN_CONTRAST = 2;

    private static final int COLOR_TYPE_LINK_ON_BLACK = 4;

    @Inject
    BeekeeperColors colors;

    private final Destroyer destroyer = new Destroyer();

    private int colorType = COLOR_TYPE_LINK;

    /**
     * Starting at 0 makes the first updateColor build a drawable, unless the resolved color is
     * itself 0.
     */
    private int currentColor = 0;

    public ThemedCircularProgressBar(Context context) {
        super(context);
        init(null);
    }

    public ThemedCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemedCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        ApplicationGraphUtils.inject(getContext(), this);
        if (attrs != null) {
            // The TypedArray is recycled in finally, so it is released even if reading the
            // attribute throws.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ThemedCircularProgressBar, 0, 0);
            try {
                colorType = a.getInt(R.styleable.ThemedCircularProgressBar_colorType, COLOR_TYPE_LINK);
            } finally {
                a.recycle();
            }
        }

        updateColor();
    }

    private void updateColor() {
        // Color-change events that leave this spinner's color unchanged do not create a new
        // drawable.
        int newColor = getColor();
        if (newColor != currentColor) {
            currentColor = newColor;
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(getContext())
                    .color(currentColor)
                    .sweepSpeed(1f)
                    .strokeWidth(getContext().getResources().getDimension(R.dimen.progress_spinner_stroke))
                    .style(CircularProgressDrawable.Style.ROUNDED)
                    .build());
        }
    }

    private int getColor() {
        // When injection left colors null, the spinner uses the main color resource and ignores
        // colorType.
        if (colors == null) {
            return getContext().getResources().getColor(R.color.main);
        }

        switch (colorType) {
            case COLOR_TYPE_MAIN:
                return colors.getMain();

            case COLOR_TYPE_MAIN_CONTRAST:
                return colors.getMainContrast();

            case COLOR_TYPE_LINK_ON_BLACK:
                // Use the link color only if its contrast color is black, otherwise white.
                return colors.getLinkContrast() == Color.BLACK ? colors.getLink() : Color.WHITE;

            case COLOR_TYPE_LINK:
            default:
                return colors.getLink();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Clearing first stops repeated attaches from stacking observers, so at most one
        // subscription is live.
        destroyer.destroy();

        if (colors != null) {
            destroyer.own(colors.onChanged.add(new EventSource.Observer<BeekeeperColors>() {
                @Override
                public void on(BeekeeperColors input) {
                    updateColor();
                }
            }));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Color events no longer reach the view once it is detached. A later attach subscribes
        // again.
        destroyer.destroy();
    }
}
