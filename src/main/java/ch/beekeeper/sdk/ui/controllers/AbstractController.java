package ch.beekeeper.sdk.ui.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException;
import ch.beekeeper.sdk.core.dagger.ApplicationGraphUtils;
import ch.beekeeper.sdk.core.data.ListData;
import ch.beekeeper.sdk.core.data.SingleItemData;
import ch.beekeeper.sdk.core.database.RealmFactory;
import ch.beekeeper.sdk.core.model.Updatable;
import ch.beekeeper.sdk.core.realmio.RealmTransactionHandler;
import ch.beekeeper.sdk.core.util.Destroyable;

import io.realm.Realm;

import javax.inject.Inject;

import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the controllers: injects itself, holds a Realm for its reads (closed by destroy) and
 * runs requests whose promises settle on the main thread.
 */
public abstract class AbstractController implements Destroyable {

    /**
     * Stored data older than this is loaded again.
     */
    protected static final long MAX_DATA_AGE = 5 * 60 * 1000L;

    @Inject
    BeekeeperClient client;
    @Inject
    RealmFactory realmFactory;

    protected final Context context;
    protected final Realm realm;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbstractController(Context context) {
        this.context = context;
        ApplicationGraphUtils.inject(context, this);
        this.realm = realmFactory.getInstance();
    }

    /**
     * True when the list is empty or holds an item older than MAX_DATA_AGE.
     */
    public boolean shouldUpdate(ListData<?> data) {
        if (data.getCount() == 0) {
            return true;
        }
        for (int i = 0; i < data.getCount(); i++) {
            if (isStale(data.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldUpdate(SingleItemData<?> data) {
        return !data.hasItem() || isStale(data.getItem());
    }

    /**
     * Loads the data of the list from the server. Controllers without such a list have nothing to
     * load.
     */
    public Promise<Void, BeekeeperServiceException, Void> update(ListData<?> data) {
        return new DeferredObject<Void, BeekeeperServiceException, Void>().resolve(null).promise();
    }

    protected boolean isStale(Object item) {
        if (item instanceof Updatable) {
            return System.currentTimeMillis() - ((Updatable) item).getTimestamp() > MAX_DATA_AGE;
        }
        return true;
    }

    /**
     * Sends the request; the promise settles on the main thread with the body, or with a
     * BeekeeperServiceException for an error answer or a failed request.
     */
    protected <T> Promise<T, BeekeeperServiceException, Void> execute(Call<T> call) {
        final DeferredObject<T, BeekeeperServiceException, Void> deferred = new DeferredObject<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            deferred.resolve(response.body());
                        } else {
                            deferred.reject(new BeekeeperServiceException(response));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deferred.reject(new BeekeeperServiceException("Request failed", t));
                    }
                });
            }
        });
        return deferred.promise();
    }

    /**
     * Sends the request, then stores its body with the transaction made from it.
     */
    protected <T> Promise<Void, BeekeeperServiceException, Void> executeAndStore(Call<T> call, final TransactionFactory<T> factory) {
        return execute(call).then(new DonePipe<T, Void, BeekeeperServiceException, Void>() {
            @Override
            public Promise<Void, BeekeeperServiceException, Void> pipeDone(T result) {
                return commit(factory.create(result));
            }
        });
    }

    /**
     * Sends the request and drops the body of its answer.
     */
    protected <T> Promise<Void, BeekeeperServiceException, Void> executeWithoutResult(Call<T> call) {
        return execute(call).then(new DoneFilter<T, Void>() {
            @Override
            public Void filterDone(T result) {
                return null;
            }
        });
    }

    protected Promise<Void, BeekeeperServiceException, Void> commit(Realm.Transaction transaction) {
        return RealmTransactionHandler.commit(context, transaction);
    }

    /**
     * Makes the transaction that stores a response body.
     */
    protected interface TransactionFactory<T> {
        Realm.Transaction create(T result);
    }

    @Override
    public void destroy() {
        if (!realm.isClosed()) {
            realm.close();
        }
    }
}
