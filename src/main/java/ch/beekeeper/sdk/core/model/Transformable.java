package ch.beekeeper.sdk.core.model;

/**
 * A model that derives some of its fields after deserialization, before it is stored.
 */
public interface Transformable {

    void transform();
}
