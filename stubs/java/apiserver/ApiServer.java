// Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that keeps
// its state in memory, seeded from a JSON file (stubs/apiserver-seed.json), and serves under /api/2/
// the requests that the app makes. Keys starting with "_" in the state are the server's own and are
// never sent. Usage: java -cp <classes+deps> apiserver.ApiServer [port] [seedfile]
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

/**
 * Serves each request under /api/2/ while holding the lock on the shared in-memory state, so
 * handlers can change its objects in place. A request passes only with an "Authorization: Token
 * ..." header whose token appears in some user's _tokens array, else it gets 401. The first path
 * segment then picks the handler, and an unknown segment or a null from a handler becomes 404. A
 * malformed JSON body gives 400, and any other runtime exception gives 500 with its text. start
 * must run before getPort, loginUrl or stop, since server stays null until then; main prints a
 * sign-in link for the first seeded user's first token.
 */
public class ApiServer implements HttpHandler {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED = "stubs/apiserver-seed.json";
    private static final String API_PATH = "/api/2/";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final JsonObject state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public ApiServer(JsonObject state) {
        this.state = state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        ApiServer apiServer = new ApiServer(readSeed(seed));
        apiServer.start(port);
        JsonObject firstUser = apiServer.list("users").get(0).getAsJsonObject();
        System.out.println(apiServer.loginUrl(firstUser.getAsJsonArray("_tokens").get(0).getAsString()));
    }

