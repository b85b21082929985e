// Stand-in for Realm (in-memory replacement): marker of model classes.
package io.realm;

public interface RealmModel {
}
