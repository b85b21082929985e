/*
 * A FrameLayout with a single constructor, the one XML inflation calls, passing context and
 * attributes to the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PendingPostView extends FrameLayout {

    public PendingPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
