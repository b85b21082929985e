/*
 * UI tests of ProfileActivity against a TestServer mock backend. Each test signs in, stubs HTTP
 * routes with api.on, opens the activity, then idles the main looper and the server until views or
 * started intents reach the expected state. Stubbing a route again changes later answers to it,
 * which lets a test make a reload return new data. The tests cover the own profile and another
 * user's profile, when a stored profile is reloaded, error paths, the invite and verify actions,
 * messaging, the avatar viewer, the header fade, and the round trip through the profile editor.
 */
package ch.beekeeper.sdk.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.controllers.ConfigController;
import ch.beekeeper.sdk.ui.controllers.ProfileController;
import ch.beekeeper.sdk.ui.controllers.UserController;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.time.Duration;

import org.jdeferred.Promise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * The signed-in user returned by /users/me; its name is the profile that open(null) loads once
     * storeUser has run.
     */
    private static final String ME = "{\"id\":\"1\",\"name\":\"anna.admin\",\"profile\":\"anna.admin\",\"display_name\":\"Anna Admin\"}";

    private TestServer api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The pulse restarts its animation without end, so frames run only as idle() lets time pass.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        api = new TestServer();
        // Signs the app in against the mock server, so the activity's requests are answered by the
        // stubs.
        api.signIn(app);
        api.on("GET /api/2/users/me", 200, ME);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the mock server after each test.
        api.stop();
    }

    /**
     * A full own-profile response with stats, a last-active time, and the given custom fields
     * placed inside the JSON array; pass a comma-joined list of field() results, or "" for none.
     */
    private static String anna(String fields) {
        return "{\"profile\":{\"id\":\"1\",\"name\":\"anna.admin\",\"display_name\":\"Anna Admin\","
                + "\"display_name_extension\":\"Head of Operations\",\"first_name\":\"Anna\",\"short_name\":\"Anna\","
                + "\"avatar\":\"https://example.com/anna.png\",\"onboarding_state\":\"approved\",\"last_active\":\"2024-05-02T08:30:00\","
                + "\"total_posts\":12,\"total_comments\":34,\"total_likes\":56,\"custom_fields\":[" + fields + "]}}";
    }

    /**
     * One optional text field as the profile's custom_fields entry.
     */
    private static String field(String label, String value) {
        return "{\"label\":\"" + label + "\",\"value\":\"" + value + "\",\"type\":\"text\",\"required\":false}";
    }

    /**
     * Another user's profile with no last-active time and an avatar given only through
     * avatar_versions; state and managed choose the action: "available" shows an invite, "demo" a
     * verify button, and "approved" no action.
     */
    private static String bob(String state, boolean managed) {
        return "{\"profile\":{\"id\":\"7\",\"name\":\"bob.baker\",\"display_name\":\"Bob Baker\",\"display_name_extension\":\"Driver\","
                + "\"first_name\":\"Bob\",\"short_name\":\"Bob\",\"onboarding_state\":\"" + state + "\",\"is_managed_by_me\":" + managed + ","
                + "\"avatar_versions\":{\"url\":\"https://example.com/bob.png\",\"status\":\"processed\"},"
                + "\"total_posts\":1,\"total_comments\":2,\"total_likes\":3,\"custom_fields\":[]}}";
    }

    private static void idle() {
        // Moves the paused main looper 20 ms ahead so delayed posts and frames run, then lets the
        // server side catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TestServer.idle();
    }

    private static void idleUntil(TestServer.Condition condition) {
        // At most 300 rounds of 20 ms, about 6 seconds of looper time, before the test fails.
        for (int i = 0; i < 300; i++) {
            if (condition.holds()) {
                return;
            }
            idle();
        }
        fail("The condition was not reached");
    }

    private static void await(Promise<?, ?, ?> promise) {
        // Waits until the promise settles, then fails the test if it was rejected.
        idleUntil(() -> !promise.isPending());
        assertTrue(promise.isResolved());
    }

    private ProfileActivity open(String name) {
        // setup runs create, start and resume, so loading begins as soon as this returns.
        return Robolectric.buildActivity(ProfileActivity.class, new ProfileActivity.IntentBuilder(app, name).build()).setup().get();
    }

    private static void loaded(final Activity activity) {
        // The secondary header turning visible marks that a profile has been bound.
        idleUntil(() -> activity.findViewById(R.id.secondary_header_content).getVisibility() == View.VISIBLE);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        // Hidden views and everything under them add nothing, and each visible text ends in "|",
        // so two fields read "Department|Operations|Team|Blue|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private int profileRequests(String name) {
        int count = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : api.requests) {
            // Compares the full path, so a request that carries a query string is not counted.
            count += r.getPath().equals("/api/2/profiles/" + name) ? 1 : 0;
        }
        return count;
    }

    private Intent next(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this polls until an activity is
        // started and hands that intent back.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void storeUser() {
        UserController users = new UserController(app);
        // Fetches the current user from the stubbed /users/me and stores it, so open(null) has a
        // user to show.
        TestServer.await(users.update(users.getCurrentUser()));
        users.destroy();
    }

    private void storeProfile(String name, boolean complete, long timestamp) {
        // Id 1 makes this overwrite the stored profile by key; the complete flag and the timestamp
        // decide whether the activity reloads it.
        Profile profile = new Profile();
        profile.setId("1");
        profile.setName(name);
        profile.setDisplayName("Anna Old");
        profile.setComplete(complete);
        profile.setTimestamp(timestamp);
        Realm realm = new RealmFactory(app).getInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(profile));
        realm.close();
    }

    private static Menu menu(Activity activity) {
        // A RoboMenu lets onCreateOptionsMenu inflate items, so item visibility can be read
        // without a toolbar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void dispatchOffset(AppBarLayout bar, int offset) throws Exception {
        // dispatchOffsetUpdates is not public, so reflection calls it to feed the app bar
        // listeners a scroll offset.
        Method dispatch = AppBarLayout.class.getDeclaredMethod("dispatchOffsetUpdates", int.class);
        dispatch.setAccessible(true);
        dispatch.invoke(bar, offset);
    }

    // J14, J19 (pulse, own menu): the own profile with no name, its header, stats, fields and last-active line
    @Test
    public void showsOwnProfileWithStatsFieldsAndReusedFieldViews() {
        // open(null) shows the current user's profile, so that user must be stored first.
        storeUser();
        api.on("GET /api/2/profiles/anna.admin", 200, anna(field("Department", "Operations") + "," + field("Team", "Blue")));
        ProfileActivity activity = open(null);
        // No profile is stored yet, so the spinner shows at once.
        assertEquals(View.VISIBLE, visibility(activity, R.id.beekeeper_loading));
        loaded(activity);

        assertEquals(View.GONE, visibility(activity, R.id.beekeeper_loading));
        assertEquals("Anna Admin", activity.getTitle().toString());
        assertEquals("Head of Operations", text(activity, R.id.profile_display_name_extension));
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_stats_container));
        // The own profile shows stats and no action button.
        assertEquals(View.GONE, visibility(activity, R.id.action_container));
        assertEquals("12", text(activity, R.id.profile_stat_posts));
        assertEquals("34", text(activity, R.id.profile_stat_comments));
        assertEquals("56", text(activity, R.id.profile_stat_likes));
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_last_active_timestamp));
        assertTrue(text(activity, R.id.profile_last_active_timestamp).startsWith("Last active "));
        // The pulse shows on the own profile, and the message button does not.
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_pulse1));
        assertEquals(View.GONE, visibility(activity, R.id.profile_send_message_fab));
        ViewGroup fields = (ViewGroup) activity.findViewById(R.id.profile_field_container);
        // Two custom fields give two child views.
        assertEquals(2, fields.getChildCount());
        assertTrue(texts(fields), texts(fields).contains("Department|Operations|"));
        Menu menu = menu(activity);
        // The own profile offers editing and hides QR onboarding.
        assertTrue(menu.findItem(R.id.menubtn_edit_profile).isVisible());
        assertFalse(menu.findItem(R.id.menubtn_qr_onboard).isVisible());

        // The stored profile changes: one field left, a new value, no last-active date; views are reused.
        View team = fields.getChildAt(1);
        // Dropping the last_active key makes the reloaded profile lack a last-active time.
        api.on("GET /api/2/profiles/anna.admin", 200, anna(field("Team", "Green")).replace("\"last_active\":\"2024-05-02T08:30:00\",", ""));
        ProfileController profiles = new ProfileController(app);
        // A separate controller updates the stored profile, and the open activity shows the change
        // without being reopened.
        await(profiles.update(profiles.getProfile("anna.admin")));
        profiles.destroy();
        idle();
        assertEquals(1, fields.getChildCount());
        // The view that showed Team is kept and moved to index 0 instead of a new view being
        // inflated.
        assertSame(team, fields.getChildAt(0));
        assertEquals("Team|Green|", texts(fields));
        assertEquals(View.GONE, visibility(activity, R.id.profile_last_active_timestamp));
    }

    // J14: no current user closes the screen; a fresh complete profile is not loaded again, a stale
    // one is reloaded without the spinner, an incomplete one with it
    @Test
    public void loadsOnlyIncompleteOrStaleProfiles() {
        // With no current user stored, creating the screen with no name finishes it.
        assertTrue(Robolectric.buildActivity(ProfileActivity.class, new ProfileActivity.IntentBuilder(app, null).build()).create().get().isFinishing());

        api.on("GET /api/2/profiles/anna.admin", 200, anna(""));
        // Timestamp 0 makes this complete profile stale.
        storeProfile("anna.admin", true, 0);
        ProfileActivity stale = open("anna.admin");
        // A complete stale profile is shown at once without the spinner and reloaded in the
        // background, which brings the new title and one request.
        assertEquals(View.GONE, visibility(stale, R.id.beekeeper_loading));
        idleUntil(() -> "Anna Admin".contentEquals(stale.getTitle()));
        assertEquals(1, profileRequests("anna.admin"));

        loaded(open("anna.admin"));
        // Just reloaded, the profile is fresh and complete, so a second screen sends no request.
        assertEquals(1, profileRequests("anna.admin"));

        // An incomplete profile is reloaded with the spinner even though its timestamp is current.
        storeProfile("anna.admin", false, System.currentTimeMillis());
        ProfileActivity incomplete = open("anna.admin");
        assertEquals(View.VISIBLE, visibility(incomplete, R.id.beekeeper_loading));
        loaded(incomplete);
        assertEquals(2, profileRequests("anna.admin"));
        assertEquals(View.GONE, visibility(incomplete, R.id.beekeeper_loading));
    }

    // J15
    @Test
    public void missingProfileOpensMissingScreenOtherFailuresShowMessage() {
        // No stub exists for this name; the failed load starts MissingProfileActivity and finishes
        // the screen.
        ProfileActivity missing = open("nobody");
        assertEquals(MissingProfileActivity.class.getName(), next(missing).getComponent().getClassName());
        assertTrue(missing.isFinishing());

        // A 500 answer shows a toast and keeps the screen open, and the spinner is hidden
        // afterwards.
        api.on("GET /api/2/profiles/broken", 500, "{}");
        ProfileActivity broken = open("broken");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to load the profile.", ShadowToast.getTextOfLatestToast());
        assertFalse(broken.isFinishing());
        idleUntil(() -> visibility(broken, R.id.beekeeper_loading) == View.GONE);
    }

    /**
     * Taps the action button and returns the dialog it opens.
     */
    private AlertDialog clickAction(Activity activity) {
        activity.findViewById(R.id.action_button).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // J16
    @Test
    public void invitesOnboardableProfileByQrCodeOrLink() {
        // An "available" profile managed by the current user offers an invite instead of stats.
        api.on("GET /api/2/profiles/bob.baker", 200, bob("available", true));
        ProfileActivity activity = open("bob.baker");
        loaded(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.action_container));
        assertEquals(View.GONE, visibility(activity, R.id.profile_stats_container));
        assertEquals("Invite Bob", text(activity, R.id.action_button));
        // The name extension stays empty for this profile although the JSON has one.
        assertEquals("", text(activity, R.id.profile_display_name_extension));
        assertEquals(View.GONE, visibility(activity, R.id.profile_send_message_fab));
        // The QR onboarding menu item stays hidden for this profile.
        assertFalse(menu(activity).findItem(R.id.menubtn_qr_onboard).isVisible());

        AlertDialog menu = clickAction(activity);
        // The invite dialog lists two ways: a QR code first and then a link.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        assertEquals("Generate QR code", menu.getListView().getAdapter().getItem(0).toString());
        // Picking the QR code starts QrOnboardingActivity with the profile name and logs an
        // analytics event.
        menu.getListView().performItemClick(null, 0, 0);
        Intent qr = next(activity);
        assertEquals(QrOnboardingActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("bob.baker", qr.getStringExtra(QrOnboardingActivity.EXTRA_PROFILE_NAME));
        assertFalse(ShadowLog.getLogsForTag("Analytics").isEmpty());

        api.on("POST /api/2/tokens/7", 200, "{\"url\":\"https://x/login?token=a\",\"invite_subject\":\"Join us\",\"invite_message\":\"Hi Bob\"}");
        // Picking the link asks for a token for user id 7, blocking other actions until the answer
        // arrives.
        clickAction(activity).getListView().performItemClick(null, 1, 1);
        assertTrue(activity.isBlockingActionInProgress());
        Intent chooser = next(activity);
        // The token is requested with long_life=true.
        assertEquals("/api/2/tokens/7?long_life=true", api.request("POST /api/2/tokens/7").getPath());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join us", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi Bob", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the share chooser starts, the blocking flag is cleared.
        assertFalse(activity.isBlockingActionInProgress());

        // A failing token request shows a toast and also clears the blocking flag.
        api.on("POST /api/2/tokens/7", 500, "{}");
        clickAction(activity).getListView().performItemClick(null, 1, 1);
        idleUntil(() -> "Failed to generate the invitation link.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isBlockingActionInProgress());
    }

    // J17
    @Test
    public void verifiesDemoProfileAndReloadsIt() {
        // A "demo" profile offers verification, and the PUT stub answers the verify call.
        api.on("GET /api/2/profiles/bob.baker", 200, bob("demo", true));
        api.on("PUT /api/2/users/7", 200, "{\"id\":\"7\",\"name\":\"bob.baker\"}");
        ProfileActivity activity = open("bob.baker");
        loaded(activity);
        assertEquals("Verify Bob", text(activity, R.id.action_button));
        assertEquals(View.GONE, visibility(activity, R.id.profile_stats_container));

        // Stubbed again so that the reload after verifying returns an approved profile.
        api.on("GET /api/2/profiles/bob.baker", 200, bob("approved", true));
        // Confirming sends onboarding_state approved and reloads the profile, which makes 2
        // profile requests and shows stats in place of the action.
        clickAction(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> visibility(activity, R.id.profile_stats_container) == View.VISIBLE);
        assertTrue(api.request("PUT /api/2/users/7").getBody().readUtf8().contains("\"onboarding_state\":\"approved\""));
        assertEquals(2, profileRequests("bob.baker"));
        assertEquals(View.GONE, visibility(activity, R.id.action_container));
    }

    // J18, J19 (menu for a managed user, avatar tap, header fade, no pulse on another profile)
    @Test
    public void messagesAnotherProfileAndOpensItsAvatar() throws Exception {
        api.on("GET /api/2/profiles/bob.baker", 200, bob("approved", true));
        ProfileActivity activity = open("bob.baker");
        loaded(activity);
        // An approved profile of another user shows the message button and no pulse.
        assertEquals(View.VISIBLE, visibility(activity, R.id.profile_send_message_fab));
        assertEquals(View.GONE, visibility(activity, R.id.profile_pulse1));
        Menu menu = menu(activity);
        // Not the own profile, so editing is hidden; the QR onboarding item is shown.
        assertFalse(menu.findItem(R.id.menubtn_edit_profile).isVisible());
        assertTrue(menu.findItem(R.id.menubtn_qr_onboard).isVisible());

        int logs = ShadowLog.getLogsForTag("Analytics").size();
        // The message button opens ConversationActivity with the profile name and adds exactly one
        // analytics log.
        activity.findViewById(R.id.profile_send_message_fab).performClick();
        Intent chat = next(activity);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob.baker", chat.getStringExtra(ConversationActivity.EXTRA_PROFILE));
        assertEquals(logs + 1, ShadowLog.getLogsForTag("Analytics").size());

        // Tapping the avatar opens ImagesActivity with the avatar_versions url, the display name
        // as title and the name extension as subtitle.
        activity.findViewById(R.id.profile_avatar).performClick();
        Intent images = next(activity);
        assertEquals(ImagesActivity.class.getName(), images.getComponent().getClassName());
        assertTrue(images.getStringExtra(ImagesActivity.EXTRA_MEDIUM).contains("https://example.com/bob.png"));
        assertEquals("Bob Baker", images.getStringExtra(ImagesActivity.EXTRA_TITLE));
        assertEquals("Driver", images.getStringExtra(ImagesActivity.EXTRA_SUBTITLE));

        AppBarLayout bar = (AppBarLayout) activity.findViewById(R.id.app_bar);
        View extension = activity.findViewById(R.id.profile_display_name_extension);
        // A small offset of -10 starts no fade, while -200 starts animations on both the name
        // extension and the avatar.
        dispatchOffset(bar, -10);
        assertNull(extension.getAnimation());
        dispatchOffset(bar, -200);
        assertNotNull(extension.getAnimation());
        assertNotNull(activity.findViewById(R.id.profile_avatar).getAnimation());

        // With chat creation off there is no message icon.
        api.on("GET /api/2/config", 200, TestServer.CONFIG.replace("\"employee_badge\":true", "\"chat_creation\":false"));
        // Fetches and stores the changed config before a new screen is opened, so the new screen
        // reads chat_creation off.
        ConfigController config = new ConfigController(app);
        await(config.update());
        config.destroy();
        ProfileActivity noChat = open("bob.baker");
        loaded(noChat);
        assertEquals(View.GONE, visibility(noChat, R.id.profile_send_message_fab));
    }

    // J19: the editor gets the detached user; a new user name in its result reloads that profile
    @Test
    public void editsOwnProfileAndFollowsRename() {
        storeUser();
        api.on("GET /api/2/profiles/anna.admin", 200, anna(""));
        ProfileActivity activity = open(null);
        loaded(activity);
        // The edit item starts ProfileEditorActivity for a result and passes the current user as
        // JSON.
        assertTrue(activity.onOptionsItemSelected(menu(activity).findItem(R.id.menubtn_edit_profile)));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProfileEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getStringExtra(ProfileEditorActivity.EXTRA_USER).contains("\"name\":\"anna.admin\""));

        // A stub for the new name, whose profile carries a new display name.
        api.on("GET /api/2/profiles/anna.new", 200, anna("").replace("anna.admin", "anna.new").replace("Anna Admin", "Anna New"));
        // An OK result with a new user name loads that profile: the title changes and one request
        // goes to the new name.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(ProfileEditorActivity.EXTRA_USER_NAME, "anna.new"));
        idleUntil(() -> "Anna New".contentEquals(activity.getTitle()));
        assertEquals(1, profileRequests("anna.new"));
    }

    // J19: opened to edit, the editor starts once, not again when the screen is recreated
    @Test
    public void opensTheEditorOnlyOnFirstCreation() {
        storeUser();
        api.on("GET /api/2/profiles/anna.admin", 200, anna(""));
        // Built without a profile name, this intent opens the screen for editing and starts the
        // editor at once.
        Intent edit = new ProfileActivity.IntentBuilder(app).build();
        ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class, edit).setup();
        assertEquals(ProfileEditorActivity.class.getName(),
                shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        Bundle state = new Bundle();
        // The saved bundle records that the editor has already been started.
        first.saveInstanceState(state).pause().stop().destroy();
        // Recreated from that bundle, the screen does not start the editor again.
        ProfileActivity recreated = Robolectric.buildActivity(ProfileActivity.class, edit).setup(state).get();
        idle();
        assertNull(shadowOf(recreated).getNextStartedActivity());
    }
}
