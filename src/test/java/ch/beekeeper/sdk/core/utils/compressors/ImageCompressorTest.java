package ch.beekeeper.sdk.core.utils.compressors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import ch.beekeeper.sdk.TestServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.jdeferred.Promise;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Legacy graphics (the default): Robolectric ships no native graphics library for Linux on Arm.
@RunWith(RobolectricTestRunner.class)
public class ImageCompressorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageCompressor compressor = new ImageCompressor(context);

    @Test
    public void largeImagesAreReencodedAsJpegWithinMaxSize() throws Exception {
        File image = png(1000, 750, 4); // noise: well over 1 MB
        assertTrue(image.length() > 1000000);
        File async = (File) settle(compressor.process(content(image, 9), 100));
        File sync = inBackground(() -> compressor.processSynchronously(content(image, 9), 100));
        for (File result : new File[]{async, sync}) {
            byte[] bytes = Files.readAllBytes(result.toPath());
            assertEquals(0xFFD8, ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
            BufferedImage decoded = ImageIO.read(result);
            assertEquals(100, decoded.getWidth());
            assertEquals(75, decoded.getHeight(), 1);
        }
        assertNotEquals(async, sync);
    }

    @Test
    public void smallFilesAndGifsUpToFiveMegabytesAreCopiedUnchanged() throws Exception {
        File small = png(20, 10, 0);
        File copy = inBackground(() -> compressor.processSynchronously(Uri.fromFile(small), 5));
        // A GIF signature and 2 MB of zeros: not an image that could be re-encoded.
        File gif = new File(context.getFilesDir(), "big.gif");
        byte[] gifBytes = new byte[2000000];
        System.arraycopy("GIF89a".getBytes("US-ASCII"), 0, gifBytes, 0, 6);
        Files.write(gif.toPath(), gifBytes);
        File gifCopy = (File) settle(compressor.process(content(gif, 9), 100));
        for (File[] pair : new File[][]{{small, copy}, {gif, gifCopy}}) {
            assertNotEquals(pair[0], pair[1]);
            assertArrayEquals(Files.readAllBytes(pair[0].toPath()), Files.readAllBytes(pair[1].toPath()));
        }
    }

    @Test
    public void failuresRejectOrThrowCompressionException() throws Exception {
        // An image that is gone after its size and type were read.
        File image = png(1000, 750, 1);
        assertTrue(settle(compressor.process(content(image, 2), 100)) instanceof Exception);
        for (Uri uri : new Uri[]{content(image, 2), Uri.fromFile(new File(context.getCacheDir(), "missing.png"))}) {
            try {
                inBackground(() -> compressor.processSynchronously(uri, 100));
                fail("No CompressionException for " + uri);
            } catch (CompressionException expected) {
                // expected
            }
        }
    }

    /**
     * A content uri, as a picker hands out, that can be opened this many times. (Glide also opens a
     * file uri as a ParcelFileDescriptor, whose close needs java.io opened to Robolectric.)
     */
    private Uri content(File file, int opens) {
        AtomicInteger left = new AtomicInteger(opens);
        Uri uri = Uri.parse("content://test/" + file.getName() + "/" + opens);
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(left.getAndDecrement() > 0 ? file : new File("gone"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    private File png(int width, int height, int seed) throws IOException {
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(context.getFilesDir(), width + "x" + height + "-" + seed + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Idles the main looper until the promise settles; returns the file or the rejection. */
    private static Object settle(Promise<File, Throwable, Void> promise) {
        Object[] result = new Object[1];
        promise.done(file -> result[0] = file).fail(failure -> result[0] = failure);
        TestServer.idleUntil(() -> !promise.isPending());
        return result[0];
    }

    /** Runs the call off the main thread (Glide's get() waits for the main looper), idling it. */
    private static File inBackground(Callable<File> call) throws Exception {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                result[0] = e;
            }
        });
        thread.start();
        TestServer.idleUntil(() -> !thread.isAlive());
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        return (File) result[0];
    }
}
