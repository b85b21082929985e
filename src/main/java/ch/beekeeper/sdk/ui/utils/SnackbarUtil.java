/*
 * Static helpers that build a long-duration snackbar on the given view, show it at once and return
 * it so callers can dismiss it or add callbacks. The Action type carries a string resource label
 * and a click handler; the second show overload turns it into the snackbar's button.
 */
package ch.beekeeper.sdk.ui.utils;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtil {

    /**
     * A snackbar button: its label and what a tap on it does.
     */
    public abstract static class Action {

        /**
         * String resource id, read directly by show in the enclosing class, which passes it to
         * setAction.
         */
        @StringRes
        private final int label;

        public Action(@StringRes int label) {
            this.label = label;
        }

        public abstract void onClick();
    }

    private SnackbarUtil() {
    }

    public static Snackbar show(View view, CharSequence message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar show(View view, CharSequence message, final Action action) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // The view listener just forwards to the Action, so subclasses never see the clicked view.
        snackbar.setAction(action.label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.onClick();
            }
        });
        snackbar.show();
        return snackbar;
    }
}
