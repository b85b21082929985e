/*
 * Declares no members; only the implicit no-argument constructor exists for this class.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

public class PlayStoreChecker {
}
