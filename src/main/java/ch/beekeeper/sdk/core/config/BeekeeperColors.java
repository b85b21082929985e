package ch.beekeeper.sdk.core.config;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.core.utils.ColorUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * Provides the colors to use for styling Beekeeper-based apps.
 * </p> <p>
 * Default values are used when configuration styling is absent.
 * </p> <p>
 * An observer can be registered using the {@link #onChanged} property.
 * </p>
 */
@Singleton
public class BeekeeperColors {

    /**
     * Notifies when colors were updated.
     */
    public final EventSource<BeekeeperColors> onChanged = new EventSource<>();

    /**
     * Fallback colors, used directly as color ints when no valid config is stored.
     */
    private final int mainRes;
    private final int mainContrastRes;
    private final int backgroundRes;
    private final int backgroundContrastRes;

    private BeekeeperPreferences preferences;

    private int main;
    private int mainContrast;
    private int background;
    private int backgroundContrast;
    private int link;
    private int linkContrast;
    private int backgroundHighlighted;

    /**
     * Creates a new BeekeeperColors.
     *
     * @param mainRes main color (fallback).
     * @param mainContrastRes main contrast color (fallback).
     * @param backgroundRes background color (fallback).
     * @param backgroundContrastRes background contrast color (fallback).
     */
    @Inject
    public BeekeeperColors(int mainRes,
                           int mainContrastRes,
                           int backgroundRes,
                           int backgroundContrastRes,
                           BeekeeperPreferences preferences) {

        this.mainRes = mainRes;
        this.mainContrastRes = mainContrastRes;
        this.backgroundRes = backgroundRes;
        this.backgroundContrastRes = backgroundContrastRes;

        this.preferences = preferences;

        // Colors are set before the instance is handed out, so the getters never return unset
        // zeros. onChanged is already initialized here because field initializers run before the
        // constructor body.
        update();
    }

    /**
     * Updates the colors based on the configuration data.
     *
     * <p> Registered observer will be notified after the update occurs </p>
     */
    public void update() {

        ConfigObject config = preferences.getConfig();
        // The config is read again on every call, so update() picks up a newly saved
        // configuration.
        if (config != null && config.isValid()) {

            ConfigObject.Styling s = config.getStyling();
            // Color.parseColor throws IllegalArgumentException on a malformed color string.
            // Nothing here catches it, so it propagates out of update() and the constructor.
            main = Color.parseColor(s.getColor());
            mainContrast = Color.parseColor(s.getColorContrast());
            background = Color.parseColor(s.getColorBackground());
            backgroundContrast = Color.parseColor(s.getColorBackgroundContrast());
            link = Color.parseColor(s.getColorLink());
            linkContrast = Color.parseColor(s.getColorLinkContrast());

        } else {

            main = mainRes;
            mainContrast = mainContrastRes;
            background = backgroundRes;
            backgroundContrast = backgroundContrastRes;
            // Without a config, links reuse the main color pair.
            link = main;
            linkContrast = mainContrast;
        }

        // Must follow the link assignment in both branches, since the highlight is derived from
        // link.
        generateBackgroundHighlighted();

        onChanged.notifyObservers(this);
    }

    private void generateBackgroundHighlighted() {
        // Derived from link with factor 0.1f, so it has to be recomputed whenever link changes.
        backgroundHighlighted = ColorUtils.adjustAlpha(link, 0.1f);
    }

    @ColorInt
    public int getMain() {
        return main;
    }

    @ColorInt
    public int getMainContrast() {
        return mainContrast;
    }

    @ColorInt
    public int getBackground() {
        return background;
    }

    @ColorInt
    public int getBackgroundContrast() {
        return backgroundContrast;
    }

    @ColorInt
    public int getLink() {
        return link;
    }

    @ColorInt
    public int getLinkContrast() {
        return linkContrast;
    }

    /**
     * A lighter version of link colour to be used as highlighted background.
     */
    @ColorInt
    public int getBackgroundHighlighted() {
        return backgroundHighlighted;
    }

}
