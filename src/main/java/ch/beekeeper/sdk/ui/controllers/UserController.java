/*
 * Serves the signed-in user from the database, found by the id kept in the preferences, and
 * refreshes it from the server. Each current-user object handed out is a wrapper remembered in
 * currentUsers. After update stores the user and its id, any wrapper still without an item is
 * pointed at a fresh query, because a query made before the id was known cannot match. Other
 * methods approve a user's onboarding and then mark its stored profile stale, copy a user out of
 * the database, and change the password.
 */
package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.client.v2.dto.ChangeUserOnboardingState;
import ch.beekeeper.sdk.core.client.v2.dto.PasswordUpdate;
import ch.beekeeper.sdk.core.data.RealmSingleItemData;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.data.SingleItemWrapper;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.core.model.User;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.utils.OnboardingStates;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

/**
 * The signed-in user (stored locally, its id kept in the preferences) and the user actions.
 */
public class UserController extends AbstractController {

    /**
     * The column matched against the user id kept in the preferences.
     */
    private static final String FIELD_ID = "id";

    @Inject
    BeekeeperPreferences preferences;

    /**
     * The current users handed out; they are pointed at the user once its id is known.
     */
    private final List<SingleItemWrapper<User>> currentUsers = new ArrayList<>();

    public UserController(Context context) {
        super(context);
    }

    /**
     * Before the first update the id may be unset, leaving the wrapper empty. The wrapper is kept
     * so that update can fill it later.
     */
    public SingleItemData<User> getCurrentUser() {
        SingleItemWrapper<User> currentUser = new SingleItemWrapper<>(queryCurrentUser());
        currentUsers.add(currentUser);
        return currentUser;
    }

    private SingleItemData<User> queryCurrentUser() {
        // The id is read once, when the query is built. A later change to the preferences needs a
        // new query, which is why update rebuilds the query for empty wrappers.
        return new RealmSingleItemData<>(realm.where(User.class).equalTo(FIELD_ID, preferences.getUserId()).findAll());
    }

    /**
     * Loads the current user (GET users/me) and stores it.
     */
    public Promise<Void, BeekeeperServiceException, Void> update(SingleItemData<User> user) {
        return execute(client.users().getCurrentUser())
                .then(new DonePipe<User, Void, BeekeeperServiceException, Void>() {
                    @Override
                    public Promise<Void, BeekeeperServiceException, Void> pipeDone(User result) {
                        // The id is saved before the commit, so the queries rebuilt in the done
                        // callback already use it.
                        preferences.setUserId(result.getId());
                        return commit(RealmUtils.getReplaceInRealmTransaction(result));
                    }
                })
                .done(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        // Wrappers that already have an item keep their query. Only empty ones,
                        // such as those handed out before the id was known, are re-pointed.
                        for (SingleItemWrapper<User> currentUser : currentUsers) {
                            if (!currentUser.hasItem()) {
                                currentUser.setData(queryCurrentUser());
                            }
                        }
                    }
                });
    }

    /**
     * An unmanaged copy of the user, for editing.
     */
    public User getDetachedUser(User user) {
        return RealmUtils.detachFromRealm(realm, user);
    }

    /**
     * Approves a user in demo mode (PUT users/{id} with onboarding_state "approved"), then marks the
     * stored profile of that id stale so that it is loaded again.
     */
    public Promise<Void, BeekeeperServiceException, Void> verifyUser(final String userId) {
        // If the request fails, the promise is rejected and the stored profile is left as it was.
        return executeWithoutResult(client.users().changeOnboardingState(userId, new ChangeUserOnboardingState(OnboardingStates.APPROVED)))
                .then(new DonePipe<Void, Void, BeekeeperServiceException, Void>() {
                    @Override
                    public Promise<Void, BeekeeperServiceException, Void> pipeDone(Void result) {
                        return commit(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The profile is found by the same id that identified the user in
                                // the request.
                                RealmUtils.invalidateTimestamp(realm.where(Profile.class).equalTo("id", userId).findFirst());
                            }
                        });
                    }
                });
    }

    public Promise<Void, BeekeeperServiceException, Void> updatePassword(String oldPassword, String newPassword) {
        // Nothing is stored locally; the promise only reports whether the change succeeded.
        return execute(client.users().updatePassword(new PasswordUpdate(oldPassword, newPassword)));
    }
}
