/*
 * Fills the four view fields of a ProfileFieldView with views found in source when it is
 * constructed, and sets them back to null in unbind. A binding can be cleared only once: unbind
 * nulls target, so a second call throws.
 */
package ch.beekeeper.sdk.ui.customviews;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ch.beekeeper.sdk.ui.R;

/**
 * Binds each ProfileFieldView field to its view by id. Every lookup is required.
 */
public class ProfileFieldView_ViewBinding<T extends ProfileFieldView> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  public ProfileFieldView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing or
    // the view is of another type.
    target.nameView = finder.findRequiredViewAsType(source, R.id.profile_field_name, "field 'nameView'", TextView.class);
    target.requiredIndicator = finder.findRequiredView(source, R.id.profile_field_required_indicator, "field 'requiredIndicator'");
    target.requiredWarning = finder.findRequiredView(source, R.id.profile_field_required_warning, "field 'requiredWarning'");
    target.valueContainerView = finder.findRequiredViewAsType(source, R.id.profile_field_value_container, "field 'valueContainerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.requiredIndicator = null;
    target.requiredWarning = null;
    target.valueContainerView = null;

    this.target = null;
  }
}
