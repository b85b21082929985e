/*
 * An empty class; its body declares nothing.
 */
package ch.beekeeper.sdk.ui.adapters;

public class LabelSuggestionAdapter {
}
