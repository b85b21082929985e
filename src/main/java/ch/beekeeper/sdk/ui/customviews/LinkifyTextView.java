/*
 * An AppCompatTextView whose only constructor, the one used for XML inflation, hands context and
 * attributes to the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LinkifyTextView extends AppCompatTextView {

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
