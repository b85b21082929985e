// Stand-in for Realm (in-memory replacement): told after each commit that changes data.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
