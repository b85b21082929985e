/*
 * Builds an alert dialog for changing the user's password. Its layout has fields for the old
 * password, the new password and the repeated new password, plus an error label. The field lookups
 * and the OK handler are set up in an on-show listener because the dialog's views and buttons can
 * only be reached once it is shown. The custom OK handler replaces the default one, so the dialog
 * stays open until the server accepts the change. On success the dialog closes and a snackbar
 * appears on the base view; on failure the error label shows the reason.
 */
package ch.beekeeper.sdk.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.controllers.UserController;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

public class PasswordDialog {

    /**
     * Construct a new password change {@link Dialog}
     */
    public static Dialog build(final View baseView, final UserController userController) {

        // Both buttons get a null listener here. The real OK handler is attached in onShow, which
        // keeps a click on OK from dismissing the dialog automatically.
        final AlertDialog dialog = new AlertDialog.Builder(baseView.getContext())
                .setView(R.layout.password_change_dialog)
                .setTitle(R.string.title_change_password)
                .setPositiveButton(R.string.btn_ok, null)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface d) {

                final TextView error = (TextView) dialog.findViewById(R.id.password_error);
                final EditText oldPassword = (EditText) dialog.findViewById(R.id.input_password_old);
                final EditText newPassword1 = (EditText) dialog.findViewById(R.id.input_password_new);
                final EditText newPassword2 = (EditText) dialog.findViewById(R.id.input_password_new_repeat);

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View button) {

                        // An empty new password does nothing: no error is shown, no request is
                        // sent and the dialog stays open.
                        if (newPassword1.getText().toString().isEmpty()) {
                            return;

                        } else if (!newPassword1.getText().toString().equals(newPassword2.getText().toString())) {
                            // If the two new-password fields differ, only the error is shown and
                            // nothing is sent to the server.
                            error.setText(R.string.error_passwords_dont_match);

                        } else {
                            // The button is disabled while the request is pending so repeated taps
                            // cannot send several updates. The always callback enables it again,
                            // whether the request succeeded or failed.
                            button.setEnabled(false);

                            userController.updatePassword(oldPassword.getText().toString(), newPassword1.getText().toString())
                                    .done(new DoneCallback<Void>() {
                                        @Override
                                        public void onDone(Void result) {
                                            dialog.dismiss();
                                            Snackbar.make(baseView, R.string.warning_password_changed, Snackbar.LENGTH_LONG).show();
                                        }
                                    })
                                    .fail(new FailCallback<BeekeeperServiceException>() {
                                        @Override
                                        public void onFail(final BeekeeperServiceException result) {
                                            // A bad-request error shows the server's own message
                                            // as it is; any other failure shows a generic
                                            // connection error.
                                            if (result.isBadRequest()) {
                                                error.setText(result.getMessage());
                                            } else {
                                                error.setText(R.string.error_connection_generic);
                                            }
                                        }
                                    })
                                    .always(new AlwaysCallback<Void, BeekeeperServiceException>() {
                                        @Override
                                        public void onAlways(final Promise.State state,
                                                             final Void resolved,
                                                             final BeekeeperServiceException rejected) {
                                            button.setEnabled(true);
                                        }
                                    });
                        }
                    }
                });
            }
        });

        return dialog;
    }
}
