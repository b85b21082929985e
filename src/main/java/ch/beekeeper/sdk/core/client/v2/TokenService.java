/*
 * Requests a token for the user id in the path; the long_life=true flag is fixed in the template.
 */
package ch.beekeeper.sdk.core.client.v2;

import ch.beekeeper.sdk.core.client.v2.dto.Token;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TokenService {
    public static final String PATH_USER_ID = "userId";

    @POST("tokens/{userId}?long_life=true")
    Call<Token> requestToken(@Path(PATH_USER_ID) String userId);
}
