/*
 * A support SearchView with only the XML inflation constructor, passing context and attributes to
 * the parent.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

public class ThemedSearchView extends SearchView {

    public ThemedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
