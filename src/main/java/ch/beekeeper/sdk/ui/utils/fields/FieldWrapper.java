package ch.beekeeper.sdk.ui.utils.fields;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.model.Field;

/**
 * Shows and edits the value of one profile field, in the way its field type needs.
 */
public abstract class FieldWrapper {

    public static final String TYPE_DATE = "date";

    protected final Context context;
    protected final BeekeeperColors colors;

    @Nullable
    protected Field field;

    protected FieldWrapper(Context context, BeekeeperColors colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * The wrapper for a field type. Types without a wrapper of their own are shown as text.
     */
    public static FieldWrapper newInstance(Context context, BeekeeperColors colors, String type) {
        if (TYPE_DATE.equals(type)) {
            return new DateFieldWrapper(context, colors);
        }
        return new TextFieldWrapper(context, colors);
    }

    public void setField(@Nullable Field field) {
        this.field = field;
    }

    /**
     * Fills the container with the value's views: an input when editable, else the display value.
     *
     * @throws NoValueException when not editable and the field has no value
     */
    public void setup(ViewGroup container, boolean editable) throws NoValueException {
        container.removeAllViews();
        if (editable) {
            setupEditor(container);
        } else {
            setupDisplay(container, getDisplayValue());
        }
    }

    /**
     * The value as shown to the user.
     *
     * @throws NoValueException when the field has no value
     */
    public String getDisplayValue() throws NoValueException {
        String value = field == null ? null : field.getValue();
        if (TextUtils.isEmpty(value)) {
            throw new NoValueException();
        }
        return formatValue(value);
    }

    protected String formatValue(String value) {
        return value;
    }

    protected abstract void setupDisplay(ViewGroup container, String displayValue);

    protected abstract void setupEditor(ViewGroup container);

    /**
     * The field's view was tapped while editable.
     */
    public abstract void onClick();

    /**
     * Writes the edited value into the field.
     */
    public abstract void commitValue();
}
