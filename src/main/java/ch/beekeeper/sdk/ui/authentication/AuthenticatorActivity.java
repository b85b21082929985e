package ch.beekeeper.sdk.ui.authentication;

import android.os.Bundle;

import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.BaseActivity;

/**
 * Sign-in screen. It is opened with a sign-in link (ACTION_VIEW) or takes a pasted one.
 */
public class AuthenticatorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_sign_in);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AuthenticationFragment())
                    .commit();
        }
    }
}
