package ch.beekeeper.sdk.ui.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.MenuRes;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.BaseActivity;

/**
 * Selection mode shown as an action mode over the activity's toolbar, with the actions of one
 * menu resource.
 */
public class BulkActionToolbar {

    public interface Callback {

        /**
         * The menu is (re)drawn: set the visibility of its items here.
         */
        void onDrawMenu(Menu menu);

        /**
         * Selection mode has ended, by disable() or by the user closing it.
         */
        void onDisable();

        boolean onActionItemClicked(MenuItem item);
    }

    @MenuRes
    private final int menuResource;
    private final Callback callback;

    private ActionMode actionMode;
    private BeekeeperColors colors;

    public BulkActionToolbar(@MenuRes int menuResource, Callback callback) {
        this.menuResource = menuResource;
        this.callback = callback;
    }

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(menuResource, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            tintIcons(menu);
            callback.onDrawMenu(menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return callback.onActionItemClicked(item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared before the callback, so isEnabled() is already false there.
            actionMode = null;
            callback.onDisable();
        }
    };

    /**
     * Starts selection mode on the activity. Does nothing while already enabled.
     */
    public void enable(BaseActivity activity, BeekeeperColors colors) {
        if (isEnabled()) {
            return;
        }
        this.colors = colors;
        actionMode = activity.startSupportActionMode(actionModeCallback);

        View bar = activity.findViewById(R.id.action_context_bar);
        if (bar != null) {
            bar.setBackgroundColor(colors.getMain());
        }
    }

    public boolean isEnabled() {
        return actionMode != null;
    }

    /**
     * Ends selection mode; the callback's onDisable follows. Does nothing while not enabled.
     */
    public void disable() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setTitle(CharSequence title) {
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    /**
     * Redraws the menu through the callback's onDrawMenu.
     */
    public void invalidateMenu() {
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    private void tintIcons(Menu menu) {
        if (colors == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                IconFilter.applyFilter(icon, colors.getMainContrast());
            }
        }
    }
}
