/*
 * Declares an activity type with no members beyond BaseActivity's.
 */
package ch.beekeeper.sdk.ui.activities;

public class VideoActivity extends BaseActivity {
}
