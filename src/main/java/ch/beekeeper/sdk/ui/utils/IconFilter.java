package ch.beekeeper.sdk.ui.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public final class IconFilter {

    private IconFilter() {
    }

    /**
     * Tints the drawable with the given colour. The drawable is mutated first, so other users of
     * the same resource keep their colour.
     */
    public static void applyFilter(Drawable drawable, @ColorInt int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
