/**
 * Stand-in for libpag's PAGFile (its native code does not load here): Load reads the file's bytes
 * (a placeholder asset is fine) and gives a small fixed-size, one-second composition; null when the
 * file cannot be read, as libpag does.
 */
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    /** Size given to every loaded file. */
    public static final int WIDTH = 64;
    public static final int HEIGHT = 64;
    private static final long DURATION_MICROS = 1_000_000L;

    private final String mPath;
    private final byte[] mBytes;

    private PAGFile(String path, byte[] bytes) {
        super(WIDTH, HEIGHT, DURATION_MICROS);
        mPath = path;
        mBytes = bytes;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) return null;
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile("assets://" + fileName, readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String filePath) {
        if (filePath == null) return null;
        try (InputStream in = new FileInputStream(filePath)) {
            return new PAGFile(filePath, readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(byte[] bytes) {
        return bytes == null ? null : new PAGFile("", bytes.clone());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public String path() {
        return mPath;
    }

    /** The bytes that were read. */
    public byte[] bytes() {
        return mBytes;
    }
}
