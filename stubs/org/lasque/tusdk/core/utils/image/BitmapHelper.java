// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): saves a bitmap as JPEG.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapHelper {
    public static boolean saveBitmap(File file, Bitmap bitmap, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
