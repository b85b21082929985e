/*
 * Date field editor and display built on FieldWrapper. Values are kept as yyyy-MM-dd strings;
 * formatValue parses them strictly and shows them in the medium date style of the default locale.
 * In edit mode a text view shows the pending value, onClick opens a DatePickerDialog seeded from
 * it, the picker's result replaces editedValue and redraws the view, and commitValue copies
 * editedValue into the field.
 */
package ch.beekeeper.sdk.ui.utils.fields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A field whose value is a date stored as yyyy-MM-dd, shown in the user's date format and picked
 * with a date picker.
 */
class DateFieldWrapper extends FieldWrapper {

    private static final String VALUE_FORMAT = "yyyy-MM-dd";

    private TextView valueView;

    /**
     * Pending value while editing: it starts as the field's value and is replaced by each pick. It
     * stays null when the field had no value and nothing was picked.
     */
    @Nullable
    private String editedValue;

    DateFieldWrapper(Context context, BeekeeperColors colors) {
        super(context, colors);
    }

    @Override
    protected String formatValue(String value) {
        Date date = parse(value);
        // A value that is not a date is shown as it is.
        return date == null ? value : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    @Override
    protected void setupDisplay(ViewGroup container, String displayValue) {
        valueView = new AppCompatTextView(context);
        valueView.setTextColor(colors.getBackgroundContrast());
        valueView.setText(displayValue);
        container.addView(valueView);
    }

    @Override
    protected void setupEditor(ViewGroup container) {
        // Reset on every setupEditor, so a pick made before the editor is rebuilt is dropped.
        editedValue = field == null ? null : field.getValue();
        valueView = new AppCompatTextView(context);
        valueView.setTextColor(colors.getLink());
        valueView.setHint(R.string.hint_select_date);
        showEditedValue();
        container.addView(valueView);
    }

    private void showEditedValue() {
        valueView.setText(TextUtils.isEmpty(editedValue) ? null : formatValue(editedValue));
    }

    @Override
    public void onClick() {
        Calendar calendar = Calendar.getInstance();
        // A value that does not parse yields null, so the picker opens on today's date.
        Date current = editedValue == null ? null : parse(editedValue);
        if (current != null) {
            calendar.setTime(current);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear drops the current time of day and other fields, so only year, month and
                // day set the Date that gets formatted.
                picked.clear();
                // month is zero-based as the picker reports it, and Calendar uses the same base,
                // so month 0 and day 5 become -01-05 in the stored value.
                picked.set(year, month, dayOfMonth);
                editedValue = newValueFormat().format(picked.getTime());
                // Guards against a pick arriving when no editor or display view has been built
                // yet.
                if (valueView != null) {
                    showEditedValue();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void commitValue() {
        // Leaves the field untouched when no value existed and none was picked, rather than
        // writing null.
        if (field != null && editedValue != null) {
            field.setValue(editedValue);
        }
    }

    @Nullable
    private static Date parse(String value) {
        try {
            return newValueFormat().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat newValueFormat() {
        // Locale.US keeps the stored digits and separators the same on every device.
        SimpleDateFormat format = new SimpleDateFormat(VALUE_FORMAT, Locale.US);
        // Strict parsing rejects out-of-range parts such as a thirteenth month instead of rolling
        // them over.
        format.setLenient(false);
        return format;
    }
}
