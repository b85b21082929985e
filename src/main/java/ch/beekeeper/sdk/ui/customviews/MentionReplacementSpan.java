package ch.beekeeper.sdk.ui.customviews;

import android.support.annotation.ColorInt;
import android.text.style.ForegroundColorSpan;

/**
 * Marks a mention in an input: the text shows the display name in the given colour, the span keeps
 * the raw mention ("@" + user name) that the display name stands for.
 */
public class MentionReplacementSpan extends ForegroundColorSpan {

    private final String rawMention;
    private final String displayName;

    public MentionReplacementSpan(@ColorInt int color, String rawMention, String displayName) {
        super(color);
        this.rawMention = rawMention;
        this.displayName = displayName;
    }

    public String getRawMention() {
        return rawMention;
    }

    public String getDisplayName() {
        return displayName;
    }
}
