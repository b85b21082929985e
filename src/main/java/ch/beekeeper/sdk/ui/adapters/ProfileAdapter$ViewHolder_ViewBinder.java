package ch.beekeeper.sdk.ui.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife.bind looks up for a ProfileAdapter.ViewHolder; it creates the
 * ProfileAdapter$ViewHolder_ViewBinding.
 */
public class ProfileAdapter$ViewHolder_ViewBinder implements ViewBinder<ProfileAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ProfileAdapter.ViewHolder target, Object source) {
    return new ProfileAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
