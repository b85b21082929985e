package ch.beekeeper.sdk.ui.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife.bind looks up for a ProfileFieldView; it creates the
 * ProfileFieldView_ViewBinding.
 */
public class ProfileFieldView_ViewBinder implements ViewBinder<ProfileFieldView> {
  @Override
  public Unbinder bind(Finder finder, ProfileFieldView target, Object source) {
    return new ProfileFieldView_ViewBinding<>(target, finder, source);
  }
}
