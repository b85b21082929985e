/*
 * Robolectric tests of sign-in, the home screen and logout against a TestServer that answers the
 * requests registered with on. Each test builds activities directly, pumps the main looper with
 * TestServer.idle or idleUntil until an activity start or a view state shows up, then checks the
 * started intents, stored preferences, the headers of requests the server recorded, and the Realm
 * contents. getNextStartedActivity removes the intent it returns, so each helper that reads it
 * sees only starts not yet read.
 */
package ch.beekeeper.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.utils.BeekeeperUrls;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.authentication.AuthenticatorActivity;
import ch.beekeeper.sdk.ui.fragments.ConversationsFragment;
import ch.beekeeper.sdk.ui.fragments.DrawerFragment;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A single inbox conversation, which is why the list waits below look for exactly one child.
     */
    private static final String CONVERSATIONS = "[{\"id\":7,\"name\":\"Team\",\"snippet\":\"Hi\",\"folder\":\"inbox\",\"conversation_type\":\"group\"}]";

    /**
     * Set only by tests that need a server; tearDown stops it after each test.
     */
    private TestServer api;

    @After
    public void tearDown() throws Exception {
        // The launcher-only test never creates a server, so api can be null here.
        if (api != null) {
            api.stop();
        }
    }

    /** J1, J2: the link signs in (credentials, API URL, config, colours), Home shows inbox and drawer. */
    @Test
    public void signInLinkOpensHomeWithTheInboxAndTheDrawer() throws Exception {
        // Routes are keyed as method plus path; the conversations route feeds the home list after
        // sign-in.
        api = new TestServer().on("GET /api/2/config", 200, TestServer.CONFIG)
                .on("GET /api/2/conversations", 200, CONVERSATIONS);
        final AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(api.link("abc")))).setup().get();
        // Blocks until AuthenticatorActivity starts something, which proves the config request and
        // storing the session finished.
        Intent home = awaitStarted(auth);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(auth.isFinishing());
        // Sign-in stores the API base URL taken from the link, here the server's /api/2/ path.
        assertEquals(api.server.url("/api/2/"), BeekeeperUrls.getApiBaseUrl());
        assertEquals("Test tenant", new BeekeeperPreferences(auth).getConfig().getGeneral().getName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_content) instanceof ConversationsFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_drawer) instanceof DrawerFragment);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_list_recycler_view);
        // Rows are bound only after the conversations request returns, so the test pumps the
        // looper until the one row appears.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() == 1;
            }
        });
        // The link's token "abc" is sent back as the Authorization header value "Token abc".
        assertEquals("Token abc", api.request("GET /api/2/conversations").getHeader("Authorization"));
        // The colours of the graph follow the config's styling.
        assertEquals(0xFF112233, ((ColorDrawable) activity.findViewById(R.id.drawer_header_container).getBackground()).getColor());
    }

    /** J1: without a token the launcher opens sign-in and finishes. */
    @Test
    public void launcherWithoutTokenOpensSignIn() {
        assertOpensSignIn(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /** J2: a link without a token or a failing config shows an error and stays; the pasted link signs in. */
    @Test
    public void failedSignInShowsAnErrorAndPastedLinkSignsIn() throws Exception {
        // No routes registered, so the config request fails, which the comment below relies on.
        api = new TestServer();
        AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(api.server.url("/login?user=1").toString()))).setup().get();
        TestServer.idle();
        final TextView error = (TextView) auth.findViewById(R.id.authentication_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(auth.getString(R.string.error_sign_in_link_without_token), error.getText().toString());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());

        // GET config answers 404: sign-in fails and leaves no token behind.
        signInWithPastedLink(auth, api.link("abc"));
        final String failed = auth.getString(R.string.error_sign_in_failed);
        // Waits for the failure message because the config request completes only after looper
        // rounds.
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return failed.equals(error.getText().toString());
            }
        });
        assertNull(shadowOf(auth).getNextStartedActivity());
        // A fresh launcher still opens sign-in, showing the failed attempt stored no token.
        assertOpensSignIn(Robolectric.buildActivity(HomeActivity.class).setup().get());

        api.on("GET /api/2/config", 200, TestServer.CONFIG);
        // Surrounding spaces must be tolerated, since the request below carries the bare token
        // "pasted".
        signInWithPastedLink(auth, "  " + api.link("pasted") + " ");
        assertEquals(HomeActivity.class.getName(), awaitStarted(auth).getComponent().getClassName());
        // A successful sign-in hides the error left by the earlier failure.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("Token pasted", api.request("GET /api/2/config").getHeader("Authorization"));
    }

    /** J3, J28: the drawer's confirmed logout clears token, database and preferences, and opens sign-in. */
    @Test
    public void logoutClearsTheSessionAndOpensSignIn() throws Exception {
        api = new TestServer().on("GET /api/2/conversations", 200, CONVERSATIONS);
        // Stores a session directly so HomeActivity opens without going through
        // AuthenticatorActivity.
        api.signIn(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.base_list_recycler_view);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() == 1;
            }
        });
        // Confirms the conversation was written to Realm, so the later count of zero proves logout
        // removed it.
        assertEquals(1, countConversations());

        home.findViewById(R.id.drawer_logout).performClick();
        // The logout button shows a confirmation dialog; nothing is cleared until its positive
        // button is clicked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        assertOpensSignIn(home);
        assertNull(new BeekeeperPreferences(home).getConfig());
        assertEquals(0, countConversations());
        // A new launcher after logout must again route to sign-in, proving the token is gone.
        assertOpensSignIn(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private static void signInWithPastedLink(Activity auth, String link) {
        ((EditText) auth.findViewById(R.id.authentication_link)).setText(link);
        auth.findViewById(R.id.authentication_sign_in).performClick();
    }

    private static void assertOpensSignIn(Activity activity) {
        // Reads and removes the next started intent; it fails if none was started or if it targets
        // another activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Intent awaitStarted(final Activity activity) {
        // A one-element array lets the anonymous Condition store the intent, since captured locals
        // must be effectively final.
        final Intent[] started = new Intent[1];
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Assigns and tests in one step, so the intent that ends the wait is the one
                // returned.
                return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
            }
        });
        return started[0];
    }

    private static long countConversations() {
        // A new Realm instance is opened for the count and closed in finally so it is not left
        // open after the test.
        Realm realm = new RealmFactory(RuntimeEnvironment.getApplication()).getInstance();
        try {
            return realm.where(Conversation.class).count();
        } finally {
            realm.close();
        }
    }
}
