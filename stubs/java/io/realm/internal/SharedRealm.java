// Stand-in for Realm (in-memory replacement): the store of one configuration name. One writer at a
// time; a cancelled transaction restores the rows and tables it touched.
package io.realm.internal;

import io.realm.Realm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class SharedRealm {

    /**
     * This class only stores the key and never applies it to the rows, whereas Realm encrypts its
     * file with the configured 64-byte key.
     */
    public final byte[] key;
    /** The open Realm instances of this store, across threads. */
    public final List<Realm> instances = new CopyOnWriteArrayList<Realm>();
    /** Counts ended transactions; a change of it makes results evaluate again. */
    public long version;
    /** Counts changes; the writer's results evaluate again when it moves. */
    public long mutations;
    public Thread writer;

    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Row, Row> savedRows = new HashMap<Row, Row>();
    private final Map<Table, Row[]> savedTables = new HashMap<Table, Row[]>();

    public SharedRealm(byte[] key) {
        this.key = key;
    }

    public synchronized Table table(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(ColumnInfo.of(clazz));
            tables.put(clazz, table);
        }
        return table;
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
        }
    }

    /** Returns whether the transaction changed anything. */
    public synchronized boolean commitTransaction() {
        boolean changed = !savedRows.isEmpty() || !savedTables.isEmpty();
        endTransaction();
        return changed;
    }

    public synchronized void cancelTransaction() {
        for (Map.Entry<Row, Row> entry : savedRows.entrySet()) {
            entry.getKey().values = entry.getValue().values;
            entry.getKey().valid = entry.getValue().valid;
        }
        for (Map.Entry<Table, Row[]> entry : savedTables.entrySet()) {
            entry.getKey().rows.clear();
            Collections.addAll(entry.getKey().rows, entry.getValue());
        }
        endTransaction();
    }

    private void endTransaction() {
        savedRows.clear();
        savedTables.clear();
        version++;
        writer = null;
        writeLock.unlock();
    }

    public synchronized Row newRow(Table table) {
        checkWriter();
        touch(table);
        Row row = new Row(table);
        Row before = new Row(row);
        before.valid = false;
        savedRows.put(row, before);
        table.rows.add(row);
        mutations++;
        return row;
    }

    public synchronized void set(Row row, int column, Object value) {
        checkWriter();
        if (!row.valid) {
            throw new IllegalStateException("The object has been deleted from the Realm");
        }
        touch(row);
        row.values[column] = value;
        mutations++;
    }

    /** The stored list of a list column, for the writer to change in place. */
    @SuppressWarnings("unchecked")
    public synchronized List<Row> editList(Row row, int column) {
        checkWriter();
        touch(row);
        mutations++;
        return (List<Row>) row.values[column];
    }

    /** Deletes the rows and removes them from the links and lists that point at them. */
    public synchronized void delete(Collection<Row> rows) {
        checkWriter();
        Set<Row> gone = new HashSet<Row>();
        for (Row row : rows) {
            if (row.valid) {
                touch(row);
                row.valid = false;
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Table table : tables.values()) {
            if (!Collections.disjoint(table.rows, gone)) {
                touch(table);
                table.rows.removeAll(gone);
            }
            int[] kinds = table.info.kinds;
            for (Row row : table.rows) {
                for (int c = 0; c < kinds.length; c++) {
                    Object value = row.values[c];
                    if (kinds[c] == ColumnInfo.LINK && gone.contains(value)) {
                        touch(row);
                        row.values[c] = null;
                    } else if (kinds[c] == ColumnInfo.LIST && !Collections.disjoint((List<?>) value, gone)) {
                        touch(row);
                        ((List<?>) row.values[c]).removeAll(gone);
                    }
                }
            }
        }
        mutations++;
    }

    public synchronized void deleteAll() {
        checkWriter();
        for (Table table : tables.values()) {
            for (Row row : table.rows) {
                touch(row);
                row.valid = false;
            }
            touch(table);
            table.rows.clear();
        }
        mutations++;
    }

    private void checkWriter() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void touch(Row row) {
        if (!savedRows.containsKey(row)) {
            savedRows.put(row, new Row(row));
        }
    }

    private void touch(Table table) {
        if (!savedTables.containsKey(table)) {
            savedTables.put(table, table.rows.toArray(new Row[0]));
        }
    }
}
