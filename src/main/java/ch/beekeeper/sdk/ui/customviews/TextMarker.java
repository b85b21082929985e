package ch.beekeeper.sdk.ui.customviews;

import android.text.Editable;

/**
 * Marks parts of an input's text, e.g. with spans, whenever the text changes or is laid out.
 */
public interface TextMarker {
    void mark(Editable text);
}
