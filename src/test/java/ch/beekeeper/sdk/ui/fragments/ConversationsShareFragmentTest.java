/*
 * Checks the conversation picker. ConversationShareActivity loads the inbox from TestServer and
 * shows only the conversations that are not surveys, with no unread badges. A tap finishes the
 * activity with RESULT_OK and the tapped conversation id in the result intent.
 */
package ch.beekeeper.sdk.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.ConversationShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationsShareFragmentTest {

    private TestServer api;

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void pickerListsInboxWithoutSurveysAndReturnsTheTappedId() throws Exception {
        api = new TestServer();
        api.signIn(RuntimeEnvironment.getApplication());
        // Two conversations, one of type survey; only the other must reach the list.
        api.on("GET /api/2/conversations", 200, "["
                + "{\"id\":101,\"conversation_type\":\"one_on_one\",\"name\":\"Clara Cook\",\"unread\":2,\"modified\":\"2024-05-02T09:15:00\"},"
                + "{\"id\":105,\"conversation_type\":\"survey\",\"name\":\"Survey\",\"unread\":1,\"modified\":\"2024-05-02T10:00:00\"}]");
        ConversationShareActivity activity = Robolectric.buildActivity(ConversationShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationShareActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.base_list_recycler_view);
        // Waits for both the recorded request and one attached row, and the idle that follows lets
        // any pending binding finish before the asserts.
        TestServer.idleUntil(() -> api.request("GET /api/2/conversations") != null && list.getChildCount() == 1);
        TestServer.idle();

        assertEquals("folder=inbox", api.request("GET /api/2/conversations").getRequestUrl().query().split("&")[0]);
        // An adapter count of one shows the survey was left out of the data, not just off screen.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Clara Cook", ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
        // The picker hides the unread badge even though this conversation has two unread messages.
        assertEquals(View.GONE, row.findViewById(R.id.conversation_unread_badge).getVisibility());
        assertEquals("Select a conversation", activity.getTitle().toString());

        row.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result id is read under the full extra key string that the activity uses.
        assertEquals(101, shadowOf(activity).getResultIntent()
                .getIntExtra("ch.beekeeper.sdk.ui.activities.ConversationShareActivity.conversation_id", 0));
    }
}
