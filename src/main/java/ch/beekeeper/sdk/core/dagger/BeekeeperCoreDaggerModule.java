/*
 * Dagger 1 module supplying the application object, a Context, credentials, analytics and a Realm
 * factory; all are singletons except the factory, which is created anew per request.
 */
package ch.beekeeper.sdk.core.dagger;

import android.app.Application;
import android.content.Context;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.application.BeekeeperCoreApplication;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.database.RealmFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = BeekeeperCoreApplication.class, complete = false, library = true)
public class BeekeeperCoreDaggerModule {

    protected final Application application;

    public BeekeeperCoreDaggerModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public BeekeeperCoreApplication provideApp() {
        // Reads the static instance instead of the Application field given to the constructor.
        return BeekeeperCoreApplication.getInstance();
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides @Singleton
    public BeekeeperCredentials provideBeekeeperCredentials() {
        return new BeekeeperCredentials();
    }

    @Provides
    public RealmFactory provideRealmFactory() {
        return new RealmFactory(application);
    }

    @Provides
    @Singleton
    public Analytics provideAnalytics() {
        return new Analytics();
    }
}
