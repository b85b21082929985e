/*
 * Drives the SDK's HTTP client against TestServer through the app's controllers. setUp signs in,
 * so each test starts with the mock server's host and the token "t0ken", and tearDown shuts the
 * server down. The tests check the headers and host rewriting added by the client's interceptor,
 * and how HTTP errors and connection failures reject promises with BeekeeperServiceException. They
 * also check the shortened log of a failed request and which network interceptors a debuggable
 * build adds. The okHttpClient helper reads the private fields "client" and "retrofit" by
 * reflection, so renaming either breaks it.
 */
package ch.beekeeper.sdk.core.client.v2;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ch.beekeeper.sdk.TestServer;
import ch.beekeeper.sdk.core.client.v2.dto.PasswordUpdate;
import ch.beekeeper.sdk.core.utils.BeekeeperUrls;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;
import ch.beekeeper.sdk.ui.controllers.AbstractController;
import ch.beekeeper.sdk.ui.controllers.AuthController;
import ch.beekeeper.sdk.ui.controllers.ConfigController;
import ch.beekeeper.sdk.ui.controllers.UserController;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.mockwebserver.RecordedRequest;

import org.jdeferred.Promise;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class BeekeeperClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TestServer api;
    /**
     * The loopback host of the mock server, used to check the Host header and the logged URL.
     */
    private String domain;

    @Before
    public void setUp() throws Exception {
        api = new TestServer();
        // The sign-in records request 0, so each test's own requests start at index 1.
        api.signIn(context);
        domain = api.server.url("/").host();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void requestsCarryTheHeadersAndGoToTheCredentialsDomain() {
        // Retrofit gets another host and scheme: the interceptor must send the request to the
        // signed-in domain with BeekeeperUrls' scheme for it (http for loopback), keeping the path.
        BeekeeperUrls.setApiBaseUrl("https://example.com:" + api.server.getPort() + "/api/2/");
        ConfigController controller = new ConfigController(context);
        TestServer.await(controller.update());
        // Index 1 is the first request this test makes, after the sign-in done in setUp.
        RecordedRequest first = api.requests.get(1);
        assertEquals("/api/2/config", first.getPath());
        // The Host header names the mock server's host and port, not example.com, which shows the
        // rewrite happened.
        assertEquals(domain + ":" + api.server.getPort(), first.getHeader("Host"));
        assertEquals("application/json", first.getHeader("Accept"));
        // The User-Agent starts with the app's package name followed by a slash.
        assertTrue(first.getHeader("User-Agent").startsWith(context.getPackageName() + "/"));
        assertEquals("Token t0ken", first.getHeader("Authorization"));

        // A new token applies to the next request of the same client.
        TestServer.await(new AuthController(context).signIn(api.link("n3w")));
        TestServer.await(controller.update());
        // Four requests: sign-in, update, the second sign-in and the second update, which is at
        // index 3.
        assertEquals(4, api.requests.size());
        assertEquals("Token n3w", api.requests.get(3).getHeader("Authorization"));
        controller.destroy();
    }

    @Test
    public void httpErrorsReachTheControllersAsServiceExceptions() {
        // on replaces any earlier answer for the same method and path.
        api.on("PUT /api/2/users/me/password", 400, "{\"message\":\"Wrong password\"}");
        UserController users = new UserController(context);
        // A 400 status gives isBadRequest, and the exception message comes from the body's
        // "message" field.
        BeekeeperServiceException bad = failure(users.updatePassword("old", "new"));
        assertTrue(bad.isBadRequest());
        assertFalse(bad.isNotFoundError());
        assertEquals("Wrong password", bad.getMessage());

        // No answer is registered for this path, so TestServer's default 404 reply gives
        // isNotFoundError.
        BeekeeperServiceException missing = failure(users.verifyUser("99"));
        assertTrue(missing.isNotFoundError());
        assertFalse(missing.isBadRequest());
        users.destroy();
    }

    @Test
    public void aFailedRequestIsLoggedShortenedAndReachesTheCaller() throws Exception {
        UserController users = new UserController(context);
        // Stopping the server before the call makes the connection fail with an IOException.
        api.stop();
        // Clearing the log leaves only the lines written for this failed request.
        ShadowLog.clear();
        BeekeeperServiceException failed = failure(users.updatePassword("old", "new"));
        assertTrue(failed.getCause() instanceof IOException);

        List<String> lines = new ArrayList<>();
        // The logger's tag is the nested interceptor class's binary name, joined with "$".
        ShadowLog.getLogsForTag(BeekeeperClient.class.getName() + "$ApiRequestInterceptor").forEach(item -> lines.add(item.msg));
        // The expected size comes from serialising the same DTO, so it follows the DTO's fields
        // instead of a fixed number.
        int bodySize = GsonUtil.createDefaultSerializer().toJson(new PasswordUpdate("old", "new")).length();
        // The URL uses http for the loopback domain. Header values are cut to their first five
        // characters plus "...", so "application/json" becomes "appli...". The body line gives
        // only its size and type, never its content.
        assertEquals(Arrays.asList(
                "PUT request to http://" + domain + ":" + api.server.getPort() + "/api/2/users/me/password failed",
                "Header: Accept, Value: appli...",
                "Header: User-Agent, Value: " + context.getPackageName().substring(0, 5) + "...",
                "Header: Authorization, Value: Token...",
                "Body: " + bodySize + " bytes of type application/json; charset=UTF-8"), lines);
        users.destroy();
    }

    @Test
    public void debugBuildsAddTheLoggingAndStethoInterceptors() throws Exception {
        ConfigController release = new ConfigController(context);
        TestServer.await(release.update());
        // A client built before the flag is set has no network interceptors.
        assertTrue(okHttpClient(release).networkInterceptors().isEmpty());

        // Only clients created after this change see the debuggable flag. The release client above
        // was already built.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ConfigController debug = new ConfigController(context);
        TestServer.await(debug.update());
        List<Interceptor> interceptors = okHttpClient(debug).networkInterceptors();
        assertEquals(2, interceptors.size());
        // The assertions depend on order: the logging interceptor at BASIC comes first and Stetho
        // second.
        assertEquals(HttpLoggingInterceptor.Level.BASIC, ((HttpLoggingInterceptor) interceptors.get(0)).getLevel());
        assertTrue(interceptors.get(1) instanceof StethoInterceptor);
        release.destroy();
        debug.destroy();
    }

    /** The OkHttpClient that a controller's BeekeeperClient built. */
    private static OkHttpClient okHttpClient(Object controller) throws Exception {
        Field clientField = AbstractController.class.getDeclaredField("client");
        clientField.setAccessible(true);
        Field retrofitField = BeekeeperClient.class.getDeclaredField("retrofit");
        retrofitField.setAccessible(true);
        // callFactory is the factory Retrofit was built with. The cast fails if that is not an
        // OkHttpClient.
        return (OkHttpClient) ((Retrofit) retrofitField.get(clientField.get(controller))).callFactory();
    }

    /** Runs the main looper until the promise is rejected; returns the rejection. */
    private static BeekeeperServiceException failure(Promise<?, BeekeeperServiceException, ?> promise) {
        BeekeeperServiceException[] failure = new BeekeeperServiceException[1];
        // Only a rejection fills the slot. A resolved promise leaves it null, which the
        // assertNotNull below catches.
        promise.fail(result -> failure[0] = result);
        // idleUntil fails the test if the promise is still pending after its rounds run out.
        TestServer.idleUntil(() -> !promise.isPending());
        assertNotNull("The promise was resolved", failure[0]);
        return failure[0];
    }
}
