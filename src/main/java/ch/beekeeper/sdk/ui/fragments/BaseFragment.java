/*
 * Base support-library fragment that must be hosted by a BaseActivity and forwards most UI actions
 * to it. On attach it checks the host type, stores the host and injects dependencies once. On
 * detach the stored host is cleared, and the null-checked helpers then do nothing. Resume and
 * pause start and stop the shared Restarter, destroy tears down everything the Destroyer owns, and
 * a Glide request manager, created on first use, is resumed on each resume.
 */
package ch.beekeeper.sdk.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.config.BeekeeperColors;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.model.ConfigObject;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.BeekeeperPreferences;
import ch.beekeeper.sdk.core.util.DestroyableHandler;
import ch.beekeeper.sdk.core.util.Destroyer;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.core.util.Restarter;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.activities.BaseActivity;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.utils.LoadingIndicator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import javax.inject.Inject;

import org.jdeferred.Promise;

public abstract class BaseFragment extends Fragment {

    private BaseActivity activity;
    private View loadingView;
    private RequestManager glide;

    /**
     * Stops a second injection when the same instance is attached again.
     */
    private boolean injected = false;

    @Inject Analytics analytics;
    @Inject BeekeeperColors colors;
    @Inject ConnectivityService network;
    @Inject ConfigObject config;
    @Inject BeekeeperPreferences preferences;
    @Inject ErrorHandler errorHandler;

    /**
     * Objects handed to own(), such as the handler below, are destroyed in onDestroy.
     */
    protected final Destroyer destroyer = new Destroyer();
    /**
     * Started in onResume and stopped in onPause, so what it controls runs only while the fragment
     * is resumed.
     */
    protected final Restarter restarter = new Restarter();

    protected final Handler handler = destroyer.own(new DestroyableHandler());
    protected final LoadingIndicator loadingIndicator = new LoadingIndicator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at once for any other host, because every forwarding helper calls BaseActivity
        // methods.
        if (!(context instanceof BaseActivity)) {
            throw new ClassCastException("A BaseFragment can only be attached to a BaseActivity");
        }

        this.activity = (BaseActivity) context;

        if (!injected) {
            ApplicationGraphUtils.inject(activity, this);
            injected = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that helpers called after detach become no-ops instead of reaching an
        // activity that is gone.
        activity = null;
    }

    /**
     * Final so subclasses override the one-argument version instead; the inflater is dropped, and
     * menus are inflated through inflateMenu on the activity.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        onCreateOptionsMenu(menu);
    }

    public void onCreateOptionsMenu(Menu menu) {

    }

    protected void inflateMenu(Menu menu, int menuResource) {
        if (activity != null) {
            activity.inflateMenu(menu, menuResource);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no such view; showLoading and hideLoading then fall back to the
        // activity's indicator.
        loadingView = view.findViewById(R.id.beekeeper_loading);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests are resumed only if getGlide has already created the request manager.
        if (glide != null) {
            glide.resumeRequests();
        }

        restarter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        restarter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyer.destroy();
    }

    /**
     * @return True if the fragment has consumed the back press, false to allow default behaviour.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * Created on first use, bound to this fragment, and reused after that.
     */
    protected RequestManager getGlide() {
        if (glide == null) {
            glide = Glide.with(this);
        }
        return glide;
    }

    protected final View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @LayoutRes int layout) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(layout, container, false);

        // Binds this fragment's annotated fields to views inside the newly inflated layout.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Returns the host activity rather than the framework's context, so it is null before attach
     * and after detach.
     */
    @Override
    @Nullable
    public final Context getContext() {
        return activity;
    }

    protected final void setTitle(final int resourceId) {
        if (activity != null) {
            activity.setTitle(resourceId);
        }
    }

    protected final void setTitle(CharSequence title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    protected final void setSubtitle(CharSequence subtitle) {
        if (activity != null) {
            activity.setSubtitle(subtitle);
        }
    }

    protected final void invalidateOptionsMenu() {
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    protected final void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    protected final void setResult(int resultCode) {
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    protected final void setResult(int resultCode, Intent data) {
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /**
     * Uses the fragment's own loading view if there is one, otherwise the activity's indicator; it
     * does nothing when detached and no view exists.
     */
    protected final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (activity != null) {
            activity.showLoading();
        }
    }

    protected final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        } else if (activity != null) {
            activity.hideLoading();
        }
    }

    protected final void showSnackbar(@StringRes int messageId) {
        showSnackbar(getString(messageId));
    }

    protected final void showSnackbar(CharSequence message) {
        if (activity != null) {
            activity.showSnackbar(message);
        }
    }

    protected void showSoftKeyboard(View view) {
        if (activity != null) {
            activity.showSoftKeyboard(view);
        }
    }

    protected void hideSoftKeyboard() {
        if (activity != null) {
            activity.hideSoftKeyboard();
        }
    }

    protected void handleBlockingAction(Promise<?, ?, ?> promise) {
        if (activity != null) {
            activity.handleBlockingAction(promise);
        }
    }

    protected void handleActionPromise(Promise<?, BeekeeperServiceException, Void> promise) {
        if (activity != null) {
            activity.handleActionPromise(promise);
        }
    }

    protected void handleActionPromise(Promise<?, BeekeeperServiceException, Void> promise, int errorMessageId) {
        if (activity != null) {
            activity.handleActionPromise(promise, errorMessageId);
        }
    }

    protected boolean isBlockingActionInProgress() {
        // Reports false while detached; otherwise it reports what the activity says.
        return (activity != null) && activity.isBlockingActionInProgress();
    }

    /**
     * Unlike the other helpers, this one calls the activity without a null check, so it may only
     * be used while the fragment is attached.
     */
    protected final void registerIntentSource(EventSource<Intent> source) {
        activity.registerIntentSource(source);
    }
}
