/*
 * Reads content named by a Uri, either a file: path or a ContentResolver source, to get its byte
 * count, test for the GIF signature, or copy it into a File. All three open their stream through
 * openInputStream and close what they open in finally blocks.
 */
package ch.beekeeper.sdk.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * The size in bytes of the file or content behind the uri.
     */
    public static long getSize(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // Missing paths and directories both fail here instead of returning 0 from length.
            if (!file.isFile()) {
                throw new FileNotFoundException(uri.toString());
            }
            return file.length();
        }
        // Other schemes give no size up front, so the whole stream is read and counted; a 5 MB
        // source means 5 MB read.
        InputStream in = openInputStream(context.getContentResolver(), uri);
        try {
            long size = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                size += read;
            }
            return size;
        } finally {
            in.close();
        }
    }

    /**
     * True when the content starts with the GIF signature "GIF8".
     */
    public static boolean isGifImage(Uri uri, ContentResolver contentResolver) throws IOException {
        InputStream in = openInputStream(contentResolver, uri);
        try {
            byte[] header = new byte[4];
            int length = 0;
            int read;
            // read may return fewer bytes than asked, so this loops until four bytes are in or the
            // stream ends.
            while (length < header.length && (read = in.read(header, length, header.length - length)) != -1) {
                length += read;
            }
            // Content shorter than four bytes yields false.
            return length == header.length
                    && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } finally {
            in.close();
        }
    }

    /**
     * Writes the content behind the uri into target, replacing what target held.
     */
    public static void copyToFile(Context context, Uri uri, File target) throws IOException {
        InputStream in = openInputStream(context.getContentResolver(), uri);
        try {
            // FileOutputStream truncates target first; if opening it throws, the outer finally
            // still closes in.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closing flushes the buffer, so a write failure may surface here; out is closed
                // before in.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static InputStream openInputStream(ContentResolver contentResolver, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        // ContentResolver.openInputStream can return null; turning that into FileNotFoundException
        // means callers never get a null stream.
        InputStream in = contentResolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
