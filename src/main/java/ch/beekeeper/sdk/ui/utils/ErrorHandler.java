package ch.beekeeper.sdk.ui.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.ui.R;

import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;

/**
 * Tells the user that something failed, as a toast on the application context.
 */
public class ErrorHandler {

    private final Context context;

    @Inject
    public ErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * Logs the error and shows the server's message for a bad request, else the generic connection
     * error.
     */
    public void handle(BeekeeperServiceException error) {
        Crashlytics.logException(error);
        if (error.isBadRequest() && error.getMessage() != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            handle(R.string.error_connection_generic);
        }
    }

    /**
     * Logs the error and shows the given message.
     */
    public void handle(BeekeeperServiceException error, @StringRes int messageId) {
        Crashlytics.logException(error);
        handle(messageId);
    }

    public void handle(@StringRes int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
    }
}
