/*
 * Retrofit endpoints for listing, fetching, searching and suggesting profiles.
 */
package ch.beekeeper.sdk.core.client.v2;

import ch.beekeeper.sdk.core.client.v2.dto.ProfileWrapper;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.core.model.Suggestion;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProfileService {
    public static final String PATH_PROFILE_NAME = "profileName";
    public static final String QUERY_ARG_LIMIT = "limit";
    public static final String QUERY_ARG_OFFSET = "offset";
    public static final String QUERY_ARG_QUERY = "q";

    @GET("profiles")
    Call<List<Profile>> getAll();

    /**
     * A single profile comes back inside a ProfileWrapper rather than as a Profile.
     */
    @GET("profiles/{profileName}")
    Call<ProfileWrapper> get(@Path(PATH_PROFILE_NAME) String profileName);

    /**
     * Paged search: offset and limit are always sent, while Retrofit leaves a null query out of
     * the URL.
     */
    @GET("profiles")
    Call<List<Profile>> getAll(@Query(QUERY_ARG_OFFSET) int offset, @Query(QUERY_ARG_LIMIT) int limit, @Query(QUERY_ARG_QUERY) String query);

    /**
     * Uses the same q parameter name as the search overload.
     */
    @GET("profiles/suggest")
    Call<List<Suggestion>> getProfileSuggestions(@Query(QUERY_ARG_QUERY) String query);
}
