/*
 * A ProgressBar whose single constructor, the one XML inflation calls, passes context and
 * attributes on.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ThemedSmoothProgressBar extends ProgressBar {

    public ThemedSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
