package ch.beekeeper.sdk.core.database;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the app's models. Its mediator is io.realm.BeekeeperCoreRealmModuleMediator.
 */
@RealmModule
public class BeekeeperCoreRealmModule {
}
