/*
 * Plain-text field built on FieldWrapper: display mode shows the value in a text view, edit mode
 * puts it in an EditText. The input reference is the only state shared between setup, onClick and
 * commitValue; it is non-null only after setupEditor, so focus and commit work only in edit mode.
 */
package ch.beekeeper.sdk.ui.utils.fields;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.core.config.BeekeeperColors;

/**
 * A field whose value is plain text.
 */
class TextFieldWrapper extends FieldWrapper {

    private EditText input;

    TextFieldWrapper(Context context, BeekeeperColors colors) {
        super(context, colors);
    }

    @Override
    protected void setupDisplay(ViewGroup container, String displayValue) {
        // Clearing the input here makes onClick and commitValue do nothing after switching back to
        // display mode.
        input = null;
        TextView view = new AppCompatTextView(context);
        view.setTextColor(colors.getBackgroundContrast());
        view.setText(displayValue);
        container.addView(view);
    }

    @Override
    protected void setupEditor(ViewGroup container) {
        input = new AppCompatEditText(context);
        input.setText(field == null ? null : field.getValue());
        container.addView(input);
    }

    @Override
    public void onClick() {
        if (input != null) {
            input.requestFocus();
        }
    }

    @Override
    public void commitValue() {
        if (field != null && input != null) {
            // Writes whatever is typed, including an empty string, with no trimming.
            field.setValue(input.getText().toString());
        }
    }
}
