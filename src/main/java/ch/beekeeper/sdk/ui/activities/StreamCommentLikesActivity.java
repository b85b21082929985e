/*
 * Declares a BaseActivity subclass that adds no fields or methods.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamCommentLikesActivity extends BaseActivity {
}
