/*
 * An activity with no members of its own; all its behaviour comes from BaseActivity.
 */
package ch.beekeeper.sdk.ui.activities;

public class HtmlActivity extends BaseActivity {
}
