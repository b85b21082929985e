/*
 * Connects a profile row's view holder to the row's child views by resource id, and later releases
 * those links. The constructor writes each annotated holder field from the `source` view through
 * the Finder's required-view lookups. `unbind` nulls the same seven fields and then the stored
 * target. Because `unbind` ends by clearing `target`, it can run only once per binding; a second
 * call throws `IllegalStateException`.
 */
package ch.beekeeper.sdk.ui.adapters;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.customviews.AvatarView;
import ch.beekeeper.sdk.ui.customviews.TintableCheckBox;

public class ProfileAdapter$ViewHolder_ViewBinding<T extends ProfileAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProfileAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the row layout and, where a type is given, the view must be that type;
    // the lookups require both.
    target.displayName = finder.findRequiredViewAsType(source, R.id.beekeeper_user_display_name, "field 'displayName'", TextView.class);
    target.displayNameExtension = finder.findRequiredViewAsType(source, R.id.beekeeper_user_display_name_extension, "field 'displayNameExtension'", TextView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.beekeeper_user_avatar, "field 'avatar'", AvatarView.class);
    target.alphabet = finder.findRequiredViewAsType(source, R.id.beekeeper_user_alphabet, "field 'alphabet'", TextView.class);
    // The divider is fetched as a plain View with no type check, since the adapter only changes
    // its visibility.
    target.alphabetDivider = finder.findRequiredView(source, R.id.beekeeper_user_alphabet_divider, "field 'alphabetDivider'");
    target.checkBox = finder.findRequiredViewAsType(source, R.id.beekeeper_user_checkbox, "field 'checkBox'", TintableCheckBox.class);
    target.onboardingStateBadge = finder.findRequiredViewAsType(source, R.id.onboarding_state_badge, "field 'onboardingStateBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.displayName = null;
    target.displayNameExtension = null;
    target.avatar = null;
    target.alphabet = null;
    target.alphabetDivider = null;
    target.checkBox = null;
    target.onboardingStateBadge = null;

    this.target = null;
  }
}
