/*
 * A BaseActivity subclass with no members of its own here.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamDetailsActivity extends BaseActivity {
}
