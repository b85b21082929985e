/*
 * Checks that BeekeeperColors, provided by BeekeeperUiModule from the preferences, uses resource
 * colours until a valid config is stored and update() re-reads it, and that it notifies onChanged
 * observers when it does. Also checks ConfigObject's rules: which sections make a config valid,
 * feature flag defaults, video upload permissions and size limits. Configs are parsed with a plain
 * Gson instance.
 */
package ch.beekeeper.sdk.core.config;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Color;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.application.BeekeeperCoreApplication;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.dagger.BeekeeperUiModule;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeekeeperColorsTest {

    /**
     * The cast requires the test application to be a BeekeeperCoreApplication.
     */
    private final BeekeeperCoreApplication app = (BeekeeperCoreApplication) RuntimeEnvironment.getApplication();
    private final BeekeeperPreferences preferences = new BeekeeperPreferences(app);

    @Test
    public void resourceColoursUntilAValidConfigIsSavedAndUpdated() {
        Resources res = app.getResources();
        // No config has been saved yet, so every colour below comes from resources.
        BeekeeperColors colors = new BeekeeperUiModule(app).providesBeekeeperColors(preferences);
        assertEquals(res.getColor(R.color.main), colors.getMain());
        assertEquals(res.getColor(R.color.main_text), colors.getMainContrast());
        assertEquals(res.getColor(R.color.background), colors.getBackground());
        assertEquals(res.getColor(R.color.background_text), colors.getBackgroundContrast());
        // Without a config, the link colours repeat the main colours.
        assertEquals(colors.getMain(), colors.getLink());
        assertEquals(colors.getMainContrast(), colors.getLinkContrast());
        // The highlighted background is the main colour with alpha 26, about ten percent of 255.
        assertEquals(Color.argb(26, Color.red(colors.getMain()), Color.green(colors.getMain()), Color.blue(colors.getMain())),
                colors.getBackgroundHighlighted());

        final List<BeekeeperColors> told = new ArrayList<>();
        colors.onChanged.add(new EventSource.Observer<BeekeeperColors>() {
            @Override
            public void on(BeekeeperColors event) {
                told.add(event);
            }
        });
        preferences.saveConfig(parse(TestServer.CONFIG));
        // update() re-reads the stored config and notifies observers, so the notification is
        // checked only after this call.
        colors.update();
        assertEquals(1, told.size());
        // Exactly one notification, and the event passed is the colors object itself.
        assertSame(colors, told.get(0));
        // "#112233" from the config becomes the opaque colour 0xFF112233.
        assertEquals(0xFF112233, colors.getMain());
        assertEquals(Color.WHITE, colors.getMainContrast());
        assertEquals(0xFFEEEEEE, colors.getBackground());
        assertEquals(Color.BLACK, colors.getBackgroundContrast());
        assertEquals(Color.BLUE, colors.getLink());
        assertEquals(Color.WHITE, colors.getLinkContrast());
        // 0x1A0000FF is alpha 26 over the link colour 0000FF, not over the main colour 112233.
        // Before a config the two are equal, which is why the first check could use main.
        assertEquals(0x1A0000FF, colors.getBackgroundHighlighted());

        // A stored config without all its sections is not valid: the resource colours again.
        preferences.saveConfig(parse(TestServer.CONFIG.replace("\"integrations\":{},", "")));
        colors.update();
        assertEquals(res.getColor(R.color.main), colors.getMain());
        assertEquals(res.getColor(R.color.main), colors.getLink());
    }

    @Test
    public void configObjectRules() {
        ConfigObject config = parse(TestServer.CONFIG);
        assertTrue(config.isValid());
        for (String section : new String[]{"general", "styling", "integrations", "feature_flags"}) {
            // Renaming any one of the four section keys to "x" makes the config invalid, so each
            // section is required.
            assertFalse(section, parse(TestServer.CONFIG.replace("\"" + section + "\"", "\"x\"")).isValid());
        }
        // CONFIG has no chat_creation flag, so chat creation is enabled by default.
        assertTrue(config.getFeatureFlags().isChatCreationEnabled());
        assertFalse(flags("\"chat_creation\":false").isChatCreationEnabled());

        // Without video_upload_on_mobile, uploads stay off even for an admin with both other
        // flags.
        assertFalse(flags("\"video_upload\":true,\"video_upload_admin\":true").canUploadVideos(true));
        ConfigObject.FeatureFlags everyone = flags("\"video_upload_on_mobile\":true,\"video_upload\":true");
        assertTrue(everyone.canUploadVideos(false));
        ConfigObject.FeatureFlags admins = flags("\"video_upload_on_mobile\":true,\"video_upload_admin\":true");
        assertTrue(admins.canUploadVideos(true));
        // video_upload_admin alone allows only admins, while video_upload allows everyone.
        assertFalse(admins.canUploadVideos(false));

        ConfigObject sizes = parse("{\"max_video_size\":100,\"max_video_size_for_admins\":500}");
        assertEquals(100, sizes.getMaxVideoUploadSize(false));
        assertEquals(500, sizes.getMaxVideoUploadSize(true));
        // With no size limits in the config, the maximum is 0.
        assertEquals(0, config.getMaxVideoUploadSize(true));
    }

    private static ConfigObject.FeatureFlags flags(String json) {
        // Wraps the flag JSON in a feature_flags object.
        return parse("{\"feature_flags\":{" + json + "}}").getFeatureFlags();
    }

    private static ConfigObject parse(String json) {
        return new Gson().fromJson(json, ConfigObject.class);
    }
}
