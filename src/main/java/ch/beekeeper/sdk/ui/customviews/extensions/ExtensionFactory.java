package ch.beekeeper.sdk.ui.customviews.extensions;

import android.content.Context;
import android.view.View;

import ch.beekeeper.sdk.core.model.Extension;

import com.bumptech.glide.RequestManager;

/**
 * Builds the view of an extension by its type: a section title or a URL button.
 */
public class ExtensionFactory {

    private final Context context;
    private final RequestManager glide;

    public ExtensionFactory(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
    }

    /**
     * @throws InvalidExtensionException for an unknown type or a nested section
     */
    public View create(Extension extension) {
        if (Extension.TYPE_SECTION.equals(extension.getType())) {
            return new SectionExtensionView(context, extension);
        } else if (Extension.TYPE_URL.equals(extension.getType())) {
            return new UrlExtensionView(context, extension, glide);
        }
        throw new InvalidExtensionException();
    }
}
