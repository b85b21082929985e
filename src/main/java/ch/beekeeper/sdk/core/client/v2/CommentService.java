/*
 * An interface with no methods; it exists as a type only.
 */
package ch.beekeeper.sdk.core.client.v2;

public interface CommentService {
}
