/*
 * An AppCompatImageView whose only constructor, the one used by XML inflation, passes context and
 * attributes to the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MainBackgroundImageView extends AppCompatImageView {

    public MainBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
