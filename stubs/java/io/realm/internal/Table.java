// Stand-in for Realm (in-memory replacement): the rows of one model class in one store.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class Table {

    public final ColumnInfo info;
    public final List<Row> rows = new ArrayList<Row>();

    Table(ColumnInfo info) {
        this.info = info;
    }
}
