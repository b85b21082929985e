/*
 * Declares the Retrofit endpoints for conversations: members, listing, messages, creation, muting,
 * archiving, reading, leaving and renaming. Each method returns an unexecuted Call. The path
 * constants must match the brace names in the URL templates. Several endpoints share a path and
 * differ only in HTTP verb or request body.
 */
package ch.beekeeper.sdk.core.client.v2;

import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.client.v2.dto.CreateConversation;
import ch.beekeeper.sdk.core.client.v2.dto.GroupConversationImageUpdate;
import ch.beekeeper.sdk.core.client.v2.dto.MutingOption;
import ch.beekeeper.sdk.core.client.v2.dto.RenamedConversation;
import ch.beekeeper.sdk.core.model.Conversation;
import ch.beekeeper.sdk.core.model.GroupMember;
import ch.beekeeper.sdk.core.model.Message;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConversationService {
    /**
     * Must equal the {conversationId} placeholder in the templates below for Retrofit to
     * substitute it.
     */
    public static final String PATH_CONVERSATION_ID = "conversationId";
    public static final String PATH_ID_USERNAME = "username";
    public static final String PATH_USER_ID = "userId";
    public static final String QUERY_ARG_BEFORE = "before";
    public static final String QUERY_ARG_LIMIT = "limit";
    public static final String QUERY_ARG_OFFSET = "offset";
    public static final String QUERY_FOLDER = "folder";

    /**
     * Same PUT path as addGroupMember; this one sends a GroupMember body and expects no response
     * body.
     */
    @PUT("conversations/{conversationId}/members/{userId}")
    Call<Void> makeAdmin(@Path(PATH_CONVERSATION_ID) int conversationId, @Path(PATH_USER_ID) String userId, @Body GroupMember groupMember);

    /**
     * Sends no body and returns the member the server reports.
     */
    @PUT("conversations/{conversationId}/members/{userId}")
    Call<GroupMember> addGroupMember(@Path(PATH_CONVERSATION_ID) int conversationId, @Path(PATH_USER_ID) String userId);

    @DELETE("conversations/{conversationId}/members/{userId}")
    Call<Void> removeFromGroup(@Path(PATH_CONVERSATION_ID) int conversationId, @Path(PATH_USER_ID) String userId);

    /**
     * Paged by offset and limit; both are always sent, since int values cannot be null.
     */
    @GET("conversations/{conversationId}/members")
    Call<List<GroupMember>> getGroupMembers(@Path(PATH_CONVERSATION_ID) int conversationId, @Query(QUERY_ARG_OFFSET) int offset, @Query(QUERY_ARG_LIMIT) int limit);

    @GET("conversations/{conversationId}")
    Call<Conversation> get(@Path(PATH_CONVERSATION_ID) int conversationId);

    /**
     * Lists one folder; this overload leaves out the before parameter entirely.
     */
    @GET("conversations")
    Call<List<Conversation>> getAll(@Query(QUERY_FOLDER) String folder, @Query(QUERY_ARG_LIMIT) int limit);

    @GET("conversations")
    Call<List<Conversation>> getAll(@Query(QUERY_FOLDER) String folder, @Query(QUERY_ARG_LIMIT) int limit, @Query(QUERY_ARG_BEFORE) @Nullable String before);

    /**
     * The four getMessages overloads send any combination of limit and before; a parameter absent
     * from the signature is not sent.
     */
    @GET("conversations/{conversationId}/messages")
    Call<List<Message>> getMessages(@Path(PATH_CONVERSATION_ID) int conversationId);

    @GET("conversations/{conversationId}/messages")
    Call<List<Message>> getMessages(@Path(PATH_CONVERSATION_ID) int conversationId, @Query(QUERY_ARG_BEFORE) String before);

    @GET("conversations/{conversationId}/messages")
    Call<List<Message>> getMessages(@Path(PATH_CONVERSATION_ID) int conversationId, @Query(QUERY_ARG_LIMIT) int limit);

    @GET("conversations/{conversationId}/messages")
    Call<List<Message>> getMessages(@Path(PATH_CONVERSATION_ID) int conversationId, @Query(QUERY_ARG_LIMIT) int limit, @Query(QUERY_ARG_BEFORE) String before);

    /**
     * The Gson converter the client installs serializes the whole CreateConversation object as the
     * request body.
     */
    @POST("conversations")
    Call<Conversation> create(@Body CreateConversation createConversation);

    @GET("conversations/by_user/{username}")
    Call<Conversation> getByUsername(@Path(PATH_ID_USERNAME) String username);

    @POST("conversations/{conversationId}/messages")
    Call<Message> createMessage(@Path(PATH_CONVERSATION_ID) int conversationId, @Body Message message);

    /**
     * Muting is a POST with a MutingOption body; unmute is a DELETE on the same path, and archive
     * and unarchive pair the same way.
     */
    @POST("conversations/{conversationId}/mute")
    Call<Conversation> mute(@Path(PATH_CONVERSATION_ID) int conversationId, @Body MutingOption mutingOption);

    @POST("conversations/{conversationId}/archive")
    Call<Conversation> archive(@Path(PATH_CONVERSATION_ID) int conversationId);

    @DELETE("conversations/{conversationId}/mute")
    Call<Conversation> unmute(@Path(PATH_CONVERSATION_ID) int conversationId);

    @DELETE("conversations/{conversationId}/archive")
    Call<Conversation> unarchive(@Path(PATH_CONVERSATION_ID) int conversationId);

    @POST("conversations/{conversationId}/read")
    Call<Void> markAsRead(@Path(PATH_CONVERSATION_ID) int conversationId);

    @POST("conversations/{conversationId}/leave")
    Call<Void> leave(@Path(PATH_CONVERSATION_ID) int conversationId);

    /**
     * Unlike the other endpoints, the id here is a String, inserted into the path as given.
     */
    @POST("conversations/{conversationId}/archive_all")
    Call<Void> archiveAll(@Path(PATH_CONVERSATION_ID) String conversationId);

    @DELETE("conversations/{conversationId}/archive_all")
    Call<Void> unarchiveAll(@Path(PATH_CONVERSATION_ID) String conversationId);

    /**
     * rename and updateGroupImage share this PUT path and differ only in the body class sent.
     */
    @PUT("conversations/{conversationId}")
    Call<Conversation> rename(@Path(PATH_CONVERSATION_ID) int conversationId, @Body RenamedConversation renamedConversation);

    @PUT("conversations/{conversationId}")
    Call<Conversation> updateGroupImage(@Path(PATH_CONVERSATION_ID) int conversationId, @Body GroupConversationImageUpdate groupConversationImageUpdate);
}
