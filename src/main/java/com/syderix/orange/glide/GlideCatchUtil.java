package com.syderix.orange.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.util.Locale;

/**
 * The image cache on disk: its size for the settings row and a way to empty it. init, called once
 * by the application before any picture loads, points Glide's disk cache at the folder and size
 * of GlideCatchConfig; getInstance is usable only after it.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;
    private final Context context;

    private GlideCatchUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        Context application = context.getApplicationContext();
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(application).setDiskCache(new InternalCacheDiskCacheFactory(application,
                    GlideCatchConfig.GLIDE_CARCH_DIR, GlideCatchConfig.GLIDE_CATCH_SIZE)));
        }
        instance = new GlideCatchUtil(application);
    }

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /** The cache's size with a two-letter unit, e.g. "0.00KB", "3.25MB", "1.02GB". */
    public String getCacheSize() {
        double size = sizeOf(new File(context.getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR)) / 1024.0;
        String unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.2f%s", size, unit);
    }

    /**
     * Empties the cache: at once off the main thread, on a worker thread when called on it (Glide
     * clears its disk cache off the main thread only). False when that could not be started.
     */
    public boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
