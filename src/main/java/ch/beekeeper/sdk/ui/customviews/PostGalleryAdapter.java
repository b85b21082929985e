/*
 * Declares no members, so only the implicit no-argument constructor exists for this class.
 */
package ch.beekeeper.sdk.ui.customviews;

public class PostGalleryAdapter {
}
