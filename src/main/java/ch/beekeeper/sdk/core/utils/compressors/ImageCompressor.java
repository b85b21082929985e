/*
 * Prepares an image Uri for upload as a temporary file, either re-encoding it through Glide or
 * copying it unchanged. Both process paths first call shouldCompress, which compares the source
 * size with a threshold that is higher for GIFs. Above the threshold the image is decoded, scaled
 * to fit maxSize on each side and written as a JPEG; at or below it the bytes are copied. The
 * asynchronous path returns a jdeferred promise settled from background work, while
 * processSynchronously blocks the caller and throws CompressionException on failure.
 */
package ch.beekeeper.sdk.core.utils.compressors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import ch.beekeeper.sdk.core.utils.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ImageCompressor extends Compressor {

    private static final int JPEG_QUALITY = 75;

    private final RequestManager glide;

    /**
     * Size limits compared against FileUtils.getSize; sources at or below them are copied instead
     * of re-encoded.
     */
    private static final long GENERAL_COMPRESSION_SIZE_THRESHOLD = 1000000;
    private static final long GIF_COMPRESSION_SIZE_THRESHOLD = 5000000;

    public ImageCompressor(Context context, RequestManager glide) {
        super(context);

        this.glide = glide;
    }

    public ImageCompressor(Context context) {
        this(context, Glide.with(context));
    }

    /**
     * Resolves with the new temp file, or rejects with the Throwable that stopped the decoding,
     * encoding or writing.
     */
    public Promise<File, Throwable, Void> process(final Uri inFile, int maxSize) {
        return shouldCompress(inFile) ? compressAsynchronously(inFile, maxSize) : copyAsynchronously(inFile);
    }

    /**
     * Example: a GIF of size 3,000,000 stays under the GIF limit and is copied, while a JPEG of
     * the same size exceeds the general limit and is compressed.
     */
    private boolean shouldCompress(Uri inFile) {
        boolean should = false;
        try {
            long inFileSize = FileUtils.getSize(context, inFile);
            boolean isGif = FileUtils.isGifImage(inFile, context.getContentResolver());
            if (inFileSize > (isGif ? GIF_COMPRESSION_SIZE_THRESHOLD : GENERAL_COMPRESSION_SIZE_THRESHOLD)) {
                should = true;
            }
        } catch (IOException ignored) {

        }
        // Stays false if the size or type lookup throws, so an unreadable source is copied rather
        // than rejected.
        return should;
    }

    private Promise<File, Throwable, Void> compressAsynchronously(final Uri inFile, final int maxSize) {
        final DeferredObject<File, Throwable, Void> deferred = new DeferredObject<>();

        try {
            // Glide decodes with caching off, fits the image within maxSize on each side and
            // encodes it as JPEG at JPEG_QUALITY into a byte array.
            glide.load(inFile)
                    .asBitmap()
                    .toBytes(Bitmap.CompressFormat.JPEG, JPEG_QUALITY)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .atMost()
                    .override(maxSize, maxSize)
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(final byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {

                            // The bytes are written on a separate AsyncTask so the file I/O stays
                            // off the thread that delivers Glide's callback.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        File filteredImage = createTempFile();
                                        BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(filteredImage));

                                        try {
                                            outStream.write(resource);
                                            outStream.flush();
                                        } finally {
                                            outStream.close();
                                        }

                                        deferred.resolve(filteredImage);
                                    } catch (Exception e) {
                                        deferred.reject(e);
                                    }

                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                            // Load failures reach callers through the rejected promise.
                            deferred.reject(e);
                        }
                    });
        } catch (Exception e) {

            // Errors thrown while building the request are logged to Crashlytics and also reject
            // the promise.
            Crashlytics.logException(e);

            deferred.reject(e);
        }

        return deferred.promise();
    }

    @Nullable
    public File processSynchronously(final Uri inFile, final int maxSize) throws CompressionException {
        // Makes the same size decision as process, but returns the file directly and turns I/O
        // errors into CompressionException.
        if (shouldCompress(inFile)) {
            return compressSynchronously(inFile, maxSize);
        } else {
            try {
                return copyFile(inFile);
            } catch (IOException e) {
                throw new CompressionException(e);
            }
        }
    }

    private File compressSynchronously(final Uri inFile, final int maxSize) throws CompressionException {
        try {
            // get() blocks until Glide has decoded and scaled the bitmap, using the same caching
            // and sizing options as the asynchronous path.
            Bitmap bitmap = glide.load(inFile).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .atMost()
                    .override(maxSize, maxSize)
                    .into(maxSize, maxSize).get();

            File filteredImage = createTempFile();
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(filteredImage));

            try {
                // On this path the JPEG encoding runs on the calling thread through
                // Bitmap.compress rather than inside Glide.
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outStream);

                outStream.flush();
            } finally {
                outStream.close();
            }

            return filteredImage;
        } catch (IOException | InterruptedException | ExecutionException e) {
            throw new CompressionException(e);
        }
    }

    /**
     * Runs the copy on an AsyncTask worker and settles the promise from there; only an IOException
     * rejects it.
     */
    private Promise<File, Throwable, Void> copyAsynchronously(final Uri inFile) {
        final DeferredObject<File, Throwable, Void> deferred = new DeferredObject<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    File copiedFile = copyFile(inFile);

                    deferred.resolve(copiedFile);
                } catch (IOException e) {
                    deferred.reject(e);
                }

                return null;
            }
        }.execute();

        return deferred.promise();
    }

    /**
     * Creates a temp file through the base class and fills it with the bytes from the source Uri.
     */
    private File copyFile(Uri inFile) throws IOException {
        File copiedFile = createTempFile();
        FileUtils.copyToFile(context, inFile, copiedFile);
        return copiedFile;
    }
}
