/*
 * Gives the app's screens a shared lifecycle. onCreate injects dependencies and subscribes to
 * colour changes, and onPostCreate applies the colours. Each setContentView binds views with
 * ButterKnife. onResume and onPause start and stop the restarter, and onDestroy dismisses any
 * blocking dialog and then destroys the destroyer, which holds both observer subscriptions.
 * Asynchronous work reports through jdeferred promises: handleBlockingAction counts unresolved
 * promises behind one modal dialog, and the handleActionPromise overloads pass rejections to the
 * error handler on the UI thread.
 */
package ch.beekeeper.sdk.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.util.Destroyer;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.core.util.Restarter;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.fragments.BaseFragment;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import javax.inject.Inject;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

/**
 * Base of the app's activities: injection, theme colours, loading indicator, snackbars, keyboard
 * and the handling of action promises.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by ApplicationGraphUtils.inject at the start of onCreate, so none of the injected
     * fields can be used before then.
     */
    @Inject protected Analytics analytics;
    @Inject protected BeekeeperColors colors;
    @Inject protected ConfigObject config;
    @Inject protected BeekeeperPreferences preferences;
    @Inject protected ErrorHandler errorHandler;

    /**
     * Holds the subscription handles given to own(); onDestroy calls destroy() on it.
     */
    protected final Destroyer destroyer = new Destroyer();
    /**
     * Started in onResume and stopped in onPause, so it runs only while the activity is in the
     * foreground.
     */
    protected final Restarter restarter = new Restarter();

    /**
     * Stays null until getGlide first runs; onResume only resumes requests when it exists.
     */
    private RequestManager glide;
    /**
     * Cached after the first lookup or creation in getLoadingView.
     */
    private View loadingView;
    private ProgressDialog blockingDialog;
    /**
     * Count of promises passed to handleBlockingAction that have not settled yet; the dialog is
     * shown while it is above zero.
     */
    private int blockingActions = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, which may restore fragments that use the activity.
        ApplicationGraphUtils.inject(this, this);
        super.onCreate(savedInstanceState);

        // The handle returned by add goes to destroyer, so the observer is tied to the activity's
        // lifetime. Later colour changes repaint the action bar through applyThemeColors.
        destroyer.own(colors.onChanged.add(new EventSource.Observer<BeekeeperColors>() {
            @Override
            public void on(BeekeeperColors beekeeperColors) {
                applyThemeColors();
            }
        }));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After onCreate, so subclasses have their views bound.
        applyThemeColors();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the layout's views exist when ButterKnife looks
        // them up. Subclasses get bound fields just by setting their content.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glide != null) {
            glide.resumeRequests();
        }
        restarter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        restarter.stop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction; a dialog still showing when its window goes
        // away is leaked by Android.
        dismissBlockingDialog();
        destroyer.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Visible BaseFragments may consume the back press first.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments are asked in the fragment manager's order, and the first visible
            // BaseFragment that returns true ends the search. If none consumes the press, the
            // default behaviour runs.
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && ((BaseFragment) fragment).handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only affects the finish if it is called right after it; the
        // enter animation 0 means none for the screen below.
        final int transitionOut = getTransitionOut();
        if (transitionOut != 0) {
            overridePendingTransition(0, transitionOut);
        }
    }

    /**
     * Exit animation used by finish; 0 keeps the default.
     */
    public int getTransitionOut() {
        // Subclasses override this with an animation resource.
        return 0;
    }

    /**
     * Colours the action bar with the main colour. Called after onCreate and when the colours
     * change.
     */
    protected void applyThemeColors() {
        // The action bar can be null, for example under a theme without one; then only the colours
        // are skipped.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(colors.getMain()));
        }
    }

    /**
     * Lets code that holds a BaseActivity ask for a Context the same way a fragment does.
     */
    public Context getContext() {
        return this;
    }

    /**
     * The intent's extras, or an empty bundle when it has none.
     */
    protected Bundle getExtras() {
        // Both the intent and its extras may be null; the fallback lets callers read keys without
        // null checks, and missing keys give null or default values.
        final Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        return extras != null ? extras : new Bundle();
    }

    protected RequestManager getGlide() {
        if (glide == null) {
            // Glide.with(this) ties the requests to this activity's lifecycle.
            glide = Glide.with(this);
        }
        return glide;
    }

    public void inflateMenu(Menu menu, int menuResource) {
        getMenuInflater().inflate(menuResource, menu);
    }

    public void setSubtitle(CharSequence subtitle) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    public void showLoading() {
        getLoadingView().setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        getLoadingView().setVisibility(View.GONE);
    }

    /**
     * The layout's beekeeper_loading view, else a centred spinner added over the content.
     */
    private View getLoadingView() {
        if (loadingView == null) {
            // If the layout has no view with this id, the next block creates a fallback once.
            loadingView = findViewById(R.id.beekeeper_loading);
        }
        if (loadingView == null) {
            // android.R.id.content is a FrameLayout, which is why FrameLayout.LayoutParams with
            // Gravity.CENTER centre the spinner.
            final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            final ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminate(true);
            // The spinner starts hidden, so only showLoading makes it appear.
            progressBar.setVisibility(View.GONE);
            content.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = progressBar;
        }
        return loadingView;
    }

    public void showSnackbar(CharSequence message) {
        final View content = findViewById(android.R.id.content);
        if (content != null) {
            // LENGTH_LONG keeps the message up for the platform's long duration; without a content
            // view nothing is shown.
            Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public void showSoftKeyboard(View view) {
        // The input method attaches to the focused view, so focus is requested before the keyboard
        // is asked for.
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still gives a window token, so the keyboard can
            // be hidden anyway.
            view = getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a modal progress dialog until the promise is resolved or rejected.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void handleBlockingAction(Promise<?, ?, ?> promise) {
        // Nested actions share one dialog. With two promises the count is 2; when the first
        // settles it drops to 1 and the dialog stays; when the second settles it reaches 0 and the
        // dialog is dismissed.
        blockingActions++;
        updateBlockingDialog();
        ((Promise) promise).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // The always callback may run on another thread, so the counter and the dialog are
                // changed only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        blockingActions--;
                        updateBlockingDialog();
                    }
                });
            }
        });
    }

    public boolean isBlockingActionInProgress() {
        return blockingActions > 0;
    }

    private void updateBlockingDialog() {
        if (blockingActions > 0) {
            // A dialog is only created when none exists and the activity is not finishing; showing
            // a dialog on a finishing activity would leak its window.
            if (blockingDialog == null && !isFinishing()) {
                blockingDialog = new ProgressDialog(this);
                blockingDialog.setIndeterminate(true);
                blockingDialog.setCancelable(false);
                blockingDialog.show();
            }
        } else {
            dismissBlockingDialog();
        }
    }

    private void dismissBlockingDialog() {
        if (blockingDialog != null) {
            if (blockingDialog.isShowing()) {
                blockingDialog.dismiss();
            }
            // Cleared so that the next blocking action creates a new dialog.
            blockingDialog = null;
        }
    }

    /**
     * Shows the generic error when the promise is rejected.
     */
    public void handleActionPromise(Promise<?, BeekeeperServiceException, Void> promise) {
        // Only rejection is handled; a resolved promise shows nothing.
        promise.fail(new FailCallback<BeekeeperServiceException>() {
            @Override
            public void onFail(final BeekeeperServiceException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors that arrive after finish() are dropped rather than shown on a
                        // closing screen.
                        if (!isFinishing()) {
                            errorHandler.handle(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the given error message when the promise is rejected.
     */
    public void handleActionPromise(Promise<?, BeekeeperServiceException, Void> promise, @StringRes final int errorMessageId) {
        promise.fail(new FailCallback<BeekeeperServiceException>() {
            @Override
            public void onFail(final BeekeeperServiceException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            errorHandler.handle(error, errorMessageId);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts every intent the source emits, for as long as the activity lives.
     */
    public void registerIntentSource(EventSource<Intent> source) {
        // Each emitted intent is started at once; the subscription is owned by destroyer and so
        // lasts as long as the activity.
        destroyer.own(source.add(new EventSource.Observer<Intent>() {
            @Override
            public void on(Intent intent) {
                startActivity(intent);
            }
        }));
    }
}
