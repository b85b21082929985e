package ch.beekeeper.sdk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.beekeeper.sdk.core.model.User;
import ch.beekeeper.sdk.core.utils.gson.GsonUtil;
import ch.beekeeper.sdk.ui.R;

/**
 * The profile editor, given a detached copy of the user. Its result carries the user name, which
 * an edit may change.
 */
public class ProfileEditorActivity extends BaseActivity {

    /**
     * The user as JSON in the API's form.
     */
    public static final String EXTRA_USER = "ch.beekeeper.sdk.ui.activities.ProfileEditorActivity.user";
    public static final String EXTRA_USER_NAME = "ch.beekeeper.sdk.ui.activities.ProfileEditorActivity.user_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_edit_profile);
    }

    public static class IntentBuilder {

        private final Intent intent;

        public IntentBuilder(Context context, User detachedUser) {
            this.intent = new Intent(context, ProfileEditorActivity.class);
            this.intent.putExtra(EXTRA_USER, GsonUtil.createDefaultSerializer().toJson(detachedUser, User.class));
        }

        public Intent build() {
            return intent;
        }
    }
}
