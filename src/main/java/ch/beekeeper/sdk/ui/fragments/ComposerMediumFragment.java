/*
 * A BaseFragment subclass that declares no members; everything it has is inherited.
 */
package ch.beekeeper.sdk.ui.fragments;

public class ComposerMediumFragment extends BaseFragment {
}
