/*
 * A LinearLayout with only the XML inflation constructor, which passes context and attributes to
 * the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PollView extends LinearLayout {

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
