/*
 * End-to-end test of user mentions. A TestServer stubs the suggest endpoint with two profiles. A
 * SingleWordAutoCompleteTextView limited to 15 characters is wired to a UserSuggestionAdapter.
 * Typing "@an" fills the adapter from the server. Committing a completion replaces the query with
 * the display name, wrapped in a MentionReplacementSpan that keeps the raw "@key". The test then
 * checks that an insertion which would break the length limit is refused with an error, and that
 * deleting inside a mention removes the whole mention. The api field is shared between the test
 * and tearDown.
 */
package ch.beekeeper.sdk.ui.customviews;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.TextView;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;
import ch.beekeeper.sdk.ui.adapters.UserSuggestionAdapter;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MentionsTest {

    /**
     * Used both to stub the endpoint and to look up its last recorded request.
     */
    private static final String SUGGEST = "GET /api/2/profiles/suggest";

    private TestServer api;

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void suggestsUsersAndInsertsTheChosenOneAsMention() throws Exception {
        api = new TestServer();
        api.signIn(RuntimeEnvironment.getApplication());
        // Only Anna has an avatar, and its URL points back at the mock server.
        api.on(SUGGEST, 200, "[{\"key\":\"anna\",\"value\":\"Anna Lee\",\"extension\":\"Dev\",\"avatar\":\""
                + api.server.url("/a.png") + "\"},{\"key\":\"bob\",\"value\":\"Bob Smith\",\"extension\":\"Ops\"}]");
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The maxLength of 15 set here drives the overlong-insertion check further down.
        final SingleWordAutoCompleteTextView input = new SingleWordAutoCompleteTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "15").build());
        final UserSuggestionAdapter adapter = new UserSuggestionAdapter(activity, Glide.with(activity));
        input.setAdapter(adapter);
        activity.setContentView(input);
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        input.layout(0, 0, 480, input.getMeasuredHeight());
        input.requestFocus();

        // The adapter must be empty after "@a", and the loop below requires every suggest request
        // to carry q=an. Together these show that the one-letter query sent no request.
        type(input, "Hi @an");
        TestServer.idleUntil(() -> adapter.getCount() == 2);
        type(input, "Hi @a");
        TestServer.idleUntil(() -> adapter.getCount() == 0);
        type(input, "Hi @an");
        TestServer.idleUntil(() -> adapter.getCount() == 2);
        for (okhttp3.mockwebserver.RecordedRequest request : api.requests) {
            if (request.getPath().startsWith("/api/2/profiles/suggest")) {
                assertEquals("/api/2/profiles/suggest?q=an", request.getPath());
            }
        }
        // A null convertView makes the adapter build a fresh row for position 0, which is Anna.
        View row = adapter.getView(0, null, new android.widget.FrameLayout(activity));
        assertEquals("Anna Lee", ((TextView) row.findViewById(R.id.display_name)).getText().toString());
        assertEquals("Dev", ((TextView) row.findViewById(R.id.display_name_extension)).getText().toString());

        // Completion 0 picks Anna. "@an" at 3..6 becomes "Anna Lee", whose span covers 3..11. A
        // space follows, and the cursor lands at 12.
        input.onCommitCompletion(new CompletionInfo(0, 0, null));
        Editable text = input.getText();
        assertEquals("Hi Anna Lee ", text.toString());
        MentionReplacementSpan[] spans = text.getSpans(0, text.length(), MentionReplacementSpan.class);
        assertEquals(1, spans.length);
        assertEquals("@anna", spans[0].getRawMention());
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(11, text.getSpanEnd(spans[0]));
        assertEquals(12, input.getSelectionStart());

        // "Bob Smith " would make the text 22 characters long, over maxLength 15.
        text.append("@bo");
        // The stub answers "bo" with the same two profiles, so the count returns to 2 once the
        // q=bo request is recorded.
        TestServer.idleUntil(() -> api.request(SUGGEST).getPath().endsWith("q=bo") && adapter.getCount() == 2);
        // Choosing Bob leaves the text unchanged and sets the length error.
        input.onCommitCompletion(new CompletionInfo(1, 1, null));
        assertEquals("Hi Anna Lee @bo", input.getText().toString());
        assertEquals("Too long: at most 15 characters.", String.valueOf(input.getError()));

        // Deleting a letter inside the mention removes the whole mention.
        input.getText().delete(5, 6);
        // Index 5 is the second "n" of "Anna". The whole span 3..11 is removed, leaving "Hi "
        // followed by " @bo", hence the double space.
        assertEquals("Hi  @bo", input.getText().toString());
        assertEquals(0, input.getText().getSpans(0, input.getText().length(), MentionReplacementSpan.class).length);
    }

    /**
     * Moving the cursor to the end makes the word before the cursor the mention query.
     */
    private static void type(SingleWordAutoCompleteTextView input, String text) {
        input.setText(text);
        input.setSelection(text.length());
    }
}
