// Stand-in for Realm (in-memory replacement): the schema of one model class.
package io.realm;

import java.util.List;

public class RealmObjectSchema {

    final String className;
    final List<String> fieldNames;

    RealmObjectSchema(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = fieldNames;
    }
}
