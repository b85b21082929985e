// Stand-in for Realm (in-memory replacement): sort order of queries.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
