/*
 * Retrofit service that fetches the tenant configuration with a GET on the relative path config.
 */
package ch.beekeeper.sdk.core.client.v2;

import ch.beekeeper.sdk.core.model.ConfigObject;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigService {

    /**
     * The tenant configuration.
     */
    @GET("config")
    Call<ConfigObject> getConfig();
}
