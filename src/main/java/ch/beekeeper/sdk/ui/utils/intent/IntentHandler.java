/*
 * Declares a class with no fields, constructors or methods.
 */
package ch.beekeeper.sdk.ui.utils.intent;

public class IntentHandler {
}
