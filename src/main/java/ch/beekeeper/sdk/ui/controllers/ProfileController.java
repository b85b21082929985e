package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.client.v2.dto.ProfileWrapper;
import ch.beekeeper.sdk.core.data.RealmSingleItemData;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.data.SingleItemWrapper;
import ch.beekeeper.sdk.core.model.Profile;
import ch.beekeeper.sdk.core.utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import org.jdeferred.Promise;

/**
 * Profiles by name: read from the database, loaded in full from GET profiles/{name}.
 */
public class ProfileController extends AbstractController {

    public ProfileController(Context context) {
        super(context);
    }

    public SingleItemData<Profile> getProfile(String profileName) {
        return new ProfileData(profileName, realm.where(Profile.class).equalTo(Profile.FIELD_NAME, profileName).findAll());
    }

    /**
     * Loads the full profile of data returned by getProfile (also inside a SingleItemWrapper) and
     * stores it as complete.
     */
    public Promise<Void, BeekeeperServiceException, Void> update(SingleItemData<Profile> profile) {
        return executeAndStore(client.profiles().get(getProfileName(profile)), new TransactionFactory<ProfileWrapper>() {
            @Override
            public Realm.Transaction create(ProfileWrapper result) {
                Profile loaded = result.getProfile();
                loaded.setComplete(true);
                return RealmUtils.getReplaceInRealmTransaction(loaded);
            }
        });
    }

    private static String getProfileName(SingleItemData<Profile> profile) {
        SingleItemData<Profile> data = profile;
        while (data instanceof SingleItemWrapper) {
            data = ((SingleItemWrapper<Profile>) data).getData();
        }
        if (data instanceof ProfileData) {
            return ((ProfileData) data).profileName;
        }
        return profile.getItem().getName();
    }

    /**
     * The profile of one name, so that update knows what to load before it is stored.
     */
    private static class ProfileData extends RealmSingleItemData<Profile> {

        private final String profileName;

        ProfileData(String profileName, RealmResults<Profile> results) {
            super(results);
            this.profileName = profileName;
        }
    }
}
