// Stand-in for Realm (in-memory replacement): carries the object context that a new proxy reads.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };

    public static final class RealmObjectContext {
        BaseRealm realm;
        Row row;

        /**
         * Unlike Realm, which keeps all five arguments, this stub keeps only realm and row.
         */
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
        }

        public void clear() {
            realm = null;
            row = null;
        }
    }
}
