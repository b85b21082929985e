package ch.beekeeper.sdk.core.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour with its alpha multiplied by factor, e.g. opaque red and 0.1f give red at 10 %.
     */
    @ColorInt
    public static int adjustAlpha(@ColorInt int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
