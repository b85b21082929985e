/*
 * A BaseActivity subclass; its body declares no fields or methods.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamPostEditorActivity extends BaseActivity {
}
