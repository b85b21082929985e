/*
 * Fetches extensions with fixed query parameters written into the path, so callers pass no
 * arguments.
 */
package ch.beekeeper.sdk.core.client.v2;

import ch.beekeeper.sdk.core.model.Extension;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExtensionService {
    @GET("extensions?platform=android&expand_placeholders=true")
    Call<List<Extension>> getExtensions();
}
