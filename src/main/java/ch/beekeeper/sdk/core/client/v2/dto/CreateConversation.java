/*
 * A public class with no fields, constructors or methods of its own.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

public class CreateConversation {
}
