package ch.beekeeper.sdk.core.network;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected into fragments for the network state.
 */
@Singleton
public class ConnectivityService {

    @Inject
    public ConnectivityService() {
    }
}
