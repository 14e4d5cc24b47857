// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): an image handed back by a component (its file path); placeholder() writes a small one-colour PNG to the app's cache dir.
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSqlInfo {
    public String path;

    public static ImageSqlInfo placeholder(Context context) throws IOException {
        File file = File.createTempFile("tusdk_", ".png", context.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFF5A623);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageSqlInfo info = new ImageSqlInfo();
        info.path = file.getPath();
        return info;
    }
}
