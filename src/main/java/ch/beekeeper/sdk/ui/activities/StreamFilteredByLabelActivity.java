/*
 * Inherits everything from BaseActivity; the class body adds nothing.
 */
package ch.beekeeper.sdk.ui.activities;

public class StreamFilteredByLabelActivity extends BaseActivity {
}
