/*
 * Declares an activity type whose behaviour comes entirely from BaseActivity.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamPostActivity extends BaseActivity {
}
