/*
 * Registers the module's five provider methods with a Dagger 1 object graph. getBindings stores
 * one binding per provided type, keyed by its fully qualified class name. Each binding holds the
 * module instance and, when the graph asks for a value, calls the matching module method. The
 * constructor passes the module's flags up so the graph treats the module as incomplete and as a
 * library, and it requests members injection for the application class.
 */
package ch.beekeeper.sdk.core.dagger;

import android.content.Context;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.application.BeekeeperCoreApplication;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.database.RealmFactory;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link BeekeeperCoreDaggerModule}.
 *
 * <p>Contributing types: {@link android.content.Context}, {@link ch.beekeeper.sdk.core.application.BeekeeperCoreApplication}, {@link ch.beekeeper.sdk.core.authentication.BeekeeperCredentials}, {@link ch.beekeeper.sdk.core.analytics.Analytics}, {@link ch.beekeeper.sdk.core.database.RealmFactory}
 */
public final class BeekeeperCoreDaggerModule$$ModuleAdapter extends ModuleAdapter<BeekeeperCoreDaggerModule> {
  /**
   * The members/ prefix asks the graph to inject the fields of the application class, matching the
   * module's injects attribute.
   */
  private static final String[] INJECTS = { "members/ch.beekeeper.sdk.core.application.BeekeeperCoreApplication" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BeekeeperCoreDaggerModule$$ModuleAdapter() {
    // complete false lets these bindings depend on types this module does not provide; library
    // true keeps the graph from reporting unused providers as errors; overrides false means these
    // bindings do not replace ones from other modules.
    super(BeekeeperCoreDaggerModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * The graph looks bindings up by these exact strings, so each key must equal the type name used
   * at injection points; a second put under the same key would replace the first.
   */
  @Override public void getBindings(Map<String, Binding<?>> map,
      BeekeeperCoreDaggerModule module) {
    map.put("ch.beekeeper.sdk.core.application.BeekeeperCoreApplication", new ProvideAppProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.put("ch.beekeeper.sdk.core.authentication.BeekeeperCredentials", new ProvideBeekeeperCredentialsProvidesAdapter(module));
    map.put("ch.beekeeper.sdk.core.database.RealmFactory", new ProvideRealmFactoryProvidesAdapter(module));
    map.put("ch.beekeeper.sdk.core.analytics.Analytics", new ProvideAnalyticsProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding from {@link ch.beekeeper.sdk.core.analytics.Analytics}
   */
  public static final class ProvideAnalyticsProvidesAdapter extends Binding<Analytics> implements Provider<Analytics> {
    private final BeekeeperCoreDaggerModule module;

    public ProvideAnalyticsProvidesAdapter(BeekeeperCoreDaggerModule module) {
      // Arguments are the provide key, no members key, the singleton flag set so the graph caches
      // the first result, and the provider method named for error messages.
      super("ch.beekeeper.sdk.core.analytics.Analytics", null, true, "ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule.provideAnalytics()");
      this.module = module;
      // Library marking stops the graph from raising an error when nothing injects this type.
      setLibrary(true);
    }

    @Override public Analytics get() {
      // Delegates on every call; any caching for singletons is done by the graph, not by this
      // method.
      return module.provideAnalytics();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link ch.beekeeper.sdk.core.database.RealmFactory}
   */
  public static final class ProvideRealmFactoryProvidesAdapter extends Binding<RealmFactory> implements Provider<RealmFactory> {
    private final BeekeeperCoreDaggerModule module;

    public ProvideRealmFactoryProvidesAdapter(BeekeeperCoreDaggerModule module) {
      // The singleton flag is false, matching provideRealmFactory having no @Singleton, so each
      // request calls the module again and receives a new factory.
      super("ch.beekeeper.sdk.core.database.RealmFactory", null, false, "ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule.provideRealmFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public RealmFactory get() {
      return module.provideRealmFactory();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link ch.beekeeper.sdk.core.authentication.BeekeeperCredentials}
   */
  public static final class ProvideBeekeeperCredentialsProvidesAdapter extends Binding<BeekeeperCredentials> implements Provider<BeekeeperCredentials> {
    private final BeekeeperCoreDaggerModule module;

    public ProvideBeekeeperCredentialsProvidesAdapter(BeekeeperCoreDaggerModule module) {
      super("ch.beekeeper.sdk.core.authentication.BeekeeperCredentials", null, true, "ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule.provideBeekeeperCredentials()");
      this.module = module;
      setLibrary(true);
    }

    @Override public BeekeeperCredentials get() {
      return module.provideBeekeeperCredentials();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link android.content.Context}
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final BeekeeperCoreDaggerModule module;

    public ProvideContextProvidesAdapter(BeekeeperCoreDaggerModule module) {
      super("android.content.Context", null, true, "ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * A {@code @Provides} method's binding from {@link ch.beekeeper.sdk.core.application.BeekeeperCoreApplication}
   */
  public static final class ProvideAppProvidesAdapter extends Binding<BeekeeperCoreApplication> implements Provider<BeekeeperCoreApplication> {
    private final BeekeeperCoreDaggerModule module;

    public ProvideAppProvidesAdapter(BeekeeperCoreDaggerModule module) {
      super("ch.beekeeper.sdk.core.application.BeekeeperCoreApplication", null, true, "ch.beekeeper.sdk.core.dagger.BeekeeperCoreDaggerModule.provideApp()");
      this.module = module;
      setLibrary(true);
    }

    @Override public BeekeeperCoreApplication get() {
      // Returns whatever the module returns, which is the class's static instance rather than the
      // Application passed to the module.
      return module.provideApp();
    }
  }
}
