/*
 * Extension button that opens the extension's URL when clicked. A web URL from an extension
 * flagged as in-app opens in the internal browser, titled with the extension's title; every other
 * link is passed to LinkHandler.
 */
package ch.beekeeper.sdk.ui.customviews.extensions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.core.utils.UriUtils;
import ch.beekeeper.sdk.ui.activities.InternalBrowserActivity;
import ch.beekeeper.sdk.ui.utils.LinkHandler;

import com.bumptech.glide.RequestManager;

public class UrlExtensionView extends BaseButtonExtension {

    public UrlExtensionView(Context context, Extension extension, RequestManager glide) {
        super(context, extension, glide);
    }

    @Override
    protected void onButtonClicked() {
        Uri uri = Uri.parse(extension.getUrl());

        // If the in-app flag is off or the URI is not a web URL, the link goes to LinkHandler
        // instead of the internal browser.
        if (extension.isInApp() && UriUtils.isWebURL(uri)) {
            Intent intent = new InternalBrowserActivity.IntentBuilder(getContext(), uri)
                    .title(extension.getTitle())
                    .build();

            getContext().startActivity(intent);
        } else {
            LinkHandler.handle(getContext(), uri);
        }
    }

}
