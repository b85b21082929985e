/*
 * A BaseFragment subclass declaring no members; everything it has comes from BaseFragment.
 */
package ch.beekeeper.sdk.ui.fragments;

public class GroupConversationCreateFragment extends BaseFragment {
}
