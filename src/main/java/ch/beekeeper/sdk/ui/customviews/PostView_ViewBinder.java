package ch.beekeeper.sdk.ui.customviews;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The entry point ButterKnife.bind looks up for a PostView; it creates the PostView_ViewBinding.
 */
public class PostView_ViewBinder implements ViewBinder<PostView> {
  @Override
  public Unbinder bind(Finder finder, PostView target, Object source) {
    return new PostView_ViewBinding<>(target, finder, source);
  }
}
