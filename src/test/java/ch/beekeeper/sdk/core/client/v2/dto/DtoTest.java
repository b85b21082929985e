/*
 * Checks the JSON produced by two DTOs. Device is serialised directly with the default serializer.
 * The token and onboarding requests go through TokenController and UserController against
 * TestServer, so their paths, bodies and parsed replies can be checked.
 */
package ch.beekeeper.sdk.core.client.v2.dto;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;
import ch.beekeeper.sdk.ui.controllers.TokenController;
import ch.beekeeper.sdk.ui.controllers.UserController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DtoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deviceSerialisesTheDeviceIdAndThePackage() {
        BeekeeperPreferences preferences = new BeekeeperPreferences(context);
        JsonObject json = JsonParser.parseString(GsonUtil.createDefaultSerializer()
                .toJson(new Device(context, "push", preferences))).getAsJsonObject();
        // Exactly six keys, so adding any serialised field fails this test.
        assertEquals(6, json.size());
        // The id comes from the preferences' stored unique device id, not from the push token.
        assertEquals(preferences.getUniqueDeviceId(), json.get("id").getAsString());
        assertEquals("Android", json.get("system").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), json.get("version").getAsString());
        assertEquals("push", json.get("token").getAsString());
        assertEquals("ch.beekeeper.hybuzzdoha", json.get("app_id").getAsString());
        assertEquals("4.16.0b86", json.get("app_version").getAsString());
    }

    @Test
    public void tokenAndOnboardingStateGoThroughTheApi() throws Exception {
        TestServer api = new TestServer();
        // The finally block stops the server even when an assertion fails.
        try {
            api.signIn(context);
            api.on("POST /api/2/tokens/5", 200, "{\"url\":\"https://x/login?token=abc\",\"invite_subject\":\"Join\"}")
                    .on("PUT /api/2/users/5", 200, "{\"id\":\"5\"}");
            TokenController tokens = new TokenController(context);
            Token token = TestServer.await(tokens.requestToken("5"));
            // TestServer.request matches without the query, so the full path is compared to show
            // that requestToken adds long_life=true.
            assertEquals("/api/2/tokens/5?long_life=true", api.request("POST /api/2/tokens/5").getPath());
            assertEquals("https://x/login?token=abc", token.getUrl());
            assertEquals("Join", token.getInviteSubject());
            // A reply without invite_message gives an empty string, not null.
            assertEquals("", token.getInviteMessage());

            UserController users = new UserController(context);
            TestServer.await(users.verifyUser("5"));
            // verifyUser sends a PUT whose whole body is the approved onboarding state.
            assertEquals("{\"onboarding_state\":\"approved\"}", api.request("PUT /api/2/users/5").getBody().readUtf8());
            tokens.destroy();
            users.destroy();
        } finally {
            api.stop();
        }
    }
}
