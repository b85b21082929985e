package ch.beekeeper.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ch.beekeeper.sdk.ui.controllers.AuthController;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.jdeferred.Promise;

/**
 * The API for tests: a MockWebServer answering "METHOD /api/2/path[?query]" with the answers given
 * by on(...), recording every request; helpers to sign in through AuthController and to let the
 * main looper run until a promise settles.
 */
public class TestServer extends Dispatcher {

    public static final String CONFIG = "{\"general\":{\"name\":\"Test tenant\",\"url\":\"https://test\"},"
            + "\"styling\":{\"color\":\"#112233\",\"color_contrast\":\"#FFFFFF\",\"color_background\":\"#EEEEEE\","
            + "\"color_background_contrast\":\"#000000\",\"color_link\":\"#0000FF\",\"color_link_contrast\":\"#FFFFFF\"},"
            + "\"integrations\":{},\"feature_flags\":{\"employee_badge\":true}}";

    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public TestServer() throws IOException {
        server.setDispatcher(this);
        server.start();
    }

    /** Answers "METHOD /api/2/path" (any query) or "METHOD /api/2/path?query" (that query only). */
    public TestServer on(String request, int code, String body) {
        answers.put(request, new MockResponse().setResponseCode(code).setBody(body)
                .addHeader("Content-Type", "application/json"));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath();
        MockResponse answer = answers.get(request.getMethod() + " " + path);
        if (answer == null && path.contains("?")) {
            answer = answers.get(request.getMethod() + " " + path.substring(0, path.indexOf('?')));
        }
        return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{\"message\":\"Not found\"}");
    }

    /** The last request of "METHOD /api/2/path" (query ignored), or null. */
    public RecordedRequest request(String request) {
        RecordedRequest found = null;
        for (RecordedRequest recorded : requests) {
            String path = recorded.getPath();
            String withoutQuery = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            if (request.equals(recorded.getMethod() + " " + path) || request.equals(recorded.getMethod() + " " + withoutQuery)) {
                found = recorded;
            }
        }
        return found;
    }

    public String link(String token) {
        return server.url("/login?token=" + token).toString();
    }

    /** Signs in through the app's AuthController, with the token "t0ken" and CONFIG. */
    public void signIn(Context context) {
        on("GET /api/2/config", 200, CONFIG);
        AuthController controller = new AuthController(context);
        await(controller.signIn(link("t0ken")));
        controller.destroy();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the promise settles; returns what it resolved with. */
    public static <D> D await(Promise<D, ?, ?> promise) {
        final Object[] result = new Object[1];
        promise.then(new org.jdeferred.DoneCallback<D>() {
            @Override
            public void onDone(D done) {
                result[0] = done;
            }
        });
        for (int i = 0; i < 400 && promise.isPending(); i++) {
            idle();
        }
        if (promise.isPending()) {
            fail("The promise did not settle");
        }
        if (promise.isRejected()) {
            fail("The promise was rejected");
        }
        @SuppressWarnings("unchecked") D done = (D) result[0];
        return done;
    }

    /** Lets the main looper and background work run for a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds (at most ten seconds). */
    public static void idleUntil(Condition condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.holds()) {
                return;
            }
            idle();
        }
        fail("The condition was not reached");
    }

    public interface Condition {
        boolean holds();
    }
}
