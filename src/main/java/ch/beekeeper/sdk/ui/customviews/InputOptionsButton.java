/*
 * An AppCompatButton subclass used from XML, adding nothing beyond passing its context and
 * attributes to the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class InputOptionsButton extends AppCompatButton {

    public InputOptionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
