package ch.beekeeper.sdk.core.model;

import java.util.Date;

/**
 * A model with one date that stands for it, e.g. when it was created or last modified.
 */
public interface HasDate {

    Date getDate();
}
