package ch.beekeeper.sdk.core.utils.compressors;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Base of the compressors: each result goes to a new temp file in the app's cache directory.
 */
public abstract class Compressor {

    private static final String TEMP_FILE_PREFIX = "compressed";

    protected final Context context;

    public Compressor(Context context) {
        this.context = context;
    }

    protected File createTempFile() throws IOException {
        return File.createTempFile(TEMP_FILE_PREFIX, null, context.getCacheDir());
    }
}
