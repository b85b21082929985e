package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FastScroller extends LinearLayout {

    /**
     * An adapter that names the bubble text of a position, e.g. the initial of a name.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int position);
    }

    /**
     * An adapter that can show alphabet letters beside its rows.
     */
    public interface Alphabetical {
        void showAlphabet(boolean showAlphabet);

        boolean isAlphabetShown();
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
