/*
 * A FrameLayout subclass that only forwards its constructor arguments to its parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GalleryView extends FrameLayout {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
