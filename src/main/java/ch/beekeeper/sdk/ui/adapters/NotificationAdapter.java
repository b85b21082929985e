/*
 * Declares a class with no members and no supertype.
 */
package ch.beekeeper.sdk.ui.adapters;

public class NotificationAdapter {
}
