/*
 * Fetches the configuration through the inherited client, then saves it to the preferences and
 * refreshes the injected colours from it. The update method relies on both injected fields being
 * set before it is called. AuthController creates one of these for each sign-in and destroys it
 * once the promise settles.
 */
package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import javax.inject.Inject;

import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;

/**
 * The tenant configuration: loaded from GET config, kept in the preferences.
 */
public class ConfigController extends AbstractController {

    @Inject
    BeekeeperPreferences preferences;
    @Inject
    BeekeeperColors colors;

    public ConfigController(Context context) {
        super(context);
    }

    /**
     * Loads the config, saves it and updates the colours from it.
     */
    public Promise<ConfigObject, BeekeeperServiceException, Void> update() {
        // The callback runs only when the request succeeds. A failed request rejects the returned
        // promise, and nothing is saved or refreshed.
        return execute(client.config().getConfig()).done(new DoneCallback<ConfigObject>() {
            @Override
            public void onDone(ConfigObject config) {
                // This runs before saveConfig, so whatever it changes on the config is part of
                // what gets saved.
                RealmUtils.updateTimestamp(config);
                preferences.saveConfig(config);
                // The colours are refreshed after saving, so a refresh that reads the stored
                // config sees the new one.
                colors.update();
            }
        });
    }
}
