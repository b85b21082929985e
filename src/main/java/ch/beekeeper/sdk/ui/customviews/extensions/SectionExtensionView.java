package ch.beekeeper.sdk.ui.customviews.extensions;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.ui.R;

/**
 * A text view based on {@link AppCompatTextView} to show the title of a section {@link Extension}.
 * <p>
 * This Class is not meant to be used directly. To create new SectionExtensionView use
 * ExtensionFactory.
 *
 * @see ExtensionFactory
 */
public class SectionExtensionView extends AppCompatTextView {

    protected SectionExtensionView(Context context, Extension extension) {
        super(context);

        this.setTextAppearance(context, R.style.Beekeeper_SubHeader);

        // nested sections are not supported
        if (extension.getParentId() != null) {
            // A section with a parent id is rejected. ExtensionListView catches this exception and
            // leaves the item out.
            throw new InvalidExtensionException();
        }

        final int padding = context.getResources().getDimensionPixelSize(
                R.dimen.extension_title_padding);

        // Only horizontal padding is set; top and bottom stay zero.
        setPadding(padding, 0, padding, 0);

        setText(extension.getTitle());
    }
}
