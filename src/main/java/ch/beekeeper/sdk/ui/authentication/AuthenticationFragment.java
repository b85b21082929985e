/*
 * Builds the sign-in form and hands a link to an AuthController, either from a button tap or from
 * an ACTION_VIEW intent. The controller's promise then decides between opening Home and showing an
 * error. The controller is made in onCreate and passed through destroyer.own. Each attempt is
 * passed to handleBlockingAction, and a new attempt is ignored while isBlockingActionInProgress
 * reports true. The callbacks check isAdded because the promise can settle after the fragment has
 * left its activity.
 */
package ch.beekeeper.sdk.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.HomeActivity;
import ch.beekeeper.sdk.ui.controllers.AuthController;
import ch.beekeeper.sdk.ui.fragments.BaseFragment;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

/**
 * Signs in with the link the activity was opened with, or with the one pasted into its field.
 * Success opens Home; a failure shows an error and stays.
 */
public class AuthenticationFragment extends BaseFragment {

    private EditText linkInput;
    private TextView errorView;

    /**
     * Made in onCreate, which runs before onCreateView, so any sign-in started from the view finds
     * it set.
     */
    private AuthController authController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authController = destroyer.own(new AuthController(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.authentication_fragment, container, false);

        // Kept in fields because signIn and the promise callbacks use them after onCreateView
        // returns.
        linkInput = (EditText) view.findViewById(R.id.authentication_link);
        errorView = (TextView) view.findViewById(R.id.authentication_error);
        final Button signInButton = (Button) view.findViewById(R.id.authentication_sign_in);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field's current text, so a pasted or edited link is what gets signed
                // in with.
                signIn(linkInput.getText().toString());
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A sign-in link that opened the app is used once, not again after a recreation.
        final Intent intent = getActivity().getIntent();
        // All four conditions must hold. An intent with another action or with no data leaves the
        // field empty and waits for a tap.
        if (savedInstanceState == null && intent != null
                && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            final String link = intent.getData().toString();
            // The link is also put in the field, so a failed attempt can be retried with the
            // button.
            linkInput.setText(link);
            signIn(link);
        }
    }

    private void signIn(String link) {
        if (isBlockingActionInProgress()) {
            return;
        }
        // Hides an earlier error before the new attempt starts.
        errorView.setVisibility(View.GONE);
        hideSoftKeyboard();

        final Promise<Void, BeekeeperServiceException, Void> promise = authController.signIn(link)
                .done(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        openHome();
                    }
                })
                .fail(new FailCallback<BeekeeperServiceException>() {
                    @Override
                    public void onFail(BeekeeperServiceException error) {
                        // A failure caused by IllegalArgumentException gets the link-without-token
                        // message; any other failure gets the generic sign-in message.
                        showError(error.getCause() instanceof IllegalArgumentException
                                ? R.string.error_sign_in_link_without_token
                                : R.string.error_sign_in_failed);
                    }
                });
        // Handed over only after both callbacks are attached.
        handleBlockingAction(promise);
    }

    private void showError(int messageId) {
        // Does nothing if the promise settles after the fragment has been detached.
        if (isAdded()) {
            errorView.setText(messageId);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void openHome() {
        if (isAdded()) {
            startActivity(new Intent(getContext(), HomeActivity.class));
            finish();
        }
    }
}
