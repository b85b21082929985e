package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife.bind looks up for a ProfileActivity; it creates the
 * ProfileActivity_ViewBinding with the resources for the bound integer.
 */
public class ProfileActivity_ViewBinder implements ViewBinder<ProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfileActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new ProfileActivity_ViewBinding<>(target, finder, source, res);
  }
}
