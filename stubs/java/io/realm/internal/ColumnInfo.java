// Stand-in for Realm (in-memory replacement): the persisted fields of one model class, by reflection.
package io.realm.internal;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ColumnInfo {

    public static final int VALUE = 0;
    public static final int LINK = 1;
    public static final int LIST = 2;

    private static final Map<Class<?>, ColumnInfo> INFOS = new ConcurrentHashMap<Class<?>, ColumnInfo>();

    public final Class<?> clazz;
    public final String[] names;
    public final Field[] fields;
    public final int[] kinds;
    /** The model class of a link or list column. */
    public final Class<?>[] targets;
    /** Index of the primary key column, or -1. */
    public final int primaryKey;
    private final Map<String, Integer> indexes = new HashMap<String, Integer>();

    public static ColumnInfo of(Class<?> clazz) {
        ColumnInfo info = INFOS.get(clazz);
        if (info == null) {
            info = new ColumnInfo(clazz);
            INFOS.put(clazz, info);
        }
        return info;
    }

    /**
     * Columns come from reflection over the class's own declared fields, so inherited fields are
     * not columns; Realm's ColumnInfo is abstract and holds column indices that generated proxy
     * code fills in.
     */
    private ColumnInfo(Class<?> clazz) {
        this.clazz = clazz;
        List<Field> persisted = new ArrayList<Field>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                    && !field.isAnnotationPresent(Ignore.class)) {
                field.setAccessible(true);
                persisted.add(field);
            }
        }
        int count = persisted.size();
        names = new String[count];
        fields = persisted.toArray(new Field[count]);
        kinds = new int[count];
        targets = new Class<?>[count];
        int key = -1;
        for (int i = 0; i < count; i++) {
            Field field = fields[i];
            names[i] = field.getName();
            indexes.put(names[i], i);
            if (RealmModel.class.isAssignableFrom(field.getType())) {
                kinds[i] = LINK;
                targets[i] = field.getType();
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                kinds[i] = LIST;
                targets[i] = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = i;
            }
        }
        primaryKey = key;
    }

    public int index(String name) {
        Integer index = indexes.get(name);
        if (index == null) {
            throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
        }
        return index;
    }

    /** The value of a column in a new row: an empty list, the zero of a primitive, or null. */
    public Object defaultValue(int column) {
        if (kinds[column] == LIST) {
            return new ArrayList<Row>();
        }
        Class<?> type = fields[column].getType();
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
}
