/*
 * Checks that ThemedCircularProgressBar colours its indeterminate drawable from its colorType
 * attribute and the stored config. A new config is saved through BeekeeperPreferences and then
 * pushed with colors.update(). Attached bars follow that change; detached bars keep their last
 * colours. The colour is read as the first entry of the drawable's private mColors array, via
 * reflection.
 */
package ch.beekeeper.sdk.ui.customviews;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.SettingsActivity;

import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemedCircularProgressBarTest {

    /**
     * Index order must match the order of the expected colours passed to assertColours.
     */
    private static final String[] TYPES = {"link", "main", "mainContrast", "linkOnBlack"};

    private Activity activity;
    private BeekeeperColors colors;

    @Test
    public void colourFollowsColorTypeAndConfigWhileAttached() throws Exception {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A throwaway bar supplies the BeekeeperColors object; configure calls update() on it to
        // push each new config.
        colors = new ThemedCircularProgressBar(activity).colors;
        configure("#112233", "#FFFFFF", "#0000FF", "#FFFFFF");
        LinearLayout layout = new LinearLayout(activity);
        ThemedCircularProgressBar[] bars = new ThemedCircularProgressBar[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            bars[i] = new ThemedCircularProgressBar(activity,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.colorType, TYPES[i]).build());
            layout.addView(bars[i]);
        }
        // Before any attachment: link is #0000FF, main is #112233, mainContrast is #FFFFFF, and
        // linkOnBlack is #FFFFFF while the link contrast is white.
        assertColours(bars, "#0000FF", "#112233", "#FFFFFF", "#FFFFFF");

        activity.setContentView(layout);
        configure("#445566", "#000000", "#00FF00", "#000000");
        // Once attached, the bars follow the new config. With the link contrast now black,
        // linkOnBlack takes the link colour #00FF00.
        assertColours(bars, "#00FF00", "#445566", "#000000", "#00FF00");

        layout.removeAllViews();
        configure("#112233", "#FFFFFF", "#0000FF", "#FFFFFF");
        // After detaching, restoring the first config leaves every bar on the second config's
        // colours.
        assertColours(bars, "#00FF00", "#445566", "#000000", "#00FF00");
    }

    /**
     * Builds a minimal config JSON in which only the four passed colours vary; the background
     * colours are fixed.
     */
    private void configure(String main, String mainContrast, String link, String linkContrast) {
        String json = String.format("{\"general\":{\"name\":\"T\"},\"integrations\":{},\"feature_flags\":{},\"styling\":{\"color\":\"%s\",\"color_contrast\":\"%s\",\"color_background\":\"#EEEEEE\","
                + "\"color_background_contrast\":\"#000000\",\"color_link\":\"%s\",\"color_link_contrast\":\"%s\"}}",
                main, mainContrast, link, linkContrast);
        ConfigObject config = new Gson().fromJson(json, ConfigObject.class);
        new BeekeeperPreferences(activity).saveConfig(config);
        colors.update();
    }

    private static void assertColours(ThemedCircularProgressBar[] bars, String... expected) throws Exception {
        // The field is looked up on bars[0]'s drawable class and then read from every bar's
        // drawable.
        Field colours = bars[0].getIndeterminateDrawable().getClass().getDeclaredField("mColors");
        colours.setAccessible(true);
        for (int i = 0; i < bars.length; i++) {
            assertEquals(TYPES[i], Color.parseColor(expected[i]), ((int[]) colours.get(bars[i].getIndeterminateDrawable()))[0]);
        }
    }
}
