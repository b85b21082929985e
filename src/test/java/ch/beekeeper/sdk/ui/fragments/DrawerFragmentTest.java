/*
 * Tests the navigation drawer inside HomeActivity against TestServer, with setUp stubbing an empty
 * conversation list. The header test checks that no profile opens while the request for the
 * current user fails. It then checks that the name and extension appear after a pause and resume
 * fetches the user again, that each button starts its screen, and that an update with an empty
 * extension hides that line. The extension test builds the list from GET extensions, checks which
 * views appear and what each click starts, and shows the list following a later update through
 * ExtensionController. The logout test checks that cancelling the dialog keeps the activity
 * running.
 */
package ch.beekeeper.sdk.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.activities.InternalBrowserActivity;
import ch.beekeeper.sdk.ui.activities.ProfileActivity;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;
import ch.beekeeper.sdk.ui.activities.SupportActivity;
import ch.beekeeper.sdk.ui.activities.UserDirectoryActivity;
import ch.beekeeper.sdk.ui.controllers.ExtensionController;
import ch.beekeeper.sdk.ui.controllers.UserController;
import ch.beekeeper.sdk.ui.customviews.extensions.SectionExtensionView;
import ch.beekeeper.sdk.ui.customviews.extensions.UrlExtensionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentTest {

    /**
     * The %s is filled with String.format as the display name extension; the header test fills it
     * with an empty string to check that the line gets hidden.
     */
    private static final String USER = "{\"id\":\"1\",\"name\":\"anna.admin\",\"profile\":\"anna.admin\","
            + "\"display_name\":\"Anna Admin\",\"display_name_extension\":\"%s\"}";

    private TestServer api;

    @Before
    public void setUp() throws Exception {
        // The empty conversations reply gives the home screen's list request an answer, since
        // every test here builds HomeActivity.
        api = new TestServer().on("GET /api/2/conversations", 200, "[]");
        api.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    /** J26: the header shows the current user; the buttons open profile, directory, settings, support. */
    @Test
    public void headerShowsTheUserAndButtonsOpenTheirScreens() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        // Waits until the first request for the current user has been recorded, before any reply
        // for it is stubbed.
        TestServer.idleUntil(hasRequest("GET /api/2/users/me"));
        TestServer.idle();
        // GET users/me answered 404: no user, so the own profile does not open.
        home.findViewById(R.id.drawer_user_profile).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        api.on("GET /api/2/users/me", 200, String.format(USER, "Head of Operations"));
        // Pause and resume make the drawer fetch the user again now that a 200 reply is stubbed;
        // the name condition polls until the header is filled.
        controller.pause().resume();
        final TextView name = (TextView) home.findViewById(R.id.drawer_display_name);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return "Anna Admin".equals(name.getText().toString());
            }
        });
        final TextView extension = (TextView) home.findViewById(R.id.drawer_display_name_extension);
        assertEquals("Head of Operations", extension.getText().toString());
        assertEquals(View.VISIBLE, extension.getVisibility());

        // The header and the profile button both open ProfileActivity, and the intent carries the
        // profile name from the user JSON.
        home.findViewById(R.id.drawer_header).performClick();
        Intent profile = opened(home, ProfileActivity.class);
        assertEquals("anna.admin", profile.getStringExtra("ch.beekeeper.sdk.ui.activities.ProfileActivity.profileName"));
        home.findViewById(R.id.drawer_user_profile).performClick();
        opened(home, ProfileActivity.class);
        home.findViewById(R.id.drawer_user_directory).performClick();
        opened(home, UserDirectoryActivity.class);
        home.findViewById(R.id.drawer_settings).performClick();
        opened(home, SettingsActivity.class);
        home.findViewById(R.id.drawer_support).performClick();
        opened(home, SupportActivity.class);

        // The user changes to one without an extension: the line is hidden.
        api.on("GET /api/2/users/me", 200, String.format(USER, ""));
        // The update goes through a separate UserController, and the drawer still reacts, so it
        // follows the stored user rather than only its own request; destroy releases the
        // controller after await.
        UserController users = new UserController(home);
        TestServer.await(users.update(users.getCurrentUser()));
        users.destroy();
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return extension.getVisibility() == View.GONE;
            }
        });
    }

    /** J27: sections and URL buttons from GET extensions; a click opens the in-app browser or the system. */
    @Test
    public void extensionsShowSectionsAndButtonsThatOpenTheirLinks() {
        // The icon URL points at the test server, so the icon download shows up as a recorded
        // request.
        String icon = api.server.url("/icons/intranet.png").toString();
        // Five entries but four views: the section nested under another section is not shown, and
        // the URL child of s1 follows its parent section in the list.
        api.on("GET /api/2/extensions", 200, "["
                + "{\"id\":\"s1\",\"title\":\"Resources\",\"type\":\"section\"},"
                + "{\"id\":\"s2\",\"parent_id\":\"s1\",\"title\":\"Nested\",\"type\":\"section\"},"
                + "{\"id\":\"u1\",\"parent_id\":\"s1\",\"title\":\"Intranet\",\"type\":\"url\",\"url\":\"https://example.com/intranet\",\"icon\":\"" + icon + "\",\"in_app\":true},"
                + "{\"id\":\"u2\",\"title\":\"Shifts\",\"type\":\"url\",\"url\":\"https://example.com/shifts\",\"in_app\":false},"
                + "{\"id\":\"u3\",\"title\":\"Mail\",\"type\":\"url\",\"url\":\"mailto:hr@example.com\",\"in_app\":true}]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewGroup list = (ViewGroup) home.findViewById(R.id.extensions_list);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() > 0;
            }
        });
        // One section view and three URL buttons, in the order section, Intranet, Shifts, Mail.
        assertEquals(4, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof SectionExtensionView);
        assertEquals("Resources", ((TextView) list.getChildAt(0)).getText().toString());
        String[] titles = {"Intranet", "Shifts", "Mail"};
        for (int i = 0; i < titles.length; i++) {
            assertTrue(list.getChildAt(i + 1) instanceof UrlExtensionView);
            assertEquals(titles[i], ((TextView) list.getChildAt(i + 1).findViewById(R.id.icon_button_text)).getText().toString());
        }
        // The recorded request for the icon shows that the in-app entry's icon was fetched.
        TestServer.idleUntil(hasRequest("GET /icons/intranet.png"));

        // An https link with in_app true opens InternalBrowserActivity with its URI and title. A
        // link with in_app false, and the mailto link even though it is marked in_app, both start
        // an ACTION_VIEW intent instead.
        list.getChildAt(1).performClick();
        Intent browser = opened(home, InternalBrowserActivity.class);
        assertEquals(Uri.parse("https://example.com/intranet"), browser.getParcelableExtra(InternalBrowserActivity.EXTRA_URI));
        assertEquals("Intranet", browser.getStringExtra(InternalBrowserActivity.EXTRA_TITLE));
        list.getChildAt(2).performClick();
        assertView(home, "https://example.com/shifts");
        list.getChildAt(3).performClick();
        assertView(home, "mailto:hr@example.com");

        // The list follows the stored extensions while the drawer is started.
        api.on("GET /api/2/extensions", 200, "[{\"id\":\"s9\",\"title\":\"Links\",\"type\":\"section\"}]");
        // As with the user above, a separate controller updates the stored extensions, and the
        // started drawer rebuilds its list down to the single new section.
        ExtensionController extensions = new ExtensionController(home);
        TestServer.await(extensions.update(extensions.getExtensions()));
        extensions.destroy();
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("Links", ((TextView) list.getChildAt(0)).getText().toString());
    }

    /** J28: cancelling the logout dialog keeps the session and the screen. */
    @Test
    public void logoutDialogCancelDoesNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.drawer_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels; after idling, the dialog is closed and no activity has been
        // started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        // A fresh HomeActivity also stays open, which shows the session survived the cancelled
        // logout.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(again.isFinishing());
    }

    /**
     * Takes the next started activity, checks its class and returns the intent so callers can
     * check its extras.
     */
    private static Intent opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks that the next started intent is ACTION_VIEW with exactly this URI as its data.
     */
    private static void assertView(Activity activity, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    /**
     * Builds a condition for idleUntil that holds once the server has recorded the given method
     * and path.
     */
    private TestServer.Condition hasRequest(final String request) {
        return new TestServer.Condition() {
            @Override
            public boolean holds() {
                return api.request(request) != null;
            }
        };
    }
}
