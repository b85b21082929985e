/*
 * An activity that adds nothing of its own to BaseActivity's behaviour.
 */
package ch.beekeeper.sdk.ui.activities;

public class MediaConfirmationActivity extends BaseActivity {
}
