package com.syderix.orange.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera shots where the picture screens look for them.
 */
public class FileUtils {

    /**
     * Writes the bitmap as a JPEG named fileName + ".JPEG" into the shared Pictures folder
     * ("/storage/emulated/0/Pictures" on a phone). A failed write is logged and leaves no file.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName + ".JPEG");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write JPEG " + file);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
