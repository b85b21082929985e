/*
 * Checks that BeekeeperPreferences keeps its values in the context's shared preferences: a second
 * instance on the same context reads what the first wrote. It also checks that each getter has a
 * default when nothing is stored and that clearData brings every default back.
 */
package ch.beekeeper.sdk.core.preferences;

import static org.junit.Assert.*;

import android.content.Context;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeekeeperPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsMadeOnceWithoutDashes() {
        // The id has 32 characters and no dashes.
        String id = new BeekeeperPreferences(context).getUniqueDeviceId();
        assertEquals(32, id.length());
        assertFalse(id.contains("-"));
        // A second instance returns the same id, so the id is stored on the first call and not
        // made again.
        assertEquals(id, new BeekeeperPreferences(context).getUniqueDeviceId());
    }

    @Test
    public void configRoundTripsAndIsNullWhenNoneIsStored() {
        BeekeeperPreferences preferences = new BeekeeperPreferences(context);
        // When nothing is stored the config is null, not an empty object.
        assertNull(preferences.getConfig());
        preferences.saveConfig(GsonUtil.createDefaultSerializer().fromJson(TestServer.CONFIG, ConfigObject.class));
        // Reading through a new instance shows that the config was written to storage, not only
        // kept in memory.
        ConfigObject config = new BeekeeperPreferences(context).getConfig();
        assertTrue(config.isValid());
        assertEquals("Test tenant", config.getGeneral().getName());
        assertEquals("#0000FF", config.getStyling().getColorLink());
        assertTrue(config.getFeatureFlags().showEmployeeBagde());
    }

    @Test
    public void valuesHaveDefaultsAndClearDataRestoresThem() {
        BeekeeperPreferences preferences = new BeekeeperPreferences(context);
        preferences.setStreamId(4);
        preferences.setLastUpdatePopupTime(1234567890123L);
        preferences.setUserId("u1");
        preferences.setAcceptedPlayServicesError(true);
        // An empty config is saved too, so the check that clearData removes it has something to
        // remove.
        preferences.saveConfig(new ConfigObject());
        BeekeeperPreferences again = new BeekeeperPreferences(context);
        assertEquals(4, again.getStreamId());
        assertEquals(1234567890123L, again.getLastUpdatePopupTime());
        assertEquals("u1", again.getUserId());
        assertTrue(again.getAcceptedPlayServicesError());

        // Cleared, every value has its default again.
        again.clearData();
        // These reads go through the first instance, so clearing done through one instance is seen
        // by the others.
        assertEquals(0, preferences.getStreamId());
        assertEquals(0, preferences.getLastUpdatePopupTime());
        assertEquals("", preferences.getUserId());
        assertFalse(preferences.getAcceptedPlayServicesError());
        assertNull(preferences.getConfig());
    }
}