    public static JsonObject readSeed(String path) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
        try {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    /**
     * Port 0 picks a free port; getPort() tells which.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API_PATH, this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String loginUrl(String token) {
        return "http://localhost:" + getPort() + "/login?token=" + token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (state) {
                reply = answer(exchange);
            }
        } catch (JsonParseException e) {
            reply = error(400, "Malformed JSON body");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] bytes = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes("UTF-8");
        if (reply.body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        JsonObject me = userByToken(exchange.getRequestHeaders().getFirst("Authorization"));
        if (me == null) {
            return error(401, "Invalid or missing token");
        }
        String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] p = path.split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement body = readBody(exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        Reply reply = null;
        if (p[0].equals("config")) {
            reply = p.length == 1 && method.equals("GET") ? ok(state.get("config")) : null;
        } else if (p[0].equals("users")) {
            reply = users(method, p, body, me);
        } else if (p[0].equals("profiles")) {
            reply = profiles(method, p, query, me);
        } else if (p[0].equals("tokens")) {
            reply = tokens(method, p, me);
        } else if (p[0].equals("extensions")) {
            reply = p.length == 1 && method.equals("GET") ? ok(state.get("extensions")) : null;
        } else if (p[0].equals("conversations")) {
            reply = conversations(method, p, query, body);
        }
        return reply != null ? reply : error(404, "Not found: " + method + " " + path);
    }

    // users/me, users/{id}, users/me/password

    private Reply users(String method, String[] p, JsonElement body, JsonObject me) {
        if (p.length == 3 && p[1].equals("me") && p[2].equals("password") && method.equals("PUT")) {
            JsonObject update = body.getAsJsonObject();
            if (!me.get("_password").getAsString().equals(string(update, "old_password"))) {
                return error(400, "The old password is not correct");
            }
            me.addProperty("_password", string(update, "new_password"));
            return new Reply(204, null);
        }
        if (p.length != 2) {
            return null;
        }
        JsonObject user = p[1].equals("me") ? me : find(list("users"), "id", p[1]);
        if (user == null) {
            return error(404, "No user " + p[1]);
        }
        if (method.equals("GET")) {
            return ok(user(user, me));
        }
        if (method.equals("PUT")) {
            for (Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_") && !entry.getKey().equals("id")) {
                    user.add(entry.getKey(), entry.getValue());
                }
            }
            return ok(user(user, me));
        }
        return null;
    }

    // profiles/suggest?q=, profiles/{name}

    private Reply profiles(String method, String[] p, Map<String, String> query, JsonObject me) {
        if (!method.equals("GET") || p.length != 2) {
            return null;
        }
        if (!p[1].equals("suggest")) {
            JsonObject user = find(list("users"), "name", p[1]);
            if (user == null) {
                return error(404, "No profile " + p[1]);
            }
            JsonObject wrapper = new JsonObject();
            wrapper.add("profile", user(user, me));
            return ok(wrapper);
        }
        String q = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT) : "";
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (string(user, "display_name").toLowerCase(Locale.ROOT).contains(q)
                    || string(user, "name").toLowerCase(Locale.ROOT).contains(q)) {
                found.add(user);
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject user : found) {
            JsonObject suggestion = new JsonObject();
            suggestion.add("key", user.get("name"));
            suggestion.add("value", user.get("display_name"));
            suggestion.add("extension", user.get("display_name_extension"));
            suggestion.add("avatar", user.get("avatar"));
            result.add(suggestion);
        }
        return ok(result);
    }

    // tokens/{userId}?long_life=true: a new sign-in link for that user

    private Reply tokens(String method, String[] p, JsonObject me) {
        if (!method.equals("POST") || p.length != 2) {
            return null;
        }
        JsonObject user = find(list("users"), "id", p[1]);
        if (user == null) {
            return error(404, "No user " + p[1]);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        user.getAsJsonArray("_tokens").add(token.toString());
        String url = loginUrl(token.toString());
        String tenant = state.getAsJsonObject("config").getAsJsonObject("general").get("name").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        result.addProperty("invite_subject", "Your invitation to " + tenant);
        result.addProperty("invite_message", "Hi " + string(user, "first_name") + ", " + string(me, "display_name")
                + " invites you to " + tenant + ". Sign in with this link: " + url);
        return ok(result);
    }

    // conversations?folder=, conversations/{id}/archive, conversations/{ids}/archive_all,
    // conversations/{id}/mute

    private Reply conversations(String method, String[] p, Map<String, String> query, JsonElement body) {
        JsonArray conversations = list("conversations");
        if (p.length == 1) {
            return method.equals("GET") ? ok(listConversations(conversations, query)) : null;
        }
        if (p.length == 3 && p[2].equals("archive_all") && (method.equals("POST") || method.equals("DELETE"))) {
            List<JsonObject> selected = new ArrayList<JsonObject>();
            for (String id : p[1].split(",")) {
                JsonObject conversation = find(conversations, "id", id.trim());
                if (conversation == null) {
                    return error(404, "No conversation " + id);
                }
                selected.add(conversation);
            }
            for (JsonObject conversation : selected) {
                conversation.addProperty("folder", method.equals("POST") ? "archive" : "inbox");
            }
            return new Reply(204, null);
        }
        JsonObject conversation = find(conversations, "id", p[1]);
        if (conversation == null) {
            return error(404, "No conversation " + p[1]);
        }
        if (p.length != 3) {
            return null;
        }
        if (p[2].equals("archive") && (method.equals("POST") || method.equals("DELETE"))) {
            conversation.addProperty("folder", method.equals("POST") ? "archive" : "inbox");
            return ok(visible(conversation));
        }
        if (p[2].equals("mute") && method.equals("POST")) {
            long hours = body.getAsJsonObject().get("hours").getAsLong();
            conversation.addProperty("muted", true);
            conversation.addProperty("muted_until", format(new Date(System.currentTimeMillis() + hours * 3600000L)));
            return ok(visible(conversation));
        }
        if (p[2].equals("mute") && method.equals("DELETE")) {
            conversation.addProperty("muted", false);
            conversation.add("muted_until", JsonNull.INSTANCE);
            return ok(visible(conversation));
        }
        return null;
    }

    /**
     * Newest first (the date format sorts as text), at most limit of them.
     */
    private JsonArray listConversations(JsonArray conversations, Map<String, String> query) {
        String folder = query.containsKey("folder") ? query.get("folder") : "inbox";
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : conversations) {
            JsonObject conversation = element.getAsJsonObject();
            if (string(conversation, "folder").equals(folder)) {
                found.add(conversation);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return string(b, "modified").compareTo(string(a, "modified"));
            }
        });
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : found.size();
        JsonArray result = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            result.add(visible(found.get(i)));
        }
        return result;
    }

    /**
     * A user or profile as the signed-in user sees it.
     */
    private JsonObject user(JsonObject user, JsonObject me) {
        JsonObject result = visible(user);
        boolean managed = false;
        if (user.has("_managers")) {
            for (JsonElement manager : user.getAsJsonArray("_managers")) {
                managed |= manager.getAsString().equals(string(me, "id"));
            }
        }
        result.addProperty("is_managed_by_me", managed);
        return result;
    }

    private JsonObject userByToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Token ")) {
            return null;
        }
        JsonPrimitive token = new JsonPrimitive(authorization.substring("Token ".length()).trim());
        for (JsonElement user : list("users")) {
            if (user.getAsJsonObject().getAsJsonArray("_tokens").contains(token)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (string(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A member as text; "" when absent or null.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject visible(JsonObject object) {
        JsonObject result = new JsonObject();
        for (Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                result.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return result;
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        String text = bytes.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    private static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
