/*
 * Abstract icon button that shows an Extension's title in bold, without dividers, with its icon
 * loaded as a rounded image through the given Glide request manager. Every click goes to the
 * subclass's onButtonClicked hook.
 */
package ch.beekeeper.sdk.ui.customviews.extensions;

import android.content.Context;
import android.view.View;

import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.ui.customviews.IconButton;

import com.bumptech.glide.RequestManager;

public abstract class BaseButtonExtension extends IconButton {

    /**
     * Kept so subclasses can read the extension's data, such as its URL, when the button is
     * clicked.
     */
    protected final Extension extension;

    protected BaseButtonExtension(Context context, Extension extension, RequestManager glide) {
        super(context);

        this.extension = extension;

        setDividers(DIVIDER_NONE);
        setMainText(extension.getTitle());
        setBold(true);
        setRoundedIcon(extension.getIcon(), glide);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked();
            }
        });
    }

    protected abstract void onButtonClicked();

}
