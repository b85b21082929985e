// Stand-in for Realm (in-memory replacement): conditions over the rows of a class (or of results).
// Field names may be paths with "." through links and lists; a path through a list matches when
// any element matches. Conditions are joined by "and"; or() starts an alternative.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    final Class<E> clazz;
    private final RealmResults<E> parent;
    private final Deque<Group> groups = new ArrayDeque<Group>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> parent) {
        this.realm = realm;
        this.clazz = clazz;
        this.parent = parent;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return equal(fieldName, value, true);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return oneOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return oneOf(fieldName, values);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return equal(fieldName, null, false);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return equal(fieldName, null, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compared(fieldName, value, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compared(fieldName, value, 1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compared(fieldName, value, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compared(fieldName, value, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compared(fieldName, value, -1);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compared(fieldName, value, -1);
    }

    public RealmQuery<E> contains(String fieldName, final String value) {
        return add(new Condition(fieldName) {
            @Override
            boolean matches(Object stored) {
                return stored != null && ((String) stored).contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        negateNext = group.negated;
        return add(group);
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<Predicate>());
        return this;
    }

    /** Negates the next condition or group. */
    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(final String[] fieldNames, final Sort[] sortOrders) {
        return new RealmResults<E>(this, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                for (int i = 0; i < fieldNames.length; i++) {
                    Object x = first(a, fieldNames[i]);
                    Object y = first(b, fieldNames[i]);
                    // nulls first in ascending order
                    int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : RealmQuery.compare(x, y));
                    if (result != 0) {
                        return sortOrders[i] == Sort.ASCENDING ? result : -result;
                    }
                }
                return 0;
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
            Group root = groups.peekLast();
            List<Row> matches = new ArrayList<Row>();
            for (Row row : source) {
                if (row.valid && root.test(row)) {
                    matches.add(row);
                }
            }
            return matches;
        }
    }

    private RealmQuery<E> add(final Predicate predicate) {
        Predicate added = predicate;
        if (negateNext) {
            negateNext = false;
            added = new Predicate() {
                @Override
                public boolean test(Row row) {
                    return !predicate.test(row);
                }
            };
        }
        List<List<Predicate>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(added);
        return this;
    }

    private RealmQuery<E> equal(String fieldName, final Object value, final boolean negated) {
        return add(new Condition(fieldName) {
            @Override
            boolean matches(Object stored) {
                return same(stored, value) != negated;
            }
        });
    }

    private RealmQuery<E> oneOf(String fieldName, final Object[] values) {
        return add(new Condition(fieldName) {
            @Override
            boolean matches(Object stored) {
                for (Object value : values) {
                    if (same(stored, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private RealmQuery<E> compared(String fieldName, final Object value, final int sign) {
        return add(new Condition(fieldName) {
            @Override
            boolean matches(Object stored) {
                return stored != null && Integer.signum(compare(stored, value)) == sign;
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

    /** Alternatives joined by "or", each a list of predicates joined by "and". */
    private static final class Group implements Predicate {
        final List<List<Predicate>> alternatives = new ArrayList<List<Predicate>>(Collections.singletonList(new ArrayList<Predicate>()));
        boolean negated;

        @Override
        public boolean test(Row row) {
            for (List<Predicate> all : alternatives) {
                boolean matches = true;
                for (Predicate predicate : all) {
                    if (!predicate.test(row)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    return true;
                }
            }
            return false;
        }
    }
}
