// Stand-in for Realm (in-memory replacement): one store per configuration name and app folder for
// the life of the process, one instance per thread and name (counted opens), listeners told after
// each commit.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm extends BaseRealm {

    private static final Map<String, SharedRealm> STORES = new HashMap<String, SharedRealm>();
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };

    final RealmConfiguration configuration;
    final SharedRealm sharedRealm;
    private final Map<String, Realm> threadInstances;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private int openCount;
    private boolean inTransaction;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, SharedRealm sharedRealm, Map<String, Realm> threadInstances) {
        this.configuration = configuration;
        this.sharedRealm = sharedRealm;
        this.threadInstances = threadInstances;
    }

    /** Where the stores of the configurations built afterwards live: the app's files folder. */
    static String directory = "";

    public static void init(Context context) {
        // This stub only records the files folder, whereas Realm's init also loads its native
        // library and sets a default configuration.
        directory = context.getFilesDir().getPath();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        SharedRealm store;
        synchronized (STORES) {
            store = STORES.get(configuration.path);
            if (store == null) {
                store = new SharedRealm(configuration.key);
                for (Class<? extends RealmModel> clazz : configuration.mediator.getModelClasses()) {
                    configuration.mediator.createTable(clazz, store);
                }
                STORES.put(configuration.path, store);
            } else if (!Arrays.equals(store.key, configuration.key)) {
                throw new IllegalStateException("The realm '" + configuration.name + "' is kept with another encryption key");
            }
        }
        Map<String, Realm> threadInstances = THREAD_INSTANCES.get();
        Realm realm = threadInstances.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration, store, threadInstances);
            threadInstances.put(configuration.path, realm);
            store.instances.add(realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Drops the store of the configuration; not allowed while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            SharedRealm store = STORES.get(configuration.path);
            if (store != null && !store.instances.isEmpty()) {
                throw new IllegalStateException("It's not allowed to delete the realm '" + configuration.name + "' while it is open");
            }
            return STORES.remove(configuration.path) != null;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * In this stub a null transaction still opens a write, fails with NullPointerException, and is
     * then cancelled and rethrown, whereas Realm throws IllegalArgumentException before it begins.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void beginTransaction() {
        sharedRealm.beginTransaction();
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        if (sharedRealm.commitTransaction()) {
            for (Realm realm : sharedRealm.instances) {
                for (Listener listener : realm.listeners) {
                    listener.post();
                }
            }
        }
    }

    public void cancelTransaction() {
        inTransaction = false;
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return configuration.mediator.copyOrUpdate(this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return configuration.mediator.copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        Map<RealmModel, RealmObjectProxy> cache = new HashMap<RealmModel, RealmObjectProxy>();
        List<E> managed = new ArrayList<E>();
        for (E object : objects) {
            managed.add(configuration.mediator.copyOrUpdate(this, object, update, cache));
        }
        return managed;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return detach(realmObject, new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>();
        List<E> copies = new ArrayList<E>();
        for (E realmObject : realmObjects) {
            copies.add(detach(realmObject, cache));
        }
        return copies;
    }

    private <E extends RealmModel> E detach(E realmObject, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (!(realmObject instanceof RealmObjectProxy) || !RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return configuration.mediator.createDetachedCopy(realmObject, Integer.MAX_VALUE, cache);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz, null);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        Table table = sharedRealm.table(clazz);
        synchronized (sharedRealm) {
            sharedRealm.delete(new ArrayList<Row>(table.rows));
        }
    }

    public void deleteAll() {
        sharedRealm.deleteAll();
    }

    /** Closes when every getInstance of this thread has been matched by a close. */
    public void close() {
        // Realm throws IllegalStateException when close is called from a thread other than the one
        // that opened the instance, but this stub counts the close down on any thread.
        if (closed || --openCount > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        listeners.clear();
        threadInstances.remove(configuration.path);
        sharedRealm.instances.remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Realm throws IllegalArgumentException for a null listener and IllegalStateException on a
     * thread without a Looper, but this stub accepts both, and a listener from a thread without a
     * Looper then runs on the committing thread.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        removeListener(this, listener);
    }

    void addListener(Object owner, RealmChangeListener<?> listener) {
        // In this stub the same owner and listener added twice are kept twice and called twice per
        // commit, whereas Realm keeps one.
        listeners.add(new Listener(owner, listener));
    }

    void removeListener(Object owner, RealmChangeListener<?> listener) {
        for (Listener entry : listeners) {
            if (entry.owner == owner && entry.listener == listener) {
                listeners.remove(entry);
            }
        }
    }

    /** A managed object of the row: a <Model>RealmProxy made by the mediator. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E proxy(Row row) {
        ColumnInfo info = row.table.info;
        return configuration.mediator.newInstance((Class<E>) info.clazz, this, row, info, false, Collections.<String>emptyList());
    }

    Object read(Row row, int column) {
        synchronized (sharedRealm) {
            Object value = row.values[column];
            int kind = row.table.info.kinds[column];
            if (kind == ColumnInfo.LINK) {
                return value == null ? null : proxy((Row) value);
            }
            return kind == ColumnInfo.LIST ? new RealmList<RealmModel>(this, row, column) : value;
        }
    }

    /** Objects and list elements that are not yet in this realm are copied into it. */
    void write(Row row, int column, Object value, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        int kind = row.table.info.kinds[column];
        if (kind == ColumnInfo.LINK && value != null) {
            value = rowOf((RealmModel) value, update, cache);
        } else if (kind == ColumnInfo.LIST) {
            List<Row> rows = new ArrayList<Row>();
            if (value != null) {
                for (Object element : (List<?>) value) {
                    rows.add(rowOf((RealmModel) element, update, cache));
                }
            }
            value = rows;
        }
        sharedRealm.set(row, column, value);
    }

    Row rowOf(RealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel managed = configuration.mediator.copyOrUpdate(this, object, update, cache);
        return ((RealmObjectProxy) managed).realmGet$proxyState().row;
    }

    private final class Listener implements Runnable {
        final Object owner;
        final RealmChangeListener<Object> listener;
        final Handler handler;

        @SuppressWarnings("unchecked")
        Listener(Object owner, RealmChangeListener<?> listener) {
            this.owner = owner;
            this.listener = (RealmChangeListener<Object>) listener;
            Looper looper = Looper.myLooper();
            handler = looper == null ? null : new Handler(looper);
        }

        /** Posted to the Looper of the thread that added it; called at once if it had none. */
        void post() {
            if (handler == null) {
                run();
            } else {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (listeners.contains(this)) {
                listener.onChange(owner);
            }
        }
    }
}
