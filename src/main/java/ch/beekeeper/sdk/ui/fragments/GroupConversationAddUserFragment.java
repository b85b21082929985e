/*
 * Subclass of BaseFragment with no members of its own; everything is inherited.
 */
package ch.beekeeper.sdk.ui.fragments;

public class GroupConversationAddUserFragment extends BaseFragment {
}
