package ch.beekeeper.sdk.ui.utils;

import android.content.Context;

import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * A timestamp relative to now, e.g. "5 minutes ago" or "yesterday".
     */
    public static String getFormattedTimestamp(Date date, Context context) {
        long now = System.currentTimeMillis();
        // Times slightly in the future (clock skew) read as "now" rather than "in 1 minute".
        long time = Math.min(date.getTime(), now);
        if (now - time < android.text.format.DateUtils.MINUTE_IN_MILLIS) {
            return context.getString(ch.beekeeper.sdk.ui.R.string.label_just_now);
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(time, now,
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
