// Stand-in for Realm (in-memory replacement): one stored object; links are Rows, lists are List<Row>.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class Row {

    public final Table table;
    public Object[] values;
    public volatile boolean valid = true;

    public Row(Table table) {
        this.table = table;
        values = new Object[table.info.names.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = table.info.defaultValue(i);
        }
    }

    /** A copy kept to undo a cancelled transaction. */
    Row(Row row) {
        table = row.table;
        values = row.values.clone();
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof List) {
                values[i] = new ArrayList<Object>((List<?>) values[i]);
            }
        }
        valid = row.valid;
    }
}
