/*
 * Creates the controller and the items in onCreate, then registers a DataLoader with restarter
 * whose load asks the controller to update the items, reports failures through errorHandler and
 * passes the promise to loadingIndicator. An observer on loadingIndicator switches between
 * showLoading and hideLoading, and onViewCreated sets the first state once the view exists.
 * onCreateView builds the RecyclerView with a vertical LinearLayoutManager and a new subclass
 * adapter over the same items; onDestroyView takes the items away from that adapter. The items are
 * created once and outlive each view, so views can be rebuilt without loading again.
 */
package ch.beekeeper.sdk.ui.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.util.EventSource;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.adapters.ListDataAdapter;
import ch.beekeeper.sdk.ui.controllers.AbstractController;
import ch.beekeeper.sdk.ui.utils.DataLoader;
import ch.beekeeper.sdk.ui.utils.LoadingIndicator;

import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

/**
 * A list of items in a RecyclerView. Subclasses supply the adapter, the controller and the items;
 * the items are loaded through the controller while the fragment is resumed.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    /**
     * Created once in onCreate; load asks it whether and how to update the items.
     */
    private AbstractController controller;
    /**
     * Created once in onCreate and shared by the loader and by every adapter that onCreateView
     * makes.
     */
    private ListData<T> items;
    /**
     * Replaced on each onCreateView; null until the first one.
     */
    private ListDataAdapter<T> listAdapter;

    /**
     * Called once per onCreateView.
     */
    protected abstract ListDataAdapter<T> createAdapter();

    protected abstract AbstractController createController();

    /**
     * Called after createController.
     */
    protected abstract ListData<T> createItems();

    /**
     * The message errorHandler shows when an update fails while the fragment is added.
     */
    @StringRes
    protected abstract int getLoadingErrorStringResource();

    @DrawableRes
    public abstract int getTabIcon();

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.base_list_fragment;
    }

    /**
     * Configures the adapter once it is created and holds the items.
     */
    protected void setupAdapter() {

    }

    /**
     * Hook that runs right after setupAdapter and before the adapter is attached to the
     * RecyclerView.
     */
    protected void setupClickListeners() {

    }

    /**
     * Called when the list is shown (on resume).
     */
    public void onResumeTab() {

    }

    /**
     * Called when the list is hidden (on pause).
     */
    public void onPauseTab() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Owned by destroyer; it is set before createItems runs, so createItems can read it.
        controller = destroyer.own(createController());
        items = createItems();

        // Owned by restarter rather than destroyer; when the loader runs is up to DataLoader, and
        // each run goes through load.
        restarter.own(new DataLoader(getContext(), new DataLoader.Loadable() {
            @Nullable
            @Override
            public Promise load(int retryCount) {
                // No promise (null) when the controller says the items need no update: no request
                // is made and the loading indicator is not touched.
                if (!controller.shouldUpdate(items)) {
                    return null;
                }
                // The fail callback only reports the error and is attached before wrapping, so the
                // promise that withPromise receives and returns still fails.
                return loadingIndicator.withPromise(
                        controller.update(items).fail(new FailCallback<BeekeeperServiceException>() {
                            @Override
                            public void onFail(BeekeeperServiceException error) {
                                // The request can fail after the fragment has left its activity;
                                // the report is then skipped.
                                if (isAdded()) {
                                    errorHandler.handle(error, getLoadingErrorStringResource());
                                }
                            }
                        }));
            }
        }));

        // Owned by destroyer like the controller; it reacts to each change of the indicator, even
        // when no view exists yet.
        destroyer.own(loadingIndicator.onChanged.add(new EventSource.Observer<LoadingIndicator>() {
            @Override
            public void on(LoadingIndicator indicator) {
                if (indicator.isInProgress()) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses can swap the layout, but any layout must contain base_list_recycler_view, or
        // setLayoutManager below fails on the null view.
        final View view = inflateView(inflater, container, getLayoutResource());

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.base_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // setData runs before setupAdapter and setupClickListeners, and the adapter is attached to
        // the RecyclerView only after both hooks have run.
        listAdapter = createAdapter();
        listAdapter.setData(items);
        setupAdapter();
        setupClickListeners();
        recyclerView.setAdapter(listAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view is known only now; a load may already be running.
        if (loadingIndicator.isInProgress()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResumeTab runs after the parent's resume, and onPauseTab below runs before the
        // parent's pause, so the tab hooks lie inside the resumed period.
        onResumeTab();
    }

    @Override
    public void onPause() {
        onPauseTab();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The items no longer tell the adapter of changes.
        if (listAdapter != null) {
            // listAdapter is null if onCreateView never ran; the next onCreateView gives its new
            // adapter the same items again.
            listAdapter.setData(null);
        }
        super.onDestroyView();
    }
}
