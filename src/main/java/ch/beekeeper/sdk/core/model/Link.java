/*
 * A RealmObject subclass that declares no fields or methods of its own.
 */
package ch.beekeeper.sdk.core.model;

import io.realm.RealmObject;

public class Link extends RealmObject {
}
