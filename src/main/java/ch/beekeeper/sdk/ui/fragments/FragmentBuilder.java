package ch.beekeeper.sdk.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * Builds a fragment with its arguments.
 */
public interface FragmentBuilder<T extends Fragment> {

    T build();
}
