// Stand-in for Realm (in-memory replacement): conditions over the rows of a class (or of results).
// Field names may be paths with "." through links and lists; a path through a list matches when
// any element matches. Conditions are joined by "and".
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    final Class<E> clazz;
    private final RealmResults<E> parent;
    private final List<Predicate> conditions = new ArrayList<Predicate>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> parent) {
        this.realm = realm;
        this.clazz = clazz;
        this.parent = parent;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return equal(fieldName, value, true);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this, null);
    }

    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        return new RealmResults<E>(this, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                // A sort path through a list takes the first element's value, or null for an empty
                // list; Realm refuses to sort on a field reached through a list.
                Object x = first(a, fieldName);
                Object y = first(b, fieldName);
                // nulls first in ascending order
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : RealmQuery.compare(x, y));
                return sortOrder == Sort.ASCENDING ? result : -result;
            }
        });
    }

    /** The first match, or null. */
    public E findFirst() {
        List<Row> rows = rows();
        return rows.isEmpty() ? null : realm.<E>proxy(rows.get(0));
    }

    public long count() {
        return rows().size();
    }

    /** The matching rows now, in the order of the class's table (or of the parent results). */
    List<Row> rows() {
        SharedRealm store = realm.sharedRealm;
        synchronized (store) {
            List<Row> source = parent != null ? parent.rows() : store.table(clazz).rows;
            List<Row> matches = new ArrayList<Row>();
            for (Row row : source) {
                if (row.valid && matchesAll(row)) {
                    matches.add(row);
                }
            }
            return matches;
        }
    }

    private RealmQuery<E> add(Predicate predicate) {
        conditions.add(predicate);
        return this;
    }

    private boolean matchesAll(Row row) {
        for (Predicate condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final boolean negated) {
        return add(new Condition(fieldName) {
            @Override
            boolean matches(Object stored) {
                return same(stored, value) != negated;
            }
        });
    }

    static boolean same(Object a, Object b) {
        return a == null || b == null ? a == b : compare(a, b) == 0;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        // A stored value and an argument of different kinds, such as a String field compared with
        // an Integer, fail here with ClassCastException, while Realm rejects a value of the wrong
        // type for a field with IllegalArgumentException.
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** The stored values at the end of a path: several through a list, null through a null link. */
    static void collect(Row row, String[] path, int index, List<Object> values) {
        Object value = row.values[row.table.info.index(path[index])];
        if (index == path.length - 1) {
            values.add(value);
        } else if (value instanceof Row) {
            collect((Row) value, path, index + 1, values);
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                collect((Row) element, path, index + 1, values);
            }
        } else {
            values.add(null);
        }
    }

    private static Object first(Row row, String fieldName) {
        List<Object> values = new ArrayList<Object>();
        collect(row, fieldName.split("\\."), 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    private interface Predicate {
        boolean test(Row row);
    }

    private abstract static class Condition implements Predicate {
        private final String[] path;

        Condition(String fieldName) {
            path = fieldName.split("\\.");
        }

        abstract boolean matches(Object stored);

        @Override
        public boolean test(Row row) {
            List<Object> values = new ArrayList<Object>();
            collect(row, path, 0, values);
            for (Object value : values) {
                if (matches(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
