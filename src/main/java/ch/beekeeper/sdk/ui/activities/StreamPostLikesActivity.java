/*
 * Declares this activity type only; all behaviour is inherited from BaseActivity.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamPostLikesActivity extends BaseActivity {
}
