/*
 * An empty subclass of BaseActivity, with no members of its own.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamSelectorActivity extends BaseActivity {
}
