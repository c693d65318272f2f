package com.lm.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Despite its name it keeps a text log: each call writes one line to a file in the app's files
 * directory.
 */
public class ImageSaverUtil {
    public static void saveImageToInternalStorage(Context context, String content, String dir, String fileName, boolean append) {
        if (context == null) {
            return;
        }
        File folder = dir == null || dir.isEmpty() ? context.getFilesDir() : new File(context.getFilesDir(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(folder, fileName), append)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            Logger.show("ImageSaverUtil", e.getMessage());
        }
    }
}
