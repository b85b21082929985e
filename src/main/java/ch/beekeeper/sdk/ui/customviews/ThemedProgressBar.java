/*
 * A ProgressBar whose only constructor, the XML inflation one, passes context and attributes to
 * the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ThemedProgressBar extends ProgressBar {

    public ThemedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
