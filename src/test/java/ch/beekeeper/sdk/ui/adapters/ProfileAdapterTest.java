/*
 * Robolectric test that puts ProfileAdapter in a RecyclerView inside a SettingsActivity and feeds
 * it a fixed list of three profiles. It then checks what each bound row shows: names, extensions,
 * avatars, alphabet letters, onboarding badges, dimming, checkboxes, disabled rows, bubble text
 * and click delivery. The helpers layout, view and text all work through the shared list field and
 * look rows up by adapter position. Each batch of adapter settings is followed by layout(), so
 * rows are rebound before they are read.
 */
package ch.beekeeper.sdk.ui.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.listeners.DataChangedListener;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileAdapterTest {

    /**
     * Set inside the test before any helper runs; layout, view and text all dereference it.
     */
    private RecyclerView list;

    @Test
    public void showsRowsWithLettersBadgesSelectionAndClicks() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Both "andy" and "anna" start with A, so the second row tests a repeated letter. Bob's
        // display name is lowercase, yet his letter is expected as "B". Each row has a different
        // onboarding state so that every badge case is covered.
        final List<Profile> profiles = Arrays.asList(profile("andy", "Andy", "Sales", "available"),
                profile("anna", "Anna", "Dev", "approved"), profile("bob", "bob", "Ops", "demo"));
        ProfileAdapter adapter = new ProfileAdapter(activity, Glide.with(activity));
        List<Profile> clicked = new ArrayList<>();
        // Each clicked profile is appended here, and the final assertion expects exactly one
        // entry.
        adapter.setOnItemClickListener(clicked::add);
        adapter.setHighlightOnboardableUsers(true);
        adapter.showAlphabet(true);
        // The count is fixed at 3 and the listener methods do nothing, so the adapter is never
        // notified of changes; the test relies on relaying out instead.
        adapter.setData(new ListData<Profile>() {
            public int getCount() { return 3; }
            public Profile getItem(int position) { return profiles.get(position); }
            public void addChangeListener(DataChangedListener l) { }
            public void removeChangeListener(DataChangedListener l) { }
        });
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();

        assertEquals("Andy", text(0, R.id.beekeeper_user_display_name));
        // With highlighting on, the "available" row shows the inactive-user label in place of its
        // "Sales" extension, while the "approved" row keeps "Dev".
        assertEquals(activity.getString(R.string.label_inactive_user), text(0, R.id.beekeeper_user_display_name_extension));
        assertEquals("Dev", text(1, R.id.beekeeper_user_display_name_extension));
        assertNotNull(((ImageView) view(1, R.id.beekeeper_user_avatar)).getDrawable());
        assertEquals("A", text(0, R.id.beekeeper_user_alphabet));
        // Anna shares Andy's letter, so her letter is INVISIBLE (it keeps its space, unlike GONE).
        // Bob starts B, so his letter is visible.
        assertEquals(View.INVISIBLE, view(1, R.id.beekeeper_user_alphabet).getVisibility());
        assertEquals("B", text(2, R.id.beekeeper_user_alphabet));
        assertEquals(View.VISIBLE, view(2, R.id.beekeeper_user_alphabet).getVisibility());
        assertEquals(activity.getString(R.string.label_onboarding_invite), text(0, R.id.onboarding_state_badge));
        assertEquals(View.GONE, view(1, R.id.onboarding_state_badge).getVisibility());
        assertEquals(activity.getString(R.string.label_onboarding_demo_mode), text(2, R.id.onboarding_state_badge));
        // The "available" row's avatar is half transparent while onboardable users are
        // highlighted.
        assertEquals(0.5f, view(0, R.id.beekeeper_user_avatar).getAlpha(), 0.01f);

        // With checkboxes on, the row-0 badge seen above is expected to be GONE. Selection and
        // disabling are both keyed by profile name, not by position.
        adapter.showCheckboxes(true);
        adapter.setSelectedUsers(new String[]{"bob"});
        adapter.setUserEnabled("anna", false);
        layout();
        assertEquals(View.VISIBLE, view(2, R.id.beekeeper_user_checkbox).getVisibility());
        assertEquals(View.GONE, view(0, R.id.onboarding_state_badge).getVisibility());
        assertTrue(((CheckBox) view(2, R.id.beekeeper_user_checkbox)).isChecked());
        assertFalse(((CheckBox) view(0, R.id.beekeeper_user_checkbox)).isChecked());
        // Disabling "anna" makes row 1 non-clickable and dims its name to 0.3 alpha.
        assertFalse(list.getChildAt(1).isClickable());
        assertEquals(0.3f, view(1, R.id.beekeeper_user_display_name).getAlpha(), 0.01f);

        // Out-of-range positions still give letters: -3 yields the first row's "A", and 42 yields
        // the last row's "B".
        assertEquals("A", adapter.getTextToShowInBubble(-3));
        assertEquals("B", adapter.getTextToShowInBubble(42));
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(profiles.get(2)), clicked);
    }

    /**
     * Measures the list at exactly 480 by 800, lays it out, and idles the main looper so posted
     * work runs. The helpers expect a view holder for all three rows afterwards, so the rows must
     * fit in this height.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * throw here.
     */
    private View view(int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private static Profile profile(String name, String displayName, String extension, String state) {
        Profile profile = new Profile();
        profile.setName(name);
        profile.setDisplayName(displayName);
        profile.setDisplayNameExtension(extension);
        profile.setOnboardingState(state);
        return profile;
    }
}
