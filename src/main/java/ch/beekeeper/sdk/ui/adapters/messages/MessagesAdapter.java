/*
 * Declares a class whose body contains no members.
 */
package ch.beekeeper.sdk.ui.adapters.messages;

public class MessagesAdapter {
}
