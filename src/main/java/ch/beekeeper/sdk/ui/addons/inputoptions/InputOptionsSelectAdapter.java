/*
 * An empty class with no fields, methods or supertype.
 */
package ch.beekeeper.sdk.ui.addons.inputoptions;

public class InputOptionsSelectAdapter {
}
