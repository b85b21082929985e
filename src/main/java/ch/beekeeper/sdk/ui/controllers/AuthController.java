package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;
import android.text.TextUtils;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.utils.BeekeeperUrls;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneFilter;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Sign-in from a sign-in link and logout.
 */
public class AuthController extends AbstractController {

    private static final String QUERY_TOKEN = "token";

    @Inject
    BeekeeperCredentials credentials;
    @Inject
    BeekeeperPreferences preferences;

    public AuthController(Context context) {
        super(context);
    }

    /**
     * Signs in with a link {@code <scheme>://<host>[:<port>]/...?token=<token>}: keeps host and
     * token, points the API at the link's server and loads the config. Fails for a link without a
     * token, and leaves no token behind when the config can't be loaded.
     */
    public Promise<Void, BeekeeperServiceException, Void> signIn(String link) {
        HttpUrl url = HttpUrl.parse(link.trim());
        String token = url == null ? null : url.queryParameter(QUERY_TOKEN);
        if (TextUtils.isEmpty(token)) {
            return new DeferredObject<Void, BeekeeperServiceException, Void>()
                    .reject(new BeekeeperServiceException(new IllegalArgumentException("The sign-in link has no token")))
                    .promise();
        }

        credentials.setDomainName(url.host());
        credentials.setToken(token);
        BeekeeperUrls.setApiBaseUrl(url.resolve("/api/2/").toString());

        final ConfigController configController = new ConfigController(context);
        return configController.update()
                .fail(new FailCallback<BeekeeperServiceException>() {
                    @Override
                    public void onFail(BeekeeperServiceException result) {
                        credentials.clearToken();
                    }
                })
                .always(new AlwaysCallback<ConfigObject, BeekeeperServiceException>() {
                    @Override
                    public void onAlways(Promise.State state, ConfigObject resolved, BeekeeperServiceException rejected) {
                        configController.destroy();
                    }
                })
                .then(new DoneFilter<ConfigObject, Void>() {
                    @Override
                    public Void filterDone(ConfigObject result) {
                        return null;
                    }
                });
    }

    /**
     * Forgets the token, the local database and the preferences.
     */
    public void logout() {
        credentials.clearToken();
        realmFactory.clearRealm();
        preferences.clearData();
    }
}
