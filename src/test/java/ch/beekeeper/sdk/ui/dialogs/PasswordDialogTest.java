/*
 * Tests the change-password dialog against a local TestServer. setUp signs in, builds the dialog
 * on a SettingsActivity content view with a UserController, shows it, and idles until startup work
 * is done. Each test fills the three fields and presses the positive button through submit, then
 * idles the main looper until the server's reply changes the button, the dialog or the snackbar.
 * It then checks the recorded request body and the text in the error view.
 */
package ch.beekeeper.sdk.ui.dialogs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;
import ch.beekeeper.sdk.ui.controllers.UserController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordDialogTest {

    private TestServer api;
    private Activity activity;
    private AlertDialog dialog;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        api.signIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Dialog built = PasswordDialog.build(activity.findViewById(android.R.id.content), new UserController(activity));
        built.show();
        TestServer.idle();
        // The cast gives access to getButton and the dialog's views; an AlertDialog only creates
        // its buttons once it has been shown.
        dialog = (AlertDialog) built;
    }

    @After
    public void tearDown() throws Exception {
        // Each test gets a new server, so this one is stopped before the next test starts.
        api.stop();
    }

    @Test
    public void sendsBothPasswordsAndClosesWithSnackbar() throws Exception {
        api.on("PUT /api/2/users/me/password", 204, "");
        Button ok = submit("old1", "new2", "new2");
        // The button is disabled straight after the click, before the reply arrives.
        assertFalse(ok.isEnabled());
        // The 204 reply closes the dialog; the test waits for that before it reads the recorded
        // JSON body with both passwords.
        TestServer.idleUntil(() -> !dialog.isShowing());
        assertEquals("{\"old_password\":\"old1\",\"new_password\":\"new2\"}",
                api.request("PUT /api/2/users/me/password").getBody().readUtf8());
        TestServer.idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.warning_password_changed),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void checksInputAndShowsServerOrConnectionErrors() throws Exception {
        TextView error = (TextView) dialog.findViewById(R.id.password_error);
        // Empty new passwords and then mismatched ones are both rejected on the device: only the
        // mismatch text is checked, and assertNull shows that neither submit sent a request.
        submit("old", "", "");
        submit("old", "new1", "new2");
        assertEquals(activity.getString(R.string.error_passwords_dont_match), error.getText().toString());
        TestServer.idle();
        assertNull(api.request("PUT /api/2/users/me/password"));

        api.on("PUT /api/2/users/me/password", 400, "{\"message\":\"Wrong password\"}");
        final Button ok = submit("old", "new", "new");
        // The button is enabled again once the 400 reply has been handled, and the server's
        // message field is shown as sent, while the dialog stays open for another try.
        TestServer.idleUntil(ok::isEnabled);
        assertEquals("Wrong password", error.getText().toString());
        assertTrue(dialog.isShowing());

        // A 500 reply shows the generic connection error instead of the message in its body.
        api.on("PUT /api/2/users/me/password", 500, "{\"message\":\"Broken\"}");
        submit("old", "new", "new");
        TestServer.idleUntil(ok::isEnabled);
        assertEquals(activity.getString(R.string.error_connection_generic), error.getText().toString());
    }

    /**
     * Fills old, new and repeated password, then clicks the positive button; the button is
     * returned so callers can wait for it to be enabled again.
     */
    private Button submit(String old, String new1, String new2) {
        ((EditText) dialog.findViewById(R.id.input_password_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.input_password_new)).setText(new1);
        ((EditText) dialog.findViewById(R.id.input_password_new_repeat)).setText(new2);
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        return ok;
    }
}
