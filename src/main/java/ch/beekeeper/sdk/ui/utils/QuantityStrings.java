package ch.beekeeper.sdk.ui.utils;

import android.content.Context;
import android.support.annotation.PluralsRes;

public final class QuantityStrings {

    private QuantityStrings() {
    }

    /**
     * The plural form picked for count, with count as its format argument.
     */
    public static String get(Context context, @PluralsRes int id, int count) {
        return context.getResources().getQuantityString(id, count, count);
    }
}
