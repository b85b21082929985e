package ch.beekeeper.sdk.ui.utils.fields;

/**
 * Thrown when a read-only field has no value to show.
 */
public class NoValueException extends Exception {
}
