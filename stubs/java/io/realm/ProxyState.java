// Stand-in for Realm (in-memory replacement): the one generic helper behind every generated
// <Model>RealmProxy. An instance ties a proxy to its realm and row; the static methods do the work
// of the proxy's static methods by reflection over the model's persisted fields.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProxyState {

    final Realm realm;
    final Row row;
    private boolean constructed;

    /** Takes the realm and row from the object context that the mediator's newInstance set. */
    public ProxyState() {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        realm = (Realm) context.realm;
        row = context.row;
    }

    /** Until then the model's constructor runs: its default values are not written to the row. */
    public void setConstructionFinished() {
        constructed = true;
    }

    public Object get(String fieldName) {
        return realm.read(row, row.table.info.index(fieldName));
    }

    public void set(String fieldName, Object value) {
        if (constructed) {
            realm.write(row, row.table.info.index(fieldName), value, true, new HashMap<RealmModel, RealmObjectProxy>());
        }
    }

    public static boolean equals(RealmObjectProxy proxy, Object other) {
        return other instanceof RealmObjectProxy
                && ((RealmObjectProxy) other).realmGet$proxyState().row == proxy.realmGet$proxyState().row;
    }

    public static int hashCode(RealmObjectProxy proxy) {
        return System.identityHashCode(proxy.realmGet$proxyState().row);
    }

    public static Table initTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        return sharedRealm.table(clazz);
    }

    public static RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        return new RealmObjectSchema(clazz.getSimpleName(), getFieldNames(clazz));
    }

    public static ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        return sharedRealm.table(clazz).info;
    }

    public static List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        return Arrays.asList(ColumnInfo.of(clazz).names);
    }

    public static String getTableName(Class<? extends RealmModel> clazz) {
        return "class_" + clazz.getSimpleName();
    }

    /**
     * An object of this realm is returned as it is. Otherwise the row with the same primary key is
     * updated (update) or a new row made, and every field copied, linked objects and lists
     * recursively.
     */
    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        ProxyState source = object instanceof RealmObjectProxy ? ((RealmObjectProxy) object).realmGet$proxyState() : null;
        if (source != null && source.realm.sharedRealm == realm.sharedRealm) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        Class<?> clazz = source != null ? object.getClass().getSuperclass() : object.getClass();
        Table table = realm.sharedRealm.table(clazz);
        ColumnInfo info = table.info;
        int key = info.primaryKey;
        Row row = null;
        if (key >= 0) {
            Object keyValue = value(object, source, info, key);
            synchronized (realm.sharedRealm) {
                for (Row candidate : table.rows) {
                    if (RealmQuery.same(candidate.values[key], keyValue)) {
                        row = candidate;
                        break;
                    }
                }
            }
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        if (row == null) {
            row = realm.sharedRealm.newRow(table);
            if (key >= 0) {
                realm.write(row, key, value(object, source, info, key), update, cache);
            }
        }
        E managed = realm.proxy(row);
        cache.put(object, (RealmObjectProxy) managed);
        for (int i = 0; i < info.names.length; i++) {
            if (i != key) {
                realm.write(row, i, value(object, source, info, i), update, cache);
            }
        }
        return managed;
    }

    private static Object value(RealmModel object, ProxyState source, ColumnInfo info, int column) {
        if (source != null) {
            return source.realm.read(source.row, column);
        }
        try {
            return info.fields[column].get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void insert(Realm realm, RealmModel object, boolean update) {
        realm.configuration.mediator.copyOrUpdate(realm, object, update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, boolean update) {
        while (objects.hasNext()) {
            insert(realm, objects.next(), update);
        }
    }

    /** Objects are not made from JSON here: the app parses JSON with Gson and copies the result. */
    public static <E extends RealmModel> E createFromJson(Class<E> clazz) {
        throw new UnsupportedOperationException("The Realm stand-in does not create " + clazz.getSimpleName() + " from JSON");
    }

    /**
     * An unmanaged copy of a managed object, its links and lists copied down to maxDepth. An
     * object met again at the same or a lower depth gives the same copy.
     */
    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> E createDetachedCopy(E realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (E) cached.object;
        }
        ProxyState source = ((RealmObjectProxy) realmObject).realmGet$proxyState();
        ColumnInfo info = source.row.table.info;
        E copy;
        if (cached != null) {
            copy = (E) cached.object;
            cached.minDepth = currentDepth;
        } else {
            copy = (E) newObject(info.clazz);
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, copy));
        }
        try {
            for (int i = 0; i < info.names.length; i++) {
                Object value = source.realm.read(source.row, i);
                if (info.kinds[i] == ColumnInfo.LINK) {
                    value = createDetachedCopy((RealmModel) value, currentDepth + 1, maxDepth, cache);
                } else if (info.kinds[i] == ColumnInfo.LIST) {
                    RealmList<RealmModel> list = null;
                    if (currentDepth < maxDepth) {
                        list = new RealmList<RealmModel>();
                        for (RealmModel element : (List<RealmModel>) value) {
                            list.add(createDetachedCopy(element, currentDepth + 1, maxDepth, cache));
                        }
                    }
                    value = list;
                }
                info.fields[i].set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static Object newObject(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + clazz.getName(), e);
        }
    }
}
