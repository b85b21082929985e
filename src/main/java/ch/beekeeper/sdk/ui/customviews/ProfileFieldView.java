/*
 * Shows one profile field as a label, a required marker, a warning and a value area that a
 * FieldWrapper fills in. The constructor injects the colors, inflates the layout into this view,
 * binds the child views and starts hidden. setField keeps or replaces the wrapper by field type
 * and hands it the new field. It rebuilds the views only when the value, the label or the editable
 * flag changed. updateViews shows the row unless the field or the wrapper is missing, or the
 * wrapper throws NoValueException. commitValue calls and clicks in edit mode go to the same
 * wrapper.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.beekeeper.hybuzzdoha.R;
import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.model.Field;
import ch.beekeeper.sdk.ui.utils.ViewUtils;
import ch.beekeeper.sdk.ui.utils.fields.FieldWrapper;
import ch.beekeeper.sdk.ui.utils.fields.NoValueException;

import javax.inject.Inject;

public class ProfileFieldView extends FrameLayout {

    private static final int NO_ICON = 0;

    @Inject
    BeekeeperColors colors;

    @BindView(R.id.profile_field_name)
    TextView nameView;

    @BindView(R.id.profile_field_required_indicator)
    View requiredIndicator;

    @BindView(R.id.profile_field_required_warning)
    View requiredWarning;

    @BindView(R.id.profile_field_value_container)
    ViewGroup valueContainerView;

    private View baseView;

    @Nullable
    private FieldWrapper fieldWrapper;

    @Nullable
    private Field field;

    private boolean editable;

    public ProfileFieldView(Context context) {
        super(context);
        // Injection fills colors, which setField passes to every FieldWrapper it creates.
        ApplicationGraphUtils.inject(context, this);

        baseView = inflate(getContext(), ch.beekeeper.sdk.ui.R.layout.customviews_profile_field_view, this);

        // Binding looks views up inside this view, so it has to follow the inflate call.
        ButterKnife.bind(this);

        // A new view takes no space until setField supplies a field that renders.
        setVisibility(GONE);
    }

    /**
     * Set the field which this {@code ProfileFieldView} view shows.
     *
     * @param field the field containing all information about how this field view have to be displayed
     * @param editable if set true the value of the field can be edited, {@code false} otherwise
     */
    public void setField(@Nullable Field field, boolean editable) {
        if (field == null) {
            fieldWrapper = null;
        } else if (this.field == null || !field.getType().equals(this.field.getType())) {
            fieldWrapper = FieldWrapper.newInstance(getContext(), colors, field.getType());
        }

        if (fieldWrapper != null) {
            fieldWrapper.setField(field);
        }

        boolean reRender = true;

        // Value, label and the editable flag decide whether the views are rebuilt. The wrapper has
        // already received the new field above in either case.
        if (this.field != null && field != null && this.editable == editable
                && TextUtils.equals(this.field.getValue(), field.getValue()) && TextUtils.equals(this.field.getLabel(), field.getLabel())) {
            reRender = false;
        }

        // The previous field and flag are overwritten only after the comparison above, which needs
        // them.
        this.field = field;
        this.editable = editable;

        if (reRender) {
            updateViews();
        }
    }

    private void updateViews() {

        // setField(null, ...) clears the wrapper as well, so it always ends in this hidden branch.
        if (field == null || fieldWrapper == null) {
            setVisibility(GONE);
        } else {
            nameView.setText(field.getLabel());
            // INVISIBLE, unlike GONE, keeps the indicator's space in the layout.
            requiredIndicator.setVisibility(field.isRequired() && editable ? VISIBLE : INVISIBLE);

            try {
                fieldWrapper.setup(valueContainerView, editable);
                updateClickListener();
                setVisibility(VISIBLE);
            } catch (NoValueException ignored) {
                setVisibility(GONE);
            }

        }
    }

    private void updateClickListener() {
        // The listener reads fieldWrapper at click time, so it reaches whichever wrapper setField
        // installed last, and it does nothing if that is null.
        ViewUtils.setOnClickListener(this.baseView, this.editable ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fieldWrapper != null) {
                    fieldWrapper.onClick();
                }
            }
        } : null, getContext(), false);

    }

    public void commitValue() {
        // Does nothing until a field with a wrapper has been set.
        if (field != null && fieldWrapper != null) {
            fieldWrapper.commitValue();
        }
    }

    /**
     * Show the required warning view.
     */
    public void showRequiredWarning() {
        requiredWarning.setVisibility(VISIBLE);
    }

    /**
     * Hide the required warning view.
     */
    public void hideRequiredWarning() {
        requiredWarning.setVisibility(GONE);
    }
}
