/*
 * Sets up process-wide state when the app starts: records this object as the instance, initializes
 * Realm, then builds the Dagger object graph from the core and UI modules and injects this
 * application.
 */
package ch.beekeeper.sdk.core.application;

import android.app.Application;

import ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule;
import ch.beekeeper.sdk.ui.dagger.BeekeeperUiModule;

import dagger.ObjectGraph;

import io.realm.Realm;

/**
 * Keeps the one instance and the object graph that ApplicationGraphUtils injects through.
 */
public class BeekeeperCoreApplication extends Application {

    private static BeekeeperCoreApplication instance;

    private ObjectGraph objectGraph;

    public static BeekeeperCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before Realm and the graph are set up, so code run during that setup already
        // sees a non-null instance.
        instance = this;
        Realm.init(this);

        objectGraph = ObjectGraph.create(new BeekeeperCoreDaggerModule(this), new BeekeeperUiModule(this));
        objectGraph.inject(this);
    }

    /**
     * Works only after onCreate, since objectGraph is null until then.
     */
    public <T> T inject(T object) {
        return objectGraph.inject(object);
    }
}
