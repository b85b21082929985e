/*
 * Tests ProfileFieldView, which shows one Field as a label, a required indicator and a single
 * value child inside profile_field_value_container. In editable mode a text field gets an
 * EditText, and clicking a date field opens a DatePickerDialog. commitValue writes what is shown
 * back into the Field. Read-only fields with no value, and a null field, hide the whole view.
 * setUp builds a fresh view attached to an activity before each test.
 */
package ch.beekeeper.sdk.ui.customviews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.core.model.Field;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileFieldViewTest {

    private ProfileFieldView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        view = new ProfileFieldView(activity);
        activity.setContentView(view);
    }

    @Test
    public void editableFieldsShowTheirEditorAndCommitTheEditedValue() {
        Field text = field("Team", "text", "Sales", true);
        view.setField(text, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Team", ((TextView) view.findViewById(R.id.profile_field_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.profile_field_required_indicator).getVisibility());
        // value() asserts exactly one child, so every setField must replace the value view rather
        // than add another.
        EditText input = (EditText) value();
        assertEquals("Sales", input.getText().toString());
        // In editable text mode a click is handled and moves focus into the input.
        assertTrue(view.performClick());
        assertTrue(input.hasFocus());
        input.setText("Support");
        view.commitValue();
        assertEquals("Support", text.getValue());

        View warning = view.findViewById(R.id.profile_field_required_warning);
        view.showRequiredWarning();
        assertEquals(View.VISIBLE, warning.getVisibility());
        view.hideRequiredWarning();
        assertEquals(View.GONE, warning.getVisibility());

        // The field is optional, so the indicator is INVISIBLE (it keeps its space) rather than
        // GONE.
        Field date = field("Birthday", "date", "", false);
        view.setField(date, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.profile_field_required_indicator).getVisibility());
        view.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: (2021, 0, 31) is 31 January. It is displayed in the default
        // MEDIUM format and committed as "2021-01-31".
        picker.updateDate(2021, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the picker's result reaches the view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date(2021, 0, 31), ((TextView) value()).getText().toString());
        view.commitValue();
        assertEquals("2021-01-31", date.getValue());
    }

    @Test
    public void readOnlyFieldsShowTheFormattedValueOrHide() {
        // Read-only mode: "2020-03-05" shows as the MEDIUM form of 5 March (month 2). The
        // indicator stays INVISIBLE even though the field is required, and the view is neither
        // clickable nor an editor.
        view.setField(field("Birthday", "date", "2020-03-05", true), false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.profile_field_required_indicator).getVisibility());
        assertEquals(date(2020, 2, 5), ((TextView) value()).getText().toString());
        assertFalse(value() instanceof EditText);
        assertFalse(view.isClickable());
        assertFalse(view.performClick());

        // A read-only field with an empty value hides the view, and setting a value shows it
        // again.
        view.setField(field("Team", "text", "", false), false);
        assertEquals(View.GONE, view.getVisibility());
        view.setField(field("Team", "text", "Sales", false), false);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.setField(null, false);
        assertEquals(View.GONE, view.getVisibility());

        // The same field made editable is shown again with its editor.
        Field team = field("Team", "text", "Sales", true);
        // Switching the same Field instance from read-only to editable must rebuild the editor,
        // not keep the read-only view.
        view.setField(team, false);
        view.setField(team, true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.profile_field_required_indicator).getVisibility());
        assertTrue(value() instanceof EditText);
        assertTrue(view.performClick());
    }

    /**
     * Formats with the same default-locale MEDIUM style the view is expected to use, so the
     * expectation does not depend on locale.
     */
    private static String date(int year, int month, int day) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new GregorianCalendar(year, month, day).getTime());
    }

    private View value() {
        ViewGroup container = (ViewGroup) view.findViewById(R.id.profile_field_value_container);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    private static Field field(String label, String type, String value, boolean required) {
        Field field = new Field();
        field.setLabel(label);
        field.setType(type);
        field.setValue(value);
        field.setRequired(required);
        return field;
    }
}
