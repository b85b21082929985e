// Stand-in for Realm (in-memory replacement): named by the mediator's signatures only.
package io.realm;

public class RealmSchema {
}
