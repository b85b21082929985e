/*
 * Tests the conversation list screens against TestServer, using JSON fixtures for three
 * conversations. The tests cover the inbox list with opening and creating, bulk selection in
 * action mode with archive and undo, muting through a dialog, and the archive screen together with
 * results sent back from a conversation. Each test stubs the API replies, builds HomeActivity or
 * the archive activity, and waits with list until both the adapter and the RecyclerView hold the
 * expected number of rows. The helpers walk the view tree to find action-mode buttons and
 * snackbars. settle runs pending work plus half a second of main looper time so that animations
 * end, and analytics reads the log lines under the "Analytics" tag.
 */
package ch.beekeeper.sdk.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.ConversationActivity;
import ch.beekeeper.sdk.ui.activities.ConversationCreateActivity;
import ch.beekeeper.sdk.ui.activities.ConversationsArchiveActivity;
import ch.beekeeper.sdk.ui.activities.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    /**
     * Has two unread messages and the latest modified time of the three fixtures, so it becomes
     * the first row even when the server lists it second.
     */
    private static final String CLARA = "{\"id\":101,\"conversation_type\":\"one_on_one\",\"name\":\"Clara Cook\",\"profile\":\"clara.cook\","
            + "\"snippet\":\"See you at noon!\",\"unread\":2,\"modified\":\"2024-05-02T09:15:00\",\"muted\":false,\"muted_until\":null,\"folder\":\"inbox\",\"addons\":[]}";
    /**
     * A group without unread messages; its id 102 is used for the bulk archive and the mute
     * requests.
     */
    private static final String KITCHEN = "{\"id\":102,\"conversation_type\":\"group\",\"name\":\"Kitchen team\","
            + "\"snippet\":\"Monday\",\"unread\":0,\"modified\":\"2024-05-02T08:40:00\",\"muted\":false,\"folder\":\"inbox\"}";
    /**
     * The only muted fixture, with the oldest modified time; the tests use it to unmute.
     */
    private static final String BAR = "{\"id\":103,\"conversation_type\":\"group\",\"name\":\"Bar team\","
            + "\"snippet\":\"Ice\",\"unread\":0,\"modified\":\"2024-05-01T08:40:00\",\"muted\":true,\"folder\":\"inbox\"}";

    private TestServer api;
    private Context app;

    /**
     * The server is started and signed in before any activity is built, because the activities
     * request conversations as soon as they start.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api = new TestServer();
        api.signIn(app);
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void inboxListsMarksReadOpensAndCreates() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A conversation notification is posted before the inbox opens; after the list loads, the
        // test expects the notification manager to be empty.
        notifications.notify("conversation", 1, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        api.on("GET /api/2/conversations", 200, "[" + KITCHEN + "," + CLARA + "]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = list(home, 2);

        // Only the first query parameter is checked, so further parameters such as a page limit
        // may vary.
        assertEquals("folder=inbox", api.request("GET /api/2/conversations").getRequestUrl().query().split("&")[0]);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("Private messages", home.getTitle().toString());
        View first = list.getChildAt(0);
        assertEquals("Clara Cook", text(first, R.id.conversation_name));
        assertEquals("See you at noon!", text(first, R.id.conversation_snippet));
        // The unread count of 2 appears on the first row's badge, and the badge is hidden on the
        // row with zero unread.
        assertEquals("2", text(first, R.id.conversation_unread_badge));
        assertEquals(View.VISIBLE, first.findViewById(R.id.conversation_unread_badge).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.conversation_unread_badge).getVisibility());

        first.performClick();
        settle();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra(ConversationActivity.EXTRA_CONVERSATION_ID, 0));
        // Opening the row clears its unread badge; the wait polls because the row is bound again
        // only after the update.
        TestServer.idleUntil(() -> list.getChildAt(0).findViewById(R.id.conversation_unread_badge).getVisibility() == View.GONE);

        View fab = home.findViewById(R.id.home_floating_action_button);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // A creation result that carries a profile opens a conversation by profile, and one that
        // carries a group id opens that conversation by id 102.
        Intent withProfile = created(home, new Intent().putExtra(ConversationCreateActivity.EXTRA_PROFILE, "bruno"));
        assertEquals(ConversationActivity.class.getName(), withProfile.getComponent().getClassName());
        assertEquals("bruno", withProfile.getStringExtra(ConversationActivity.EXTRA_PROFILE));
        assertEquals(102, created(home, new Intent().putExtra(ConversationCreateActivity.EXTRA_GROUP_ID, 102))
                .getIntExtra(ConversationActivity.EXTRA_CONVERSATION_ID, 0));

        fab.performClick();
        Intent create = shadowOf(home).getNextStartedActivityForResult().intent;
        // A cancelled creation starts no further activity and logs Canceled=true.
        shadowOf(home).receiveResult(create, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(analytics().contains("Canceled=true"));
    }

    @Test
    public void bulkSelectionArchivesWithUndoAndEnds() {
        // The bulk endpoints join the selected ids 101 and 102 with a comma; POST archives them
        // and DELETE on the same path is the undo.
        api.on("GET /api/2/conversations", 200, "[" + CLARA + "," + KITCHEN + "]")
                .on("POST /api/2/conversations/101,102/archive_all", 200, "")
                .on("DELETE /api/2/conversations/101,102/archive_all", 200, "");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        RecyclerView list = list(home, 2);
        View fab = home.findViewById(R.id.home_floating_action_button);

        // A long press starts action mode with one row selected: the floating button hides and the
        // title shows the count "1". Mute is not offered for this one-on-one row.
        list.getChildAt(0).performLongClick();
        settle();
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals("1", actionTitle(home));
        assertTrue(shown(home, R.id.menubtn_archive));
        assertFalse(shown(home, R.id.menubtn_unarchive));
        assertFalse(shown(home, R.id.menubtn_mute));
        // Tapping the avatar of the second row adds it to the selection.
        list.getChildAt(1).findViewById(R.id.conversation_avatar).performClick();
        settle();
        assertEquals("2", actionTitle(home));
        assertFalse(shown(home, R.id.menubtn_mute));
        // In action mode a plain tap toggles the selection instead of opening the conversation:
        // the first row is deselected, mute shows for the group left alone in the selection, and
        // no activity is started.
        list.getChildAt(0).performClick();
        settle();
        assertEquals("1", actionTitle(home));
        assertTrue(shown(home, R.id.menubtn_mute));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Selects the first row again, so the archive covers both 101 and 102.
        list.getChildAt(0).performClick();
        settle();
        action(home, R.id.menubtn_archive).performClick();
        // Waits until both archived rows have left the list.
        list(home, 0);
        assertNotNull(api.request("POST /api/2/conversations/101,102/archive_all"));
        // Passing true taps Undo, and the DELETE then brings both rows back, while the floating
        // button is visible again because action mode has ended.
        assertEquals("2 conversations archived", snackbar(home, true));
        assertEquals(View.VISIBLE, fab.getVisibility());
        list(home, 2);
        assertNotNull(api.request("DELETE /api/2/conversations/101,102/archive_all"));

        // The first long press starts a selection and the second deselects the only row, which
        // ends action mode and shows the button again; the third starts it once more, and pausing
        // the activity also ends it.
        list.getChildAt(0).performLongClick();
        settle();
        list.getChildAt(0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, fab.getVisibility());
        list.getChildAt(0).performLongClick();
        settle();
        assertEquals(View.GONE, fab.getVisibility());
        controller.pause();
        settle();
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void muteThroughDialogAndUnmute() {
        // A copy of the group fixture with id 104 and an earlier modified time, so it sorts as the
        // third row; its mute request is answered with 500.
        String failing = KITCHEN.replace("102", "104").replace("05-02T08", "04-30T08");
        api.on("GET /api/2/conversations", 200, "[" + KITCHEN + "," + BAR + "," + failing + "]")
                .on("POST /api/2/conversations/102/mute", 200, KITCHEN.replace("\"muted\":false", "\"muted\":true,\"muted_until\":\"2024-05-03T08:00:00\""))
                .on("DELETE /api/2/conversations/103/mute", 200, BAR.replace("\"muted\":true", "\"muted\":false"))
                .on("POST /api/2/conversations/104/mute", 500, "{}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = list(home, 3);

        select(home, list.getChildAt(0), R.id.menubtn_mute);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        TestServer.idleUntil(() -> api.request("POST /api/2/conversations/102/mute") != null);
        settle();
        assertEquals("{\"hours\":8}", api.request("POST /api/2/conversations/102/mute").getBody().readUtf8());
        assertEquals("Chat muted", snackbar(home, false));
        assertTrue(analytics().contains("Hours Muted=8"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_floating_action_button).getVisibility());

        // The second row is the muted group, so the mode offers unmute, which sends DELETE
        // straight away with no dialog.
        select(home, list.getChildAt(1), R.id.menubtn_unmute);
        TestServer.idleUntil(() -> api.request("DELETE /api/2/conversations/103/mute") != null);
        settle();
        assertEquals("Chat unmuted", snackbar(home, false));
        assertTrue(analytics().contains("Action=Unmuted"));

        select(home, list.getChildAt(2), R.id.menubtn_mute);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestServer.idleUntil(() -> "Failed to mute the group".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void archiveScreenAndConversationResultsOfferUndo() {
        // The full query strings route the inbox and archive folders to different replies.
        api.on("GET /api/2/conversations?folder=inbox&limit=50", 200, "[" + CLARA + "]")
                .on("GET /api/2/conversations?folder=archive&limit=50", 200, "[" + KITCHEN.replace("inbox", "archive") + "]")
                .on("DELETE /api/2/conversations/101/archive", 200, CLARA)
                .on("POST /api/2/conversations/101/archive", 200, CLARA)
                .on("DELETE /api/2/conversations/102/archive_all", 200, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        list(home, 1);

        // The show-archive menu item is visible on the inbox and hidden on the archive screen that
        // it opens.
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.menubtn_show_archive).isVisible());
        assertTrue(shadowOf(home).clickMenuItem(R.id.menubtn_show_archive));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationsArchiveActivity.class.getName(), intent.getComponent().getClassName());
        ConversationsArchiveActivity archive = Robolectric.buildActivity(ConversationsArchiveActivity.class, intent).setup().get();
        RecyclerView archived = list(archive, 1);
        assertEquals("Kitchen team", text(archived.getChildAt(0), R.id.conversation_name));
        assertEquals("Archive", archive.getTitle().toString());
        assertFalse(shadowOf(archive).getOptionsMenu().findItem(R.id.menubtn_show_archive).isVisible());
        archived.getChildAt(0).performLongClick();
        settle();
        assertFalse(shown(archive, R.id.menubtn_archive));
        // Unarchive on a single selected row still uses the bulk archive_all path with DELETE, and
        // its snackbar offers no undo.
        action(archive, R.id.menubtn_unarchive).performClick();
        list(archive, 0);
        assertNotNull(api.request("DELETE /api/2/conversations/102/archive_all"));
        assertEquals("1 conversation moved to the inbox", snackbar(archive, false));

        // The home list now has two rows, the unarchived group included, although the inbox stub
        // still returns one conversation.
        list(home, 2).getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        // A RESULT_OK reply that carries the archived id shows a snackbar with undo; tapping Undo
        // sends DELETE to that conversation's archive path. The unarchived extra below leads to
        // POST instead.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra(ConversationFragment.EXTRA_ARCHIVED_CONVERSATION_ID, 101));
        assertEquals("1 conversation archived", snackbar(home, true));
        TestServer.idleUntil(() -> api.request("DELETE /api/2/conversations/101/archive") != null);
        list(home, 2).getChildAt(0).performClick();
        open = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra(ConversationFragment.EXTRA_UNARCHIVED_CONVERSATION_ID, 101));
        assertEquals("1 conversation moved to the inbox", snackbar(home, true));
        TestServer.idleUntil(() -> api.request("POST /api/2/conversations/101/archive") != null);
    }

    /** Waits until the list shows count rows. */
    private static RecyclerView list(Activity activity, final int count) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_list_recycler_view);
        // Both counts must match, because the adapter can hold new items before layout has
        // attached their row views.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the creation screen with the floating button and answers it with the result. */
    private static Intent created(HomeActivity home, Intent result) {
        home.findViewById(R.id.home_floating_action_button).performClick();
        Intent create = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ConversationCreateActivity.class.getName(), create.getComponent().getClassName());
        shadowOf(home).receiveResult(create, Activity.RESULT_OK, result);
        settle();
        // Returns the activity that was started in response to the result, such as the
        // conversation to open.
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    private static void select(Activity activity, View row, int action) {
        // A long press enters action mode, and the action button is clicked only after settle,
        // once the mode's buttons have been laid out.
        row.performLongClick();
        settle();
        action(activity, action).performClick();
        settle();
    }

    /** Idles and lets views lay out and animations end. */
    private static void settle() {
        TestServer.idle();
        // Half a second of looper time lets layout passes and the list and snackbar animations
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The action mode's button for the menu item, or null. */
    private static View action(Activity activity, int id) {
        // Looks inside the action-mode bar; the result is null when the mode is not active or the
        // item has no button there.
        return item(activity.findViewById(R.id.action_context_bar), id);
    }

    /**
     * Depth-first search for an ActionMenuItemView whose menu item id matches; the first match in
     * child order is returned.
     */
    private static View item(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(Activity activity, int id) {
        View view = action(activity, id);
        // isShown is true only if the view and all of its ancestors are visible, so a hidden item
        // counts as not shown.
        return view != null && view.isShown();
    }

    private static String actionTitle(Activity activity) {
        return ((ActionBarContextView) activity.findViewById(R.id.action_context_bar)).getTitle().toString();
    }

    /** The text of the last snackbar shown; a tap on its action when undo is set. */
    private static String snackbar(final Activity activity, boolean undo) {
        // Searches the whole window from the decor view down, polling until a snackbar text view
        // exists.
        TestServer.idleUntil(() -> find(activity.getWindow().getDecorView(), R.id.snackbar_text) != null);
        settle();
        View text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        if (undo) {
            // The Undo button is a sibling of the text inside the same snackbar layout.
            View action = ((View) text.getParent()).findViewById(R.id.snackbar_action);
            assertEquals("Undo", ((TextView) action).getText().toString());
            action.performClick();
        }
        // The text is read before the wait below, while the snackbar is still on screen.
        String shown = ((TextView) text).getText().toString();
        // Four seconds of looper time let the snackbar's display period pass, so the next step
        // does not find this snackbar again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        return shown;
    }

    /**
     * Depth-first search by view id, starting with the view itself.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins every message logged under the tag, one per line, so callers can use contains to check
     * a single key=value fragment.
     */
    private static String analytics() {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }
}
