package ch.beekeeper.sdk.core.client.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * A failed API request or local operation. Built from an HTTP error response it keeps the status
 * code, and its message is the server's error message when the body has one.
 */
public class BeekeeperServiceException extends Exception {

    private static final int NO_STATUS_CODE = 0;
    private static final int STATUS_BAD_REQUEST = 400;
    private static final int STATUS_NOT_FOUND = 404;

    private final int statusCode;

    public BeekeeperServiceException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = NO_STATUS_CODE;
    }

    public BeekeeperServiceException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.statusCode = NO_STATUS_CODE;
    }

    /**
     * From an unsuccessful response. Reads (and so uses up) its error body.
     */
    public BeekeeperServiceException(Response<?> response) {
        super(getErrorMessage(response));
        this.statusCode = response.code();
    }

    public boolean isNotFoundError() {
        return statusCode == STATUS_NOT_FOUND;
    }

    public boolean isBadRequest() {
        return statusCode == STATUS_BAD_REQUEST;
    }

    /**
     * The "message" of a JSON error body such as {"message": "Wrong password"}, else the status
     * line, e.g. "HTTP 404 Not Found".
     */
    private static String getErrorMessage(Response<?> response) {
        String statusLine = "HTTP " + response.code() + " " + response.message();
        if (response.errorBody() == null) {
            return statusLine;
        }
        try {
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            if (body.isJsonObject()) {
                JsonObject object = body.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not a JSON body: the status line stays the message.
        }
        return statusLine;
    }
}
