/*
 * Retrofit endpoints that read and update users, either through the fixed users/me path or by id.
 */
package ch.beekeeper.sdk.core.client.v2;

import ch.beekeeper.sdk.core.client.v2.dto.ChangeUserOnboardingState;
import ch.beekeeper.sdk.core.client.v2.dto.PasswordUpdate;
import ch.beekeeper.sdk.core.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserService {
    public static final String PATH_USER_ID = "userId";

    @GET("users/me")
    Call<User> getCurrentUser();

    /**
     * Takes an int id here, while changeOnboardingState takes a String; both fill the same
     * {userId} placeholder.
     */
    @GET("users/{userId}")
    Call<User> get(@Path(PATH_USER_ID) int userId);

    /**
     * Sends the full User object as the body and returns the user from the response.
     */
    @PUT("users/me")
    Call<User> updateCurrentUser(@Body User user);

    @PUT("users/me/password")
    Call<Void> updatePassword(@Body PasswordUpdate passwordUpdate);

    @PUT("users/{userId}")
    Call<User> changeOnboardingState(@Path(PATH_USER_ID) String userId, @Body ChangeUserOnboardingState changeUserOnboardingState);
}
