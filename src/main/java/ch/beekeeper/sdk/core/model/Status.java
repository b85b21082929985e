/*
 * A Realm model type with no fields or methods of its own.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.RealmObject;

public class Status extends RealmObject {
}
