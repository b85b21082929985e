/*
 * Collects menu entries as two parallel lists and turns them into an AlertDialog item list. Labels
 * are resolved to strings when each entry is added, so the context must be able to read resources
 * from the first addEntry call on. show builds and displays a new dialog from the current lists
 * and title each time it is called.
 */
package ch.beekeeper.sdk.ui.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog that lists entries; a tap on an entry closes the dialog and runs its action.
 */
public class MenuDialogBuilder {

    public interface Action {
        void execute();
    }

    private final Context context;
    private final List<CharSequence> labels = new ArrayList<>();
    /**
     * Same length and order as labels, so index i in the shown list maps to actions.get(i).
     */
    private final List<Action> actions = new ArrayList<>();
    private CharSequence title;

    public MenuDialogBuilder(Context context) {
        this.context = context;
    }

    public MenuDialogBuilder addEntry(@StringRes int label, Action action) {
        labels.add(context.getString(label));
        actions.add(action);
        return this;
    }

    public MenuDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(labels.toArray(new CharSequence[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row's index comes straight from setItems, and an item tap on
                        // this kind of list dismisses the dialog before or as the action runs.
                        actions.get(which).execute();
                    }
                })
                .show();
    }
}
