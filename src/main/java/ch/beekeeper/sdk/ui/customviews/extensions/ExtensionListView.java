/*
 * LinearLayout that rebuilds its children from a list of Extension items and turns each item into
 * a view through ExtensionFactory. The list sits inside a wrapper so the data source can be
 * replaced with setExtensions while the listener stays attached to the wrapper. start subscribes
 * to change notifications and renders once, and stop unsubscribes, so the view follows data
 * changes only between those calls. setGlide creates the factory, so it has to be called before
 * the first render of a non-empty list.
 */
package ch.beekeeper.sdk.ui.customviews.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.ListDataWrapper;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.model.Extension;
import ch.beekeeper.sdk.core.util.Restartable;

import com.bumptech.glide.RequestManager;

public class ExtensionListView extends LinearLayout implements Restartable {

    private final ListDataWrapper<Extension> extensions = new ListDataWrapper<>();

    private ExtensionFactory factory;

    private final DataChangedListener changedListener = new DataChangedListener() {
        @Override
        public void dataChanged() {
            updateExtensions();
        }
    };

    public ExtensionListView(Context context) {
        super(context);
    }

    public ExtensionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGlide(RequestManager glide) {
        this.factory = new ExtensionFactory(getContext(), glide);
    }

    public void setExtensions(ListData<Extension> extensions) {
        this.extensions.setData(extensions);
    }

    @Override
    public void start() {
        // Registering before the initial render means any later data change triggers a full
        // rebuild; the listener is removed again in stop.
        extensions.addChangeListener(changedListener);
        updateExtensions();
    }

    @Override
    public void stop() {
        extensions.removeChangeListener(changedListener);
    }

    /**
     * Removes every child, then creates one view per item in list order.
     */
    private void updateExtensions() {
        removeAllViews();

        for (int i = 0; i < extensions.getCount(); i++) {
            try {
                Extension extension = extensions.getItem(i);
                // An item whose creation throws InvalidExtensionException is left out, so the
                // child count can be lower than the item count.
                addView(factory.create(extension));
            } catch (InvalidExtensionException e) {
                // invalid extensions are skipped
            }
        }
    }

}
