/*
 * A Realm model type with no fields or methods of its own.
 */
package ch.beekeeper.sdk.core.model.addons;

import io.realm.RealmObject;

public class AddonWrapper extends RealmObject {
}
